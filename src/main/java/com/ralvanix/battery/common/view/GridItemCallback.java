package com.ralvanix.battery.common.view;

/**
 * Marker for the object that handles clicks on the cells of an app icon grid.
 */
public interface GridItemCallback {
}
