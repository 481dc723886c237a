/*
 * Placeholder view inflated from ui_not_data_view and centred in a vertical layout; it starts
 * hidden, and show and gone only switch its visibility.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import net.dravator.d2001.R;

/**
 * The "暂无数据" placeholder.
 */
public class UINotDataView extends LinearLayout {

    public UINotDataView(Context context) {
        super(context);
        init(context);
    }

    public UINotDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.ui_not_data_view, this);
        // Hidden until show is called, so adding it to a layout shows nothing by default.
        setVisibility(View.GONE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void gone() {
        setVisibility(View.GONE);
    }
}
