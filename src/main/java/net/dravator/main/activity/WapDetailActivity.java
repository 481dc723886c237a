/*
 * Hosts a web page in a WapFragment, taking the URL, title and display options from intent extras.
 * The title bar styling is applied in steps, and later steps override earlier ones. The share
 * button builds a NewsDetailModel from the title and URL. Each onResume reports a page start to
 * AnalyticsAgent and reloads the fragment, and onPause reports the page end.
 */
package net.dravator.main.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import net.dravator.d2001.R;
import net.dravator.main.fragment.WapFragment;
import net.dravator.temp.activity.BaseActivity;
import net.dravator.temp.bean.NewsDetailModel;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.help.ShareUtil;

import org.xinhua.analytics.analytics.AnalyticsAgent;

public class WapDetailActivity extends BaseActivity {
	public static final int CODE_JIFEN = 1;
	private String url;
	private String title;
	private boolean isHide;
	private Bundle bundle;
	private Fragment fragment;

	private boolean isShare = true;
	/**
	 * The same default applies when there are no extras at all and when this extra is missing.
	 */
	private int hasComParam = TempHttpParams.OUT_PARAM_ADD;
	private int titleBgColor = 0;
	private int code = 0;
	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.theme_shoot_detail_layout);
		super.onCreate(savedInstanceState);
		super.initView();
		bundle = this.getIntent().getExtras();
		// Without extras, url and title stay null and are passed on as null to the title bar and
		// the fragment.
		if (bundle != null) {
			url = bundle.getString("linkUrl");
			title = bundle.getString("title");
			isHide = bundle.getBoolean("isHide");
			isShare = bundle.getBoolean("isShare",true);
			hasComParam = bundle.getInt("hasComParam", TempHttpParams.OUT_PARAM_ADD);
			// Read as a color resource id; 0 means no override.
			titleBgColor = bundle.getInt("titleBgColor");
			code = bundle.getInt("code", 0);
		}

		showAllButton(title, R.xml.detail_back_click,
				R.xml.share_click);
		setTitleBackgroundColor(R.color.home_title_bg);

		btnRight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NewsDetailModel newsDetailModel = new NewsDetailModel();
				newsDetailModel.setTitle(title);
				newsDetailModel.setShortUrl(url);
				// getId() is read from a freshly built model and turned into a string by appending
				// "".
				ShareUtil.getStance(WapDetailActivity.this).shareNews(newsDetailModel, newsDetailModel.getId()+"");
			}
		});
		if (!isShare) {btnRight.setVisibility(View.GONE);}
		fragment = new WapFragment(url, isHide,hasComParam);

		// Default styling is dark text on white, replacing the background set above; the two
		// checks below may change it again.
		setTitleTextColor(Color.parseColor("#121212"));
		setTitleBackgroundColor(getResources().getColor(R.color.white));
		// Only for this exact title: white text, the home title background and a different back
		// icon.
		if("违法和不良信息举报".equals(title)){
			setTitleTextColor(Color.parseColor("#FFFFFF"));
			setTitleBackgroundColor(getResources().getColor(R.color.home_title_bg));
			btnBack.setBackgroundResource(R.mipmap.ic_back_normal);
		}
		// Runs after the title check, so a nonzero titleBgColor wins over it.
		if(titleBgColor != 0){
			setTitleBackgroundColor(getResources().getColor(titleBgColor));
			setTitleTextColor(getResources().getColor(R.color.white));
			btnBack.setBackgroundResource(R.drawable.detail_white_back_click);
		}
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.left_menu_frame, fragment).commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart(this, getClass().getName());
		AnalyticsAgent.onResume(this);
		// The reload runs on every resume, including the first one right after onCreate.
		if (fragment instanceof WapFragment) {
			((WapFragment) fragment).reload();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd(this, getClass().getName());
		AnalyticsAgent.onPause(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
