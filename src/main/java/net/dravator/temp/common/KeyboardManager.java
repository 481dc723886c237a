/*
 * Lazily creates one shared instance that hides the soft keyboard for a given window.
 */
package net.dravator.temp.common;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

public class KeyboardManager {
    private static KeyboardManager instance;

    public static KeyboardManager getStance() {
        if (instance == null) {
            instance = new KeyboardManager();
        }
        return instance;
    }

    public void hidenSoftKeyboard(Context context, IBinder windowToken) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The token is a window token such as a view's getWindowToken; flags 0 asks for no special
        // handling.
        manager.hideSoftInputFromWindow(windowToken, 0);
    }
}
