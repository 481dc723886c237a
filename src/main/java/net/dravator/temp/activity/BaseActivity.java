/*
 * Base screen that wires a shared title bar, a pull-to-refresh list, an empty-data view and back
 * handling. Subclasses set their layout and then call initView before the title methods and
 * initXListView before any list method, because those calls fill the fields. Pull-down and
 * load-more both call onLoadData, with isRefresh telling which one happened. The back key and the
 * back button both close through finishactivity, so the exit animation matches.
 */
package net.dravator.temp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.dravator.d2001.R;
import net.dravator.temp.view.UIAlertView;
import net.dravator.temp.view.UINotDataView;
import net.dravator.temp.view.XListView;

public class BaseActivity extends FragmentActivity {
    protected RelativeLayout rlTitleLayout;
    protected ImageButton btnBack;
    protected TextView tvTitle;
    protected ImageButton btnRight;
    protected XListView listView;
    protected UINotDataView uiNotDataView;
    protected UIAlertView alertView;
    /**
     * Set just before onLoadData, true for pull-to-refresh and false for load-more.
     */
    protected boolean isRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Works from any Context: without an Activity the start needs FLAG_ACTIVITY_NEW_TASK, and only
     * an Activity can set the slide transition.
     */
    public static void launcher(Context context, Class<?> target, Bundle extras) {
        Intent intent = new Intent(context, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
        }
    }

    /**
     * Uses the same slide transition as launcher, and the result returns to the caller's
     * onActivityResult with requestCode.
     */
    public static void launcherForResult(Activity activity, Class<?> target, Bundle extras, int requestCode) {
        Intent intent = new Intent(activity, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
    }

    /**
     * The layout must contain these ids, because a missing back button throws here.
     */
    public void initView() {
        rlTitleLayout = (RelativeLayout) findViewById(R.id.rlTitleLayout);
        btnBack = (ImageButton) findViewById(R.id.btnBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        btnRight = (ImageButton) findViewById(R.id.btnRight);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishactivity(BaseActivity.this);
            }
        });
    }

    /**
     * Hides the right button, so showAllButton shows it again after calling this.
     */
    public void showLeftButton(String title, int backIconRes) {
        tvTitle.setText(title);
        btnBack.setBackgroundResource(backIconRes);
        btnBack.setVisibility(View.VISIBLE);
        btnRight.setVisibility(View.GONE);
    }

    public void showAllButton(String title, int leftIconRes, int rightIconRes) {
        showLeftButton(title, leftIconRes);
        btnRight.setBackgroundResource(rightIconRes);
        btnRight.setVisibility(View.VISIBLE);
    }

    public void setTitleTextColor(int color) {
        tvTitle.setTextColor(color);
    }

    public void setTitleBackgroundColor(int color) {
        rlTitleLayout.setBackgroundColor(color);
    }

    /**
     * The transition is overridden after finish so the closing screen fades out.
     */
    public void finishactivity(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(R.anim.alpha_in, R.anim.push_out);
    }

    /**
     * Called on the back key; returning true keeps the screen open.
     */
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here: either the subclass handles it or the screen
        // closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!onKeyBack(keyCode, event)) {
                finishactivity(this);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void initXListView() {
        listView = (XListView) findViewById(R.id.listView);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                onLoadData();
            }

            @Override
            public void onLoadMore() {
                isRefresh = false;
                onLoadData();
            }
        });
    }

    public void initNotDataView() {
        uiNotDataView = (UINotDataView) findViewById(R.id.uiNotDataView);
    }

    /**
     * A fling to the right over the list closes the screen.
     */
    public void initGestureEvent(XListView list, final Activity activity) {
        final GestureDetector detector = new GestureDetector(activity,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                        // e1 can be null, which counts as no movement and so never closes the
                        // screen.
                        float dx = e1 == null ? 0 : e2.getX() - e1.getX();
                        // The fling needs more than 150 px to the right and must be mostly
                        // horizontal. A dx of 300 with a dy of 100 closes the screen (300 > 200),
                        // but a dx of 300 with a dy of 160 does not (300 < 320).
                        if (dx > 150 && dx > 2 * Math.abs(e2.getY() - e1.getY())) {
                            finishactivity(activity);
                            return true;
                        }
                        return false;
                    }
                });
        list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                // Returning false passes every touch on, so the list still scrolls and takes
                // clicks.
                return false;
            }
        });
    }

    public void setAdater(BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void loadData(BaseAdapter adapter) {
        setAdater(adapter);
        // The refresh reaches onLoadData through the list listener with isRefresh true.
        startRefresh();
    }

    /**
     * True when the adapter holds no items.
     */
    public boolean hasData(BaseAdapter adapter) {
        // A null adapter also counts as empty.
        return adapter == null || adapter.getCount() == 0;
    }

    public void startRefresh() {
        listView.startRefresh();
    }

    public void stopRefresh() {
        // Ends both indicators, since a caller may not know which kind of load just finished.
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    public void showLoadMore(boolean show) {
        listView.setPullLoadEnable(show);
    }

    /**
     * Empty by default, and list screens override it to load the page that isRefresh asks for.
     */
    protected void onLoadData() {
    }
}
