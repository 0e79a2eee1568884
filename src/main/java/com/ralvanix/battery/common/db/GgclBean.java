/*
 * In-memory copy of one tab_ggcl row; the no-arg constructor sets key to "0", while the copy
 * constructor leaves every field at its Java default when given null.
 */
package com.ralvanix.battery.common.db;

public class GgclBean {

	public String key;

	public String tag;

	public int position;

	public int style;

	public int partner;

	public int priority;

	public GgclBean() {
		super();
		key = "0";
		tag = "";
		position = 0;
		style = 0;
		partner = 0;
		priority = 0;
	}

	public GgclBean(TabGgclBean bean) {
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
