package com.ralvanix.battery.main.act;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener set when the native ad is shown in its container. Only reads the view id on
 * touch down and returns false, so the touch still reaches the ad views.
 */
class NativeAdContainerTouchListener implements View.OnTouchListener {

    final MainActivity mainActivity;

    NativeAdContainerTouchListener (MainActivity activity) {
        super();
        mainActivity = activity;
    }

    @Override
    public boolean onTouch (View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.getId();
        }
        return false;
    }

}
