/*
 * Adds a level, a ratio and an enabled flag to AppInfo's fields.
 */
package com.ralvanix.battery.common.model;

public class DetailInfo extends AppInfo {

    public int level;
    public float ratio = 0.0f;
    public boolean enabled = false;

}
