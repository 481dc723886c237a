/*
 * Builds a sliding-menu home screen: an auto-playing ad slider sized to the screen width, a grid
 * of home items, a weather readout on the left title button, and a right secondary menu holding
 * MineFragment. Grid items come from the application's cached homeItems or from a server request,
 * and only items with vip 0 are kept in noVipList for display. After the activity has been paused
 * once, each onResume refills the grid, showing the full cached list to level 2 users and
 * noVipList to everyone else. Weather is fetched only when a network is available, and its first
 * entry sets the button's icon and text.
 */
package net.dravator.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.view.slidingmenu.SlidingFragmentActivity;
import com.ab.view.slidingmenu.SlidingMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.dravator.d2001.R;
import net.dravator.main.adapter.LeftMenuAdapter;
import net.dravator.main.common.TemplateLogic;
import net.dravator.main.fragment.MineFragment;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.ShowLinkedModelAction;
import net.dravator.temp.action.WeatherAction;
import net.dravator.temp.adv.LargeSlideControl;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.bean.WeatherModel;
import net.dravator.temp.common.ExitAppEvent;
import net.dravator.temp.common.MyLocationUtil;
import net.dravator.temp.common.TemplateDef;
import net.dravator.temp.data.HttpRequestHelper;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.file.SharedPreferencesBase;
import net.dravator.temp.file.SharedPreferencesDao;
import net.dravator.temp.push.GexinSdkInit;
import net.dravator.temp.update.UpdateApkVerUtil;

import org.xinhua.analytics.analytics.AnalyticsAgent;

