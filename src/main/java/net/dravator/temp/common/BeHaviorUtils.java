/*
 * Forwards a custom event, with its id, code and name, to the analytics agent in a single call.
 */
package net.dravator.temp.common;

import android.content.Context;

import org.xinhua.analytics.analytics.AnalyticsAgent;

public class BeHaviorUtils {

    public static void customEventStatistics(Context context, String id, String eventCode, String eventName) {
        AnalyticsAgent.onEvent(context, id, eventCode, eventName);
    }
}
