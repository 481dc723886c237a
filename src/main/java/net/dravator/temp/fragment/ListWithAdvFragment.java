/*
 * Builds a news list whose header is an advert carousel, both filled from the server by the id in
 * the fragment arguments. List pages come through a NewsModelAction whose completion callback
 * replaces or appends rows by BaseFragment's isRefresh flag, while the carousel gets its items
 * through requestAdvData and reports back through loadCompleted. Tapping a carousel item opens its
 * detail by reflection, and carousel autoplay follows onResume and onPause.
 */
package net.dravator.temp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dravator.d2001.R;
import net.dravator.main.adapter.HomeNewsAdapter;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.NewsModelAction;
import net.dravator.temp.adv.LargeSlideControl;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.common.Reflection;
import net.dravator.temp.data.HttpRequestHelper;
import net.dravator.temp.data.TempHttpParams;

/**
 * 带轮播图的新闻列表: the column's top news in the carousel, the rest as paged rows.
 */
public class ListWithAdvFragment extends BaseFragment implements
        LargeSlideControl.CallBackRequestWebDataListener,
        LargeSlideControl.CallBackViewPagerOnclickListener {

    protected LargeSlideControl largeSlideControl;
    protected HomeNewsAdapter newsAdapter;
    private NewsModelAction newsAction;
    private String id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_with_adv_layout, container, false);
        super.initXListView(view);
        // Without arguments the id is ""; it is sent with both the list and the carousel requests.
        id = getArguments() == null ? "" : getArguments().getString("id");
        // Inflated with the list as parent but not attached, then added as a header before the
        // adapter is set.
        largeSlideControl = (LargeSlideControl) inflater.inflate(R.layout.list_adv_header, listView, false);
        listView.addHeaderView(largeSlideControl);
        largeSlideControl.setCallBackRequestWebDataListener(this);
        largeSlideControl.setViewPagerOnclickListener(this);
        newsAdapter = new HomeNewsAdapter(getActivity());
        newsAction = new NewsModelAction(getActivity());
        newsAction.setTaskListener(new BaseAction.TaskListener() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute() {
                List<NewsModel> list = (List<NewsModel>) newsAction.getData();
                // A refresh clears existing rows first so the new page replaces them; load-more
                // appends.
                if (isRefresh) {
                    newsAdapter.clear();
                }
                newsAdapter.addList(list == null ? new ArrayList<Object>() : new ArrayList<Object>(list));
                // A null list adds nothing and turns load-more off; otherwise hasNextPage decides
                // from the page size.
                showLoadMore(list != null && newsAction.hasNextPage(list.size()));
                stopRefresh();
            }
        });
        setAdater(newsAdapter);
        largeSlideControl.execute();
        startRefresh();
        return view;
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("action", TempHttpParams.ACTION_NEWSLISTANDADV);
        map.put("id", id);
        newsAction.setRequestParams(map);
        newsAction.execute(isRefresh);
    }

    @Override
    public List<NewsModel> requestAdvData() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("action", TempHttpParams.ACTION_ADVFORNEWSLIST);
        map.put("id", id);
        return HttpRequestHelper.getNewsModleList(map);
    }

    @Override
    public void loadCompleted() {
        // Drops the header when there are no adverts, so the list does not start with an empty
        // carousel.
        if (largeSlideControl.getAlAdvertinfos().isEmpty()) {
            listView.removeHeaderView(largeSlideControl);
        }
    }

    @Override
    public void callback(int position) {
        Reflection.callSkipToDetail("net.dravator.main.common.TemplateLogic", "skipToDetail",
                getActivity(), (NewsModel) largeSlideControl.getAlAdvertinfos().get(position));
    }

    @Override
    public void onResume() {
        super.onResume();
        largeSlideControl.executeStartPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        largeSlideControl.executeStopPlay();
    }
}
