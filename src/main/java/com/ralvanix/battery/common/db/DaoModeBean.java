/*
 * Serves saver-mode rows as ModeBean copies. Single-row getters filter on mode type or key and
 * return the first match or null; the count and list methods scan the whole table. Each
 * SQLException is printed and turned into null, zero or a null list instead of reaching the
 * caller.
 */
package com.ralvanix.battery.common.db;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DaoModeBean extends BaseDaoImpl<TabModeBean, Long> {

	public DaoModeBean(Class<TabModeBean> dataClass) throws SQLException {
		super(dataClass);
	}

	public DaoModeBean(ConnectionSource connectionSource,
                       Class<TabModeBean> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	public DaoModeBean(ConnectionSource connectionSource,
                       DatabaseTableConfig<TabModeBean> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}

	/**
	 * Matches mode type 1; with no such row, or on a query error, the result is null.
	 */
	public ModeBean getDefaultSaverModeBean() {
		ModeBean bean = null;
		try {
			QueryBuilder<TabModeBean, Long> qb = queryBuilder();
			qb.where().eq(TabModeBean.FIELD_MODE_TYPE, 1);
			Iterator<TabModeBean> iterator = qb.query()
					.iterator();
			if (iterator.hasNext()) {
				TabModeBean tab = iterator.next();
				bean = new ModeBean(tab);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Same as the default getter but matches mode type 0.
	 */
	public ModeBean getProlongSaverModeBean() {
		ModeBean bean = null;
		try {
			QueryBuilder<TabModeBean, Long> qb = queryBuilder();
			qb.where().eq(TabModeBean.FIELD_MODE_TYPE, 0);
			Iterator<TabModeBean> iterator = qb.query()
					.iterator();
			if (iterator.hasNext()) {
				TabModeBean tab = iterator.next();
				bean = new ModeBean(tab);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Filters on the key column, so a key with no row gives null.
	 */
	public ModeBean getSaverModeBeanById(long primaryKey) {
		ModeBean bean = null;
		try {
			QueryBuilder<TabModeBean, Long> qb = queryBuilder();
			qb.where().eq(TabModeBean.FIELD_KEY, primaryKey);
			Iterator<TabModeBean> iterator = qb.query()
					.iterator();
			if (iterator.hasNext()) {
				TabModeBean tab = iterator.next();
				bean = new ModeBean(tab);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Counts every row with no filter; stays 0 if the count fails.
	 */
	public long getSaverModeBeanCount() {
		long count = 0;
		try {
			QueryBuilder<TabModeBean, Long> qb = queryBuilder();
			count = qb.countOf();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * An empty table gives an empty list, but a failed query gives null, so callers must check for
	 * null before iterating.
	 */
	public List<ModeBean> getSaverModeBeanList() {
		List<ModeBean> list = null;
		try {
			QueryBuilder<TabModeBean, Long> qb = queryBuilder();
			list = new ArrayList<ModeBean>();
			for (Iterator<TabModeBean> iterator = qb
					.query().iterator(); iterator.hasNext();) {
				ModeBean bean = new ModeBean(iterator.next());
				list.add(bean);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	/**
	 * A null list is ignored; each bean is written separately, so a failure on one is printed and
	 * the rest are still written.
	 */
	public void insert(List<ModeBean> beanList) {
		if (beanList != null) {
			for (ModeBean bean : beanList) {
				insert(bean);
			}
		}
	}

	/**
	 * createOrUpdate updates the row whose id matches the converted bean or creates one; a null
	 * bean is skipped.
	 */
	public void insert(ModeBean bean) {
		if (bean != null) {
			try {
				createOrUpdate(new TabModeBean(bean));
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
}
