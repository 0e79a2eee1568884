/*
 * Looks up battery rows through ORMLite and returns them as BatteryBean copies. Each lookup builds
 * an equality query on one column and takes only the first row returned. Any SQLException is
 * printed and yields null, so callers cannot tell a missing row from a failed query.
 */
package com.ralvanix.battery.common.db;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.Iterator;

public class DaoBatteryBean extends BaseDaoImpl<TabBatteryBean, Long> {

	public DaoBatteryBean(Class<TabBatteryBean> dataClass) throws SQLException {
		super(dataClass);
	}

	public DaoBatteryBean(ConnectionSource connectionSource,
                          Class<TabBatteryBean> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	public DaoBatteryBean(ConnectionSource connectionSource,
                          DatabaseTableConfig<TabBatteryBean> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}

	/**
	 * If several rows share the package name, only the first returned is used; no ordering is set,
	 * so which row that is depends on the database.
	 */
	public BatteryBean getBatteryBeanByPackageName(String packageName) {
		BatteryBean bean = null;
		try {
			QueryBuilder<TabBatteryBean, Long> qb = queryBuilder();
			qb.where().eq(TabBatteryBean.FIELD_PACKAGE_NAME,
					packageName);
			Iterator<TabBatteryBean> iterator = qb.query()
					.iterator();
			if (iterator.hasNext()) {
				TabBatteryBean tab = iterator.next();
				bean = new BatteryBean(tab);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Works like the package lookup but matches the uid column; it returns null on no match or on
	 * error.
	 */
	public BatteryBean getBatteryBeanByUid(int uid) {
		BatteryBean bean = null;
		try {
			QueryBuilder<TabBatteryBean, Long> qb = queryBuilder();
			qb.where().eq(TabBatteryBean.FIELD_UID, uid);
			Iterator<TabBatteryBean> iterator = qb.query()
					.iterator();
			if (iterator.hasNext()) {
				TabBatteryBean tab = iterator.next();
				bean = new BatteryBean(tab);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return bean;
	}
}
