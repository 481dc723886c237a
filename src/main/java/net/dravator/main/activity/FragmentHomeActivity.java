/*
 * Hosts a four-tab home screen whose tab titles and second-tab list id come from a server request,
 * swapping fragments in one container as the bottom radio buttons are clicked. onCreate asks for
 * phone-state and location permissions, starts location, push setup and an update check, rebuilds
 * the logged-in user from SharedPreferences, and then fires the bottom-bar request. That request's
 * onPostExecute creates the fragments and shows the news fragment. onClick hides the current
 * fragment and shows the chosen one, adding it on first use. On destroy, a stored user whose level
 * is 2 is wiped from preferences and from the application.
 */
package net.dravator.main.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.d2001.R;
import net.dravator.main.entitiy.HomeBottomEntitiy;
import net.dravator.main.fragment.MineFragment;
import net.dravator.main.fragment.MyBaoliaoFragment;
import net.dravator.main.fragment.NewsHomeFragment;
import net.dravator.main.fragment.NewsSearchFragment;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.RequestAction;
import net.dravator.temp.activity.BaseActivity;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.common.ExitAppEvent;
import net.dravator.temp.common.MyLocationUtil;
import net.dravator.temp.common.TemplateDef;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.file.SharedPreferencesDao;
import net.dravator.temp.push.GexinSdkInit;
import net.dravator.temp.update.UpdateApkVerUtil;

import org.xinhua.analytics.analytics.AnalyticsAgent;

