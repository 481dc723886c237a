// Stand-in for the Gexin push service tag setting: records the tag in preferences.
package net.dravator.temp.push;

import android.content.Context;

import net.dravator.temp.file.SharedPreferencesBase;

public class GexinTag {
    private Context context;

    private GexinTag(Context context) {
        this.context = context;
    }

    public static GexinTag getInstance(Context context) {
        return new GexinTag(context);
    }

    public void setTag(String tagName, boolean isSet) {
        SharedPreferencesBase.getInstance(context).saveParams("pushTag", isSet ? tagName : "");
    }
}
