/*
 * Finishes the lock activity when the sliding view reports that it should close.
 */
package com.ralvanix.battery.lock.act;

import com.ralvanix.battery.lock.view.LockCloseCallback;

 class SlidingFinishListener implements LockCloseCallback {
	 final LockActivity activity;
    SlidingFinishListener(LockActivity activity){
		 this.activity=activity;
   }

	@Override
	public void onClose() {
		activity.finish();
	}
}
