package com.ralvanix.battery.common.view;

/**
 * Footer row of a sectioned list; no adapter supplies one yet (getFooter returns null).
 */
public interface AdapterFooter {
}
