/*
 * Holds one saver-mode row in memory, either with everything off, zero or empty, or copied field
 * by field from a TabModeBean. DaoModeBean builds these from query results and converts them back
 * with new TabModeBean(bean) when inserting.
 */
package com.ralvanix.battery.common.db;

public class ModeBean {

	public long key;

	public boolean isUsed;

	public int lightness;

	public int timeOut;

	public boolean isVibrate;

	public boolean isWiFi;

	public boolean isBluetooth;

	public boolean isMobileData;

	public boolean isAutoSync;

	public boolean isHaptic;

	public int modeType;

	public String modeName;

	public ModeBean() {
		super();
		key = 0;
		isUsed = false;
		lightness = 0;
		timeOut = 0;
		isVibrate = false;
		isWiFi = false;
		isBluetooth = false;
		isMobileData = false;
		isAutoSync = false;
		isHaptic = false;
		modeType = 0;
		modeName = "";
	}

	/**
	 * With a null row, modeName stays null instead of the empty string.
	 */
	public ModeBean(TabModeBean bean) {
		if (bean != null) {
			key = bean.key;
			isUsed = bean.isUsed;
			lightness = bean.lightness;
			timeOut = bean.timeOut;
			isVibrate = bean.isVibrate;
			isWiFi = bean.isWiFi;
			isBluetooth = bean.isBluetooth;
			isMobileData = bean.isMobileData;
			isAutoSync = bean.isAutoSync;
			isHaptic = bean.isHaptic;
			modeType = bean.modeType;
			modeName = bean.modeName;
		}
	}
}
