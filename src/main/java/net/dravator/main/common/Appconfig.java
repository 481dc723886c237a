/*
 * Copies build-time resources into static settings at startup. It copies the app_config strings
 * into TempHttpParams.appConfing and parses the home template name. It also stores the local app
 * switch in shared preferences under LocalAppSwitch. initConfig must run before homeTemplate is
 * read.
 */
package net.dravator.main.common;

import android.content.Context;

import net.dravator.d2001.R;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.file.SharedPreferencesBase;

public class Appconfig {

    public enum AppHomeTemplate {
        TEMPLATELEFTRIGHT, TEMPLATESIDE
    }

    /**
     * Null until initConfig has run.
     */
    public static AppHomeTemplate homeTemplate;

    public static void initConfig(Context context) {
        String[] config = context.getResources().getStringArray(R.array.app_config);
        // Copies config.length entries starting at index 0; if appConfing is shorter, arraycopy
        // throws IndexOutOfBoundsException.
        System.arraycopy(config, 0, TempHttpParams.appConfing, 0, config.length);
        // valueOf needs the string to match a constant name exactly, e.g. "TEMPLATESIDE"; any
        // other text throws IllegalArgumentException.
        homeTemplate = AppHomeTemplate.valueOf(context.getString(R.string.home_template));
        SharedPreferencesBase.getInstance(context).saveParams("LocalAppSwitch",
                context.getResources().getInteger(R.integer.local_app_switch));
    }
}
