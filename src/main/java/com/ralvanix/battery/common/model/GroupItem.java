/*
 * Checkable item holding a count and a child list that starts null.
 */
package com.ralvanix.battery.common.model;

import java.util.List;

public class GroupItem extends ToggleItem {

    public int count = 0;
    public List children = null;
}
