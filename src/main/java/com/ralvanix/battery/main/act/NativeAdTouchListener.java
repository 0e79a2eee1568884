package com.ralvanix.battery.main.act;

import android.view.MotionEvent;
import android.view.View;

/**
 * Only reads the view id on touch down and returns false, so the touch still reaches the native
 * ad views.
 */
class NativeAdTouchListener implements View.OnTouchListener {

    final MainActivity mainActivity;

    NativeAdTouchListener (MainActivity activity) {
        super();
        mainActivity = activity;
    }

    @Override
    public boolean onTouch (View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.getId();
        }
        // False leaves the event unconsumed, so click handling on the same view still runs.
        return false;
    }

}
