/*
 * Shows one tappable title per page of a ViewPager in a horizontally scrolling row, colors the
 * selected title and scrolls it toward the middle. setViewPager builds the tabs from the pager's
 * adapter, so the adapter must be set first. Page changes reach onPageSelected only if the caller
 * also registers this view as the pager's page-change listener, because setViewPager does not do
 * it.
 */
package net.dravator.main.view.tab;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.dravator.d2001.R;

/**
 * A horizontal strip of the pager's page titles; the selected one is highlighted and a tap
 * selects its page.
 */
public class PagerSlidingTabView extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    /**
     * Holds the tab TextViews in page order, so a child's index equals its page position.
     */
    private LinearLayout tabsContainer;
    private ViewPager pager;

    public PagerSlidingTabView(Context context) {
        super(context);
        init(context);
    }

    public PagerSlidingTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        // The single wrapping-width child is what the scroll view scrolls, and matching the
        // parent's height lets the tabs fill the strip vertically.
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Clearing first lets setViewPager run again without duplicating tabs.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // This is 12 dp of side padding in pixels, so at density 2.0 it is 24 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(16);
            tab.setPadding(padding, 0, padding, 0);
            // It is copied into a final local so that each click listener keeps its own page
            // index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PagerSlidingTabView.this.pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Colors the current tab at once, since no page-selected event arrives for the page
        // already showing.
        onPageSelected(pager.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(getResources().getColor(i == position ? R.color.tab_text_focus : R.color.tab_text_normal));
        }
        // getChildAt returns null for a position with no tab, for example before any tabs exist.
        View selected = tabsContainer.getChildAt(position);
        if (selected != null) {
            // Centers the tab. With a 1080 px strip and a 200 px tab at left 900, the target is
            // 900 - (1080-200)/2 = 460, and a target past either end is clamped by the scroll
            // view.
            smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
        }
    }

    /**
     * Empty, because only page selection matters to the strip.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
