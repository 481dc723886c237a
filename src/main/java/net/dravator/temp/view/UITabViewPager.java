/*
 * A plain ViewPager subclass: both constructors only call the superclass, so it behaves as a
 * ViewPager.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class UITabViewPager extends ViewPager {

    public UITabViewPager(Context context) {
        super(context);
    }

    public UITabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
