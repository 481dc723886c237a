/*
 * Overlay that shows a short message with either an icon or a progress view. show sets the icon
 * and schedules hideRunnable to fade the view out after 1500 ms. showProgress sets no timer, so
 * that view stays until a later call. Both go through appear, which first drops any pending hide
 * or running fade left by the previous message.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.dravator.d2001.R;

/**
 * An overlay with an icon and a message that fades out by itself, or a spinner that stays until
 * the next show.
 */
public class UIAlertView extends LinearLayout {

    public interface IAnimListener {
        public void stopAnim();
    }

    private ImageView ivIcon;
    private View pbProgress;
    private TextView tvMsg;
    private IAnimListener animListener;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            // Fades alpha to 0 over 300 ms, then hides the view and calls the listener's stopAnim,
            // so an icon alert stays about 1.8 s in all.
            animate().alpha(0f).setDuration(300).withEndAction(new Runnable() {
                @Override
                public void run() {
                    setVisibility(View.GONE);
                    if (animListener != null) {
                        animListener.stopAnim();
                    }
                }
            });
        }
    };

    public UIAlertView(Context context) {
        super(context);
        init(context);
    }

    public UIAlertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setBackgroundResource(R.drawable.alert_bg);
        LayoutInflater.from(context).inflate(R.layout.ui_alert_view, this);
        ivIcon = (ImageView) findViewById(R.id.ivAlertIcon);
        pbProgress = findViewById(R.id.pbAlert);
        tvMsg = (TextView) findViewById(R.id.tvAlertMsg);
        // Starts hidden; nothing appears until a show method runs.
        setVisibility(View.GONE);
    }

    public void setAnimListener(IAnimListener animListener) {
        this.animListener = animListener;
    }

    public void show(int iconRes, String msg) {
        appear(msg);
        ivIcon.setImageResource(iconRes);
        ivIcon.setVisibility(View.VISIBLE);
        pbProgress.setVisibility(View.GONE);
        postDelayed(hideRunnable, 1500);
    }

    public void show(int iconRes, int msgRes) {
        show(iconRes, getContext().getString(msgRes));
    }

    public void showProgress(int msgRes) {
        appear(getContext().getString(msgRes));
        ivIcon.setVisibility(View.GONE);
        pbProgress.setVisibility(View.VISIBLE);
    }

    private void appear(String msg) {
        // Without these steps, a timer or fade from an earlier alert could hide the new message or
        // leave it at alpha 0.
        removeCallbacks(hideRunnable);
        animate().cancel();
        setAlpha(1f);
        tvMsg.setText(msg);
        setVisibility(View.VISIBLE);
        bringToFront();
    }
}
