package com.ralvanix.battery.lock.view;

/**
 * Told by {@link SildingFinishLayout} when the page has been swiped away.
 */
public interface LockCloseCallback {

	/**
	 * Called only when the slide-off animation ends without being cancelled.
	 */
	void onClose();
}
