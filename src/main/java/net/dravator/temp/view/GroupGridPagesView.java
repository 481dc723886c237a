/*
 * Shows a list of linked items as swipeable pages of up to eight tiles, four per row, each an icon
 * over a title. setGridView copies the list into items and asks the adapter to rebuild every page.
 * PagesAdapter then cuts items into slices of PAGE_SIZE and builds rows of COLUMNS cells with
 * createCell, and onMeasure sizes the pager to the rows of one full page. A tile click passes its
 * model to the listener set through setGridViewOnitemListener.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.dravator.d2001.R;
import net.dravator.temp.bean.ShowLinkedModel;

/**
 * Pages of a four-column grid (two rows a page) of icon and title.
 */
public class GroupGridPagesView extends ViewPager {

    public interface IGridViewOnitemListener {
        public void callBackList(ShowLinkedModel serviceEntity);
    }

    private static final int COLUMNS = 4;
    /**
     * With a PAGE_SIZE of 8, a full page holds exactly two rows of COLUMNS cells.
     */
    private static final int PAGE_SIZE = 8;
    private List<ShowLinkedModel> items = new ArrayList<ShowLinkedModel>();
    private IGridViewOnitemListener listener;
    private int cellHeight;

    public GroupGridPagesView(Context context) {
        super(context);
        init();
    }

    public GroupGridPagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 80 dp in pixels: at density 2 each row is 160 px tall, and in createCell each icon is 80
        // px square.
        cellHeight = (int) (80 * getResources().getDisplayMetrics().density);
        setAdapter(new PagesAdapter());
    }

    public void setGridViewOnitemListener(IGridViewOnitemListener listener) {
        this.listener = listener;
    }

    public void setGridView(List<?> list) {
        // items is cleared before the copy, so the grid shows only the new list; every element is
        // cast to ShowLinkedModel, so the list must hold only those.
        items.clear();
        for (Object item : list) {
            items.add((ShowLinkedModel) item);
        }
        getAdapter().notifyDataSetChanged();
        // The height depends on the item count (see onMeasure), so a new list needs a new measure
        // pass as well as new pages.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height covers at most one page. 5 items give min(8,5)=5 and (5+3)/4=2 rows; 3 items
        // give 1 row; 20 items still give 2 rows; an empty list gives height 0. The parent's
        // height spec is ignored.
        int rows = Math.min(PAGE_SIZE, items.size());
        rows = (rows + COLUMNS - 1) / COLUMNS;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(rows * cellHeight, MeasureSpec.EXACTLY));
    }

    private View createCell(final ShowLinkedModel model) {
        LinearLayout cell = new LinearLayout(getContext());
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(getContext());
        int iconSize = cellHeight / 2;
        cell.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
        // A non-zero resource id wins; otherwise the URL is loaded through the shared ImageLoader.
        if (model.getImgRes() != 0) {
            icon.setImageResource(model.getImgRes());
        } else {
            ImageLoader.getInstance().displayImage(model.getImgUrl(), icon);
        }
        TextView title = new TextView(getContext());
        title.setText(model.getTitle());
        title.setTextColor(getResources().getColor(R.color.news_title));
        title.setGravity(Gravity.CENTER);
        cell.addView(title);
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tile click does nothing.
                if (listener != null) {
                    listener.callBackList(model);
                }
            }
        });
        return cell;
    }

    private class PagesAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Pages round up: 17 items give (17+7)/8=3 pages, the last holding one tile, and 0
            // items give no pages.
            return (items.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every existing page, so
            // pages built from an older list do not stay on screen.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LinearLayout page = new LinearLayout(getContext());
            page.setOrientation(LinearLayout.VERTICAL);
            LinearLayout row = null;
            // Page p takes indexes p*8 up to, but not including, min(size,(p+1)*8). A new row
            // starts whenever the current one already has COLUMNS cells, so page 1 of 13 items
            // puts indexes 8 to 11 in one row and 12 alone in the next.
            for (int i = position * PAGE_SIZE; i < Math.min(items.size(), (position + 1) * PAGE_SIZE); i++) {
                if (row == null || row.getChildCount() == COLUMNS) {
                    row = new LinearLayout(getContext());
                    // A weight sum of COLUMNS with weight 1 per cell keeps each cell a quarter of
                    // the width, even in a short last row.
                    row.setWeightSum(COLUMNS);
                    page.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, cellHeight));
                }
                row.addView(createCell(items.get(i)), new LinearLayout.LayoutParams(0, cellHeight, 1));
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
