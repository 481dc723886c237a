/*
 * Lists the content entries of one theme, reading only the first element of the supplied theme
 * list. The row count is that theme's content list size. Each row shows the publish date, title,
 * source and image of the entry at its position, labelled with the theme's own title. Rows are
 * recycled through a ViewHolder stored as the view tag.
 */
package net.dravator.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinainternetthings.utils.ImageLoaderUtil;

import java.util.List;

import net.dravator.d2001.R;
import net.dravator.main.entitiy.ZhuanTiEntity;

public class ZhuanTiAdapter extends BaseAdapter {
    /**
     * Kept by reference, not copied, so changes the caller makes appear on the next getCount; it
     * must be non-null, since getCount calls isEmpty on it.
     */
    private List<ZhuanTiEntity.DataBean.ThemeDataBean> zhuantiData;
    private Context context;
    private LayoutInflater mInflater;
    public ZhuanTiAdapter(Context context, List<ZhuanTiEntity.DataBean.ThemeDataBean>zhuantiData
                          ) {
        this.context = context;
        this.zhuantiData=zhuantiData;
        mInflater = LayoutInflater.from(context);
    }


    public int getCount() {
        // The rows are the first theme's content list; with no theme there are none.
        return zhuantiData.isEmpty() ? 0 : zhuantiData.get(0).getContentList().size();
    }

    /**
     * Returns null for every position, so row data must be read from the list passed in.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.list_item_zhuanti, null);
            viewHolder = new ViewHolder(convertView);
            // Setting the tag lets the else branch reuse the holder's views for a recycled row.
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
       if (zhuantiData!=null){
           viewHolder.fenlei_time.setText(zhuantiData.get(0).
                   getContentList().get(position).getPublisDate());//发布时间
           viewHolder.fenlei_title.setText(zhuantiData.get(0)
                   .getContentList().get(position).getTitle());//标题
           viewHolder.fenlei_newSource.setText(zhuantiData.get(0)
                   .getContentList().get(position).getSource());//来源
           // Every row carries the same type label: a theme with four entries gives four rows, all
           // showing the first theme's title.
           viewHolder.fenlei_type.setText(zhuantiData.get(0).getTitle());//分类号
           ImageLoaderUtil.display(viewHolder.fenlei_icon,zhuantiData
                   .get(0).getContentList().get(position).getImgUrl());//加载图片
       }
        return convertView;
    }

    class ViewHolder{//视图容器
        private TextView fenlei_type;//种类
        private TextView fenlei_title;//标题
        private TextView fenlei_newSource;//主题来源
        private TextView fenlei_time;//时间
        private ImageView fenlei_icon;//图标
        public ViewHolder(View conterView){//构造函数的目的是避免多次调用findViewbyId
        fenlei_type= (TextView)conterView.findViewById(R.id.fenlei_type);//获取种类
            fenlei_title= (TextView)conterView.findViewById(R.id.fenlei_title);//获取标题
            fenlei_newSource= (TextView)conterView.findViewById(R.id.fenlei_Source);//获取来源
            fenlei_time= (TextView)conterView.findViewById(R.id.fenlei_time);//获取传播时间
            fenlei_icon=(ImageView)conterView.findViewById(R.id.videoPlayOne);//获取图标


        }
    }
}
