/*
 * Keeps a SwipeRefreshLayout enabled only while the caller allows pulling and the attached
 * AppBarLayout is at offset zero. Both setPullToRefresh and the offset listener combine those two
 * flags. A pull, or autoRefresh(true), calls the OnPullDownListener, and onRefreshCompleted stops
 * the spinner.
 */
package net.dravator.main.view;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.dravator.xinhuasdk.widget.refresh_recyclerview.listener.OnPullDownListener;

/**
 * Pull-to-refresh around a CoordinatorLayout: a pull works only while the app bar is fully
 * expanded.
 */
public class RefreshContainer extends SwipeRefreshLayout {
    private boolean pullToRefresh = true;
    /**
     * Starts true, so pulling works before attachCoordinatorLayout is called or before the first
     * offset event arrives.
     */
    private boolean appBarExpanded = true;
    private OnPullDownListener onPullDownListener;

    public RefreshContainer(Context context) {
        super(context);
    }

    public RefreshContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullToRefresh(boolean pullToRefresh) {
        this.pullToRefresh = pullToRefresh;
        setEnabled(pullToRefresh && appBarExpanded);
    }

    public void attachCoordinatorLayout(AppBarLayout appBarLayout) {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Any nonzero offset, such as -1 after scrolling one pixel, turns pulling off;
                // only 0, fully expanded, turns it back on if pullToRefresh allows.
                appBarExpanded = verticalOffset == 0;
                setEnabled(pullToRefresh && appBarExpanded);
            }
        });
    }

    public void setOnPullDownListener(final OnPullDownListener onPullDownListener) {
        // Kept in a field as well, so autoRefresh can call the same listener.
        this.onPullDownListener = onPullDownListener;
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                onPullDownListener.onPullDown();
            }
        });
    }

    public void autoRefresh(boolean refresh) {
        // setRefreshing does not fire the OnRefreshListener, so with true the listener is called
        // directly; with false the spinner is only hidden.
        setRefreshing(refresh);
        if (refresh && onPullDownListener != null) {
            onPullDownListener.onPullDown();
        }
    }

    public void onRefreshCompleted() {
        // Called when the load that onPullDown started has finished, to hide the spinner.
        setRefreshing(false);
    }
}
