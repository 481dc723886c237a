/*
 * Binds ShowLinkedModel items through the PowerAdapter base class, which the constructor sets up
 * with a network-image callback and a view binder. The image callback passes each image path to
 * ImageLoaderUtil. The binder gives each row's ibtnLvyou view a tap handler that opens that row's
 * model through TemplateLogic.skipToTemplate.
 */
package net.dravator.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ab.base.adapter.PowerAdapter;
import com.chinainternetthings.utils.ImageLoaderUtil;

import net.dravator.d2001.R;
import net.dravator.main.common.TemplateLogic;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.common.TemplateDef;

public class HuoDongListAdapter extends PowerAdapter<ShowLinkedModel> {

    private Context context;

    public HuoDongListAdapter(Context context, int resource, int[] resId,
                              Class<?> cla, String[] columnName) {
        super(context, resource, resId, cla, columnName);
        this.context = context;
        // Both fields are already set at this point, because Java runs instance field initialisers
        // right after the super call and before the rest of the constructor body.
        setAdapterLoadNetWorkImgCallBack(adapterLoadNetWorkImgCallBack);
        setViewBinder(viewBinder);
    }

    ViewBinder viewBinder = new ViewBinder() {

        @Override
        public void binderViewValue(View parentView, View itemView, int position) {
            // Only the ibtnLvyou view gets a listener; other child views are left as they are.
            if (itemView.getId() == R.id.ibtnLvyou) {
                ShowLinkedModel showLinkedModel = HuoDongListAdapter.this.getItem(position);
                itemView.setOnClickListener(new ItemClick(showLinkedModel));
            }
        }
    };
    IAdapterLoadNetWorkImgCallBack adapterLoadNetWorkImgCallBack = new IAdapterLoadNetWorkImgCallBack() {

        @Override
        public void loadImgCallBack(String imagePath, ImageView imageView,
                                    int position) {
            ImageLoaderUtil.display(imageView, imagePath);
        }

    };

    public class ItemClick implements View.OnClickListener {

        ShowLinkedModel showLinkedModel;

        public ItemClick(ShowLinkedModel showLinkedModel) {
            this.showLinkedModel = showLinkedModel;
        }

        @Override
        public void onClick(View v) {
            TemplateLogic.skipToTemplate(context, showLinkedModel, TemplateDef.LaunchActivity);
        }
    }
}
