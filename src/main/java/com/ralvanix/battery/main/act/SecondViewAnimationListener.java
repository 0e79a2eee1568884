/*
 * Makes secondView visible when its splash animation starts. When it ends, control passes to
 * StartupActivity.onSecondViewAnimationEnd(); repeats are ignored.
 */
package com.ralvanix.battery.main.act;

import android.view.View;
import android.view.animation.Animation;

class SecondViewAnimationListener implements Animation.AnimationListener {
    final StartupActivity startupActivity;

    SecondViewAnimationListener(StartupActivity activity) {
        super();
        startupActivity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        startupActivity.onSecondViewAnimationEnd();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        startupActivity.secondView.setVisibility(View.VISIBLE);
    }
}
