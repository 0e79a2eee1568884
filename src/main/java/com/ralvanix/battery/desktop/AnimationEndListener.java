package com.ralvanix.battery.desktop;

import android.animation.Animator;

/**
 * Listens to the animation that ends last and keeps the animator marked active until it ends or
 * is cancelled.
 */
public class AnimationEndListener implements Animator.AnimatorListener {
	final MenuAnimator owner;

	public AnimationEndListener(MenuAnimator owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		// Set again on start and repeat, so a restarted run keeps the animator active.
		owner.setActive(true);
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		owner.setActive(false);
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		// A cancel must clear the flag too, else open and close would stay blocked.
		owner.setActive(false);
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		owner.setActive(true);
	}
}
