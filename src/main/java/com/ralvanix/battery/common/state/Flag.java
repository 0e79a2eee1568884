/*
 * Holds one boolean, false until setEnabled changes it.
 */
package com.ralvanix.battery.common.state;

public class Flag {
	private  boolean enabled;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

}
