/*
 * Shows short toasts through the application context, so they can be raised without holding an
 * activity.
 */
package net.dravator.temp.dialog;

import android.widget.Toast;

import net.dravator.temp.application.UIApplication;

public class ToastView {

    public static void showToast(int stringRes) {
        Toast.makeText(UIApplication.application, stringRes, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String text) {
        Toast.makeText(UIApplication.application, text, Toast.LENGTH_SHORT).show();
    }
}
