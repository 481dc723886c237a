/*
 * List with a pull-down header and a footer that loads more rows. onTouchEvent grows the header
 * while the user drags down at the top; on release it starts a refresh if the header is past
 * headerHeight, or collapses it otherwise. The list coming to rest with its last position showing,
 * or a click on the footer, starts a load-more. refreshing blocks drags and load-more, and
 * loadingMore blocks a second load-more. The caller clears these flags only by calling stopRefresh
 * and stopLoadMore.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import net.dravator.d2001.R;

/**
 * A ListView with a pull-to-refresh header (always the first list position) and a load-more
 * footer.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private View headerContent;
    private View headerProgress;
    private TextView tvHeaderHint;
    private View footerContent;
    private View footerProgress;
    private IXListViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loadingMore;
    private int headerHeight;
    private float lastY = -1;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // 60 dp, the drag height past which a release refreshes; 120 px at density 2.
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        View header = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        headerContent = header.findViewById(R.id.xlistview_header_content);
        headerProgress = header.findViewById(R.id.xlistview_header_progressbar);
        tvHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint);
        // Added with null data and not selectable, so the header cannot be clicked as a list item.
        addHeaderView(header, null, false);

        View footer = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
        footerContent = footer.findViewById(R.id.xlistview_footer_content);
        footerProgress = footer.findViewById(R.id.xlistview_footer_progressbar);
        footerContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footer, null, false);
        // The footer content starts hidden, and load-more stays off until the caller enables it.
        setPullLoadEnable(false);
        // The list is its own scroll listener; another setOnScrollListener call would replace it
        // and end automatic load-more.
        setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable) {
            normalHeadView();
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footerContent.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the refreshing header and asks the listener for fresh data.
     */
    public void startRefresh() {
        // refreshing is set and the listener called even when pull refresh is off; only the header
        // display depends on that setting.
        refreshing = true;
        if (pullRefreshEnable) {
            setHeaderHeight(headerHeight);
            headerProgress.setVisibility(View.VISIBLE);
            tvHeaderHint.setText(R.string.xlistview_header_hint_loading);
        }
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void stopRefresh() {
        refreshing = false;
        normalHeadView();
    }

    public void normalHeadView() {
        setHeaderHeight(0);
        headerProgress.setVisibility(View.GONE);
        tvHeaderHint.setText(R.string.xlistview_header_hint_normal);
    }

    public void stopLoadMore() {
        loadingMore = false;
        footerProgress.setVisibility(View.GONE);
    }

    private void startLoadMore() {
        // Ignored while disabled, already loading or refreshing, so only one load runs at a time.
        if (pullLoadEnable && !loadingMore && !refreshing) {
            loadingMore = true;
            footerProgress.setVisibility(View.VISIBLE);
            if (listener != null) {
                listener.onLoadMore();
            }
        }
    }

    private int getHeaderHeight() {
        return headerContent.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = headerContent.getLayoutParams();
        // Negative heights clamp to 0, so dragging up can fully close the header but not invert
        // it.
        params.height = Math.max(height, 0);
        headerContent.setLayoutParams(params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastY = ev.getRawY();
            break;
        case MotionEvent.ACTION_MOVE:
            // Covers a move with no DOWN seen first; the delta is then 0.
            if (lastY == -1) {
                lastY = ev.getRawY();
            }
            float deltaY = ev.getRawY() - lastY;
            lastY = ev.getRawY();
            // Applies only at the top, with refresh enabled and idle, and only when pulling down
            // or when the header is already open. Pushing up therefore shrinks an open header
            // before the list scrolls.
            if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
                    && (getHeaderHeight() > 0 || deltaY > 0)) {
                // The header grows by half the finger travel. A 240 px drag grows it 120 px, which
                // equals headerHeight at density 2; only a taller header shows the ready hint.
                setHeaderHeight(getHeaderHeight() + (int) (deltaY / 2));
                tvHeaderHint.setText(getHeaderHeight() > headerHeight
                        ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
                // Holding the selection at 0 and returning true stops the list from scrolling with
                // the drag.
                setSelection(0);
                return true;
            }
            break;
        default:
            // Any other action, such as UP or CANCEL, ends the drag.
            lastY = -1;
            if (!refreshing && getHeaderHeight() > 0) {
                if (pullRefreshEnable && getHeaderHeight() > headerHeight) {
                    startRefresh();
                } else {
                    normalHeadView();
                }
            }
            break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // ListView's count includes the header and footer, so this fires when the footer is on
        // screen as scrolling stops.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
