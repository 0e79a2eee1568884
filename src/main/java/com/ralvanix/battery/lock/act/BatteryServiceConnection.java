/*
 * Publishes the bound battery service to the lock activity through its batteryService field. On
 * connect it wraps the binder as the battery service interface and stores it there. On disconnect
 * it sets the field back to null.
 */
package com.ralvanix.battery.lock.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ralvanix.battery.common.ipc.BatteryServiceStub;

 class BatteryServiceConnection implements ServiceConnection {
	
	 final LockActivity activity;
	 final LockActivity lockActivity;
    BatteryServiceConnection(LockActivity activity,LockActivity lockActivity){
		 this.activity=activity;
		 this.lockActivity=lockActivity;
   }

	public void onServiceConnected(ComponentName name, IBinder service) {

		// batteryService is null until connected and after disconnect, so readers must check for
		// null.
		lockActivity.batteryService = BatteryServiceStub.asInterface(service);
	}

	public void onServiceDisconnected(ComponentName name) {

		lockActivity.batteryService = null;
	}

}
