// Small replacement for the OnPullDownListener of the xinhuasdk library.
package com.dravator.xinhuasdk.widget.refresh_recyclerview.listener;

public interface OnPullDownListener {
    public void onPullDown();
}
