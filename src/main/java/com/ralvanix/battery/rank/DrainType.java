package com.ralvanix.battery.rank;

/**
 * Summary
 * DrainType indicates which category power consumption belongs in
 */
public enum DrainType {
	/**
	 * Only APP is assigned by the PowerEntry constructor; the others select fixed labels in the
	 * adapter.
	 */
	IDLE,
	CELL,
	PHONE,
	WIFI,
	BLUETOOTH,
	SCREEN,
	APP,
	KERNEL,
	MEDIASERVER
}
