/*
 * Hosts a ViewPager of child fragments with a sliding tab strip above it. onCreateView finds the
 * views and calls init, which builds the adapter on the child fragment manager and registers this
 * class as its item-destroy listener. addData later supplies the fragments and titles, attaches
 * the adapter and forwards page-change events to the tab strip. When the adapter reports a
 * destroyed page, itemDestroy calls destoryFragmentItem on it if it is a NewsPageFragment.
 */
package net.dravator.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.util.ArrayList;

import net.dravator.d2001.R;
import net.dravator.main.activity.FragmentHomeActivity;
import net.dravator.main.view.tab.PagerSlidingTabView;
import net.dravator.temp.adapter.PagerFragmentAdapter;
import net.dravator.temp.fragment.BaseFragment;
import net.dravator.temp.view.UITabViewPager;

public class BasePageFragment extends BaseFragment implements PagerFragmentAdapter.OnItemDestroyListener {
    protected PagerSlidingTabView tabTVNavigation;
    protected UITabViewPager viewPager;
    protected PagerFragmentAdapter pagerFragmentAdapter;
    protected ProgressBar proloading = null;
    /**
     * Page count from the last non-empty addData call.
     */
    private int count = 0;
    private FragmentHomeActivity homeActivity;
    protected  boolean isSecondeColum=false; //是否分栏

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.news_page_layout, null);
        this.viewPager = (UITabViewPager) contentView.findViewById(R.id.viewPager);

        proloading = (ProgressBar) contentView.findViewById(R.id.proloading);
        tabTVNavigation = (PagerSlidingTabView) contentView
                .findViewById(R.id.tabTVNavigation);
        // Runs after viewPager is found, because init sets its offscreen page limit.
        init();
        return contentView;
    }

    protected void init() {
        pagerFragmentAdapter = new PagerFragmentAdapter(getChildFragmentManager());
        pagerFragmentAdapter.setItemDestoryListener(this);
        // Keeps one page on each side of the current one alive; pages further away may be
        // destroyed by the adapter, which can lead to itemDestroy.
        viewPager.setOffscreenPageLimit(1);
        // Requires the host activity to be a FragmentHomeActivity; any other host makes this cast
        // throw.
        this.homeActivity = (FragmentHomeActivity) getActivity();
    }

    /**
     * @Title: addData
     * @Description: fragment页面加载数据
     * @param: @param alArrayList
     * @param: @param alNavigation void
     */
    public void addData(ArrayList<Fragment> alArrayList,
                        ArrayList<Object> alNavigation) {
        // A null or empty list is ignored, and the current pages stay as they are.
        if (null != alArrayList && alArrayList.size() > 0) {
            count = alArrayList.size();
            this.viewPager.removeAllViews();
            // Titles and fragments are set on the adapter before it is attached, so the pager and
            // the tab strip see both.
            pagerFragmentAdapter.setTitel(alNavigation);
            pagerFragmentAdapter.setFragments(alArrayList);
            viewPager.setAdapter(pagerFragmentAdapter);
            tabTVNavigation.setViewPager(viewPager);
            // Each callback is passed on to the tab strip, so its indicator follows swipes and
            // selection.
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    tabTVNavigation.onPageSelected(position);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    tabTVNavigation.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    tabTVNavigation.onPageScrollStateChanged(state);
                }
            });
        }
    }

    /**
     * 获取当前页
     *
     * @return
     */
    public int currentPage() {
        return viewPager.getCurrentItem();
    }

    @Override
    public void itemDestroy(int position) {
        // Looks up the fragment at that position in the adapter; only NewsPageFragment pages get
        // the cleanup call, and other types are left alone.
        Fragment currentFragment = this.pagerFragmentAdapter.getItem(position);
        if(currentFragment instanceof  NewsPageFragment){
            ((NewsPageFragment)currentFragment).destoryFragmentItem();

        }
    }
}
