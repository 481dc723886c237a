// Small replacement for the SlidingMenu of the com.ab library: the content lies above a behind view and a right menu,
// and slides left to show the menu.
package com.ab.view.slidingmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int RIGHT = 1;
    public static final int TOUCHMODE_MARGIN = 0;

    private FrameLayout behind;
    private FrameLayout secondary;
    private View shadow;
    private FrameLayout above;
    private View cover;
    private int mode;
    private int touchModeAbove;
    private int shadowWidth;
    private int behindOffset;
    private float fadeDegree;
    private boolean showing;

    public SlidingMenu(Context context) {
        super(context);
        behind = addLayer(INVISIBLE);
        secondary = addLayer(INVISIBLE);
        above = addLayer(VISIBLE);
        shadow = new View(context);
        addView(shadow, new LayoutParams(0, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
        cover = new View(context);
        cover.setVisibility(GONE);
        cover.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showContent();
            }
        });
        above.addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private FrameLayout addLayer(int visibility) {
        FrameLayout layer = new FrameLayout(getContext());
        layer.setVisibility(visibility);
        addView(layer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return layer;
    }

    /**
     * This stub only stores the mode and always slides the content left, as for RIGHT, while
     * SlidingMenu places the menu on the side this mode names.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * This stub only stores the touch mode and handles no drags, so the menu moves only through
     * showSecondaryMenu, showContent or a tap on the cover, while SlidingMenu lets a swipe open it
     * within the area this touch mode names.
     */
    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
        shadow.getLayoutParams().width = shadowWidth;
        shadow.setTranslationX(above.getTranslationX() + shadowWidth);
        shadow.requestLayout();
    }

    public void setShadowDrawable(int resId) {
        shadow.setBackgroundResource(resId);
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        ((LayoutParams) behind.getLayoutParams()).leftMargin = behindOffset;
        ((LayoutParams) secondary.getLayoutParams()).leftMargin = behindOffset;
        requestLayout();
    }

    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = fadeDegree;
    }

    public void setSecondaryMenu(int layoutRes) {
        secondary.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, secondary, true);
    }

    void setMenu(int layoutRes) {
        behind.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, behind, true);
    }

    void setContent(View view) {
        above.removeViews(0, above.getChildCount() - 1);
        above.addView(view, 0);
    }

    boolean isSecondaryMenuShowing() {
        return showing;
    }

    void showSecondaryMenu() {
        slide(true);
    }

    void showContent() {
        slide(false);
    }

    private void slide(final boolean open) {
        showing = open;
        cover.setVisibility(open ? VISIBLE : GONE);
        if (open) {
            behind.setVisibility(VISIBLE);
            secondary.setVisibility(VISIBLE);
        }
        final float distance = getWidth() - behindOffset;
        ValueAnimator animator = ValueAnimator.ofFloat(above.getTranslationX(), open ? -distance : 0);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float x = (Float) animation.getAnimatedValue();
                above.setTranslationX(x);
                shadow.setTranslationX(x + shadowWidth);
                float alpha = distance > 0 ? 1 - fadeDegree * (1 + x / distance) : 1;
                behind.setAlpha(alpha);
                secondary.setAlpha(alpha);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!showing) {
                    behind.setVisibility(INVISIBLE);
                    secondary.setVisibility(INVISIBLE);
                }
            }
        });
        animator.start();
    }
}