public class FragmentHomeActivity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout rlTitle;
	private RadioButton rdbtnNews, rdbtnBaoliao, rdbtnCommunity, rdbtnMine;
	private ImageView ivSearch;

	private NewsHomeFragment newsHomeFragment;
	private MyBaoliaoFragment baoliaoFragment;
	private NewsSearchFragment newsSearchFragment;
	private MineFragment mineFragment;

	private RequestAction bottomAction;
	/**
	 * Fragment now shown in homeFrameLayout. It stays null until the bottom-bar request finishes,
	 * and onClick uses that to ignore tab clicks until then.
	 */
	private Fragment currentFragment;
	private MyLocationUtil locationUtil;
	private UpdateApkVerUtil updateApkVerUtil;
	/**
	 * Permissions that hasPermission checks one by one. On Android M and later, onCreate requests
	 * all three together with request code 12 when any of them is missing.
	 */
	public String  permissions[] = new String[] { Manifest.permission.READ_PHONE_STATE,
			 Manifest.permission.ACCESS_COARSE_LOCATION,
			 Manifest.permission.ACCESS_FINE_LOCATION
			};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(!hasPermission(FragmentHomeActivity.this)){
			
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
				requestPermissions(permissions, 12);
			}
			
			
		}
		UIApplication.application.setHasOpenApp(true);
		GexinSdkInit.geXinSdkinit(this);
		// Below Android M, hasPermission has already created and started a MyLocationUtil, so that
		// listener is stopped before it is replaced here.
		if (locationUtil != null)
			locationUtil.stopListener();
		locationUtil = new MyLocationUtil(this);
		locationUtil.startLocation();
		updateApkVerUtil = new UpdateApkVerUtil();
		updateApkVerUtil.autoUpdateVerCheck(this);
		// The layout must be set before initView, or its findViewById calls would return null.
		setContentView(R.layout.activity_bottom_bar_home);
		// 初始化登陆的对象
		String userName = SharedPreferencesDao.getUserName(this);
		// A non-empty stored user name means a saved login. The profile fields are copied into a
		// UserModel held by the application, and the id and name are passed to analytics.
		if (!TextUtils.isEmpty(userName)) {
			UserModel userModel = new UserModel();
			userModel.setUserName(userName);
			userModel.setUserId(SharedPreferencesDao.getUserId(this));
			userModel.setEmail(SharedPreferencesDao.getUserEmail(this));
			userModel.setLevel(SharedPreferencesDao.getUserLevel(this));
			userModel.setImgUrl(SharedPreferencesDao.getUserHead(this));
			userModel.setMobile(SharedPreferencesDao.getUserPhone(this));
			UIApplication.application.setUserModel(userModel);

			AnalyticsAgent.setUserId(this,
					SharedPreferencesDao.getUserId(this) + "");
			AnalyticsAgent.setUserName(this, userName);
		}
		initView();
		bottomAction = new RequestAction(this);
		// The listener must be in place before initBottomBarData runs the request, which is why
		// that call comes last.
		bottomAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {
				FragmentTransaction fragmentTransaction = getSupportFragmentManager()
						.beginTransaction();
				Object obj = bottomAction.getData();
				if (obj != null && obj instanceof HomeBottomEntitiy) {
					HomeBottomEntitiy homeEntity = (HomeBottomEntitiy) obj;
					if (homeEntity != null && homeEntity.getData() != null) {
						ArrayList<ShowLinkedModel> linkList = homeEntity
								.getData();
						// Exactly four links are read. Indexes 0 to 3 title the four tabs in
						// order, and the linked data id at index 1 selects the second tab's list.
						// With fewer than four links, only the news fragment is made and the tab
						// titles are left unchanged.
						if (linkList != null && linkList.size() >= 4) {
							newsHomeFragment = new NewsHomeFragment();
							baoliaoFragment = new MyBaoliaoFragment(linkList
									.get(1).getLinkedDataId() + "",
									TempHttpParams.ACTION_NEWSLIST, TemplateDef.BaoLiaoTemplate, false);
							newsSearchFragment = new NewsSearchFragment();
							mineFragment = new MineFragment();
							rdbtnNews.setText(linkList.get(0).getTitle());
							rdbtnBaoliao.setText(linkList.get(1).getTitle());
							rdbtnCommunity.setText(linkList.get(2).getTitle());
							rdbtnMine.setText(linkList.get(3).getTitle());
						}
					}
				}
				// Whatever the response, the news fragment is shown, so a failed or short response
				// still leaves a usable first tab.
				if (newsHomeFragment == null)
					newsHomeFragment = new NewsHomeFragment();
				currentFragment = newsHomeFragment;
				fragmentTransaction.add(R.id.homeFrameLayout, currentFragment);
				fragmentTransaction.show(currentFragment);
				// commitNowAllowingStateLoss runs the transaction at once and does not throw if
				// the activity state has already been saved.
				fragmentTransaction.commitNowAllowingStateLoss();
			}
		});
		initBottomBarData();
	}

	/**
	 * Requests the bottom-bar links with key indexbottom and asks that the reply be parsed as
	 * HomeBottomEntitiy, the type onPostExecute checks for.
	 */
	private void initBottomBarData() {
		RequestpPara requestParams = new RequestpPara();
		HashMap<String, Object> para = new HashMap<String, Object>();
		para.put("action", TempHttpParams.ACTION_HOME);
		para.put("key", "indexbottom");
		requestParams.setPara(para);
		requestParams.setTargetClass(HomeBottomEntitiy.class);
		bottomAction.setRequestpPara(requestParams);
		bottomAction.execute(true);
	}

	@Override
	public View onCreateView(View parent, String name, Context context,
			AttributeSet attrs) {
		return super.onCreateView(parent, name, context, attrs);
	}

	@Override
	public void initView() {
		rlTitle = (RelativeLayout) findViewById(R.id.rlTitle);
		rdbtnNews = (RadioButton) findViewById(R.id.rdbtnNews);
		rdbtnNews.setOnClickListener(this);
		rdbtnBaoliao = (RadioButton) findViewById(R.id.rdbtnBaoLiao);
		rdbtnBaoliao.setOnClickListener(this);
		rdbtnCommunity = (RadioButton) findViewById(R.id.rdbtnCommunity);
		rdbtnCommunity.setOnClickListener(this);
		rdbtnMine = (RadioButton) findViewById(R.id.rdbtnMine);
		rdbtnMine.setOnClickListener(this);
		ivSearch = (ImageView) findViewById(R.id.ivSearch);
		// The search icon opens NewsSearchActivity instead of switching tabs.
		ivSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NewsSearchActivity.launcher(FragmentHomeActivity.this,
						NewsSearchActivity.class, null);
			}
		});
	}

	/**
	 * Before onPostExecute has run, or when it got fewer than four links, a tab without a fragment
	 * keeps the news tab. All four buttons are set explicitly on each click.
	 */
	@Override
	public void onClick(View v) {
		if (currentFragment == null || (v.getId() != R.id.rdbtnNews && baoliaoFragment == null)) {
			rdbtnNews.setChecked(true);
			return;
		}
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		// The old fragment is hidden rather than removed, so each tab keeps its views across
		// switches.
		fragmentTransaction.hide(currentFragment);
		// An id matching none of the four cases leaves currentFragment as it was, so that fragment
		// is simply shown again.
		switch (v.getId()) {
		case R.id.rdbtnNews:
			currentFragment = newsHomeFragment;
			rdbtnNews.setChecked(true);
			rdbtnBaoliao.setChecked(false);
			rdbtnCommunity.setChecked(false);
			rdbtnMine.setChecked(false);
			break;
		case R.id.rdbtnBaoLiao:
			currentFragment = baoliaoFragment;
			rdbtnBaoliao.setChecked(true);
			rdbtnCommunity.setChecked(false);
			rdbtnNews.setChecked(false);
			rdbtnMine.setChecked(false);
			break;
		case R.id.rdbtnCommunity:
			currentFragment = newsSearchFragment;
			rdbtnBaoliao.setChecked(false);
			rdbtnCommunity.setChecked(true);
			rdbtnNews.setChecked(false);
			rdbtnMine.setChecked(false);
			break;
		case R.id.rdbtnMine:
			currentFragment = mineFragment;
			rdbtnMine.setChecked(true);
			rdbtnBaoliao.setChecked(false);
			rdbtnCommunity.setChecked(false);
			rdbtnNews.setChecked(false);
			break;
		}
		// Fragments other than the news one join the container on their first selection only;
		// later selections just show them.
		if (!currentFragment.isAdded())
			fragmentTransaction.add(R.id.homeFrameLayout, currentFragment);
		fragmentTransaction.show(currentFragment).commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When ExitAppEvent.exit() returns false, the back press is consumed here. When it returns
		// true, the application is terminated and the activity finishes with a fade-out, and the
		// key still goes on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (ExitAppEvent.exit()) {
				UIApplication.application.onTerminate();
				finish();
				overridePendingTransition(0, R.anim.shrink_fade_out);
			} else
				return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy() {
		Log.v("DEG", "应用退出了");
		locationUtil.stopListener();
		// Level 2 users are not kept across runs. Their stored profile is removed and the
		// application's user model is cleared, so the next onCreate finds no user name.
		if (UIApplication.getInstance().getUserModel() != null) {
			UserModel userModel = UIApplication.getInstance().getUserModel();
			if (userModel.getLevel() == 2) {
				SharedPreferencesDao.removeUserName(this);
				SharedPreferencesDao.removeUserId(this);
				SharedPreferencesDao.removeUserEmail(this);
				SharedPreferencesDao.removeUserPhone(this);
				SharedPreferencesDao.removeUserLevel(this);
				SharedPreferencesDao.removeUserHead(this);
				UIApplication.getInstance().setUserModel(null);
			}

		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		System.out.println("requestCode:" + requestCode);
		System.out.println("resultCode:" + resultCode);
		// The result is forwarded only when MineFragment exists, data is non-null and resultCode
		// equals SelectPicActivity.REQULT_CODE; any other result is only logged.
		if (mineFragment != null && data != null) {
			if (resultCode == SelectPicActivity.REQULT_CODE) {
				mineFragment.onActivityResult(requestCode, resultCode, data);
			}
		}
	}
	
	/**
	 * On Android M and later, returns false at the first of the three permissions not granted.
	 * Below M, where permissions are granted at install, it returns true and also starts location
	 * and push setup as a side effect.
	 */
	private boolean hasPermission(Context context) {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			for (int i = 0; i < permissions.length; i++) {
				if (ContextCompat.checkSelfPermission(context,
						permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                      return false;
				}
			}
		} else {
			locationUtil = new MyLocationUtil(this);
			locationUtil.startLocation();
			GexinSdkInit.geXinSdkinit(this);
		}
		return true;
	}

}
