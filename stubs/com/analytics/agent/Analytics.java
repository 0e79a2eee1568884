// Stand-in for the com.analytics.agent analytics facade: records nothing.
package com.analytics.agent;

import android.content.Context;

import java.util.Map;

public class Analytics {
    public static void trackEvent(Context context, String eventId, Map<String, String> params) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
