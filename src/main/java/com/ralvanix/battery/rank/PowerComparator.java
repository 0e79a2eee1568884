package com.ralvanix.battery.rank;

import java.util.Comparator;

/**
 * Summary
 * Orders power entries by descending percentage of power consumption
 */
class PowerComparator implements Comparator<PowerEntry> {
	final AppBatteryRanker ranker;
	PowerComparator(AppBatteryRanker ranker) {
		this.ranker = ranker;
	}
	/**
	 * Descending order by percent: the larger share sorts first.
	 */
	public int compare(PowerEntry a, PowerEntry b) {
		double pre = a.getPercent();
		double nxt = b.getPercent();
		if (pre - nxt < 0) {
			return 1;
		} else if (pre - nxt > 0) {
			return -1;
		} else {
			return 0;
        }
	}
}
