package net.dravator.temp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 选择媒体面板: the album and cancel buttons it holds are bound by its owner
 */
public class MediaChoiceView extends LinearLayout {

    public MediaChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hiden() {
        setVisibility(View.GONE);
    }
}
