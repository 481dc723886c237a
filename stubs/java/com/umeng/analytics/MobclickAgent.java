// Stand-in for the UMeng analytics service SDK: records and logs what it is told, sends nothing.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static boolean activityDurationTrack;
    public static boolean onlineConfigUpdated;

    public static void openActivityDurationTrack(boolean open) {
        activityDurationTrack = open;
        Log.d("MobclickAgent", "activity duration track " + open);
    }

    public static void updateOnlineConfig(Context context) {
        onlineConfigUpdated = true;
        Log.d("MobclickAgent", "online config");
    }
}
