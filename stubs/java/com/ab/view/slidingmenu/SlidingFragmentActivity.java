// Small replacement for the SlidingFragmentActivity of the com.ab library: a support FragmentActivity whose content
// sits in a SlidingMenu.
package com.ab.view.slidingmenu;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

public class SlidingFragmentActivity extends FragmentActivity {

    private SlidingMenu slidingMenu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingMenu = new SlidingMenu(this);
        super.setContentView(slidingMenu);
    }

    @Override
    public void setContentView(int layoutResID) {
        slidingMenu.setContent(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    /**
     * This stub makes no check that a behind view was set, so the behind layer just stays empty,
     * whereas SlidingFragmentActivity throws an IllegalStateException after onCreate if this was
     * never called.
     */
    public void setBehindContentView(int layoutResID) {
        slidingMenu.setMenu(layoutResID);
    }

    public void showSecondaryMenu() {
        slidingMenu.showSecondaryMenu();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && slidingMenu.isSecondaryMenuShowing()) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                slidingMenu.showContent();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
