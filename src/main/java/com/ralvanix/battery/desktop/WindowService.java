/*
 * Runs a floating overlay button that shows the used-memory percentage and opens a three-item
 * circle menu with charge, optimize and cool actions. onStartCommand starts a Timer that runs
 * StatusCheckTask every 500 ms with the shared static handler. HideWindowTask and UpdateTextTask
 * reach this service through StatusCheckTask, either to hide the window or to refresh its text.
 * showFloatWindow builds the button and menu only while floatView is null, and hideFloatWindow
 * removes them and nulls the field. onDestroy cancels the timer, drops pending posts and hides the
 * window.
 */
package com.ralvanix.battery.desktop;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvanix.battery.R;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class WindowService extends Service {

	private static final String tag = WindowService.class.getSimpleName();

	private Timer timer;
	private WindowManager.LayoutParams layoutParams;
	/**
	 * Package-visible so UpdateTextTask can set its text. It is null until showFloatWindow builds
	 * it and null again after hideFloatWindow.
	 */
	FloatButton floatView;
	CircleMenu circleMenu;
	/**
	 * Static. Set in showFloatWindow and cleared in onDestroy.
	 */
	private static WindowManager windowManager;
	/**
	 * onBind returns this binder for every bind request.
	 */
	private final IBinder binder = new WindowServiceBinder(this);

	/**
	 * Cached on first use by getActivityManager. Because it is static, it is shared across service
	 * instances.
	 */
	private static ActivityManager activityManager;

	/**
	 * Static Handler bound to the looper of the thread that initializes the class. It is kept
	 * across onDestroy, which only clears its queue.
	 */
	private static Handler handler = new Handler();

	/**
	 * Reads the first /proc/meminfo line as total kB and subtracts availMem converted from bytes
	 * to kB. With 4,000,000 kB total and 1,024,000,000 bytes available, free is 1,000,000 kB, used
	 * is 3,000,000 kB, and the result is "75%". On an IOException the fallback label is returned.
	 */
	public static String getMemoryPercent(Context context) {
		String memoryPercent = "悬浮窗";
		try {
			FileReader mFileReader = new FileReader("/proc/meminfo");
			BufferedReader mBufferedReader = new BufferedReader(mFileReader,
					2048);
			String line = mBufferedReader.readLine();
			int beginIndex = line.indexOf("MemTotal:");
			String total = line.substring(beginIndex);
			mBufferedReader.close();
			// Stripping every run of non-digits leaves only the number, so a line such as
			// "MemTotal: 3987564 kB" gives 3987564.
			long totalMemory = Integer.parseInt(total.replaceAll("\\D+", ""));
			long freeMemory = getAvailableMemory(context) / 1024;
			long usedMemory = totalMemory - freeMemory;
			float usedPercent = usedMemory / (float) totalMemory;
			// The cast truncates, so 74.9% is shown as 74%.
			int usedMemoryPercent = (int) (100 * usedPercent);
			memoryPercent = usedMemoryPercent + "%";
		} catch (IOException e) {
			e.printStackTrace();
		}
		return memoryPercent;
	}

	/**
	 * Get the Home Launcher at top
	 * 
	 * @return true is Launcher on top else false
	 */
	final boolean isLauncherOnTop() {
		final ActivityManager aManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Only the single top task is requested. The package of its top activity is compared with
		// every package that answers the home intent.
		final List<ActivityManager.RunningTaskInfo> taskInfo = aManager.getRunningTasks(1);
		return getHomePackages()
				.contains(
						taskInfo.get(0).topActivity.getPackageName());
	}

	private static long getAvailableMemory(Context context) {
		final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		getActivityManager(context).getMemoryInfo(memoryInfo);
		return memoryInfo.availMem;
	}

	private List<String> getHomePackages() {
		// Collects the package of each activity that resolves ACTION_MAIN with CATEGORY_HOME. A
		// package with several such activities appears more than once.
		final List<String> names = new ArrayList<String>();
		final PackageManager manager = getPackageManager();
		final Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		final List<android.content.pm.ResolveInfo> infos = manager
				.queryIntentActivities(intent,
						PackageManager.MATCH_DEFAULT_ONLY);
		for (ResolveInfo info : infos) {
			names.add(info.activityInfo.packageName);
		}
		return names;
	}

	private static ActivityManager getActivityManager(Context context) {
		// Looked up once with the first caller's context and reused after that.
		if (activityManager == null) {
			activityManager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
		}
		return activityManager;
	}

	final void showFloatWindow() {
		// Built whenever no float window is shown; HideWindowTask and onDestroy null floatView.
		if (floatView == null) {
			windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);// 窗口
			final TextView contentView = new TextView(this);
			// Fixed 100 x 100 px area for the percentage text.
			final FrameLayout.LayoutParams contentLayout = new FrameLayout.LayoutParams(100, 100);
			contentView.setText(getMemoryPercent(this));
			contentView.setTextColor(getResources().getColor(R.color.common_base_white));
			contentView.setTextSize(14);
			contentView.setGravity(Gravity.CENTER);
			
			// The same LayoutParams object is kept in the field and also given to the builder.
			layoutParams = FloatButtonBuilder.createLayoutParams(this);
			floatView = new FloatButtonBuilder(this).setSystemOverlay(true).setContentView(contentView, contentLayout).setLayoutParams(layoutParams)
					.setTheme(1)
					.setPosition(3).build();

			// One builder is reused for all three items, and only the content view changes between
			// builds.
			SubActionButtonBuilder menuItemBuilder = new SubActionButtonBuilder(this);

			final ImageView itemChargeImg = new ImageView(this);
			final ImageView itemOptimizeImg = new ImageView(this);
			final ImageView itemCoolImg = new ImageView(this);

			itemChargeImg.setImageDrawable(getResources().getDrawable(R.drawable.menu_bg_charge));
			itemOptimizeImg.setImageDrawable(getResources().getDrawable(R.drawable.menu_bg_scan));
			itemCoolImg.setImageDrawable(getResources().getDrawable(R.drawable.menu_bg_cool));

			SubActionButton itemCharge = menuItemBuilder.setContentView(itemChargeImg).setTheme(3).build();
			SubActionButton itemOptimize = menuItemBuilder.setContentView(itemOptimizeImg).build();
			SubActionButton itemCool = menuItemBuilder.setContentView(itemCoolImg).build();

			// 按钮靠左时菜单展开在 270°~360°，否则在 180°~270°
			if (floatView.isOnLeftSide()) {

				circleMenu = new CircleMenuBuilder(this, true)
						.addItem(itemCharge, itemCharge.getLayoutParams().width, itemCharge.getLayoutParams().height)
						.addItem(itemOptimize, itemOptimize.getLayoutParams().width,
								itemOptimize.getLayoutParams().height)
						.addItem(itemCool, itemCool.getLayoutParams().width,
								itemCool.getLayoutParams().height)
						.setStartAngle(270).setEndAngle(360).attachTo(floatView).build();
			} else {
				circleMenu = new CircleMenuBuilder(this, true)
						.addItem(itemCharge, itemCharge.getLayoutParams().width, itemCharge.getLayoutParams().height)
						.addItem(itemOptimize, itemOptimize.getLayoutParams().width,
								itemOptimize.getLayoutParams().height)
						.addItem(itemCool, itemCool.getLayoutParams().width,
								itemCool.getLayoutParams().height)
						.setStartAngle(180).setEndAngle(270).attachTo(floatView).build();
			}

			// Each listener receives this service, so menu clicks can act through it.
			itemOptimize.setOnClickListener(new OptimizeClickListener(this));
			itemCool.setOnClickListener(new CoolClickListener(this));
			itemCharge.setOnClickListener(new ChargeClickListener(this));

		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	/**
	 * Takes the floating button and its open menu off the screen (their windows are removed).
	 * floatView is nulled even if it was not shown, so later tasks must check for null.
	 */
	void hideFloatWindow() {
		if (circleMenu != null && circleMenu.isOpen())
			circleMenu.close(false);

		// isShown guards removeView, which throws if the view is not attached to the window
		// manager.
		if (floatView != null && floatView.isShown()) {
			((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(floatView);
		}
		floatView = null;
	}

	@Override
	public void onDestroy() {
		
		// Only the pending posts are dropped: handler is static and stays, so a later start schedules
		// the StatusCheckTask again.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		hideFloatWindow();
		super.onDestroy();
		stopSelf();
		windowManager = null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A repeated start command finds the timer already set and does not schedule a second
		// StatusCheckTask.
		if (timer == null) {
			timer = new Timer();
			if (handler != null) {
				// Checks status every 500 ms from the start.
				timer.scheduleAtFixedRate(new StatusCheckTask(this, handler), 0, 500);
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
