/*
 * Makes iconView visible when the splash icon animation starts. When it ends, control passes to
 * StartupActivity.onIconAnimationEnd(); repeats are ignored.
 */
package com.ralvanix.battery.main.act;

import android.view.View;
import android.view.animation.Animation;

class IconAnimationListener implements Animation.AnimationListener {


    final StartupActivity startupActivity;

    IconAnimationListener(StartupActivity activity) {
        super();
        startupActivity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        startupActivity.onIconAnimationEnd();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        startupActivity.iconView.setVisibility(View.VISIBLE);

    }
}
