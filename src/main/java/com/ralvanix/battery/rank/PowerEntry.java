package com.ralvanix.battery.rank;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * Summary
 * Add some additional details about application consuming power.
 */
public class PowerEntry implements Comparable<PowerEntry>{
	// package name of apps
	private String packageName;
	// from which category the power consumption comes
	private DrainType drainType;
	// label of the entry
	private String label;
	// icon of the entry
	private Drawable icon;
	// percentage of power consumption in all
	private double percent;
	// context
	private final Context context;
	// raw power
	private double power;
	/**
	 * The drain type is always APP here; label and icon load right away and stay null if the
	 * package is not installed.
	 */
	public PowerEntry(Context context, String packageName, double power) {
		this.context = context;
		this.packageName = packageName;
		this.power = power;
		this.drainType = DrainType.APP;
		loadAppInfo(packageName);
	}
	/**
	 * parse app label and icon by package name, which is the only identification of app
	 */
	private void loadAppInfo(String packageName) {
	    PackageManager pm = context.getPackageManager();
	    ApplicationInfo appInfo;
		try {
			// Process names that are not package names end up here, leaving label and icon null.
			appInfo = pm.getApplicationInfo(packageName, 0);
			// parse icon
			icon = appInfo.loadIcon(pm);
			// parse label
			label = appInfo.loadLabel(pm).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Compare the size of power between two entries
	 * @param other the other PowerEntry
	 * @return the sign of power of the other entry minus power of this entry
	 */
	public int comparePower(PowerEntry other) {
		// Only the sign counts, so powers less than 1 apart still order: 5.9 against 5.0 gives 1.
		return Double.compare(other.getPower(), getPower());
	}
	/**
	 * 
	 * @return current category of PowerEntry
	 */
	public DrainType getDrainType() {
		return drainType;
	}
	/**
	 * 
	 * @param power new power value set to PowerEntry
	 */
	public void setPower(double power) {
		this.power = power;
	}
	public void setIcon(Drawable icon) {
		this.icon = icon;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public double getPower() {
		return power;
	}
	public void setPercent(double percent) {
		this.percent = percent;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public Drawable getIcon() {
		return icon;
	}
	/**
	 * Natural order is descending by raw power, while PowerComparator orders by percent.
	 */
	@Override
	public int compareTo(PowerEntry other) {
		return comparePower(other);
	}
	public String getLabel() {
		return this.label;
	}
	public double getPercent() {
		return this.percent;
	}
	public String getPackageName() {
		return this.packageName;
	}
}
