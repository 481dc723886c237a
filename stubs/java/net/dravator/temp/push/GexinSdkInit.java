// Stand-in for the Gexin push service SDK start-up: records the initialisation in preferences.
package net.dravator.temp.push;

import android.content.Context;

import net.dravator.temp.file.SharedPreferencesBase;

public class GexinSdkInit {

    public static void geXinSdkinit(Context context) {
        SharedPreferencesBase.getInstance(context).saveParams("pushInit", true);
    }
}
