/*
 * Keeps an append-only list of tab items and shows each as a centred TextView; titleOf, also used
 * by PagerFragmentAdapter for page titles, turns an item into its text.
 */
package net.dravator.temp.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.dravator.temp.bean.ShowLinkedModel;

/**
 * Tab titles (ShowLinkedModel items or strings) as a list.
 */
public class TvItemTabAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Object> tabs = new ArrayList<Object>();

    public TvItemTabAdapter(Context context) {
        this.context = context;
    }

    public static String titleOf(Object item) {
        if (item instanceof ShowLinkedModel) {
            return ((ShowLinkedModel) item).getTitle();
        }
        // Any other item goes through String.valueOf, so a String appears as is and null becomes
        // "null".
        return String.valueOf(item);
    }

    public void addTab(ArrayList<Object> items) {
        // Appends without removing duplicates, so adding the same list twice doubles the tabs.
        tabs.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Object getItem(int position) {
        return tabs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as is, which works because this adapter only ever hands out
        // TextViews.
        TextView tab = convertView == null ? new TextView(context) : (TextView) convertView;
        tab.setGravity(Gravity.CENTER);
        tab.setText(titleOf(tabs.get(position)));
        return tab;
    }
}
