// Stand-in for the Mobvista SDK: the app wall loads nothing and opens nothing.
package com.mobvista.msdk.out;

import android.content.Context;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class MvWallHandler {
    public MvWallHandler(Map<String, Object> properties, Context context, ViewGroup container) {
    }

    public static Map<String, Object> getWallProperties(String unitId) {
        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("unit_id", unitId);
        return properties;
    }

    public void load() {
    }

    public void startWall() {
    }
}
