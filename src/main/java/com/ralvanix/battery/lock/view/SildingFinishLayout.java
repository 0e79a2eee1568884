package com.ralvanix.battery.lock.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * Root of the lock page that is swiped away to the right. The content follows a horizontal drag;
 * released past half the width it slides off and the listener is told to close, otherwise it
 * slides back. The layout is set as its own touch listener.
 */
public class SildingFinishLayout extends RelativeLayout implements View.OnTouchListener {

	private static final int ANIMATION_DURATION = 250;

	private LockCloseCallback listener;
	/**
	 * Distance in pixels a finger must move before it counts as a drag.
	 */
	private final int touchSlop;
	private float downX;
	private float downY;
	private boolean sliding;
	private ValueAnimator scrollAnimator;

	public SildingFinishLayout(Context context) {
		this(context, null);
	}

	public SildingFinishLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SildingFinishLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnSildingFinishListener(LockCloseCallback l) {
		this.listener = l;
	}

	// Takes the touch from a clickable child once it turns into a horizontal drag.
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getRawX();
			downY = ev.getRawY();
			sliding = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getRawX() - downX;
			// Only a rightward move past the slop that is more horizontal than vertical is taken.
			// For example, with a slop of 16, dx 30 with dy 10 is taken; dx 30 with dy 40 is not.
			if (dx > touchSlop && Math.abs(ev.getRawY() - downY) < dx) {
				return true;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getRawX();
			downY = event.getRawY();
			sliding = false;
			// Claims the gesture, so the later moves and the up come here.
			return true;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getRawX() - downX;
			if (dx > touchSlop && Math.abs(event.getRawY() - downY) < dx) {
				sliding = true;
			}
			// Only a drag to the right moves the page.
			if (sliding) {
				// A negative scroll shifts the content right; a drag back left of the start stops
				// at 0.
				scrollTo(-(int) Math.max(dx, 0), 0);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture settles the page just like a release.
			sliding = false;
			// For example, with a width of 1080, a release at scroll -540 or further slides the
			// page off; at -539 it slides back.
			if (getScrollX() <= -getWidth() / 2) {
				scrollOut();
			} else {
				scrollBack();
			}
			return true;
		}
		return true;
	}

	// Slides the content off to the right, then reports the close.
	private void scrollOut() {
		animateScrollTo(-getWidth(), true);
	}

	// Slides the content back to where it started.
	private void scrollBack() {
		animateScrollTo(0, false);
	}

	private void animateScrollTo(int x, final boolean finish) {
		// A running slide is cancelled so two animators never fight over the scroll, and its
		// cancel flag keeps it from closing.
		if (scrollAnimator != null) {
			scrollAnimator.cancel();
		}
		// Starts from the current scroll, so the slide picks up where the finger or the last
		// animation left it.
		scrollAnimator = ValueAnimator.ofInt(getScrollX(), x);
		scrollAnimator.setDuration(ANIMATION_DURATION);
		scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				scrollTo((Integer) animation.getAnimatedValue(), 0);
			}
		});
		scrollAnimator.addListener(new AnimatorListenerAdapter() {
			// onAnimationEnd also follows a cancel, so this flag tells the two apart.
			private boolean cancelled;

			@Override
			public void onAnimationCancel(Animator animation) {
				cancelled = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (finish && !cancelled && listener != null) {
					listener.onClose();
				}
			}
		});
		scrollAnimator.start();
	}
}
