// Small replacement for the PowerAdapter of the com.ab library: a list adapter that binds item fields to views by name.
package com.ab.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class PowerAdapter<T> extends BaseAdapter {

    public interface ViewBinder {
        public void binderViewValue(View parentView, View view, int position);
    }

    public interface IAdapterLoadNetWorkImgCallBack {
        public void loadImgCallBack(String imagePath, ImageView imageView, int position);
    }

    private LayoutInflater inflater;
    private int resource;
    private int[] to;
    private Field[] fields;
    private List<T> items = new ArrayList<T>();
    private ViewBinder viewBinder;
    private IAdapterLoadNetWorkImgCallBack imgCallBack;

    public PowerAdapter(Context context, int resource, int[] to, Class<?> itemModelClass, String[] from) {
        this.inflater = LayoutInflater.from(context);
        this.resource = resource;
        this.to = to;
        fields = new Field[from.length];
        for (int i = 0; i < from.length; i++) {
            fields[i] = findField(itemModelClass, from[i]);
        }
    }

    private static Field findField(Class<?> cls, String name) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
            }
        }
        throw new IllegalArgumentException(cls.getName() + " has no field " + name);
    }

    public void setViewBinder(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    public void setAdapterLoadNetWorkImgCallBack(IAdapterLoadNetWorkImgCallBack imgCallBack) {
        this.imgCallBack = imgCallBack;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    // CommentActivity passes false when it appends a next page, and the list still has to learn of
    // the new rows, so the list is told in both cases.
    public void addAll(List<T> list, boolean notify) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : inflater.inflate(resource, parent, false);
        T item = getItem(position);
        for (int i = 0; i < to.length; i++) {
            View view = row.findViewById(to[i]);
            if (view == null) {
                continue;
            }
            if (i < fields.length) {
                bind(view, value(fields[i], item), position);
            }
            if (viewBinder != null) {
                viewBinder.binderViewValue(row, view, position);
            }
        }
        return row;
    }

    private static String value(Field field, Object item) {
        try {
            Object value = field.get(item);
            return value == null ? null : value.toString();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void bind(View view, String value, int position) {
        if (view instanceof TextView) {
            ((TextView) view).setText(value == null ? "" : value);
        } else if (view instanceof ImageView && imgCallBack != null) {
            imgCallBack.loadImgCallBack(value, (ImageView) view, position);
        }
    }
}
