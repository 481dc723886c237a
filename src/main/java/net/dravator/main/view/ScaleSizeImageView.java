/*
 * Sizes an image view so its height keeps the drawable's aspect ratio at the width the parent
 * offers. Without a drawable, or when the drawable reports no intrinsic width, it measures
 * normally.
 */
package net.dravator.main.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose height follows its drawable's aspect ratio at the given width.
 */
public class ScaleSizeImageView extends ImageView {

    public ScaleSizeImageView(Context context) {
        super(context);
    }

    public ScaleSizeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        // The width check guards the division below, since a drawable without an intrinsic size
        // reports -1.
        if (drawable != null && drawable.getIntrinsicWidth() > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // For a 400x300 drawable at 1080 px wide, the height is 1080*300/400 = 810, truncated
            // by integer division.
            setMeasuredDimension(width, width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
