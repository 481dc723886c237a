// Small replacement for the StickHeaderRecyclerListener of the xinhuasdk library: the sticky header shows the group
// (content description) of the first visible row and reports each change.
package com.dravator.xinhuasdk.widget.refresh_recyclerview.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class StickHeaderRecyclerListener extends RecyclerView.OnScrollListener {

    public interface StickHeaderChangerListener {
        public void onHeaderChanger(String title);
    }

    private View container;
    private TextView headerView;
    private TextView moreView;
    private boolean showMore;
    private StickHeaderChangerListener listener;
    private String title;

    public StickHeaderRecyclerListener(View container, TextView headerView, TextView moreView, boolean showMore,
            StickHeaderChangerListener listener) {
        this.container = container;
        this.headerView = headerView;
        this.moreView = moreView;
        this.showMore = showMore;
        this.listener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        View first = recyclerView.getChildAt(0);
        CharSequence group = first == null ? null : first.getContentDescription();
        if (group == null) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        headerView.setVisibility(View.VISIBLE);
        moreView.setVisibility(showMore ? View.VISIBLE : View.GONE);
        if (!group.toString().equals(title)) {
            title = group.toString();
            headerView.setText(title);
            listener.onHeaderChanger(title);
        }
    }
}
