// Small replacement for the RecyclerViewManager of the xinhuasdk library: a builder that sets up a RefreshRecyclerView.
package com.dravator.xinhuasdk.widget.refresh_recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dravator.xinhuasdk.widget.refresh_recyclerview.adapter.BaseRecyclerAdapter;
import com.dravator.xinhuasdk.widget.refresh_recyclerview.listener.OnBothRefreshListener;
import com.dravator.xinhuasdk.widget.refresh_recyclerview.listener.StickHeaderRecyclerListener;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewManager {

    private BaseRecyclerAdapter<?> adapter;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerMode mode = RecyclerMode.NONE;
    private List<RecyclerView.ItemDecoration> decorations = new ArrayList<RecyclerView.ItemDecoration>();
    private OnBothRefreshListener bothRefreshListener;
    private StickHeaderRecyclerListener stickHeader;
    private BaseRecyclerAdapter.OnItemClickListener itemClickListener;

    private RecyclerViewManager(BaseRecyclerAdapter<?> adapter, RecyclerView.LayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    public static RecyclerViewManager with(BaseRecyclerAdapter<?> adapter, RecyclerView.LayoutManager layoutManager) {
        return new RecyclerViewManager(adapter, layoutManager);
    }

    public RecyclerViewManager setMode(RecyclerMode mode) {
        this.mode = mode;
        return this;
    }

    public RecyclerViewManager addItemDecoration(RecyclerView.ItemDecoration decoration) {
        decorations.add(decoration);
        return this;
    }

    public RecyclerViewManager setOnBothRefreshListener(OnBothRefreshListener listener) {
        bothRefreshListener = listener;
        return this;
    }

    public RecyclerViewManager enableStickHeader(View container, TextView headerView, TextView moreView,
            boolean showMore, StickHeaderRecyclerListener.StickHeaderChangerListener listener) {
        stickHeader = new StickHeaderRecyclerListener(container, headerView, moreView, showMore, listener);
        return this;
    }

    public RecyclerViewManager setOnItemClickListener(BaseRecyclerAdapter.OnItemClickListener listener) {
        itemClickListener = listener;
        return this;
    }

    public void into(RefreshRecyclerView view, Context context) {
        RecyclerView recyclerView = view.real();
        recyclerView.setLayoutManager(layoutManager);
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        for (RecyclerView.ItemDecoration decoration : decorations) {
            recyclerView.addItemDecoration(decoration);
        }
        adapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);
        view.setup(mode, bothRefreshListener, stickHeader);
    }
}
