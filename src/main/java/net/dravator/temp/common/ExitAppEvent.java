package net.dravator.temp.common;

import android.os.SystemClock;

import net.dravator.d2001.R;
import net.dravator.temp.dialog.ToastView;

/**
 * Back twice within 2 s exits: the first press shows a hint and returns false.
 */
public class ExitAppEvent {
    private static long lastTime = -1;

    public static boolean exit() {
        long now = SystemClock.uptimeMillis();
        if (lastTime >= 0 && now - lastTime <= 2000) {
            lastTime = -1;
            return true;
        }
        lastTime = now;
        ToastView.showToast(R.string.exit_again);
        return false;
    }
}
