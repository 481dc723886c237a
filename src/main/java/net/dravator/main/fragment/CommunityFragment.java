/*
 * Shows a weather summary above a three-column grid of links. onActivityCreated first starts the
 * weather request, but only when a network is available, and then the grid request, a cached,
 * paged show-list call for a fixed id. A weather result with at least two days fills the today
 * views and the next days' icons, and it is also stored on the application under the key
 * "weather". Grid results go into a SimpleGridAdapter, and a tap passes the tapped ShowLinkedModel
 * to a template-launch method looked up by reflection.
 */
package net.dravator.main.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.dravator.d2001.R;
import net.dravator.main.adapter.SimpleGridAdapter;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.RequestAction;
import net.dravator.temp.action.WeatherAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.bean.ShowLinkedModelList;
import net.dravator.temp.bean.WeatherModel;
import net.dravator.temp.common.Reflection;
import net.dravator.temp.common.TemplateDef;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.fragment.BaseFragment;

public class CommunityFragment extends BaseFragment {
	private GridView gridView;
	private SimpleGridAdapter girdAdapter;
	private RequestAction requestAction;
	/**
	 * Sent as the id parameter and appended to the cache key in loadGridData.
	 */
	private String id = "851";

	private RequestpPara para;
	private WeatherAction weatherAction;
	/**
	 * Substrings searched for in the weather text; the order in which they are tested is fixed by
	 * the two icon methods.
	 */
	private static final String QING = "晴";
	private static final String YIN = "阴";
	private static final String DUOYUN = "多云";
	private static final String YU = "雨";
	private static final String XUE = "雪";
	private TextView tvHouTianWeather;
	private TextView tvTomorrowWeather;
	private TextView tvWeek;
	private TextView tvWeather;
	private TextView tvWeatherImg;
	private ImageView ivWeatherImg;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_community, null);
		hidenAllButton(contentView, "微社区");
		initWidget(contentView);
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadWeatherData();
		loadGridData();
	}

	public void initWidget(View view) {
		gridView = (GridView) view.findViewById(R.id.girdview);
		// Binds each ShowLinkedModel's imgUrl and title fields to the ivImg and tvTitle views,
		// pairing the two arrays by position.
		girdAdapter = new SimpleGridAdapter(getActivity(),
				R.layout.local_grid_item_layout, new int[] { R.id.ivImg,
				R.id.tvTitle }, ShowLinkedModel.class, new String[] { "imgUrl", "title" });
		gridView.setNumColumns(3);
		gridView.setAdapter(girdAdapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
									int position, long id) {
				ShowLinkedModel showModel = girdAdapter.getItem(position);

				// Class and method are resolved by name at run time, so renaming TemplateLogic or
				// skipToTemplate breaks this tap without a compile error.
				Reflection.callSkipToTemplate("net.dravator.main.common.TemplateLogic", "skipToTemplate", getActivity(), showModel, TemplateDef.LaunchActivity);
			}
		});

		tvHouTianWeather = (TextView) view.findViewById(R.id.tvHouTianWeather);
		tvTomorrowWeather = (TextView) view
				.findViewById(R.id.tvTomorrowWeather);
		tvWeek = (TextView) view.findViewById(R.id.tvWeek);
		tvWeather = (TextView) view.findViewById(R.id.tvWeather);
		tvWeatherImg = (TextView) view.findViewById(R.id.tvWeatherImg);
		ivWeatherImg = (ImageView) view.findViewById(R.id.ivWeatherImg);

		// Created in initWidget, which onCreateView calls before onActivityCreated runs
		// loadGridData, so it exists when the grid request starts.
		requestAction = new RequestAction(getActivity());
		requestAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {
				Object object = requestAction.getData();
				// Null data, data of another type, or an empty list is ignored, and the grid stays
				// as it was.
				if (object != null && object instanceof ShowLinkedModelList) {
					ShowLinkedModelList model = (ShowLinkedModelList) object;
					if (model.getData() != null && model.getData().size() > 0) {
						ArrayList<ShowLinkedModel> items = (ArrayList<ShowLinkedModel>) model
								.getData();
						// Clears only on a refresh; otherwise the new items are appended.
						if (isRefresh) {
							girdAdapter.clear();
						}
						girdAdapter.addAll(items, true);
					}
				}
			}
		});
	}

	public void loadWeatherData() {
		// Without a network no weather request is made, and the weather views keep their layout
		// defaults.
		if (UIApplication.application.isHasNetWork()) {
			weatherAction = new WeatherAction(getActivity());
			weatherAction.setTaskListener(new BaseAction.TaskListener() {

				@Override
				public void onPreExecute() {

				}

				@SuppressWarnings("unchecked")
				@Override
				public void onPostExecute() {
					Object object = weatherAction.getData();
					if (object != null) {
						ArrayList<WeatherModel> weatherModels = (ArrayList<WeatherModel>) object;
						// Needs at least two entries; a single-day result is dropped and not
						// stored on the application.
						if (weatherModels != null && weatherModels.size() > 1) {
							setWeather(weatherModels);
							UIApplication.application.setParam("weather", weatherModels);
						}
					}
				}
			});
			weatherAction.execute(true);
		}
	}


	public void setWeather(ArrayList<WeatherModel> weatherModels) {
		// Entry 0 sets the week, the temperature with a trailing slash, and the condition text
		// with its large icon; entries 1 and 2 only set small icons on the next two views, and
		// later entries are skipped. With exactly two entries the third view is left untouched.
		for (int i = 0; i < weatherModels.size(); i++) {
			if (i == 0) {
				tvWeek.setText(weatherModels.get(0).getWeek());
				tvWeather.setText(weatherModels.get(0).getTemp() + " / ");
				tvWeatherImg.setText(weatherModels.get(0).getWeather());
				setWeatherBigImg(weatherModels.get(0).getWeather(),
						tvWeatherImg);
			}

			if (i == 1) {
				setWeatherImg(weatherModels.get(1).getWeather(),
						tvTomorrowWeather);
			}
			if (i == 2) {
				setWeatherImg(weatherModels.get(2).getWeather(), tvHouTianWeather);
			}
		}
	}

	/**
	 * @Title: setWeatherImg
	 * @Description: 设置天气图标 drawableLeft
	 * @param: @param weather
	 * @param: @param weatherImg void
	 */
	public void setWeatherImg(String weather, TextView weatherImg) {
		Drawable img = null;
		// Tested in a fixed order and the first match wins: DUOYUN before YU, XUE, YIN and QING,
		// so text containing both the DUOYUN and YU substrings gets the DUOYUN icon; weather must
		// be non-null.
		if (weather.contains(DUOYUN)) {
			img = getResources().getDrawable(R.drawable.weather_duoyun);
		} else if (weather.contains(YU)) {
			img = getResources().getDrawable(R.drawable.weather_dayu);
		} else if (weather.contains(XUE)) {
			img = getResources().getDrawable(R.drawable.weather_xue);
		} else if (weather.contains(YIN)) {
			img = getResources().getDrawable(R.drawable.weather_yin);
		} else if (weather.contains(QING)) {
			img = getResources().getDrawable(R.drawable.weather_qing);
		}
		if (img != null) {
			// setCompoundDrawables needs explicit bounds, so the drawable's minimum size is used.
			img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
		}
		// With no match img stays null, and this call removes any left icon set earlier.
		weatherImg.setCompoundDrawables(img, null, null, null);
	}

	/**
	 * @Title: setWeatherBigImg
	 * @Description: 设置天气大图标 drawableTop
	 * @param: @param weather
	 * @param: @param weatherImg void
	 */
	public void setWeatherBigImg(String weather, TextView weatherImg) {
		Drawable img = null;
		// Same matching order as setWeatherImg, but with the large drawables.
		if (weather.contains(DUOYUN)) {
			img = getResources().getDrawable(R.drawable.duoyun_big);
		} else if (weather.contains(YU)) {
			img = getResources().getDrawable(R.drawable.dayu_big);
		} else if (weather.contains(XUE)) {
			img = getResources().getDrawable(R.drawable.xue_big);
		} else if (weather.contains(YIN)) {
			img = getResources().getDrawable(R.drawable.yin_big);
		} else if (weather.contains(QING)) {
			img = getResources().getDrawable(R.drawable.qing_big);
		}
		if (img != null) {
			img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
		}
		// Places the icon above the text; a null img clears any earlier top icon.
		weatherImg.setCompoundDrawables(null, img, null, null);
	}

	public void loadGridData() {
		para = new RequestpPara();
		para.getPara().put("action", TempHttpParams.ACTION_SHOWLIST);
		para.getPara().put("id", id);
		para.setTargetClass(ShowLinkedModelList.class);
		// Cached and paged request; its cache key is the action constant with the id appended,
		// that is ACTION_SHOWLIST followed by "851".
		para.isCache = true;
		para.isPage = true;
		para.setCacheKey(TempHttpParams.ACTION_SHOWLIST + id);
		requestAction.setRequestpPara(para);
		requestAction.execute(true);
	}

}
