// Small replacement for the RefreshRecyclerView of the xinhuasdk library: a SwipeRefreshLayout around a RecyclerView;
// in mode BOTH a pull refreshes and reaching the end loads more.
package com.dravator.xinhuasdk.widget.refresh_recyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.dravator.xinhuasdk.widget.refresh_recyclerview.listener.OnBothRefreshListener;

public class RefreshRecyclerView extends SwipeRefreshLayout {

    private RecyclerView recyclerView;
    private OnBothRefreshListener listener;
    private RecyclerView.OnScrollListener stickHeader;
    private boolean loading;

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setEnabled(false);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onPullDown();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (listener != null && !loading && view.getAdapter().getItemCount() > 0
                        && !view.canScrollVertically(1)) {
                    loading = true;
                    listener.onLoadMore();
                }
            }
        });
    }

    public RecyclerView real() {
        return recyclerView;
    }

    public void onRefreshCompleted() {
        setRefreshing(false);
        loading = false;
    }

    void setup(RecyclerMode mode, OnBothRefreshListener listener, RecyclerView.OnScrollListener stickHeader) {
        this.listener = mode == RecyclerMode.BOTH ? listener : null;
        setEnabled(this.listener != null);
        if (this.stickHeader != null) {
            recyclerView.removeOnScrollListener(this.stickHeader);
        }
        this.stickHeader = stickHeader;
        if (stickHeader != null) {
            recyclerView.addOnScrollListener(stickHeader);
        }
    }
}
