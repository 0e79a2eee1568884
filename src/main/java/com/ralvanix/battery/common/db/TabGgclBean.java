/*
 * Maps the tab_ggcl table for ORMLite. Each annotated field is a column named by its FIELD_
 * constant, and the daoClass setting makes the helper's getDao return a DaoGgclBean. The copy
 * constructor turns a GgclBean into a row for upserting.
 */
package com.ralvanix.battery.common.db;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = TabGgclBean.TABLE_NAME, daoClass = DaoGgclBean.class)
public class TabGgclBean extends OrmDto {

	private static final long serialVersionUID = 2128349128470046518L;

	protected static final String TABLE_NAME = "tab_ggcl";

	/**
	 * These names are used both in the annotations and in DaoGgclBean's queries, so renaming one
	 * changes the stored column and needs the config regenerated.
	 */
	public static final String FIELD_KEY = "field_key";

	public static final String FIELD_TAG = "field_tag";

	public static final String FIELD_POSITION = "field_position";

	public static final String FIELD_STYLE = "field_style";

	public static final String FIELD_PARTNER = "field_partner";

	public static final String FIELD_PRIORITY = "field_priority";

	/**
	 * The string key is the id, so createOrUpdate matches existing rows on it.
	 */
	@DatabaseField(columnName = FIELD_KEY, dataType = DataType.STRING, id = true)
	public String key;

	@DatabaseField(columnName = FIELD_TAG, dataType = DataType.STRING)
	public String tag;

	@DatabaseField(columnName = FIELD_POSITION, dataType = DataType.INTEGER)
	public int position;

	@DatabaseField(columnName = FIELD_STYLE, dataType = DataType.INTEGER)
	public int style;

	@DatabaseField(columnName = FIELD_PARTNER, dataType = DataType.INTEGER)
	public int partner;

	@DatabaseField(columnName = FIELD_PRIORITY, dataType = DataType.INTEGER)
	public int priority;

	public TabGgclBean() {
		super();
	}

	public TabGgclBean(GgclBean bean) {
		this();
		if (bean != null) {
			key = bean.key;
			tag = bean.tag;
			position = bean.position;
			style = bean.style;
			partner = bean.partner;
			priority = bean.priority;
		}
	}
}
