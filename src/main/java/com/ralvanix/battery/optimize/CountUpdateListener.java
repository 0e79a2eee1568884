/*
 * Copies each animated integer into the adapter's countText, so ResultAdapter's counter climbs on
 * screen; countText must be assigned before the animator starts.
 */
package com.ralvanix.battery.optimize;

import android.animation.ValueAnimator;

class CountUpdateListener implements android.animation.ValueAnimator.AnimatorUpdateListener {

    final ResultAdapter owner;

    CountUpdateListener(ResultAdapter resultadapter) {
        owner = resultadapter;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueanimator)
    {
        owner.countText.setText(String.valueOf(valueanimator.getAnimatedValue()));
    }
}
