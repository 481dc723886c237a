/*
 * Shows the launch screen, prefetches home data and a launch image, then opens the home screen.
 * onCreate reads a launch-image description that an earlier run saved as JSON, loads that image
 * into memory, and starts the home-item and new-image requests once the permission dialogs are
 * answered. A 3-second check then either fades in the loaded image and waits 3 more seconds, or
 * leaves at once. The image downloaded during this run is only saved, so it is shown on the next
 * launch. Fetched items and the bitmap reach later screens through the application's parameter
 * store.
 */
package net.dravator.main.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;
import java.util.List;

import net.dravator.d2001.R;
import net.dravator.main.common.Appconfig;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.ShowLinkedModelAction;
import net.dravator.temp.action.StartImgAction;
import net.dravator.temp.activity.BaseActivity;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.StartImgModel;
import net.dravator.temp.data.GsonTools;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.file.SharedPreferencesBase;
import net.dravator.temp.help.PermissionUtil;

import org.xinhua.analytics.analytics.AnalyticsAgent;

/**
 * 启动页
 */
public class StartPageActivity extends BaseActivity {

	private ImageView ivStartImg, ivIcon;

	private StartImgAction imgDownAction;

	private ShowLinkedModelAction homeItemAction;

	/**
	 * Preference key for the saved launch-image JSON; the same text is the application parameter
	 * name for the loaded bitmap.
	 */
	private final String key = "startImg";

	private Animation alphaAnimation = null;

	private StartImgModel startImgModle;

	/**
	 * Set by the image-loader callback. If nothing was saved, or loading has not finished when the
	 * 3-second check runs, it is still null and the splash image is skipped.
	 */
	private Bitmap startBitmap;

	/**
	 * Started only by message 0 when an image is shown, to add a second 3-second wait.
	 */
	private Thread thread = null;

