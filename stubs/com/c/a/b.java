// Stand-in for the obfuscated analytics facade com.c.a.b: events and page/session calls record nothing.
package com.c.a;

import android.content.Context;

import java.util.Map;

public class b {
    /** Event. */
    public static void a(Context context, String eventId, Map<?, ?> params) {
    }

    /** Page start. */
    public static void a(String page) {
    }

    /** Page end. */
    public static void b(String page) {
    }

    /** Pause. */
    public static void a(Context context) {
    }

    /** Resume. */
    public static void b(Context context) {
    }
}
