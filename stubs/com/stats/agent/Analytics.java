// Stand-in for the com.stats.agent analytics facade: records nothing.
package com.stats.agent;

import android.content.Context;

import java.util.Map;

public class Analytics {
    public static void onEvent(Context context, String eventId, Map<?, ?> params) {
    }

    public static void startSession(Context context) {
    }
}
