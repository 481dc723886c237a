/*
 * Shows a paged list of linked entries for the fixed id "810" and opens the tapped entry.
 * onActivityCreated attaches a PowerAdapter and a ShowLinkedModelAction listener, then calls
 * startRefresh. Requests leave from the base-class callback onLoadData, carrying the id and page
 * size. The listener replaces or appends rows depending on the inherited isRefresh flag. Analytics
 * page start and end calls bracket onResume and onPause.
 */
package net.dravator.main.fragment;

import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.base.adapter.PowerAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

import net.dravator.d2001.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.NewsModelAction;
import net.dravator.temp.action.ShowLinkedModelAction;
import net.dravator.temp.adapter.BigImageAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.common.Reflection;
import net.dravator.temp.common.TemplateDef;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.fragment.BaseFragment;
import net.dravator.temp.help.UtilsMethod;
import net.dravator.temp.help.ViewConstansPointUtil;
import net.dravator.temp.view.ChildViewPager;

import org.xinhua.analytics.analytics.AnalyticsAgent;

/**
 * 各地模板
 */
public class PlaceFragment extends BaseFragment {
	private LayoutInflater inflater;
	private PowerAdapter<ShowLinkedModel> powerAdapter;
	private NewsModelAction advertNewsAction;
	/**
	 * Sent as the "id" parameter on every request.
	 */
	private String id = "810";
	private ShowLinkedModelAction action;
	private TextView tvCurrNum, tvTitle;
	private BigImageAdapter<NewsModel> imageAdapter;
	private ChildViewPager viewPager;
	private int topcurrentindex = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_place_layout, null);
		this.inflater = inflater;
		super.initXListView(view);
		// Prepares the inherited no-data view that the listener shows and hides.
		super.initNotDataView(view);
		hidenAllButton(view, "各地");
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		powerAdapter = new PowerAdapter<ShowLinkedModel>(getActivity(),
				R.layout.place_item_layout, new int[] { R.id.tvTitle },
				ShowLinkedModel.class, new String[] { "title" }) {
		};
		super.setAdater(powerAdapter);
		// The action and its listener are set up before startRefresh, so the first response has a
		// handler.
		action = new ShowLinkedModelAction(getActivity());
		action.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@SuppressWarnings("unchecked")
			@Override
			public void onPostExecute() {
				Object object = action.getData();
				// Every response ends the refresh animation and hides the no-data view before
				// deciding what to show.
				stopRefresh();
				uiNotDataView.gone();
				if (object != null) {
					List<ShowLinkedModel> showLinkedModels = (List<ShowLinkedModel>) object;
					if (showLinkedModels != null && showLinkedModels.size() > 0) {
						// A refresh replaces the rows, while a later page adds to them.
						if (isRefresh) {
							powerAdapter.clear();
						}
						powerAdapter.addAll(showLinkedModels, true);
					}
					// The count of the page just returned sets whether the load-more footer shows.
					boolean hasNext = action.hasNextPage(showLinkedModels
							.size());
					showLoadMore(hasNext);
				} else {
					showLoadMore(false);
					// Only a failed refresh can bring up the no-data view. A failed load-more just
					// hides the footer and keeps the rows.
					if (isRefresh && hasData(powerAdapter)) {
						uiNotDataView.show();
					}
				}
			}
		});
		startRefresh();
	}

	public void requsetNewsList() {
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action", TempHttpParams.ACTION_SHOWLIST);
		requestParams.put("pageSize", TempHttpParams.PAGE_SIZE);
		requestParams.put("id", id);
		action.setRequestParams(requestParams);
		// Passes the inherited isRefresh flag along with the request.
		action.execute(isRefresh);
	}

	private void adaptAdvLayout() {
		@SuppressWarnings("deprecation")
		Display display = getActivity().getWindowManager()
				.getDefaultDisplay();
		// Height is 0.625 of the screen width, e.g. 1080 px wide gives 675 px.
		double height = display.getWidth() * 0.625;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				display.getWidth(), (int) height);
		viewPager.setLayoutParams(params);
	}

	@Override
	public void onLoadData() {
		super.onLoadData();
		// The request is sent even offline, and the alert is shown afterwards.
		requsetNewsList();
		if (!UIApplication.application.isHasNetWork()) {
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		super.onItemClick(parent, v, pos, id);
		// Subtracts one for the list header row.
		ShowLinkedModel showModel = powerAdapter.getItem(pos - 1);
		UtilsMethod.read(showModel.getId());
		powerAdapter.notifyDataSetChanged();
		// Opens the tapped entry through a method looked up by name, with
		// TemplateDef.LaunchActivity as the launch target.
		Reflection
				.callSkipToTemplate("net.dravator.main.common.TemplateLogic",
						"skipToTemplate", getActivity(), showModel, TemplateDef.LaunchActivity);
	}

	private void setShowNum(int position) {
		int count = imageAdapter.getCount();
		try {
			if (count > 0) {
				// A single image hides the counter but still sets its text and the title.
				if (count == 1) {
					tvCurrNum.setVisibility(View.GONE);
				} else {
					tvCurrNum.setVisibility(View.VISIBLE);
				}
				// Integer addition runs before string joining, so position 0 of 3 gives "1/3".
				tvCurrNum.setText(position + 1 + "/" + count);
				NewsModel newsAdvert = imageAdapter.getItem(position);
				tvTitle.setText(newsAdvert.getTitle());
				tvTitle.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {

		}
	}

	public void onResume() {
		super.onResume();
		// Uses the class name as the page name, matching the onPageEnd call in onPause.
		AnalyticsAgent.onPageStart(getActivity(), this.getClass().getName());
	}

	public void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd(getActivity(), this.getClass().getName());
	}

	public boolean constans(int x, int y) {
		// Tells whether screen point (x, y) falls inside viewPager.
		return ViewConstansPointUtil.checkViewConstansPoint(viewPager, x, y);
	}

	public void onDestroy() {
		super.onDestroy();
		// Clears the image loader's in-memory cache when the fragment is destroyed.
		ImageLoader.getInstance().clearMemoryCache();
		System.gc();
	}
}
