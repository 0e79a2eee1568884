/*
 * Callback a confirmation dialog invokes when confirm is pressed.
 */
package com.ralvanix.battery.common.view;

public interface ConfirmListener {
	public void onConfirm();
}
