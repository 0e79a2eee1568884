/*
 * Single shared manager for a BatterySupportService that registers BatteryReceiver and owns a
 * 15-minute TrickleCountDownTimer. The receiver and timer read and write its package-private flags
 * directly: battery broadcasts call startCountdown or resetTrickle, timer ticks and the finish go
 * out through broadcast, and the finish's STOP_TRICKLE_ACTION comes back to the receiver to clear
 * running. getInstance builds the object once, so release must run before another service gets a
 * fresh one. Construction needs a thread with a Looper because it creates a Handler.
 */
package com.ralvanix.battery.common.device;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.ralvanix.battery.common.BatterySupportService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TrickleManager {
	final static String STOP_TRICKLE_ACTION = "stop_trickle_action";

	public static Uri getRingtoneUri() {
		return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
	}

	private static TrickleManager instance = null;

	/** 开始充电倒计时 */
	boolean running = false;

	/** 倒计时结束,充满电提醒 */
	public boolean finished = false;

	/** 充电状态 */
	boolean charging = false;

	/** 用户上一次充电状态0未充电1充电 */
	int lastChargeStatus = 0;

	private int pendingLevel = -1;

	private final BroadcastReceiver receiver = new BatteryReceiver(this);

	/** 15分钟倒计时 */
	TrickleCountDownTimer countDownTimer = new TrickleCountDownTimer(this, 900000,
			30000);

	public BatterySupportService service;

	/**
	 * Package names of home-screen activities, filled at construction and refreshed by
	 * BatteryReceiver before each foreground check.
	 */
	List homePackages;

	private Handler handler;

	private TrickleManager(BatterySupportService service) {
		IntentFilter intentFilter = new IntentFilter();
		this.service = service;
		intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		intentFilter.addAction(STOP_TRICKLE_ACTION);
		// ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state to
		// BatteryReceiver without waiting for a change.
		service.registerReceiver(receiver, intentFilter);
		this.homePackages = loadHomePackages();
		handler = new TrickleHandler(this);
		// Restored from "trickle_is_finish", so a finished countdown stays reported across
		// restarts until resetTrickle clears it.
		finished = (Boolean) AppUtils.getPref(this.service,
				"config", "trickle_is_finish", Boolean.class,
				false);
	}

	public static TrickleManager getInstance(BatterySupportService service) {
		if (instance != null) {
			return instance;
		}
		instance = new TrickleManager(service);
		return instance;
	}

	final List loadHomePackages() {
		List names = new ArrayList();
		PackageManager pm = this.service.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);

		// MATCH_DEFAULT_ONLY keeps activities that accept this implicit home intent; each match
		// adds its package name, so a package with two home activities appears twice.
		List list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

		Iterator iterator = list.iterator();
		while (iterator.hasNext()) {
			ResolveInfo resolveInfo = (ResolveInfo) iterator.next();
			names.add(resolveInfo.activityInfo.packageName);
		}
		return names;
	}

	public void broadcast(Intent intent) {
		try {
			this.service.sendBroadcast(intent);
		} catch (Exception e) {
			// The same intent is queued as message 400 for TrickleHandler, which calls broadcast
			// again after 3000 ms, repeating until a send succeeds.
			Message msg = new Message();
			msg.what = 400; // WHAT_BROADCAST
			msg.obj = intent;
			handler.sendMessageDelayed(msg, 3000);
		}
	}
	
	public void cancelNotification() {
		((NotificationManager) this.service.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(10033);
	}

	public boolean isCharging() {
		return charging;
	}
	
	public boolean isHomeForeground() {
		boolean foreground = false;
		if (service != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
				// The running-process list holds only this app's own processes from here on, so the
				// last app moved to the front in the usage events of the past day is taken.
				long now = System.currentTimeMillis();
				UsageEvents events = ((UsageStatsManager) service.getSystemService(Context.USAGE_STATS_SERVICE)).queryEvents(now - AlarmManager.INTERVAL_DAY, now);
				UsageEvents.Event event = new UsageEvents.Event();
				String front = null;
				while (events != null && events.getNextEvent(event)) {
					if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
						front = event.getPackageName();
					}
				}
				// front stays null when the day's events hold no MOVE_TO_FOREGROUND entry, and the
				// list holds no null, so the result is then false.
				foreground = this.homePackages.contains(front);
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
				List<ActivityManager.RunningAppProcessInfo> appProcessInfos = ((ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
				if (appProcessInfos != null && appProcessInfos.size() != 0) {
					foreground = this.homePackages.contains(appProcessInfos.get(0).processName);
				}
			} else {
				List<ActivityManager.RunningTaskInfo> tasks = ((ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
				if (tasks != null && tasks.size() != 0) {
					foreground = this.homePackages.contains(tasks.get(0).topActivity.getPackageName());
				}
			}
		}
		return foreground;
	}
	
	public void resetTrickle(){
		countDownTimer.cancel();
		// A fresh timer replaces the cancelled one so the next startCountdown runs the full 900000
		// ms (15 minutes) with 30000 ms ticks.
		countDownTimer = new TrickleCountDownTimer(this, 900000, 30000);
		running = false;
		this.finished = false;
		AppUtils.putPref(this.service, "config", "trickle_is_finish", finished);
		Intent isfinishIntent = new Intent("syn_isfinish_action");
		isfinishIntent.putExtra("isfinish_extra", finished);
		broadcast(isfinishIntent);
		cancelNotification();
	}
	
	public void startCountdown() {
		// The guard keeps a second call from restarting a timer that is already counting.
		if (!running) {
			running = true;
			countDownTimer.start();
		}
	}
	
	public void release() {
		// Cleared first so the next getInstance builds a new manager; an unregister failure, such
		// as for a receiver not registered, is ignored.
		instance = null;
		countDownTimer.cancel();
		try {
			this.service.unregisterReceiver(this.receiver);
		} catch (Exception e) {
			;
		}
	}
}
