// Small replacement for the UiUtils of the mobile.xinhuamm common library: screen width and dp to px.
package mobile.xinhuamm.common.util;

import android.content.Context;

public class UiUtils {

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
