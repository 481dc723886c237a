/*
 * Grid adapter for ShowLinkedModel items built on PowerAdapter. A view binder shows or hides the
 * icon and title of each cell using two flags set by isShowImgOrText, and it tints the title from
 * the current skin. A callback sends every network image through ImageLoaderUtil. ItemClick is a
 * listener that opens a template for one model.
 */
package net.dravator.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.base.adapter.PowerAdapter;
import com.chinainternetthings.utils.ImageLoaderUtil;

import net.dravator.d2001.R;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.common.Reflection;
import net.dravator.temp.common.TemplateDef;
import net.dravator.temp.help.Utils;

public class ConventGridAdapter extends PowerAdapter<ShowLinkedModel> {

	private Context context;

	public ConventGridAdapter(Context context, int resource, int[] to,
			Class<?> itemModelClass, String[] from) {
		super(context, resource, to, itemModelClass, from);
		this.context = context;
		setAdapterLoadNetWorkImgCallBack(adapterLoadNetWorkImgCallBack);
		this.setViewBinder(viewBinder);
	}

	/**
	 * Resolves the handler by class and method name through Reflection at click time, passing the
	 * clicked view's context, the model and TemplateDef.LaunchActivity.
	 */
	public class ItemClick implements View.OnClickListener {
		ShowLinkedModel showModel;

		public ItemClick(ShowLinkedModel showModel) {
			this.showModel = showModel;
		}

		@Override
		public void onClick(View v) {
			Reflection.callSkipToTemplate("net.dravator.main.common.TemplateLogic", "skipToTemplate", v
					.getContext(), showModel, TemplateDef.LaunchActivity);
		}
	}

	/**
	 * Both flags start false, so icons and titles stay hidden until isShowImgOrText is called; a
	 * changed flag affects only cells bound afterwards.
	 */
	private boolean isShowImg;// 是否显示图片
	private boolean isShowTv;// 是否显示标题

	// 是否显示图片和标题
	public void isShowImgOrText(boolean isShowImg, boolean isShowTv) {
		this.isShowImg = isShowImg;
		this.isShowTv = isShowTv;
	}

	ViewBinder viewBinder = new ViewBinder() {
		@Override
		public void binderViewValue(View parentView, View view, int position) {
			if (view.getId() == R.id.ivIcon) {
				if (isShowImg) {
					view.setVisibility(View.VISIBLE);
				} else {
					view.setVisibility(View.GONE);
				}
			} else if (view.getId() == R.id.ivActivityTxt) {
				TextView tvView = (TextView) view;
				// The colour is looked up from UIApplication.skinIndex on every bind, so a skin
				// change shows when cells are rebound.
				tvView.setTextColor(context.getResources().getColor(
						Utils.getRegTxtColor(UIApplication.skinIndex)));
				if (isShowTv) {
					view.setVisibility(View.VISIBLE);
				} else {
					view.setVisibility(View.GONE);
				}
			}
		}
	};

	IAdapterLoadNetWorkImgCallBack adapterLoadNetWorkImgCallBack = new IAdapterLoadNetWorkImgCallBack() {
		@Override
		public void loadImgCallBack(String imagePath, ImageView imageView,
				int position) {
			// Every network image requested by the base adapter is routed here, with no
			// per-position handling.
			ImageLoaderUtil.display(imageView, imagePath);
		}
	};
}
