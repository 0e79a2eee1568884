/*
 * Holds one battery row in memory, either with empty defaults or copied field by field from a
 * TabBatteryBean that DaoBatteryBean read.
 */
package com.ralvanix.battery.common.db;

public class BatteryBean {

	public long key;

	public int uid;

	public String name;

	public String packageName;

	public long currentEnergy;

	public long totalEnergy;

	public BatteryBean() {
		super();
		key = 0;
		uid = 0;
		name = "";
		packageName = "";
		currentEnergy = 0;
		totalEnergy = 0;
	}

	/**
	 * A null row leaves name and packageName null, not empty.
	 */
	public BatteryBean(TabBatteryBean bean) {
		if (bean != null) {
			key = bean.key;
			uid = bean.uid;
			name = bean.name;
			packageName = bean.packageName;
			currentEnergy = bean.currentEnergy;
			totalEnergy = bean.totalEnergy;
		}
	}
}
