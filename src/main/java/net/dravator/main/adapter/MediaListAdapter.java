/*
 * Binds a list of ShowLinkedModel items to grid cells, each showing an image loaded by URL and a
 * title cut to eight characters. Once a title view has been measured, a one-shot pre-draw listener
 * shrinks its font until the title fits the width. Taps go, with the bound position, to the
 * OnListClickListener if one is set. The list is kept by reference, so the caller's changes appear
 * after a notify.
 */
package net.dravator.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinainternetthings.utils.ImageLoaderUtil;

import java.util.List;

import net.dravator.d2001.R;
import net.dravator.temp.bean.ShowLinkedModel;

public class MediaListAdapter extends RecyclerView.Adapter<MediaListAdapter.MediaListViewHolder> {

    /**
     * Optional; while null, taps on cells do nothing.
     */
    private OnListClickListener onListClickListener;

    public void setOnListClickListener(OnListClickListener onListClickListener) {
        this.onListClickListener = onListClickListener;
    }

    public interface OnListClickListener {
        void onClick(View v, int position);
    }

    private Context mContext;
    private List<ShowLinkedModel> data;

    public MediaListAdapter(Context mContext, List<ShowLinkedModel> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public MediaListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_media_item, parent, false);
        return new MediaListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MediaListViewHolder holder, final int position) {
        ShowLinkedModel itemData = data.get(position);
        if (itemData != null) {
            ImageLoaderUtil.display(holder.icon, itemData.getImgUrl());
            final TextView tvTitle = holder.name;
            String title = itemData.getTitle();
            // A ten-character title keeps only its first eight characters, and that same shortened
            // string is both displayed and used for fitting.
            if (title.length() > 8) {
                title = title.substring(0, 8);
            }
            final String finalTitle = title;
            ViewTreeObserver vto = tvTitle.getViewTreeObserver();
            // The width is only known after layout, so fitting waits for the next pre-draw. The
            // listener removes itself first so it runs once per bind, and returning true lets that
            // frame draw.
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    tvTitle.getViewTreeObserver().removeOnPreDrawListener(this);
                    adjustTvTextSize(tvTitle, tvTitle.getMeasuredWidth(), finalTitle);
                    return true;
                }
            });
            holder.name.setText(title);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onListClickListener != null) {
                        // Reports the position captured when this holder was bound.
                        onListClickListener.onClick(holder.itemView, position);
                    }
                }
            });
        }
    }

    /**
     * 自动调整字体大小，使文字适应可用宽度
     * @param tv
     * @param maxWidth
     * @param text
     */
    private void adjustTvTextSize(TextView tv, int maxWidth, String text) {
        // 可用宽度
        int avaiWidth = maxWidth - tv.getPaddingLeft() - tv.getPaddingRight();
        // Nothing changes when padding leaves no positive width. Sizes are tried on a cloned paint
        // so the view's own paint is not changed during the search. The search starts from the
        // view's current size, which on a recycled holder is whatever an earlier bind left.
        if (avaiWidth > 0) {
            TextPaint textPaintClone = new TextPaint(tv.getPaint());
            // 设置字体大小 最佳
            float trySize = textPaintClone.getTextSize();
            // Steps down one pixel at a time and remeasures. At 40px, a title measuring 240px
            // against 200px available shrinks until it measures 200px or less.
            while (textPaintClone.measureText(text) > avaiWidth) {
                trySize -= 1;
                textPaintClone.setTextSize(trySize);
            }
            // The size comes from the paint in pixels, so it is applied with a pixel unit rather
            // than the default scaled unit.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MediaListViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public ImageView right;
        public TextView name;

        public MediaListViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.media_item_icon);
            right = (ImageView) itemView.findViewById(R.id.media_item_right);
            name = (TextView) itemView.findViewById(R.id.media_item_name);
        }
    }
}
