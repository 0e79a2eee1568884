/*
 * Owns the app's SQLite database through ORMLite as a reference-counted singleton. Each getHelper
 * call adds one user and each close removes one. Only at zero is the connection closed, the cached
 * DAOs dropped and the singleton cleared, so each getHelper should be paired with one close.
 * Tables are created on first open and rebuilt on a version change.
 */
package com.ralvanix.battery.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ralvanix.battery.R;
import com.ralvanix.battery.main.BatteryApplication;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

public class OrmDBHelper extends OrmLiteSqliteOpenHelper {

	private final static String TAG = "loaddao";

	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases, which here
	 * discards every stored row.
	 */
	private final static int DATABASE_VERSION = 1;

	private final static int VERSION_1 = 1;

	private static OrmDBHelper helper = null;

	private final static String DATABASE_NAME = "deep_battery.db";

	private static final String AUTHORITY = "com.ralvanix.battery";

	/**
	 * Counts outstanding getHelper calls; the methods shown change it only while holding the class
	 * lock.
	 */
	private static final AtomicInteger usageCounter = new AtomicInteger(0);

	// Forces the next close() to actually close the database.
	public static synchronized void forceRelease() {
		if (helper != null) {
			usageCounter.set(1);
			helper.close();
		}
	}

	public static OrmDBHelper getHelper() {
		return getHelper(BatteryApplication.appContext);
	}

	/**
	 * Example: two calls return the same helper and leave the count at 2. One close brings it to 1
	 * and keeps the database open; a second close brings it to 0 and shuts it.
	 */
	public synchronized static OrmDBHelper getHelper(Context context) {
		if (helper == null) {
			helper = new OrmDBHelper(context);
		}
		usageCounter.incrementAndGet();
		return helper;
	}

	public static synchronized void release() {
		if (helper != null) {
			helper.close();
			helper = null;
		}
	}

	private DaoModeBean saverModeBeanDao;

	private DaoBatteryBean batteryBeanDao;

	private DaoGgclBean ggclBeanDao;

	/**
	 * The generated config resource supplies ORMLite's table settings, so it has to be regenerated
	 * with DatabaseConfigUtil after table classes change.
	 */
	private OrmDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION,
				R.raw.ormlite_config);
	}

	// Closes only when the last user has released the helper.
	@Override
	public void close() {
		// The DAOs are cleared together with the helper, so a helper made later builds new DAOs on
		// the new connection. Locked like getHelper, so no helper is handed out while it closes.
		synchronized (OrmDBHelper.class) {
			if (usageCounter.decrementAndGet() == 0) {
				super.close();
				saverModeBeanDao = null;
				batteryBeanDao = null;
				ggclBeanDao = null;
				helper = null;
			}
		}
	}

	/**
	 * Built on first use and cached until the last close; on SQLException null is returned, and
	 * the next call tries again.
	 */
	public DaoBatteryBean getBatteryBeanDao() {
		if (batteryBeanDao == null) {
			try {
				batteryBeanDao = getDao(TabBatteryBean.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return batteryBeanDao;
	}

	public DaoGgclBean getGgclBeanDao() {
		if (ggclBeanDao == null) {
			try {
				ggclBeanDao = getDao(TabGgclBean.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return ggclBeanDao;
	}

	public DaoModeBean getSaverModeBeanDao() {
		if (saverModeBeanDao == null) {
			try {
				saverModeBeanDao = getDao(TabModeBean.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return saverModeBeanDao;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			// All three tables share one try block, so a failure on one skips the tables after it
			// and is only logged.
			TableUtils.createTable(connectionSource, TabModeBean.class);

			TableUtils.createTable(connectionSource, TabBatteryBean.class);

			TableUtils.createTable(connectionSource, TabGgclBean.class);
		} catch (SQLException e) {
			Log.e(TAG, "create table", e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
			int oldVersion, int newVersion) {
		try {
			// The true flag ignores drop errors such as a missing table; every table is dropped,
			// so an upgrade loses all data before onCreate rebuilds the schema.
			TableUtils.dropTable(this.connectionSource, TabModeBean.class, true);

			TableUtils.dropTable(this.connectionSource, TabBatteryBean.class, true);

			TableUtils.dropTable(this.connectionSource, TabGgclBean.class, true);

			onCreate(database, connectionSource);
		} catch (Exception e) {
			Log.e(TAG, "create table", e);
		}
	}
}
