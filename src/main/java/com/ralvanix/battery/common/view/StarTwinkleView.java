package com.ralvanix.battery.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/**
 * A small four-pointed star beside a step of the charge and lock screens. While its step is the
 * active one it twinkles: it fades and shrinks and grows back in a loop. The screens call start
 * and stop on every battery broadcast, so a start while twinkling and a stop while idle change
 * nothing; the loop only runs while the view is drawn.
 */
public class StarTwinkleView extends View {

	/**
	 * Milliseconds for one fade and shrink; with REVERSE repeats, a full out-and-back cycle takes
	 * twice this.
	 */
	private static final long TWINKLE_DURATION = 600;

	private Paint starPaint;
	private Path starPath = new Path();

	public StarTwinkleView(Context context) {
		super(context);
		init();
	}

	public StarTwinkleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public StarTwinkleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		starPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		starPaint.setStyle(Paint.Style.FILL);
		starPaint.setColor(Color.WHITE);
	}

	public void startTwinkle() {
		// An animation already set means the star is twinkling, and starting again would restart
		// the loop.
		if (getAnimation() != null) {
			return;
		}
		Animation fade = new AlphaAnimation(1.0f, 0.2f);
		fade.setRepeatCount(Animation.INFINITE);
		fade.setRepeatMode(Animation.REVERSE);
		// Scales about the view's own centre, so the star shrinks in place.
		Animation scale = new ScaleAnimation(1.0f, 0.6f, 1.0f, 0.6f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scale.setRepeatCount(Animation.INFINITE);
		scale.setRepeatMode(Animation.REVERSE);
		// One shared interpolator; the set's duration also applies to both children.
		AnimationSet twinkle = new AnimationSet(true);
		twinkle.addAnimation(fade);
		twinkle.addAnimation(scale);
		twinkle.setDuration(TWINKLE_DURATION);
		startAnimation(twinkle);
	}

	public void stopTwinkle() {
		clearAnimation();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		float cx = w / 2f;
		float cy = h / 2f;
		float r = Math.min(w, h) / 2f;
		// Inner corners at a fifth of the radius make thin points. For example, a 50 by 40 view
		// gives r 20 and inner 4.
		float inner = r / 5;
		starPath.reset();
		// Eight points clockwise from the top tip, alternating tips and inner corners.
		starPath.moveTo(cx, cy - r);
		starPath.lineTo(cx + inner, cy - inner);
		starPath.lineTo(cx + r, cy);
		starPath.lineTo(cx + inner, cy + inner);
		starPath.lineTo(cx, cy + r);
		starPath.lineTo(cx - inner, cy + inner);
		starPath.lineTo(cx - r, cy);
		starPath.lineTo(cx - inner, cy - inner);
		starPath.close();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawPath(starPath, starPaint);
	}
}