@SuppressWarnings("deprecation")
public class HomeActivity extends SlidingFragmentActivity implements
		LargeSlideControl.CallBackRequestWebDataListener,
		LargeSlideControl.CallBackViewPagerOnclickListener {

	/**
	 * Ad slider that calls back into requestAdvData for its items and into callback when a page is
	 * tapped.
	 */
	private LargeSlideControl largeSlideControl;

	private TextView btnLeft;

	private TextView tvTitle;

	private TextView btnRight;

	private GridView homeView;
	public SlidingMenu menu;
	/**
	 * Substrings that setWeatherImg matches against the weather text to pick an icon.
	 */
	private static final String YIN = "阴";
	private static final String QING = "晴";
	private static final String YU = "雨";
	private static final String DUOYUN = "多云";
	private static final String XUE = "雪";
	private LeftMenuAdapter indexGirdAdapter;
	private ShowLinkedModelAction homeItemAction;
	private WeatherAction weatherAction;
	private MineFragment rightMenuFragment;
	private UpdateApkVerUtil updateApkVerUtil;
	private MyLocationUtil locationUtil;

	/**
	 * 
	 * 非vip的集合
	 */
	private List noVipList = new ArrayList();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_activity);
		locationUtil = new MyLocationUtil(this);
		locationUtil.startLocation();
		GexinSdkInit.geXinSdkinit(this);
		UIApplication.getInstance().setHasOpenApp(true);
		Log.e("STEVEN", "客户端进入的标示"
				+ UIApplication.application.isHasOpenApp());
		// initView must run before adaptAdvLayout, which sizes largeSlideControl. initData must
		// run before setAdapter, since initData creates indexGirdAdapter.
		initView();
		initData();
		adaptAdvLayout();
		initSldingMenu();
		homeView.setAdapter(indexGirdAdapter);
		homeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A tapped grid item is opened through TemplateLogic, passing
				// TemplateDef.LaunchActivity.
				ShowLinkedModel info = (ShowLinkedModel) indexGirdAdapter
						.getItem(position);
				TemplateLogic.skipToTemplate(HomeActivity.this, info, TemplateDef.LaunchActivity);

			}
		});
	}

	public void initSldingMenu() {
		// Right mode with a secondary menu. MineFragment goes into right_menu_frame and left_menu
		// is set as the behind view; the update check also starts here.
		menu = getSlidingMenu();
		menu.setMode(SlidingMenu.RIGHT);
		// 设置触摸屏幕的模式
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);
		// 主菜单菜单距离左侧的位置

		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);

		// 淡入淡出渐变0.35
		menu.setFadeDegree(0.35f);

		setBehindContentView(R.layout.left_menu);
		rightMenuFragment = new MineFragment();
		menu.setSecondaryMenu(R.layout.right_menu);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.right_menu_frame, rightMenuFragment).commit();
		updateApkVerUtil = new UpdateApkVerUtil();
		updateApkVerUtil.autoUpdateVerCheck(this);
	}

	private void initData() {
		indexGirdAdapter = new LeftMenuAdapter(this);
		// A non-empty list cached under homeItems skips the request. Otherwise
		// ShowLinkedModelAction fetches the items, and its onPostExecute fills the grid the same
		// way.
		List homeItems = (List) UIApplication.application.getParam("homeItems");
		if (homeItems != null && homeItems.size() > 0) {
			indexGirdAdapter.clear();
			initNoVipList(homeItems);
			indexGirdAdapter.addList(noVipList);
			indexGirdAdapter.notifyDataSetChanged();
		} else {
			homeItemAction = new ShowLinkedModelAction(this);
			homeItemAction.setTaskListener(new BaseAction.TaskListener() {

				@Override
				public void onPreExecute() {

				}

				@Override
				public void onPostExecute() {
					Object obj = homeItemAction.getData();
					if (obj != null) {
						// The action's data is cast unchecked to a list of ShowLinkedModel.
						List<ShowLinkedModel> allItem = (ArrayList<ShowLinkedModel>) obj;
						if (allItem != null && allItem.size() != 0) {
							indexGirdAdapter.clear();
							initNoVipList(allItem);

							indexGirdAdapter.addList(noVipList);
							indexGirdAdapter.notifyDataSetChanged();
						}
					}
				}
			});
			onLoadData();

		}
		// Without a network the weather request is skipped entirely, leaving btnLeft with no
		// weather icon or text.
		if (UIApplication.application.isHasNetWork()) {
			/**
			 * 无网络状态下不请求网络
			 */

			weatherAction = new WeatherAction(this);
			weatherAction.setTaskListener(new BaseAction.TaskListener() {

				@Override
				public void onPreExecute() {

				}

				@Override
				public void onPostExecute() {
					Object object = weatherAction.getData();
					if (object != null) {
						ArrayList<WeatherModel> itemList = (ArrayList<WeatherModel>) object;
						if (itemList != null && itemList.size() > 0) {

							// Only the first entry is shown; the whole list is kept under weather
							// in the application params.
							WeatherModel weatherItemEntity = itemList.get(0);
							setCurrentWeather(weatherItemEntity);
							UIApplication.application.setParam("weather",
									itemList);
							btnLeft.setEnabled(true);
						}
					}
				}
			});
			weatherAction.execute(true);
		}
	}

	/**
	 * Keeps ShowLinkedModel entries whose getVip() is 0 and skips other objects. Items are
	 * appended without clearing noVipList, so a list with vip values 0, 1, 0 adds two entries per
	 * call.
	 */
	public void initNoVipList(List itemList) {

		Iterator iterator = itemList.iterator();
		while (iterator.hasNext()) {
			Object object = iterator.next();
			if (object instanceof ShowLinkedModel) {
				ShowLinkedModel show = (ShowLinkedModel) object;
				if (show.getVip() == 0)
					noVipList.add(show);
			}
		}

	}

	public void setCurrentWeather(WeatherModel weatherItemEntity) {
		setWeatherImg(btnLeft, weatherItemEntity.getWeather());
		btnLeft.setText(weatherItemEntity.getTemp());
	}

	/**
	 * weatherMsg must not be null. The first match wins in the order below, so text such as 多云转雨,
	 * which contains both 多云 and 雨, gets weather_duoyun. With no match, the left drawable is set
	 * to null and any earlier icon is removed.
	 */
	public void setWeatherImg(TextView weatherView, String weatherMsg) {
		Drawable drawableLeft = null;
		if (weatherMsg.contains(DUOYUN)) {
			drawableLeft = getResources().getDrawable(R.drawable.weather_duoyun);
		} else if (weatherMsg.contains(YU)) {
			drawableLeft = getResources().getDrawable(R.drawable.weather_dayu);
		} else if (weatherMsg.contains(XUE)) {
			drawableLeft = getResources().getDrawable(R.drawable.weather_xue);
		} else if (weatherMsg.contains(YIN)) {
			drawableLeft = getResources().getDrawable(R.drawable.weather_yin);
		} else if (weatherMsg.contains(QING)) {
			drawableLeft = getResources().getDrawable(R.drawable.weather_qing);
		}
		// setCompoundDrawables draws nothing unless bounds are set, so the bounds take the
		// drawable's minimum size.
		if (drawableLeft != null) {
			drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(),
					drawableLeft.getMinimumHeight());
		}
		weatherView.setCompoundDrawables(drawableLeft, null, null, null);
	}

	private void adaptAdvLayout() {
		Display display = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
		// Integer division happens before the multiply. A width of 1080 gives 648, and 1084 also
		// gives 648.
		int advHeight = (display.getWidth() / 5) * 3;
		// The slider takes the full width and three fifths of it as its height, roughly a 5:3 box.
		largeSlideControl
				.setLayoutParams(new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT, advHeight));
	}

	private void initView() {
		largeSlideControl = (LargeSlideControl) findViewById(R.id.adv);
		homeView = (GridView) findViewById(R.id.mainView);

		// An image page is added straight to the slider's ViewPager before execute() loads the
		// ads.
		ImageView imageView = new ImageView(this);
		imageView.setBackgroundResource(R.drawable.home_big_bg);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		largeSlideControl.getViewPager().addView(imageView);
		// Starts hidden; onResume shows it only when the stored LocalAppSwitch is non-zero.
		btnLeft = (TextView) findViewById(R.id.btnBack);
		btnLeft.setBackgroundResource(R.drawable.local_icon);
		btnLeft.setEnabled(true);
		btnLeft.setVisibility(View.GONE);
		btnLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 地方桌面的入口
				LocalActivity.launcher(HomeActivity.this, LocalActivity.class,
						null);
			}
		});

		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(R.string.app_name);

		btnRight = (TextView) findViewById(R.id.btnRight);
		btnRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showSecondaryMenu();
			}
		});
		// Both listeners are registered before execute() so that the slider can call
		// requestAdvData and callback.
		largeSlideControl.setCallBackRequestWebDataListener(this);
		largeSlideControl.setViewPagerOnclickListener(this);
		largeSlideControl.execute();
	}

	/**
	 * 加载数据，默认联网加载
	 */
	public void onLoadData() {
		// homeItemAction must already exist with its listener set; initData creates it just before
		// calling this.
		HashMap<String, Object> map = new HashMap<String, Object>();

		map.put("action", TempHttpParams.ACTION_HOME);
		map.put("key", TempHttpParams.HOME_ITEM);

		homeItemAction.setRequestParams(map);
		homeItemAction.execute(true);

	}

	/**
	 * context must be an Activity, since it is cast to one to set the push-left transition.
	 */
	public static void launcher(Context context) {
		Intent in = new Intent(context, HomeActivity.class);
		context.startActivity(in);
		((Activity) context).overridePendingTransition(R.anim.push_left_in,
				R.anim.push_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A false result from ExitAppEvent.exit() consumes the back press. A true one terminates
		// the application and finishes the activity, and the key then still reaches the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (ExitAppEvent.exit()) {
				UIApplication.application.onTerminate();
				finish();
			} else
				return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void callback(int position) {
		// position indexes the slider's ad list, whose entries are cast to ShowLinkedModel. A null
		// or empty list ignores the tap.
		List<Object> list = largeSlideControl.getAlAdvertinfos();
		if (list != null && list.size() > 0) {
			ShowLinkedModel showModel = (ShowLinkedModel) list.get(position);
			TemplateLogic.skipToTemplate(this, showModel, TemplateDef.LaunchActivity);
		}
	}

	@Override
	public void loadCompleted() {

	}

	@Override
	public List<ShowLinkedModel> requestAdvData() {
		// Builds the home-ad request with key HOME_ADV and returns the list parsed by
		// HttpRequestHelper directly, not through an action.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("action", TempHttpParams.ACTION_HOME);
		map.put("key", TempHttpParams.HOME_ADV);
		return HttpRequestHelper.getShowLinkedModelList(map);
	}

	@Override
	public void onResume() {
		super.onResume();
		largeSlideControl.executeStartPlay();
		// isPause is false on the first resume, so the grid filled by initData is kept; after any
		// pause the grid is rebuilt. A level 2 user gets the full cached homeItems, or an empty
		// grid if none are cached. Any other user, or no user, gets noVipList.
		if (isPause) {
			indexGirdAdapter.clear();
			if (UIApplication.getInstance().getUserModel() != null) {
				UserModel userModel = UIApplication.getInstance().getUserModel();
				if (userModel.getLevel() == 2) {
					List homeItems = (List) UIApplication.application
							.getParam("homeItems");
					if (homeItems != null && homeItems.size() > 0) {
						indexGirdAdapter.addList(homeItems);
					}
				} else {
					indexGirdAdapter.addList(noVipList);
				}

			} else {
				indexGirdAdapter.addList(noVipList);
			}
			indexGirdAdapter.notifyDataSetChanged();
		}
		AnalyticsAgent.onResume(this);
		int appSwTag = SharedPreferencesBase.getInstance(getApplication())
				.getIntParams("LocalAppSwitch");

		// A LocalAppSwitch value of 0 hides the local entry button; any other value shows it.
		if (appSwTag == 0) {
			btnLeft.setVisibility(View.GONE);
		} else {
			btnLeft.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Set by onPause and never reset, so it only marks that at least one pause has happened.
	 */
	private boolean isPause = false;

	@Override
	public void onPause() {
		super.onPause();
		largeSlideControl.executeStopPlay();
		isPause = true;
		AnalyticsAgent.onPause(this);
	}

	@Override
	public void onDestroy() {
		// For a level 2 user, the stored name, id, email, level and head are removed and the
		// application user is cleared before destruction.
		if (UIApplication.getInstance().getUserModel() != null) {
			UserModel userModel = UIApplication.getInstance().getUserModel();
			if (userModel.getLevel() == 2) {
				SharedPreferencesDao.removeUserName(this);
				SharedPreferencesDao.removeUserId(this);
				SharedPreferencesDao.removeUserEmail(this);
				SharedPreferencesDao.removeUserLevel(this);
				SharedPreferencesDao.removeUserHead(this);
				UIApplication.application.setUserModel(null);
			}

		}
		locationUtil.stopListener();
		super.onDestroy();
	}

}
