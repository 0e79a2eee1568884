/*
 * Wraps an IBinder that BatteryServiceStub.asInterface found to hold no local IBatteryService.
 */
package com.ralvanix.battery.common.ipc;

import android.os.IBinder;

public class BatteryServiceProxy implements IBatteryService {

	private IBinder remote;

	public BatteryServiceProxy(IBinder remote) {
		this.remote = remote;
	}
	@Override
	public IBinder asBinder() {
		return null;
	}
}
