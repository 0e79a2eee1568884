// Stand-in for the com.analytics.agent event facade: records nothing.
package com.analytics.agent;

import android.content.Context;

import java.util.Map;

public class EventAgent {
    public static void onEvent(Context context, String eventId, Map<String, String> params) {
    }
}
