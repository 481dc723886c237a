/*
 * Shows a swipeable set of news pages for one group id, with a "current/total" counter. onCreate
 * reads the "id" and "title" extras, builds a cached request for a NewsItemList, registers a
 * result listener, prepares a FragmentStatePagerAdapter over list and then starts the request. A
 * null result shows a server error, a String result is read as a JSON error body, and any other
 * result goes to BindData. BindData appends the pages to list, attaches the adapter and shows the
 * counter, which the page listener then keeps current. fragments tracks the fragments the adapter
 * has built and not yet destroyed.
 */
package net.dravator.main.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.dravator.d2001.R;
import net.dravator.main.entitiy.NewsItemList;
import net.dravator.main.entitiy.NewsItemPage;
import net.dravator.main.fragment.NewsItemFragment;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.RequestAction;
import net.dravator.temp.activity.BaseActivity;
import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.view.UIAlertView;
import net.dravator.temp.view.UITabViewPager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 详情界面
 * @ClassName NewsGroupActivity
 * 
 */
public class NewsGroupActivity extends BaseActivity {

	/**
	 * Backs the pager: getCount and getItem read it, and BindData fills it.
	 */
	private ArrayList<Object> list = new ArrayList<Object>();
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private ProgressBar loadBar;
	private UITabViewPager viewPager;
	private FragmentStatePagerAdapter fragmentAdapter;
	private RequestAction requestAction;
	private String mid;
	private TextView newsPage;
	// UIAlertView
	private UIAlertView alertView;
	/**
	 * 请求参数
	 */
	private RequestpPara para;

	/**
	 * 数据设置
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_group_activity);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		rlTitleLayout = (RelativeLayout) findViewById(R.id.rlTitleLayout);
		btnBack = (ImageButton) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishactivity(NewsGroupActivity.this);
			}
		});
		viewPager = (UITabViewPager) findViewById(R.id.viewPager);
		newsPage = (TextView) findViewById(R.id.tvCurrNum);
		loadBar = (ProgressBar) findViewById(R.id.loadBar);

		alertView = (UIAlertView) findViewById(R.id.alertView);
		// With no extras mid is "". With extras but no "id", Bundle.getString returns null.
		mid = getIntent().getExtras() != null ? getIntent().getExtras().getString("id") : "";
		final String title = getIntent().getExtras() != null ? getIntent().getExtras().getString("title") : "";
		tvTitle.setText(title);
		requestAction = new RequestAction(this);
		// initRequset reads mid, so it has to run after mid is set above.
		initRequset();
		requestAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {
				Object result = requestAction.getData();
				// The progress bar is hidden for every outcome, including errors.
				loadBar.setVisibility(View.GONE);
				if (result != null) {
					if (result instanceof String) {
						try {
							// A string that is not JSON, or that lacks "status" or "msg", throws
							// JSONException; the exception is only logged and no alert appears.
							JSONObject json = new JSONObject(result.toString());
							if (json.getInt("status") == TempHttpParams.STATE_DATAISNULL)
								alertView.show(R.drawable.network_error, "没有数据");
							else if (!TextUtils.isEmpty(json.getString("msg")))
								alertView.show(R.drawable.network_error, json.getString("msg"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						BindData(result);

					}
				} else {
					alertView.show(R.drawable.network_error, "服务器异常");
				}
			}
		});
		fragmentAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {

			@Override
			public int getCount() {
				return list == null ? 0 : list.size();
			}

			@Override
			public Fragment getItem(int position) {
				Fragment fragment = null;
				if (list != null) {
					// Every list element is cast to NewsItemPage, so BindData's data must hold
					// only NewsItemPage objects.
					NewsItemPage model = (NewsItemPage) list.get(position);
					fragment = new NewsItemFragment(model);
					// FragmentStatePagerAdapter calls getItem again when a page returns after
					// being destroyed; destroyItem takes the old fragment out of this list.
					fragments.add(fragment);
				} else {
					fragment = new Fragment();
				}
				return fragment;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// The destroyed fragment is removed from fragments before the base class detaches
				// it.
				fragments.remove(object);
				super.destroyItem(container, position, object);
			}
		};
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Positions start at 0, so with 5 pages, selecting position 2 shows "3/5".
				newsPage.setText(String.valueOf((position + 1)) + "/" + String.valueOf(list.size()));
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		requestAction.execute(true);
	}

	/**
	 * 给页面填充资源
	 */
	private void BindData(Object object) {
		// Any non-null result that is not a String is assumed to be a NewsItemList.
		NewsItemList model = (NewsItemList) object;
		// With null or empty data, no adapter is attached and the counter is not made visible.
		if (model.getData() != null && model.getData().size() > 0) {
			list.addAll(model.getData());
			// Keeps one page on each side of the current page alive.
			viewPager.setOffscreenPageLimit(1);
			viewPager.setAdapter(fragmentAdapter);
			if (list.size() >= 1) {
				newsPage.setVisibility(View.VISIBLE);
				newsPage.setText("1/" + String.valueOf(list.size()));
			}
		}
	}

	/**
	 * 请求数据
	 */
	private void initRequset() {
		para = new RequestpPara();
		// "mid" carries the group id read in onCreate.
		para.getPara().put("action", "news/getnewslistbyzaker");
		para.getPara().put("mid", mid);
		para.setTargetClass(NewsItemList.class);

		para.isCache = true;
		// The cache key is the action path followed by mid, so mid "42" gives
		// "news/getnewslistbyzaker42", and a null mid gives a key ending in "null".
		para.setCacheKey("news/getnewslistbyzaker" + mid + "");
		requestAction.setRequestpPara(para);
	}

}
