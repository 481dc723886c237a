/*
 * Shows one navigation entry as a set of fragment pages. onCreate takes the title and linked data
 * id from the ShowLinkedModel in the "data" extra, shows the back button and calls initData.
 * initData sends the show-list request, turns each returned ShowLinkedModel into a fragment
 * through TemplateLogic in fragment mode, and passes the fragments and items to addData from
 * BasePageActivity. onResume and onPause report the screen to AnalyticsAgent.
 */
package net.dravator.main.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.d2001.R;
import net.dravator.main.common.TemplateLogic;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.ShowLinkedModelAction;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.common.TemplateDef;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.view.UIAlertView;

import org.xinhua.analytics.analytics.AnalyticsAgent;

/**
 * @ClassName NewsPageActivity
 * 
 */
public class NewsPageActivity extends BasePageActivity {

	private Bundle bundle;
	private String id;
	private ShowLinkedModelAction horizontalAction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.initView();
		alertView = (UIAlertView) findViewById(R.id.alertView);
		String titleType = null;
		bundle = getIntent().getExtras();

		if (bundle != null) {
			ShowLinkedModel info = (ShowLinkedModel) bundle.getSerializable("data");
			if (info != null) {
				titleType = info.getTitle();
				// Concatenating with "" turns the linked data id into a string, so 15 becomes
				// "15".
				id = "" + info.getLinkedDataId();
			}
		}
		showLeftButton(titleType, R.xml.white_back_click);
		initData();
	}

	/**
	 * 请求数据
	 */
	public void initData() {

		horizontalAction = new ShowLinkedModelAction(this);

		horizontalAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
				// proloading is shown while the request runs and hidden as soon as it completes.
				proloading.setVisibility(View.VISIBLE);
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onPostExecute() {
				proloading.setVisibility(View.GONE);
				Object result = horizontalAction.getData();
				if (result != null) {

					ArrayList<Object> allItem = (ArrayList<Object>) result;
					// An empty result list adds no pages and shows no alert.
					if (allItem != null && allItem.size() != 0) {
						ShowLinkedModel navigation;
						ArrayList<Fragment> fragments = new ArrayList<Fragment>();
						for (int i = 0; i < allItem.size(); i++) {
							navigation = (ShowLinkedModel) allItem.get(i);
							// Fragments are built in the order of allItem, so index i of fragments
							// belongs to index i of allItem when both go to addData.
							fragments.add(TemplateLogic.skipToTemplate(NewsPageActivity.this, navigation, TemplateDef.LaunchFragment));
						}
						addData(fragments, allItem);
					}

				} else {
					// Only a null result shows the network error.
					alertView.show(R.drawable.network_error, R.string.network_error);
				}
			}
		});

		// The request uses the "id" extra when there is one, else the id taken from the "data"
		// model in onCreate. With no extras, the id sent is "".
		id = getIntent().getExtras() == null ? "" : getIntent().getExtras().getString("id", id);

		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action", TempHttpParams.ACTION_SHOWLIST);
		requestParams.put("id", id);
		horizontalAction.setRequestParams(requestParams);
		// The action receives its parameters as a map, not as a RequestpPara.
		horizontalAction.execute(true);
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Every onResume report here has a matching onPause report below.
		AnalyticsAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPause(this);
	}
}
