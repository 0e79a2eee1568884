/*
 * Animator listener that passes one menu item and its animation state back to
 * PopAnimator.restoreItem when the animation ends or is cancelled, so the item is reset either
 * way. Start and repeat events are ignored.
 */
package com.ralvanix.battery.desktop;

import android.animation.Animator;

public class AnimationStateListener implements Animator.AnimatorListener
{
	final PopAnimator owner;
	private MenuItem item;
	private AnimationState state;

	public AnimationStateListener(final PopAnimator owner, MenuItem item, AnimationState state) {
		this.owner = owner;
        this.item = item;
        this.state = state;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
        owner.restoreItem(item, state);
	}

	@Override
    public void onAnimationEnd(Animator animation) {
        owner.restoreItem(item, state);
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}
}
