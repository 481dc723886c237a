/*
 * Loads a two-level list of areas and their apps from the server, and opens a tapped app in
 * WapDetailActivity. onCreate first sets up the list and its shared adapter. It then sends an
 * ACTION_SEARCHAPP request through a RequestAction. When the task finishes, the LocalItemList
 * reply fills that same adapter. The click listener and the task listener both use localAdapter,
 * so it is created before the request is sent.
 */
package net.dravator.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import net.dravator.d2001.R;
import net.dravator.main.adapter.LocalAdapter;
import net.dravator.main.entitiy.LocalAppEntity;
import net.dravator.main.entitiy.LocalItemList;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.RequestAction;
import net.dravator.temp.activity.BaseActivity;
import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.data.TempHttpParams;

/**
 * 地方桌面: the areas with their apps; an app opens its page.
 */
public class LocalActivity extends BaseActivity {

    private LocalAdapter localAdapter;
    private RequestAction localAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.local_activity);
        super.onCreate(savedInstanceState);
        super.initView();
        showLeftButton(getString(R.string.local_title), R.xml.white_back_click);
        ExpandableListView listView = (ExpandableListView) findViewById(R.id.elvLocal);
        localAdapter = new LocalAdapter(this);
        listView.setAdapter(localAdapter);
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // The child comes from the same adapter that onPostExecute filled, cast to
                // LocalAppEntity; returning true marks the click as handled.
                LocalAppEntity app = (LocalAppEntity) localAdapter.getChild(groupPosition, childPosition);
                Bundle bundle = new Bundle();
                bundle.putString("title", app.getAppName());
                bundle.putString("linkUrl", app.getLinkUrl());
                // The keys title and linkUrl are the same ones TemplateLogic passes when it opens
                // WapDetailActivity.
                launcher(LocalActivity.this, WapDetailActivity.class, bundle);
                return true;
            }
        });
        localAction = new RequestAction(this);
        localAction.setTaskListener(new BaseAction.TaskListener() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute() {
                Object obj = localAction.getData();
                // A null reply or one of another type leaves the list as it was.
                if (obj instanceof LocalItemList) {
                    localAdapter.addAll(((LocalItemList) obj).getData(), true);
                }
            }
        });
        RequestpPara para = new RequestpPara();
        para.getPara().put("action", TempHttpParams.ACTION_SEARCHAPP);
        // LocalItemList is the type the instanceof check in onPostExecute looks for.
        para.setTargetClass(LocalItemList.class);
        localAction.setRequestpPara(para);
        localAction.execute(true);
    }
}
