/*
 * Abstract item adding a checked flag that starts false.
 */
package com.ralvanix.battery.common.model;

public abstract class ToggleItem extends BaseItem {

    public boolean checked = false;
}
