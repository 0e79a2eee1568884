/*
 * Touch listener that bindNativeAdView sets on the Facebook native ad; it always returns false, so
 * the touch is never consumed.
 */
package com.ralvanix.battery.charge.act;

import android.view.MotionEvent;
import android.view.View;

class NativeTouchListener implements View.OnTouchListener {

	final ChargeActivity activity;

	NativeTouchListener(ChargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.getId();
		}
		return false;
	}
}
