/*
 * Process-wide holder for the server's hour of day. refresh() starts a RemoteConfigThread only
 * when a network is connected, and that thread writes serverHour, which getServerHour() returns.
 */
package com.ralvanix.battery.ads;

import android.content.Context;

import com.ralvanix.battery.common.device.DeviceInfo;

public class RemoteConfigManager {

	private static RemoteConfigManager instance = null;
	/**
	 * Stays 25 until a fetch succeeds.
	 */
	int serverHour = 25;
	Context appContext;

	private RemoteConfigManager(Context context) {
		this.appContext = context.getApplicationContext();
	}
	
	public static synchronized RemoteConfigManager getInstance(Context context) {
		if (instance == null) {
			instance = new RemoteConfigManager(context);
		}
		return instance;
	}
	
	public void refresh() {
		if (DeviceInfo.isNetworkConnected() == false) {
			return;
		}
		new RemoteConfigThread(this).start();
	}
	
	public int getServerHour() {
		return serverHour;
	}
}
