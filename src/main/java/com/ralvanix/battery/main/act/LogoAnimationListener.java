/*
 * Makes logoView visible when the splash logo animation starts. When it ends, control passes to
 * StartupActivity.onLogoAnimationEnd(); repeats are ignored.
 */
package com.ralvanix.battery.main.act;

import android.view.View;
import android.view.animation.Animation;

class LogoAnimationListener implements Animation.AnimationListener {


    final StartupActivity startupActivity;

    LogoAnimationListener(StartupActivity activity) {
        super();
        startupActivity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        startupActivity.onLogoAnimationEnd();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        startupActivity.logoView.setVisibility(View.VISIBLE);
    }
}
