// Small replacement for the BaseRecyclerAdapter of the xinhuasdk library: a RecyclerView adapter over a list, with a
// layout per view type and item clicks.
package com.dravator.xinhuasdk.widget.refresh_recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    public interface OnItemClickListener {
        public void onItemClick(int position, Object item);
    }

    protected List<T> mData;
    protected Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public BaseRecyclerAdapter(Context ctx) {
        this(ctx, new ArrayList<T>());
    }

    public BaseRecyclerAdapter(Context ctx, List<T> list) {
        mContext = ctx;
        mData = list;
    }

    public abstract int getItemLayoutId(int viewType);

    public abstract void bindData(RecyclerViewHolder holder, int position, T item);

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(getItemLayoutId(viewType), parent, false);
        final RecyclerViewHolder holder = new RecyclerViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(position, mData.get(position));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        bindData(holder, position, mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
