/*
 * Marks news as read in preferences and colours a title by that mark.
 */
package net.dravator.temp.help;

import android.text.TextUtils;
import android.widget.TextView;

import net.dravator.d2001.R;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.file.SharedPreferencesBase;

/**
 * Read marks of news: "read" + id holds the id once the news was opened.
 */
public class UtilsMethod {

    public static void read(int id) {
        // For id 42 this stores "42" under "read42"; the value only needs to be non-empty.
        SharedPreferencesBase.getInstance(UIApplication.application).saveParams("read" + id, "" + id);
    }

    public static void hasRead(TextView title, int id) {
        boolean read = !TextUtils.isEmpty(SharedPreferencesBase.getInstance(UIApplication.application)
                .getStrParams("read" + id));
        // Unseen ids read as "" and keep the normal title colour.
        title.setTextColor(title.getResources().getColor(read ? R.color.news_title_read : R.color.news_title));
    }
}
