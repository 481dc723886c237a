/*
 * Supplies grid cells for a side menu. addList swaps in a new list of ShowLinkedModel items, and
 * each cell shows the item's icon and title plus a "new" badge. The badge compares the item's
 * update time with a time kept in SharedPreferencesBase under the item's id.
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

import java.util.ArrayList;
import java.util.List;

import net.dravator.d2001.R;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.file.SharedPreferencesBase;

/**
 * 左侧菜单适配器
 */
public class LeftMenuAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<Object> alObjects;

    public LeftMenuAdapter(Context context) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void addList(List<Object> alObject) {

        if (alObjects == null) {
            alObjects = new ArrayList<Object>();
        }
        // Clearing first makes addList replace the contents, so passing the same list twice shows
        // each item only once.
        alObjects.clear();
        alObjects.addAll(alObject);
        notifyDataSetChanged();

    }

    /**
     * 清理资源
     */
    public void clear() {
        if (alObjects != null) alObjects.clear();
    }

    @Override
    public int getCount() {
        return alObjects == null ? 0 : alObjects.size();
    }

    @Override
    public Object getItem(int position) {
        return alObjects == null ? null : alObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with the parent and false applies the grid's layout params without
            // attaching the view to the parent.
            view = mInflater.inflate(R.layout.item_grid, parent, false);
            holder.homeItemIcon = (ImageView) view.findViewById(R.id.item_img);
            holder.homeItemName = (TextView) view.findViewById(R.id.item_title);
            holder.homeItemNew = (ImageView) view.findViewById(R.id.item_new);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (alObjects != null && alObjects.size() > 0) {

            // Items must be ShowLinkedModel instances; any other class throws ClassCastException
            // here.
            ShowLinkedModel info = (ShowLinkedModel) alObjects.get(position);
            ImageLoaderUtil.display(holder.homeItemIcon, info.getImgUrl());
            holder.homeItemName.setText(info.getTitle());
            //未记录过或有更新时显示更新标记
            long updateTime = SharedPreferencesBase.getInstance(view.getContext()).getLongParams("" + info.getId(), 0l);
            // Example: a stored time of 1000 and an update time of 1500 show the badge, and equal
            // times hide it. With no stored entry the value is 0, so the badge is shown.
            if (updateTime == 0 || info.getUpdateTime() > updateTime) {
                holder.homeItemNew.setVisibility(View.VISIBLE);
            } else {
                holder.homeItemNew.setVisibility(View.GONE);
            }
        }
        return view;
    }

    public static class ViewHolder {
        ImageView homeItemIcon;//菜单图标
        TextView homeItemName;
        ImageView homeItemNew;
    }


}
