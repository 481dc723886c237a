/*
 * Shows one NewsItemPage as a ListView built in code, one row per NewsModel, and opens a tapped
 * item through TemplateLogic.skipToDetail. The page comes through the constructor, not through
 * fragment arguments, and is read only when the view is created.
 */
package net.dravator.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import net.dravator.d2001.R;
import net.dravator.main.adapter.NMNewsModleAdapter;
import net.dravator.main.common.TemplateLogic;
import net.dravator.main.entitiy.NewsItemPage;
import net.dravator.temp.bean.NewsModel;

/**
 * 新闻组的一页
 */
public class NewsItemFragment extends Fragment {
    private NewsItemPage page;

    public NewsItemFragment(NewsItemPage page) {
        this.page = page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        // Rows use nm_news_txt_item_layout with its five view ids, bound to the NewsModel
        // properties imgUrl, title and source.
        final NMNewsModleAdapter adapter = new NMNewsModleAdapter(getActivity(),
                R.layout.nm_news_txt_item_layout, new int[] { R.id.ivNewsImg,
                        R.id.tvNewsTxt, R.id.tvNewsTag, R.id.videoPlay, R.id.tvNewssummary },
                NewsModel.class, new String[] { "imgUrl", "title", "source" });
        // The page's whole news list is loaded once, each time the view is created.
        adapter.addAll(page.getNewsList(), true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list is built here with no header views, so position indexes the adapter
                // directly.
                TemplateLogic.skipToDetail(getActivity(), adapter.getItem(position));
            }
        });
        return listView;
    }
}
