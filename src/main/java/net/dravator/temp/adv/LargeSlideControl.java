/*
 * Stacks a ViewPager and a bottom title bar in one FrameLayout. execute calls the request listener
 * on a new thread, then posts to the UI thread to replace the item list, hand it to the
 * BigImageAdapter, show the first title and call loadCompleted. Page changes update the title from
 * that same list. Auto-play is a self-reposting runnable started by executeStartPlay and cancelled
 * by executeStopPlay.
 */
package net.dravator.temp.adv;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.temp.adapter.BigImageAdapter;

/**
 * A carousel: loads its items in the background, shows one image page with the title per item
 * and can advance by itself.
 */
public class LargeSlideControl extends FrameLayout {

    public interface CallBackRequestWebDataListener {
        public List<?> requestAdvData();

        public void loadCompleted();
    }

    public interface CallBackViewPagerOnclickListener {
        public void callback(int position);
    }

    private static final long PLAY_INTERVAL = 4000;
    private ViewPager viewPager;
    private TextView tvTitle;
    private BigImageAdapter<Object> adapter;
    /**
     * After execute this is the very list the adapter holds, so pages and the title lookup by
     * position stay in step.
     */
    private List<Object> alAdvertinfos = new ArrayList<Object>();
    private CallBackRequestWebDataListener requestListener;
    /**
     * Guards executeStartPlay so repeated calls post the runnable only once.
     */
    private boolean playing;

    private final Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            if (adapter.getCount() > 1) {
                // Wraps round: on page 2 of 3, (2 + 1) % 3 = 0 returns to the first page; with 0
                // or 1 items it only reschedules.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount(), true);
            }
            postDelayed(this, PLAY_INTERVAL);
        }
    };

    public LargeSlideControl(Context context) {
        super(context);
        init(context);
    }

    public LargeSlideControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tvTitle = new TextView(context);
        // 8 dp converted to pixels, e.g. 16 px at density 2.0.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        tvTitle.setPadding(padding, padding, padding, padding);
        tvTitle.setSingleLine(true);
        tvTitle.setTextColor(Color.WHITE);
        // ARGB with alpha 0x80, a half-transparent black behind the white text.
        tvTitle.setBackgroundColor(0x80000000);
        addView(tvTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        adapter = new BigImageAdapter<Object>(context);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tvTitle.setText(BigImageAdapter.getTitle(alAdvertinfos.get(position)));
            }
        });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setCallBackRequestWebDataListener(CallBackRequestWebDataListener requestListener) {
        this.requestListener = requestListener;
    }

    public void setViewPagerOnclickListener(CallBackViewPagerOnclickListener onclickListener) {
        adapter.setOnclickListener(onclickListener);
    }

    /**
     * Returns the live list, not a copy; each completed execute replaces it with a new list.
     */
    public List<Object> getAlAdvertinfos() {
        return alAdvertinfos;
    }

    /**
     * Asks the listener for the items on a background thread, then shows them.
     */
    public void execute() {
        // The request listener must be set first; requestAdvData runs off the UI thread, while
        // loadCompleted runs on it after the pages are set.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<?> list = requestListener.requestAdvData();
                post(new Runnable() {
                    @Override
                    public void run() {
                        // A fresh list each time, so a null answer leaves zero pages and an empty
                        // title.
                        alAdvertinfos = new ArrayList<Object>();
                        if (list != null) {
                            alAdvertinfos.addAll(list);
                        }
                        adapter.setItems(alAdvertinfos);
                        viewPager.setAdapter(adapter);
                        tvTitle.setText(alAdvertinfos.isEmpty() ? "" : BigImageAdapter.getTitle(alAdvertinfos.get(0)));
                        requestListener.loadCompleted();
                    }
                });
            }
        }).start();
    }

    public void executeStartPlay() {
        if (!playing) {
            playing = true;
            postDelayed(playRunnable, PLAY_INTERVAL);
        }
    }

    public void executeStopPlay() {
        playing = false;
        // Cancels the pending run, which ends the chain of reposts.
        removeCallbacks(playRunnable);
    }
}
