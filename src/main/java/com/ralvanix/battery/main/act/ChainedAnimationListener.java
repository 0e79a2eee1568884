/*
 * Runs a two-step splash animation on chainedView. The view becomes visible when the first
 * animation starts. When that animation ends, splash_chain_second is loaded and started on the
 * same view. A NestedAnimationListener tied to this listener reports the end of that second step
 * to StartupActivity.onChainedAnimationEnd().
 */
package com.ralvanix.battery.main.act;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ralvanix.battery.R;

class ChainedAnimationListener implements Animation.AnimationListener {


    final StartupActivity startupActivity;



    ChainedAnimationListener(StartupActivity activity) {
        super();
        startupActivity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // play a follow-up animation on the same view
        Animation anim = AnimationUtils.loadAnimation(startupActivity, R.anim.splash_chain_second);
        // Passing this lets the nested listener reach startupActivity through parentListener.
        anim.setAnimationListener(new NestedAnimationListener(this));
        startupActivity.chainedView.startAnimation(anim);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        startupActivity.chainedView.setVisibility(View.VISIBLE);

    }
}
