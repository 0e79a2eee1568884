/*
 * Adds package name, update time and icon to BaseItem's title and summary.
 */
package com.ralvanix.battery.common.model;

import android.graphics.drawable.Drawable;

public class AppInfo extends BaseItem {
    
    public String packageName = "";
    public long updateTime = 0;
    public Drawable icon = null;
}
