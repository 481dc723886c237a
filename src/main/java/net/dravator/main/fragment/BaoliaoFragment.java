/*
 * Shows a pull-to-refresh list of NewsModel items fetched by a NewsModelAction, using the action
 * string given to getInstance and an optional id argument as request parameters. onActivityCreated
 * creates the adapter and the task listener, onResume calls startRefresh, and onLoadData builds
 * and runs the request. The listener then fills or clears the list and switches the empty-state
 * views. The refreshData flag decides whether coming back to the fragment reloads: opening an item
 * clears it, and the login and upload buttons set it again.
 */
package net.dravator.main.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.d2001.R;
import net.dravator.main.activity.LoginActivity;
import net.dravator.main.activity.ShootUploadActivity;
import net.dravator.main.activity.WapDetailActivity;
import net.dravator.main.adapter.BaoLiaoAdapter;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.NewsModelAction;
import net.dravator.temp.activity.UpdateAccountActivity;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.file.SharedPreferencesDao;
import net.dravator.temp.fragment.BaseFragment;
import net.dravator.temp.view.UIAlertView;

import org.xinhua.analytics.analytics.AnalyticsAgent;

/****
 * 报料
 *
 */
public class BaoliaoFragment extends BaseFragment implements View.OnClickListener {
    private TextView btnLoginBaoliao;
    private TextView tvNodataBaoliao;
    private RelativeLayout rayDefaultBaoliao;
    private RelativeLayout rayLoginBaoliao;
    private ImageButton ibtnUpload;
    private NewsModelAction newsModelAction;
    private String action;
    /**
     * Read in onResume; it starts true, so the first resume loads data.
     */
    private boolean refreshData = true; //刷新数据使用
    private BaoLiaoAdapter baoLiaoAdapter;

