/*
 * Writes each animated integer value to the activity's headerText with a percent sign, so 42 shows
 * "42%". The cast needs an animator that produces Integer values; a float animator would throw
 * ClassCastException.
 */
package com.ralvanix.battery.optimize.act;

import android.animation.ValueAnimator;

class PercentUpdateListener implements ValueAnimator.AnimatorUpdateListener{
    final OptimizeActivity outerActivity;
    final OptimizeActivity activity;

    PercentUpdateListener(OptimizeActivity outerActivity, OptimizeActivity activity) {
        this.outerActivity = outerActivity;
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        activity.headerText.setText(value + "%");
    }
}
