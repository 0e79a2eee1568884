/*
 * Serializable base that table row classes such as TabGgclBean extend.
 */
package com.ralvanix.battery.common.db;

import java.io.Serializable;

public class OrmDto implements Serializable {

	private static final long serialVersionUID = 1L;

	public OrmDto() {
		super();
	}
}
