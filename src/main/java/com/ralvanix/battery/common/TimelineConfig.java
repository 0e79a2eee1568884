package com.ralvanix.battery.common;

public class TimelineConfig {

    /**
     * Shared mutable value, empty until some code assigns it.
     */
    public static String value = "";
}
