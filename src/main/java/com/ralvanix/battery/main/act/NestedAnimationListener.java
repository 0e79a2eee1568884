/*
 * Closes the second step of the chained splash animation. It reaches StartupActivity through the
 * parent ChainedAnimationListener and calls onChainedAnimationEnd(); start and repeat do nothing.
 */
package com.ralvanix.battery.main.act;

import android.view.animation.Animation;

class NestedAnimationListener implements Animation.AnimationListener {


    final ChainedAnimationListener parentListener;

    NestedAnimationListener( ChainedAnimationListener parent) {
        super();
        parentListener = parent;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        parentListener.startupActivity.onChainedAnimationEnd();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
