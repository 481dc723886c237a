// Stand-in for the Xinhua analytics service SDK: records and logs what it is told, sends nothing.
package org.xinhua.analytics.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsAgent {
    public static final List<String> records = new ArrayList<String>();

    private static void record(String what) {
        records.add(what);
        Log.d("AnalyticsAgent", what);
    }

    public static void onResume(Context context) {
        record("resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        record("pause " + context.getClass().getName());
    }

    public static void onPageStart(Context context, String pageName) {
        record("pageStart " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        record("pageEnd " + pageName);
    }

    public static void setUserId(Context context, String userId) {
        record("userId " + userId);
    }

    public static void setUserName(Context context, String userName) {
        record("userName " + userName);
    }

    public static void onEvent(Context context, String id, String eventCode, String eventName) {
        record("event " + eventCode + " " + eventName + " " + id);
    }
}