	public final static int PERMISSION_REQUEST_CODE = 12;
	private PermissionUtil permissionUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.start_pager_activity);
		super.onCreate(savedInstanceState);
		permissionUtil = new PermissionUtil(this);
		// Storage write is asked for first; its answer in onRequestPermissionsResult leads to the
		// phone-state request.
		if(!permissionUtil.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
			permissionUtil.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},0);
		}
		ivStartImg = (ImageView) findViewById(R.id.ivStartImg);
		ivIcon = (ImageView) findViewById(R.id.ivStartIcon);
		ivIcon.setVisibility(View.GONE);
		ivIcon.setImageResource(R.drawable.start_img_icon);
		alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
		alphaAnimation.setDuration(1000);

		String startImgJson = SharedPreferencesBase.getInstance(this)
				.getStrParams(key);
		DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)// 缓存磁盘
				.build();
		// An empty value means no saved image: nothing was stored yet, or the last fetch returned
		// no StartImgModel.
		if (!TextUtils.isEmpty(startImgJson)) {
			startImgModle = GsonTools.getObject(startImgJson,
					StartImgModel.class);
			// Loading is asynchronous, so the bitmap only counts if it arrives before the 3-second
			// check.
			ImageLoader.getInstance().loadImage(startImgModle.getImgUrl(),
					displayImageOptions, new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
						}

						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							startBitmap = loadedImage;
							UIApplication.application.setParam("startImg",
									loadedImage);
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
						}
					});
		}
		homeItemAction = new ShowLinkedModelAction(this);
		homeItemAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {
				Object obj = homeItemAction.getData();
				// 异步过来的数据作相应的操作
				if(obj != null){
					List list = (List) obj;
					if (list != null && list.size() != 0) {
						// 以内存级别缓存的形式存储Item
						UIApplication.application.setParam("homeItems",
								list);
					}
				}
			}
		});
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action", TempHttpParams.ACTION_HOME);
		requestParams.put("key", TempHttpParams.HOME_ITEM);
		homeItemAction.setRequestParams(requestParams);

		// Without a network the download action is never created, so every later
		// startImageDownload call is skipped by its null check and the saved JSON stays as it was.
		if (UIApplication.application.isHasNetWork()) {
			imgDownAction = new StartImgAction(this);
			imgDownAction.setTaskListener(new BaseAction.TaskListener() {
				@SuppressWarnings("static-access")
				@Override
				public void onPreExecute() {
				}

				@Override
				public void onPostExecute() {
					Object obj = imgDownAction.getData();
					// A valid model replaces the saved JSON; any other result stores an empty
					// string, so the next launch shows no image.
					if (obj != null && obj instanceof StartImgModel) {
						SharedPreferencesBase
								.getInstance(StartPageActivity.this)
								.saveParams(key, new Gson().toJson(obj));

					} else {
						SharedPreferencesBase
								.getInstance(StartPageActivity.this)
								.saveParams(key, "");
					}

				}
			});
		}
		// Requests are chained as phone state, then read storage. The home items are fetched here
		// only if phone state is already granted; otherwise they are fetched when that dialog
		// returns.
		if(!permissionUtil.hasPermission(Manifest.permission.READ_PHONE_STATE)){
			permissionUtil.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},0);
		}else{
			if(!permissionUtil.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)){
				permissionUtil.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},0);
			}else if (imgDownAction != null) {
				imgDownAction.startImageDownload();
			}
			homeItemAction.execute(true);
		}
		// Sleeps on its own thread, then posts message 1, which the handler runs on the thread it
		// was created on.
		thread=new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(3*1000);
					handler.sendEmptyMessage(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
		// After 3 seconds, message 0 decides between showing the image and leaving.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}

		}, 3*1000);
	}
	
	/**
	 * Created during the activity's field setup, on the activity's thread. Example: image ready by
	 * 3 s, so it fades in from 0.1 to full opacity over 1 s and the screen leaves at about 6 s;
	 * without an image the screen leaves at 3 s.
	 */
	Handler handler =new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if(msg.what==0){
				if (startBitmap != null) {
					ivStartImg.setImageBitmap(startBitmap);
					ivStartImg.setVisibility(View.VISIBLE);
					ivStartImg.startAnimation(alphaAnimation);
					thread.start();
				} else {
					turnToMainActivity();
				}
			}else if(msg.what==1) {
				turnToMainActivity();
			}
			return false;
		}
	});

	/***
	 * 跳转到主页面
	 */
	public void turnToMainActivity() {
		boolean isGuid=SharedPreferencesBase.getInstance(this).getBooleanParams("guid");
		boolean isFirstStart=false;
		if (isFirstStart) {
			launcher(StartPageActivity.this, NoviceGuideActivity.class,null);
			SharedPreferencesBase.getInstance(this).saveParams("guid", true);
			finish();
		} else {
			// TEMPLATESIDE opens HomeActivity; TEMPLATELEFTRIGHT and every other template open
			// FragmentHomeActivity.
			if (Appconfig.homeTemplate == Appconfig.AppHomeTemplate.TEMPLATELEFTRIGHT) {
				FragmentHomeActivity.launcher(StartPageActivity.this,FragmentHomeActivity.class,null);
			} else if (Appconfig.homeTemplate == Appconfig.AppHomeTemplate.TEMPLATESIDE) {
				HomeActivity.launcher(StartPageActivity.this);
			} else {
				FragmentHomeActivity.launcher(StartPageActivity.this,FragmentHomeActivity.class,null);
			}
			// The splash is finished so that going back from home does not return to it.
			finish();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Analytics page timing matches the period the screen is in the foreground.
		AnalyticsAgent.onPageStart(this, getClass().getName());
		AnalyticsAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd(this, getClass().getName());
		AnalyticsAgent.onPause(this);
	}


	@Override
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		return true;
	}

	public String[] permissions = {Manifest.permission.READ_PHONE_STATE,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION};
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Any exception from the checks below is caught and ignored.
		try {
			// A request made while the storage dialog was open came back empty, so it is made again.
			if(permissions.length >0&&permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
				if(!permissionUtil.hasPermission(Manifest.permission.READ_PHONE_STATE)){
					permissionUtil.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},0);
				}
			}
			// All requests use code 0, so only the first permission name tells them apart. This
			// runs once the phone-state dialog is answered, whether or not it was granted.
			if(permissions.length >0&&permissions[0].equals(Manifest.permission.READ_PHONE_STATE)){
				homeItemAction.execute(true);
				if (imgDownAction != null)
					imgDownAction.startImageDownload();
			}
			// Reached after the read-storage dialog requested in onCreate; the home items were
			// already fetched there, so only the download starts.
			if(permissions.length >0&&permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)&&imgDownAction != null){
				imgDownAction.startImageDownload();
			}
		}catch (Exception e){
		}
	}
}
