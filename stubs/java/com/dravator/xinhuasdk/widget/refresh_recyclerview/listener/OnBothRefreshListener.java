// Small replacement for the OnBothRefreshListener of the xinhuasdk library.
package com.dravator.xinhuasdk.widget.refresh_recyclerview.listener;

public interface OnBothRefreshListener {
    public void onPullDown();

    public void onLoadMore();
}
