package com.ralvanix.battery.common;

public class TimelineConfig {

    /**
     * News timeline URL, empty until AppUtils.updateTimelineUrl builds it.
     */
    public static String timelineUrl = "";
}
