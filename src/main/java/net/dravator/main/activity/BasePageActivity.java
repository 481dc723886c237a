/*
 * Base screen for tabbed pages. onCreate inflates a pager layout, finds the pager, the progress
 * bar and the tab strip, and attaches an empty fragment adapter. Subclasses then call addData with
 * fragments and tab titles. addData loads both into the adapter, binds the tab strip to the pager
 * and forwards every page-change event to the strip, so the tab highlight follows swipes.
 * currentPage reports the pager's selected index.
 */
package net.dravator.main.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.ProgressBar;

import java.util.ArrayList;

import net.dravator.d2001.R;
import net.dravator.main.view.tab.PagerSlidingTabView;
import net.dravator.temp.activity.BaseActivity;
import net.dravator.temp.adapter.PagerFragmentAdapter;
import net.dravator.temp.adapter.TvItemTabAdapter;
import net.dravator.temp.view.UITabViewPager;

public class BasePageActivity extends BaseActivity {

	protected PagerFragmentAdapter pagerFragmentAdapter;

	private TvItemTabAdapter tabAdapter;

	protected UITabViewPager viewPager;
	private PagerSlidingTabView tabTVNavigation;
	protected ProgressBar proloading = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so its views already exist while the base
		// onCreate runs.
		setContentView(R.layout.base_news_page_layout);
		super.onCreate(savedInstanceState);
		viewPager = (UITabViewPager) findViewById(R.id.viewPager);
		proloading=(ProgressBar) findViewById(R.id.proloading);
		tabTVNavigation=(PagerSlidingTabView) findViewById(R.id.tabTVNavigation);

		tabAdapter = new TvItemTabAdapter(this);
		Log.e("basepage", "in base pagefragment init^");

		pagerFragmentAdapter = new PagerFragmentAdapter(
				getSupportFragmentManager());
		viewPager.setAdapter(pagerFragmentAdapter);
	}

	public void addData(final ArrayList<Fragment> fragments,ArrayList<Object> alNavigation) {
		
		// Tabs are added only for a non-empty title list, yet the adapter below still receives the
		// titles when they are null or empty.
		if (alNavigation != null && alNavigation.size() > 0) {
			tabAdapter.addTab(alNavigation);
		}
		// With null fragments the adapter, tab binding and listener are all left untouched.
		if (fragments != null) {
			pagerFragmentAdapter.setTitel(alNavigation);
			pagerFragmentAdapter.setFragments(fragments);
			pagerFragmentAdapter.notifyDataSetChanged();
			tabTVNavigation.setViewPager(viewPager);
			// Setting the listener replaces any earlier one, so calling addData again does not
			// stack listeners.
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				
				@Override
				public void onPageSelected(int position) {	
					tabTVNavigation.onPageSelected(position);
					Log.e("basepage", "in base pagefragment init position:"+ position);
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

	public int currentPage() {
		return viewPager.getCurrentItem();
	}
}
