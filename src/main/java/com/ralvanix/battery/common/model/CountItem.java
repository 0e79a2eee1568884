/*
 * Item that adds an integer total, starting at 0, to title and summary.
 */
package com.ralvanix.battery.common.model;

public class CountItem extends BaseItem {

    public int total = 0;
}
