// Stand-in for the com.analytics.tracker analytics facade: records nothing.
package com.analytics.tracker;

import android.content.Context;

import java.util.Map;

public class Analytics {
    public static void logEvent(Context context, String eventId, Map<String, String> params) {
    }
}
