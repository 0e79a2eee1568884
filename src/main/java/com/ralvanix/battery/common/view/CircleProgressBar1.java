package com.ralvanix.battery.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ring of the optimize result header, filled clockwise from the top to progress out of 100.
 * Progress is kept within 0 to 100.
 */
public class CircleProgressBar1 extends View {

	private static final int MAX = 100;

	private Paint ringPaint;
	private Paint progressPaint;
	private RectF ringRect = new RectF();
	private int progress = 0;

	public CircleProgressBar1(Context context) {
		super(context);
		init();
	}

	public CircleProgressBar1(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CircleProgressBar1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
		ringPaint.setColor(Color.argb(60, 255, 255, 255));
		// Copies the stroke style and width, so both arcs have the same thickness and only the
		// color differs.
		progressPaint = new Paint(ringPaint);
		progressPaint.setColor(Color.WHITE);
	}

	public int getProgress() {
		return progress;
	}

	/**
	 * Also the setter ObjectAnimator calls for the property "progress".
	 */
	public void setProgress(int progress) {
		// 150 gives 100 and -5 gives 0, so the sweep never exceeds one full turn.
		this.progress = Math.max(0, Math.min(MAX, progress));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The stroke is centered on the oval edge, so inset by its width to keep it inside the
		// view. At density 2 the stroke is 8px, and a 100px view gets a 92px oval.
		float size = Math.min(getWidth(), getHeight()) - ringPaint.getStrokeWidth();
		float left = (getWidth() - size) / 2;
		float top = (getHeight() - size) / 2;
		ringRect.set(left, top, left + size, top + size);
		canvas.drawOval(ringRect, ringPaint);
		// -90 degrees is 12 o'clock. Progress 25 sweeps 90 degrees, to 3 o'clock.
		canvas.drawArc(ringRect, -90, 360f * progress / MAX, false, progressPaint);
	}
}
