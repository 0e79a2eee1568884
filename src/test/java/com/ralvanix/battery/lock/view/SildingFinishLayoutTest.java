package com.ralvanix.battery.lock.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ralvanix.battery.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(AppTestRunner.class)
public class SildingFinishLayoutTest {

    private SildingFinishLayout layout;
    private int closes;

    @Before
    public void setUp() {
        layout = new SildingFinishLayout(RuntimeEnvironment.getApplication());
        // The 400 px width puts the close threshold at half of it, 200 px, which both swipes are
        // measured against.
        layout.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 400, 800);
        layout.setOnSildingFinishListener(new LockCloseCallback() {
            @Override
            public void onClose() {
                closes++;
            }
        });
    }

    private void swipe(float toX) {
        long t = SystemClock.uptimeMillis();
        touch(t, MotionEvent.ACTION_DOWN, 10);
        touch(t, MotionEvent.ACTION_MOVE, toX);
        touch(t, MotionEvent.ACTION_UP, toX);
        // One idle second lets the snap-back or close scroll finish before scrollX and the close
        // count are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void touch(long t, int action, float x) {
        // Every event shares one down time and y stays at 300, so only x varies between steps.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, 300, 0);
        layout.onTouch(layout, e);
        e.recycle();
    }

    @Test
    public void swipePastHalfClosesAndShortSwipeSnapsBack() {
        swipe(180); // 170 px of 400: below half
        assertEquals(0, closes);
        assertEquals(0, layout.getScrollX());

        // The close count carries over from the short swipe, so exactly one close is expected
        // here.
        swipe(230); // 220 px: past half
        assertEquals(1, closes);
        assertEquals(-400, layout.getScrollX());
    }
}
