/*
 * Callback that receives the chosen mode and its list index on confirmation.
 */
package com.ralvanix.battery.common.view;

import com.ralvanix.battery.common.db.ModeBean;

public interface ModeSelectListener {
	public void onModeSelected(ModeBean mode, int index);
}