    /**
     * Stores the action in the arguments bundle; onCreateView copies it into the action field, and
     * onLoadData sends it as the request's action parameter.
     */
    public static BaoliaoFragment getInstance(String action) {
        BaoliaoFragment baoliaoFragment = new BaoliaoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        baoliaoFragment.setArguments(bundle);
        return baoliaoFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.my_baoliao_layout, null);
        Bundle bundle = getArguments();
        if (bundle != null) {
            action = bundle.getString("action");
        }
        hidenAllButton(contentView, "报料");
        // Runs before initDefaultBaoliao, and before initBaoliaoData or the task listener use
        // listView.
        super.initXListView(contentView);
        initDefaultBaoliao(contentView);
        return contentView;
    }

    private void initDefaultBaoliao(View contentView) {
        this.alertView = (UIAlertView) contentView.findViewById(R.id.alertView);
        this.rayDefaultBaoliao = (RelativeLayout) contentView.findViewById(R.id.rayBaoliao);
        this.rayLoginBaoliao = (RelativeLayout) contentView.findViewById(R.id.rayLoginBaoliao);
        this.tvNodataBaoliao = (TextView) contentView.findViewById(R.id.tv_nodata_baoliao);
        this.btnLoginBaoliao = (TextView) contentView.findViewById(R.id.btnLogin);
        this.ibtnUpload = (ImageButton) contentView.findViewById(R.id.ibtnUpload);
        this.btnLoginBaoliao.setOnClickListener(this);
        this.ibtnUpload.setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped after an item tap, so returning from the detail screen keeps the current rows
        // instead of reloading them.
        if (refreshData) {
            this.initBaoliaoData();
        }
        AnalyticsAgent.onPageStart(getActivity(), getClass().getName());

    }


    /****
     * 初始化报料相关数据
     */
    private void initBaoliaoData() {
        // Resets to the list state: hides the login prompt and the no-data text, shows the upload
        // button and enables pull refresh, then starts the load.
        this.rayLoginBaoliao.setVisibility(View.GONE);
        this.tvNodataBaoliao.setVisibility(View.GONE);
        this.ibtnUpload.setVisibility(View.VISIBLE);
        this.listView.setPullRefreshEnable(true);
        this.startRefresh();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here, after onCreateView has built the views and before onResume triggers the
        // first load through them.
        this.baoLiaoAdapter = new BaoLiaoAdapter(getActivity());
        this.setAdater(baoLiaoAdapter);

        newsModelAction = new NewsModelAction(getActivity());
        newsModelAction.setTaskListener(new BaseAction.TaskListener() {

            @Override
            public void onPreExecute() {

            }

            @SuppressWarnings("unchecked")
            @Override
            public void onPostExecute() {
                Object object = newsModelAction.getData();
                // On a refresh the old rows are dropped before the new page is added; a load-more
                // keeps them and appends.
                if (isRefresh) {
                    baoLiaoAdapter.listData.clear();
                }
                if (object != null) {
                    ArrayList<NewsModel> alNews = (ArrayList<NewsModel>) object;
                    // An empty page adds nothing but still takes the success path below, which
                    // hides the empty-state image.
                    if (alNews != null && alNews.size() > 0) {
                        baoLiaoAdapter.listData.addAll(alNews);
                    }
                    baoLiaoAdapter.notifyDataSetChanged();
                    // Scrolls back to the top after every successful load, load-more pages
                    // included.
                    listView.setSelection(0);

                    showDefaultBaoliao(false, false);  //隐藏默认提示图片

                    // Load-more visibility depends on the size of the page just received, as
                    // judged by hasNextPage.
                    showLoadMore(newsModelAction.hasNextPage(alNews.size())); //最后一页隐藏加载更多按钮

                    stopRefresh();
                } else {
                    // No data came back: refreshing stops and load more is hidden.
                    stopRefresh();
                    showLoadMore(false);
                    // The empty-state image appears only on a refresh and only when
                    // hasData(baoLiaoAdapter) returns true; a failed load-more leaves the rows in
                    // place.
                    if (isRefresh && hasData(baoLiaoAdapter)) {
                        showDefaultBaoliao(true, false);   //显示默认的提示图片
                    }
                }
            }
        });
    }

    /***
     * 显示报料数据
     *
     * @param showAll
     * @param showLogin
     */
    private void showDefaultBaoliao(boolean showAll, boolean showLogin) {
        // With showAll false only the outer container is hidden; the login and no-data views keep
        // whatever visibility they had.
        if (showAll) {
            this.rayDefaultBaoliao.setVisibility(View.VISIBLE);

            if (showLogin) {
                //未登录
                this.rayLoginBaoliao.setVisibility(View.VISIBLE);
                this.tvNodataBaoliao.setVisibility(View.GONE);
            } else {
                this.rayLoginBaoliao.setVisibility(View.GONE);

                // The no-data text shows only when the adapter is missing or holds no rows.
                if (baoLiaoAdapter != null && baoLiaoAdapter.listData.size() > 0) {
                    this.tvNodataBaoliao.setVisibility(View.GONE);
                } else {
                    this.tvNodataBaoliao.setVisibility(View.VISIBLE);
                }
            }
        } else {
            this.rayDefaultBaoliao.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // Parameters are the fragment's action, the id argument when one was supplied, and the
        // shared page size.
        HashMap<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put("action", action);
        if (getArguments() != null && getArguments().getString("id") != null) {
            requestParams.put("id", getArguments().getString("id"));
        }
        requestParams.put("pageSize", TempHttpParams.PAGE_SIZE);

        this.newsModelAction.setRequestParams(requestParams);
        // isRefresh goes to the action here, and the listener reads the same flag to decide
        // whether to clear the list.
        this.newsModelAction.execute(this.isRefresh);
        // The request is started before this check, so with no network the error alert is shown in
        // addition to the attempt.
        if (!UIApplication.application.isHasNetWork()) {
            alertView.show(R.drawable.network_error, R.string.network_error);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Any exception in this block is caught and ignored, so a failed lookup opens nothing.
        try {
            // Cleared before the detail screen opens, so onResume does not reload when the user
            // comes back.
            this.refreshData = false;
            // The list reports positions one higher than the adapter index: tapping position 1
            // reads item 0.
            NewsModel newsModel = (NewsModel) this.baoLiaoAdapter.getItem(position - 1); //由于下拉加载更多的存在,position应该减1
            Bundle exBundle = new Bundle();
            // Detail screen extras: a fixed title, the item's wap URL, isHide set to true and
            // isShare set to false.
            exBundle.putString("title", "详情");
            exBundle.putString("linkUrl", newsModel.getWapUrl());
            exBundle.putBoolean("isHide", true);
            exBundle.putBoolean("isShare", false);
            WapDetailActivity.launcher(getActivity(), WapDetailActivity.class, exBundle);
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnLogin) {
            // Both buttons set refreshData, so the list reloads when the user returns and reflects
            // a new login or upload.
            this.refreshData = true;
            LoginActivity.launcher(getActivity());
        } else if (view.getId() == R.id.ibtnUpload) {
            this.refreshData = true;

            // Three-way route: with no user model, go to login; with a user but no stored phone,
            // go to account update; only with both, open the upload screen.
            if (UIApplication.application.getUserModel() == null) {
                ToastView.showToast("请先登录!");
                LoginActivity.launcher(getActivity());
            } else {
                if (TextUtils.isEmpty(SharedPreferencesDao.getUserPhone(getActivity()))) {
                    UpdateAccountActivity.launcher(getActivity(), UpdateAccountActivity.class, null);
                } else {
                    Bundle eBundle = new Bundle();
                    eBundle.putString("title", "报料上传");
                    eBundle.putBoolean("isExposure", true);
                    ShootUploadActivity.launcher(getActivity(), ShootUploadActivity.class, eBundle);
                }
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume, so the analytics page span covers the time the
        // fragment is in front.
        AnalyticsAgent.onPageEnd(getActivity(), getClass().getName());
    }

}
