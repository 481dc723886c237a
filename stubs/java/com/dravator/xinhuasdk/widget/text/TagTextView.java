// Small replacement for the TagTextView of the xinhuasdk library: a text chip with a rounded, filled and outlined
// background.
package com.dravator.xinhuasdk.widget.text;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

public class TagTextView extends TextView {

    private int textColor;
    private int solidColor;
    private int strokeColor;

    public TagTextView(Context context) {
        super(context);
    }

    public TagTextView textColor(int color) {
        textColor = color;
        return this;
    }

    public TagTextView solidColor(int color) {
        solidColor = color;
        return this;
    }

    public TagTextView strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public void update() {
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(4 * density);
        background.setColor(solidColor);
        background.setStroke(Math.max(1, (int) density), strokeColor);
        setBackground(background);
        setTextColor(textColor);
    }
}
