package com.ralvanix.battery.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Loading indicator: the added images are stacked on one square (the first at the bottom) and
 * bounce up and back down once per duration, above an oval shadow that shrinks as they rise.
 * The layers after the first turn one full round per bounce. Loops from start() until stop().
 */
public class BounceLoadingView extends View implements ValueAnimator.AnimatorUpdateListener {

	private List<Drawable> layers = new ArrayList<Drawable>();
	private Paint shadowPaint;
	private RectF shadowRect = new RectF();
	private long duration = 1000;
	private ValueAnimator animator;
	private float fraction = 0;

	public BounceLoadingView(Context context) {
		super(context);
		init();
	}

	public BounceLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BounceLoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		shadowPaint.setStyle(Paint.Style.FILL);
	}

	public void addBitmap(int drawableResId) {
		layers.add(getResources().getDrawable(drawableResId));
		invalidate();
	}

	public void setShadowColor(int color) {
		shadowPaint.setColor(color);
		invalidate();
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void start() {
		// The animator and its listener are made once, so calling start() again adds no second
		// listener.
		if (animator == null) {
			animator = ValueAnimator.ofFloat(0f, 1f);
			animator.setRepeatCount(ValueAnimator.INFINITE);
			animator.setInterpolator(new LinearInterpolator());
			animator.addUpdateListener(this);
		}
		// Applied on every start, so a setDuration call takes effect at the next start, not while
		// running.
		animator.setDuration(duration);
		animator.start();
	}

	public void stop() {
		if (animator != null) {
			animator.cancel();
		}
		// Back to 0 so the stopped view shows the images on the ground and unrotated.
		fraction = 0;
		invalidate();
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		fraction = (Float) animation.getAnimatedValue();
		invalidate();
	}

	@Override
	protected void onDetachedFromWindow() {
		// An endless animator would otherwise keep this view and its screen alive.
		stop();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		// For a 300x300 view: size 200, shadowHeight 30, range 70. At fraction 0.5 the lift is 70
		// and top is 0.
		int size = Math.min(width, height * 2 / 3);
		int shadowHeight = height / 10;
		int range = height - size - shadowHeight;
		// A parabola: rises from the ground, slows to the top at half the cycle, falls back.
		float lift = range * 4 * fraction * (1 - fraction);
		float centerX = width / 2f;

		// The shadow narrows to half the size at the top of the bounce. The guard avoids dividing
		// by zero when a tiny height leaves range at 0, which also makes the lift 0.
		float shadowWidth = range > 0 ? size * (1 - 0.5f * lift / range) : size;
		shadowRect.set(centerX - shadowWidth / 2, height - shadowHeight, centerX + shadowWidth / 2, height);
		canvas.drawOval(shadowRect, shadowPaint);

		int left = (width - size) / 2;
		int top = (int) (range - lift);
		for (int i = 0; i < layers.size(); i++) {
			Drawable layer = layers.get(i);
			// Save and restore keep one layer's rotation from carrying into the next, so only
			// layers after the first turn.
			canvas.save();
			if (i > 0) {
				// Turns around the center of the square at its current height.
				canvas.rotate(360 * fraction, centerX, top + size / 2f);
			}
			layer.setBounds(left, top, left + size, top + size);
			layer.draw(canvas);
			canvas.restore();
		}
	}
}
