/*
 * Builds grid cells through PowerAdapter for ShowLinkedModel items, passing the layout, view ids,
 * view class and data keys straight to it. It registers two hooks: an image callback that loads
 * each network image with ImageLoaderUtil.display, and a view binder that gives the
 * ibtnClickActivity view a click listener. A click hands the context, the item and
 * TemplateDef.LaunchActivity to Reflection.callSkipToTemplate.
 */
package net.dravator.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ab.base.adapter.PowerAdapter;
import com.chinainternetthings.utils.ImageLoaderUtil;

import net.dravator.d2001.R;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.common.Reflection;
import net.dravator.temp.common.TemplateDef;

public class SimpleGridAdapter extends PowerAdapter<ShowLinkedModel> {
	
	public SimpleGridAdapter(Context context, int layoutId, 
			int[] adapterViewInLayoutIDs, Class<?> adapterViewInLayoutClasss,
			String[] dataMapKeys) {
		super(context, layoutId, adapterViewInLayoutIDs, adapterViewInLayoutClasss,
				dataMapKeys);
		
		// Both hooks are instance fields, and Java runs field initializers after super() but
		// before this body, so they are already set here.
		setAdapterLoadNetWorkImgCallBack(adapterLoadNetWorkImgCallBack);
		setViewBinder(viewBinder);
	}
	
	ViewBinder viewBinder = new ViewBinder() {
		
		@Override
		public void binderViewValue(View parentView, View currentView, int position) {
			
			if (currentView.getId() == R.id.ibtnClickActivity) {
				
				ShowLinkedModel showModel = getItem(position);
				currentView.setOnClickListener(new ItemClick(showModel));
			}
		}
	};
	
	/**
	 * 方块跳转点击事件
	 *@ClassName: ItemClick
	 */
	public  class ItemClick implements View.OnClickListener{
		ShowLinkedModel showModel;
		
        public ItemClick(ShowLinkedModel showModel) {
            this.showModel = showModel;
        }
		
		@Override
		public void onClick(View v) {
			
			// The target class and method are named as strings, so renaming TemplateLogic or
			// skipToTemplate is not caught at compile time.
			Reflection.callSkipToTemplate("net.dravator.main.common.TemplateLogic", "skipToTemplate",
					v.getContext(), showModel, TemplateDef.LaunchActivity);
		}
	}
	
	/**
	 * gridView 图加载
	 *@fields: adapterLoadNetWorkImgCallBack
	 */
	PowerAdapter.IAdapterLoadNetWorkImgCallBack adapterLoadNetWorkImgCallBack = new PowerAdapter.IAdapterLoadNetWorkImgCallBack() {

        @Override
        public void loadImgCallBack(String url, ImageView imageView, int position) {
        	ImageLoaderUtil.display(imageView, url);
        }
    };
}
