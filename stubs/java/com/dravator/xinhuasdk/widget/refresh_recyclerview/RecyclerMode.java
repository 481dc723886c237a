// Small replacement for the RecyclerMode of the xinhuasdk library: whether a RefreshRecyclerView pulls and loads more.
package com.dravator.xinhuasdk.widget.refresh_recyclerview;

public enum RecyclerMode {
    BOTH, NONE
}
