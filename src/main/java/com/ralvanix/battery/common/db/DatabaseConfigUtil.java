/*
 * Build-time tool that writes the ORMLite table config for the three table classes into
 * ormlite_config.txt in the raw resource folder, which OrmDBHelper loads as R.raw.ormlite_config.
 */
package com.ralvanix.battery.common.db;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

import java.io.File;

public class DatabaseConfigUtil extends OrmLiteConfigUtil {
	private static final String CONFIG_NAME = "ormlite_config.txt";

	/**
	 * A table class left out of this array gets no entry in the written config.
	 */
	private static final Class<?>[] classes = new Class<?>[] {
			TabModeBean.class, TabBatteryBean.class, TabGgclBean.class };

	public static void main(String[] args) {
		try {
			File rawFolder = findRawDir(new File("./res/raw"));
			writeConfigFile(new File(rawFolder, CONFIG_NAME), classes);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
