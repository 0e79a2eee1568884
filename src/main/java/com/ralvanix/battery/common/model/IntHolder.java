/*
 * Wraps one int code fixed at construction, with no setter.
 */
package com.ralvanix.battery.common.model;

public class IntHolder {

	private int code;

	public IntHolder(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

}
