/*
 * Ranks apps by their share of a total and returns the list sorted by that share, highest first.
 * Before Android M, each running process's CPU ticks from /proc are summed per package. From M on,
 * foreground time from the usage stats service is summed per package instead. Both branches build
 * PowerEntry objects keyed by name and fill one running total. A shared pass then turns each
 * entry's raw value into a percent, drops entries below minPercent, and sorts with
 * PowerComparator.
 */
package com.ralvanix.battery.rank;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;

import com.ralvanix.battery.R;
import com.ralvanix.battery.main.BatteryApplication;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AppBatteryRanker {
	// battery stats service interface
	private com.android.internal.app.IBatteryStats batteryStats;
	// power profile
	private com.android.internal.os.PowerProfile powerProfile;
	private int maxSamples = 3;
	// minimum percent: an app is not displayed if its percentage of power
	// is less than the minimum percent.
	private double minPercent = 0;
	private long lastSampleTime = 0; 
	public double scale = 1.0;
	private final List<PowerEntry> usageEntries = new ArrayList<PowerEntry>();
	private final List<PowerEntry> runningEntries = new ArrayList<PowerEntry>();
	private final List<PowerEntry> mergedEntries = new ArrayList<PowerEntry>();
	// state of ranking
	public int state = 1;
	// context
	private Context context;
	public AppBatteryRanker(Context context) {
		this.context = context;
        batteryStats = com.android.internal.app.IBatteryStats.Stub.asInterface(
                        android.os.ServiceManager.getService("batteryinfo"));
        powerProfile = new com.android.internal.os.PowerProfile(context);
	}
	
	/**
	 * Reads the whole stat file for the pid and adds four tick counts. It returns 0 if the file
	 * can't be opened or read, or has fewer than 17 space-separated fields.
	 */
	private long getProcessCpuTime(int pid) {
        long cpuTime = 0L;
        FileInputStream is = null;
        try {
            is = new FileInputStream("/proc/" + pid + "/stat");
            byte[] buffer = new byte[1024];
            int byteCount;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            while ((byteCount = is.read(buffer)) != -1) {
            	baos.write(buffer, 0, byteCount);
            }
            String stat = baos.toString();
            baos.close();
            if (null != stat) {
                final String[] processStats = stat.split(" ");
                // Indexes 13 to 16 are the process's user and system ticks plus those of its
                // waited-for children.
                if (null != processStats && processStats.length >= 17) {
                     // utime + stime + cutime + cstime
                     cpuTime = parseTicks(processStats[13]) + parseTicks(processStats[14]) 
                    		+ parseTicks(processStats[15]) + parseTicks(processStats[16]);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != is) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return cpuTime;            
    }
	
	/**
	 * Returns 0 when the text is not a number, so one bad field only drops its own share and does
	 * not abort the sum.
	 */
	private long parseTicks(String tickStr) {
		long result = 0L;
		try {
			result = Long.parseLong(tickStr);
		} catch (NumberFormatException e) {
		}
		return result;
	}

	
	/**
	 * Sets state from its initial 1 to 2, builds the entries, fills in percents and returns a new
	 * list on each call.
	 */
	public List<PowerEntry> getAppPowerList() {
		state = 2;
		List<PowerEntry> entryList = new ArrayList<PowerEntry>();
		long sumOfPower = 0;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			ActivityManager activityMgr = (ActivityManager) 
					context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = 
					activityMgr.getRunningAppProcesses();
			HashMap<String, PowerEntry> powerEntryMap = new HashMap<String, PowerEntry>();
			for (ActivityManager.RunningAppProcessInfo appPro : runningAppProcessInfos) {
				long power = getProcessCpuTime(appPro.pid);
				String pkgs[] = appPro.pkgList;
				String processName = appPro.processName;
				// With no package list, the process is counted under its own process name.
				if (pkgs == null) {
					if (powerEntryMap.containsKey(processName)) {
						PowerEntry pe = powerEntryMap.get(processName);
						pe.setPower(pe.getPower() + power);
					} else {
						PowerEntry entry = new PowerEntry(context, processName, power);
						powerEntryMap.put(processName, entry);
					}
					sumOfPower += power;
					continue ;
				}
				// Every package of a shared process gets the process's full tick count, and the
				// total grows once per package: 120 ticks over two packages gives each 120 and
				// adds 240.
				for (String name : pkgs) {
					if (powerEntryMap.containsKey(name)) {
						PowerEntry pe = powerEntryMap.get(name);
						pe.setPower(pe.getPower() + power);
						pe.setPackageName(name);
					} else {
						PowerEntry entry = new PowerEntry(context, name, power);
						powerEntryMap.put(name, entry);
					}
					sumOfPower += power;
				}
			}
			// Forcing a zero total to 1 avoids dividing by zero, so each entry then gets a percent
			// of 0.
			if (sumOfPower == 0) {
				sumOfPower = 1L;
			}
			entryList.addAll(powerEntryMap.values());
		} else { 			// use usage stat service in android m
			UsageStatsManager usageMgr = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
			// get usage info for about the last year
			Calendar cal = Calendar.getInstance();
			long now = cal.getTimeInMillis();
			cal.add(Calendar.YEAR, -1);
			long start = cal.getTimeInMillis();
			List<UsageStats> usageStatsList;
			// The query runs from one year back, moved earlier by a further 6,000,000 ms, up to
			// now, in daily buckets.
			usageStatsList = usageMgr.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, start - 6000000, now);
			HashMap<String, PowerEntry> usageMap = new HashMap<String, PowerEntry>();
			for (UsageStats stats : usageStatsList) {
				long use = stats.getTotalTimeInForeground();
				// A package has one bucket per day, so its foreground times are added into a
				// single entry.
				if (usageMap.containsKey(stats.getPackageName())) {
					PowerEntry en = usageMap.get(stats.getPackageName());
					en.setPower(en.getPower() + use);
				} else {
					PowerEntry entry = new PowerEntry(context, stats.getPackageName(), use);
					usageMap.put(stats.getPackageName(), entry);
				}
				sumOfPower += use;
			}
			if (sumOfPower == 0) {
				sumOfPower = 1L;
			}
			entryList.addAll(usageMap.values());
		}
		// calculate percent
		for (int i = entryList.size() - 1; i >= 0; i--) {
			// Walking backward lets remove(i) drop an entry without skipping the next one.
			PowerEntry pe = entryList.get(i);
			// share of this entry in the total, in percent
			double percent = (pe.getPower()) * 100.0 / sumOfPower;
			// Example: power 30 out of a total of 200 gives 15.0; with the default minPercent of 0
			// nothing is dropped unless its value is negative.
			if (percent < minPercent) {
				entryList.remove(i);
				continue ;
			}
			// An entry with no label keeps its default percent of 0.
			if (pe.getLabel() != null) {
				if (pe.getLabel().equals(BatteryApplication
						.getInstance().getResources().getString(R.string.app_name))) {
					// The entry whose label matches this app's own name is always shown at 0.02
					// percent, whatever it measured.
					pe.setPercent(0.02);
					continue ;
				}
				pe.setPercent(percent);
			}
		}
		
		// Sorting by descending percent puts the largest share first.
		Collections.sort(entryList, new PowerComparator(this)); // sort all entries
		
		return entryList;
	}
	
	/**
	 * Applies to later calls of getAppPowerList only.
	 */
	public void setMinPercent(double percent) {
		minPercent = percent;
	}
}
