package com.ralvanix.battery.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The round battery gauge of the main screen: a faint full ring with an arc over it from the top,
 * clockwise, of progress * 3.6 degrees (progress is the battery percent, 0 to 100).
 */
public class CircularSeekBar extends View {

	private Paint ringPaint;
	private Paint arcPaint;
	private RectF ringRect = new RectF();
	private int progress = 0;

	public CircularSeekBar(Context context) {
		super(context);
		init();
	}

	public CircularSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CircularSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
		ringPaint.setColor(Color.argb(60, 255, 255, 255));
		arcPaint = new Paint(ringPaint);
		arcPaint.setColor(Color.WHITE);
		// Round caps reach half the stroke width past each end of the swept angle.
		arcPaint.setStrokeCap(Paint.Cap.ROUND);
	}

	public void setProgress(int progress) {
		// Not clamped: a value over 100 sweeps a full circle or more, and a negative value sweeps
		// counterclockwise.
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Inset by the stroke width so the ring isn't clipped. At density 2 that is 16px.
		float size = Math.min(getWidth(), getHeight()) - ringPaint.getStrokeWidth();
		float left = (getWidth() - size) / 2;
		float top = (getHeight() - size) / 2;
		ringRect.set(left, top, left + size, top + size);
		canvas.drawOval(ringRect, ringPaint);
		// Progress 50 sweeps 180 degrees, from 12 o'clock to 6 o'clock.
		canvas.drawArc(ringRect, -90, progress * 3.6f, false, arcPaint);
	}
}
