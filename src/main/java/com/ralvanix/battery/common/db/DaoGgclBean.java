/*
 * Reads and writes tab_ggcl rows as GgclBean copies. Queries filter on position, and tag lookups
 * also filter on style and partner. Any SQLException is printed instead of thrown. Writes upsert a
 * TabGgclBean built from the bean.
 */
package com.ralvanix.battery.common.db;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

public class DaoGgclBean extends BaseDaoImpl<TabGgclBean, String> {

	public DaoGgclBean(Class<TabGgclBean> dataClass) throws SQLException {
		super(dataClass);
	}

	public DaoGgclBean(ConnectionSource connectionSource,
                       Class<TabGgclBean> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	public DaoGgclBean(ConnectionSource connectionSource,
                       DatabaseTableConfig<TabGgclBean> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}

	/**
	 * Returns every row at the given position in ascending priority, so priorities 3, 1, 2 come
	 * back as 1, 2, 3; the list is empty when nothing matches or the query fails.
	 */
	public ArrayList<GgclBean> getGgclByPriority(int position) {
		ArrayList<GgclBean> list = new ArrayList<GgclBean>();
		try {
			QueryBuilder<TabGgclBean, String> qb = queryBuilder()
					.orderBy(TabGgclBean.FIELD_PRIORITY, true);
			qb.where().eq(TabGgclBean.FIELD_POSITION, position);
			Iterator<TabGgclBean> iterator = qb.query().iterator();
			while (iterator.hasNext()) {
				GgclBean bean = new GgclBean(iterator.next());
				list.add(bean);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * All three columns must match; the loop breaks after its first pass, so only the first row's
	 * tag is read, and null comes back when none match or the query fails.
	 */
	public String getTag(int position, int style, int partner) {
		String tag = null;
		try {
			QueryBuilder<TabGgclBean, String> qb = queryBuilder();
			qb.where().eq(TabGgclBean.FIELD_POSITION, position).and()
					.eq(TabGgclBean.FIELD_STYLE, style).and()
					.eq(TabGgclBean.FIELD_PARTNER, partner);
			Iterator<TabGgclBean> iterator = qb.query().iterator();
			while (iterator.hasNext()) {
				GgclBean bean = new GgclBean(iterator.next());
				tag = bean.tag;
				break;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return tag;
	}

	/**
	 * createOrUpdate replaces a stored row with the same key, so two beans sharing a key leave
	 * only the second; a null bean is ignored.
	 */
	public void insert(GgclBean bean) {
		if (bean != null) {
			try {
				createOrUpdate(new TabGgclBean(bean));
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
}
