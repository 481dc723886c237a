package net.dravator.main.fragment;

import net.dravator.temp.fragment.ListWithAdvFragment;

/**
 * 栏目新闻页 (one column page of the news home).
 */
public class NewsPageFragment extends ListWithAdvFragment {

    public void destoryFragmentItem() {
        largeSlideControl.executeStopPlay();
        newsAdapter.clear();
        newsAdapter.notifyDataSetChanged();
    }
}
