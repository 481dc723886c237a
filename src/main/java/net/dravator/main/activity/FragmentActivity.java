/*
 * Hosts a single fragment chosen from the launch extras. A ShowLinkedModel under "data" becomes a
 * template fragment; otherwise a non-empty startImgLinkUrl opens a web fragment; otherwise an
 * empty Fragment is shown under the app name. Web fragments get a white title bar with a share
 * button. After a startImgLinkUrl launch, finish opens the home screen matching
 * Appconfig.homeTemplate. Resume, pause and activity results are forwarded to the hosted fragment
 * when it is a list or saying fragment.
 */
package net.dravator.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import net.dravator.d2001.R;
import net.dravator.main.common.Appconfig;
import net.dravator.main.common.TemplateLogic;
import net.dravator.main.fragment.WapFragment;
import net.dravator.temp.activity.BaseActivity;
import net.dravator.temp.bean.NewsDetailModel;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.common.TemplateDef;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.fragment.ListWithAdvFragment;
import net.dravator.temp.fragment.SayingFragment;
import net.dravator.temp.help.ShareUtil;
import net.dravator.temp.media.MediaEntity;

import org.xinhua.analytics.analytics.AnalyticsAgent;

/**
 * 使用fragment方式打开列表界面
 * 
 */
public class FragmentActivity extends BaseActivity {

	private String title;
	private Fragment fragment;
	ShowLinkedModel info = null;
	
	private Bundle bundle;
	private String  startImgLinkUrl;
	private String startImgLinkTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.theme_shoot_detail_layout);
		super.onCreate(savedInstanceState);
		super.initView();
		bundle = getIntent().getExtras();
		// With no extras, info and startImgLinkUrl stay null and the empty-fragment branch is
		// taken.
		if (bundle != null) {
			info = (ShowLinkedModel) bundle.getSerializable("data");
			 // The link's title is read from the "title" extra.
			 startImgLinkUrl= bundle.getString("startImgLinkUrl");
			 startImgLinkTitle=bundle.getString("title");	
		}

		if (info != null) {
			showLeftButton(info.getTitle(), R.xml.white_back_click);
			fragment = createFragment(info);
			title = info.getTitle();
		}else if(!TextUtils.isEmpty(startImgLinkUrl)) {
			fragment=new WapFragment(startImgLinkUrl, false, TempHttpParams.OUT_PARAM_ADD);
			title = startImgLinkTitle;
		}else{
			fragment=new Fragment();
			title =getString(R.string.app_name);
		}

		// The test is on the resulting fragment, so a template fragment that is a WapFragment also
		// gets the share bar.
		if (fragment instanceof WapFragment) {
			showAllButton(title, R.xml.detail_back_click,R.xml.share_click);
			setTitleTextColor(Color.parseColor("#121212"));
			setTitleBackgroundColor(getResources().getColor(R.color.white));
			btnRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NewsDetailModel newsDetailModel = new NewsDetailModel();
					// A linked model shares its title, image and out link. A URL launch shares
					// only its title and URL. With neither, an empty model is shared.
					if(FragmentActivity.this.info!=null){
						newsDetailModel.setTitle(FragmentActivity.this.info.getTitle());
						newsDetailModel.setImgUrl(FragmentActivity.this.info.getImgUrl());
						newsDetailModel.setShortUrl(info.getOutLink());
					}else if(!TextUtils.isEmpty(startImgLinkUrl)){
						newsDetailModel.setTitle(startImgLinkTitle);
						newsDetailModel.setShortUrl(startImgLinkUrl);
					}
					// The model's id is passed as a string by concatenating it with "".
					ShareUtil.getStance(FragmentActivity.this).shareNews(
								newsDetailModel,newsDetailModel.getId()+"");
				}
			});

		}
		// Whichever branch ran, its fragment replaces the content of left_menu_frame.
		getSupportFragmentManager()
		.beginTransaction()
		.replace(R.id.left_menu_frame,fragment)
		.commit();

	}
	@Override
	public void finish() {
		// Only URL launches route home. TEMPLATESIDE opens HomeActivity; TEMPLATELEFTRIGHT and
		// every other template open FragmentHomeActivity.
		if(!TextUtils.isEmpty(startImgLinkUrl)){
			if(Appconfig.homeTemplate==Appconfig.AppHomeTemplate.TEMPLATELEFTRIGHT){
				FragmentHomeActivity.launcher(this, FragmentHomeActivity.class, null);
				
			}else if(Appconfig.homeTemplate==Appconfig.AppHomeTemplate.TEMPLATESIDE){
				HomeActivity.launcher(this);
			}
			else {
				FragmentHomeActivity.launcher(this, FragmentHomeActivity.class, null);
			}
		}
		super.finish();
	}

	public Fragment createFragment(ShowLinkedModel info) {
		return TemplateLogic.skipToTemplate(this, info, TemplateDef.LaunchFragment);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onResume(this);
		// The list fragment's onResume is called directly from here as well.
		if ((fragment instanceof ListWithAdvFragment)
				&& fragment != null) {
			((ListWithAdvFragment) fragment).onResume();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result reaching a saying fragment with getSysMedia set is turned into a MediaEntity,
		// passed to pickUpMedia, and the media choice view is then hidden.
		if (fragment != null && fragment instanceof SayingFragment) {
			SayingFragment saying = (SayingFragment) fragment;
			if (saying.getSysMedia != null) {
				MediaEntity media = saying.getSysMedia.onActivityResult(
						requestCode, resultCode, data);
				saying.pickUpMedia(media);
				saying.getMediaChoiceView().hiden();
			}

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Mirrors onResume, forwarding pause to a list fragment before the analytics pause.
		if ((fragment instanceof ListWithAdvFragment)
				&& fragment != null) {
			((ListWithAdvFragment) fragment).onPause();
		}
		AnalyticsAgent.onPause(this);
	}


}
