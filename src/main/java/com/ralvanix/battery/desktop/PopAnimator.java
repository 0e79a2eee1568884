/*
 * Animates the circle menu items outward from the button position pos and back. Opening starts
 * each item at zero scale and zero alpha, then moves it by its offset from pos while it spins 720°
 * and grows to full size. Closing animates the same properties toward the negated offsets and
 * zero. active is set true when either animation starts. Each item gets a listener that restores
 * it at the end, and the first item, which is delayed longest, also gets an AnimationEndListener.
 */
package com.ralvanix.battery.desktop;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.graphics.Point;
import android.util.Property;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

public class PopAnimator extends MenuAnimator {

	/**
	 * Reset to false in the constructor and set true when either animation starts.
	 */
	private boolean active;

	public PopAnimator() {
		super();
		setActive(false);
	}

	@SuppressLint("NewApi")
	@Override
	public void animateMenuOpening(Point pos) {
		super.animateMenuOpening(pos);
		setActive(true);
		Animator lastAnim = null;
		for (int i = 0, len = menu.getItems().size(); i < len; i++) {
			menu.getItems().get(i).view.setScaleX(0); // 初始X缩放比例
			menu.getItems().get(i).view.setScaleY(0); // 初始Y缩放比例
			menu.getItems().get(i).view.setAlpha(0); // 初始透明度
			// Offset from pos to the item's centre, using integer halving of the width. For an
			// item at x 300, width 80 and pos.x 200, translationX ends at 300 - 200 + 40 = 140.
			PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat((Property<View, Float>) View.TRANSLATION_X, (menu.getItems().get(i).x - pos.x + menu.getItems().get(i).width / 2)); // x轴移动
			PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat((Property<View, Float>) View.TRANSLATION_Y, (menu.getItems().get(i).y - pos.y + menu.getItems().get(i).height / 2)); // y轴移动
			PropertyValuesHolder pvhR = PropertyValuesHolder.ofFloat(View.ROTATION, 720); // 旋转角度
			PropertyValuesHolder pvhSX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1); // x轴缩放
			PropertyValuesHolder pvhSY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1); // y轴缩放
			PropertyValuesHolder pvhA = PropertyValuesHolder.ofFloat(View.ALPHA, 1);
			ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(menu.getItems().get(i).view, pvhX, pvhY, pvhR, pvhSX, pvhSY, pvhA);
			anim.setDuration(500);

			// A tension of 0.9 lets items pass slightly beyond their end values before settling.
			anim.setInterpolator(new OvershootInterpolator(0.9F));

			anim.addListener(new AnimationStateListener(this, menu.getItems().get(i),
					AnimationState.OPENING));

			// 第一项延迟最长，最后结束
			if (i == 0) {
				lastAnim = anim;
			}

			// With three items the delays are 60, 40 and 20 ms for items 0, 1 and 2, so the later
			// items start first.
			anim.setStartDelay((menu.getItems().size() - i) * 20);
			anim.start();
		}
		// Null only when the menu has no items.
		if (lastAnim != null) {
			lastAnim.addListener(new AnimationEndListener(this));
		}
	}

	@Override
	protected void setActive(boolean value) {
		active = value;
	}

	@Override
	public boolean isActive() {
		return active;
	}

	@SuppressLint("NewApi")
	@Override
	public void animateMenuClosing(Point pos) {
		super.animateMenuOpening(pos);
		setActive(true);
		Animator lastAnim = null;
		for (int i = 0, len = menu.getItems().size(); i < len; i++) {
			// No start values are given here, so each property animates from the item's current
			// value to the target.
			PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(
					(Property<View, Float>) View.TRANSLATION_X, -(menu.getItems().get(i).x - pos.x + menu
							.getItems().get(i).width / 2)); // x轴移动
			PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(
					(Property<View, Float>) View.TRANSLATION_Y, -(menu.getItems().get(i).y - pos.y + menu
							.getItems().get(i).height / 2)); // y轴移动
			PropertyValuesHolder pvhR = PropertyValuesHolder.ofFloat(
					View.ROTATION, -720); // 旋转角度
			PropertyValuesHolder pvhSX = PropertyValuesHolder.ofFloat(
					View.SCALE_X, 0); // x轴缩放
			PropertyValuesHolder pvhSY = PropertyValuesHolder.ofFloat(
					View.SCALE_Y, 0); // y轴缩放
			PropertyValuesHolder pvhA = PropertyValuesHolder.ofFloat(
					View.ALPHA, 0);
			ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(menu.getItems().get(i).view,
					pvhX, pvhY, pvhR, pvhSX, pvhSY, pvhA);

			anim.setDuration(500);

			// This interpolator has no overshoot, unlike the opening one.
			anim.setInterpolator(new AccelerateDecelerateInterpolator());

			anim.addListener(new AnimationStateListener(this, menu.getItems().get(i), AnimationState.CLOSING));

			// 第一项延迟最长，最后结束
			if (i == 0) {
				lastAnim = anim;
			}

			// Same 20 ms stagger as opening, so the first item starts last and ends last.
			anim.setStartDelay((menu.getItems().size() - i) * 20);
			anim.start();
		}
		if (lastAnim != null) {
			lastAnim.addListener(new AnimationEndListener(this));
		}
	}
}
