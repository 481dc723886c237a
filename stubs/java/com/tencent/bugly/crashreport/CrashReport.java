// Stand-in for the Tencent Bugly crash-report service SDK: records that it was started; the served
// SDK reports to its maker's remote service, which these machines cannot reach.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    public static boolean started;

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        started = true;
        Log.d("CrashReport", "started " + appId);
    }
}
