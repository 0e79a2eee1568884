// Stand-in for the com.tracking.agent analytics facade: records nothing.
package com.tracking.agent;

import android.content.Context;

import java.util.Map;

public class Analytics {
    public static void logEvent(Context context, String eventId, Map<String, String> params) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
