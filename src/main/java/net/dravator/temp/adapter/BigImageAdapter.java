/*
 * Turns a list of ShowLinkedModel or NewsModel items into image pages for a ViewPager;
 * LargeSlideControl feeds it through setItems and reads titles through the static getTitle. Each
 * page is a centre-cropped ImageView loaded by the universal image loader, and a tap reports its
 * position to the click listener if one is set.
 */
package net.dravator.temp.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.dravator.temp.adv.LargeSlideControl;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.ShowLinkedModel;

/**
 * One full-size image page per item (a ShowLinkedModel or a NewsModel).
 */
public class BigImageAdapter<T> extends PagerAdapter {
    private Context context;
    private List<T> items = new ArrayList<T>();
    private LargeSlideControl.CallBackViewPagerOnclickListener onclickListener;

    public BigImageAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list appear on
     * the next refresh.
     */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnclickListener(LargeSlideControl.CallBackViewPagerOnclickListener onclickListener) {
        this.onclickListener = onclickListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * Anything that is not a ShowLinkedModel is cast to NewsModel, so an item of a third type
     * throws ClassCastException; getTitle follows the same rule.
     */
    public static String getImgUrl(Object item) {
        if (item instanceof ShowLinkedModel) {
            return ((ShowLinkedModel) item).getImgUrl();
        }
        return ((NewsModel) item).getImgUrl();
    }

    public static String getTitle(Object item) {
        if (item instanceof ShowLinkedModel) {
            return ((ShowLinkedModel) item).getTitle();
        }
        return ((NewsModel) item).getTitle();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().displayImage(getImgUrl(items.get(position)), imageView);
        // The listener is read at tap time, so one set after the pages were built still receives
        // clicks.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onclickListener != null) {
                    onclickListener.callback(position);
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
