package net.dravator.temp.help;

import net.dravator.d2001.R;

/**
 * Skin resources by skin index; the app has one skin.
 */
public class Utils {

    public static int getResBtnClick(int skinIndex) {
        return R.drawable.btn_click;
    }

    public static int getRegTxtColor(int skinIndex) {
        return R.color.news_title;
    }

    public static int getHomeTitleTxtColor(int skinIndex) {
        return R.color.tab_text_focus;
    }
}
