/*
 * Worker-thread task that fetches text from TimelineConfig.timelineUrl into newsData. On any
 * exception it prints the trace and leaves newsData unchanged.
 */
package com.ralvanix.battery.cool.act;

import com.ralvanix.battery.common.TimelineConfig;

class NewsLoader implements Runnable {
	final CoolActivity activity;

	NewsLoader(CoolActivity act) {
		this.activity = act;
	}

	@Override
	public void run() {
		try {
			activity.newsData = activity.newsClient.fetchText(TimelineConfig.timelineUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
