/*
 * Turns an IBinder into an IBatteryService: null gives null, and a same-process binder under the
 * "com.ralvanix.battery.IBatteryService" descriptor is returned as is. Any other binder is wrapped
 * in BatteryServiceProxy.
 */
package com.ralvanix.battery.common.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class BatteryServiceStub extends Binder implements
		IBatteryService {

	public static IBatteryService asInterface(IBinder binder) {
		if (binder == null)
			return null;

		IInterface i = binder
				.queryLocalInterface("com.ralvanix.battery.IBatteryService");
		if (i != null && (i instanceof IBatteryService)) {
			return (IBatteryService) i;
		}
		return new BatteryServiceProxy(binder);
	}
}
