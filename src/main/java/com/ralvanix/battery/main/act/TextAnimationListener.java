/*
 * Shows titleView and subtitleView together when the splash text animation starts, so both appear
 * at once. When it ends, StartupActivity.onTextAnimationEnd() is called; repeats do nothing.
 */
package com.ralvanix.battery.main.act;

import android.view.View;
import android.view.animation.Animation;

class TextAnimationListener implements Animation.AnimationListener {


    final StartupActivity startupActivity;

    TextAnimationListener(StartupActivity activity) {
        super();
        startupActivity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        startupActivity.onTextAnimationEnd();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {

        startupActivity.titleView.setVisibility(View.VISIBLE);
        startupActivity.subtitleView.setVisibility(View.VISIBLE);

    }
}
