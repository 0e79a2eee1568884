package com.ralvanix.battery.cool.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ralvanix.battery.AppTestRunner;
import com.ralvanix.battery.R;
import com.ralvanix.battery.optimize.act.OptimizeFinishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(AppTestRunner.class)
public class CoolActivityTest {

    @Test
    public void iconStepsThenTheCoolingResultOpensAfterAboutEightAndAHalfSeconds() throws Exception {
        // Timing starts before create, so the 8.5 s bound covers everything the activity
        // schedules.
        long start = System.currentTimeMillis();
        ActivityController<CoolActivity> controller = Robolectric.buildActivity(CoolActivity.class).create();
        CoolActivity activity = controller.get();
        List<Integer> frames = new ArrayList<>();
        // The initial icon is recorded before start, so the list begins with it.
        frames.add(shadowOf(activity.coolIcon.getDrawable()).getCreatedFromResId());
        controller.start().resume().visible();
        assertTrue(activity.findViewById(R.id.scan_line).getAnimation() != null);
        // The Timer ticks in real time: icon frames at 2.5 s and 5.5 s, the result page at 8.5 s.
        // Messages run one at a time, so each frame is seen.
        Intent next = null;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The 30 s cap stops a timer that never fires from hanging the test.
        while (next == null && System.currentTimeMillis() - start < 30000) {
            int frame = shadowOf(activity.coolIcon.getDrawable()).getCreatedFromResId();
            // Only changes are recorded, so each distinct frame appears once, in order.
            if (frames.get(frames.size() - 1) != frame) {
                frames.add(frame);
            }
            if (looper.isIdle()) {
                // Sleeping while idle lets the real-time timer thread post its next message.
                Thread.sleep(20);
            } else {
                looper.runOneTask();
            }
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertTrue(System.currentTimeMillis() - start >= 8500);
        assertEquals(Arrays.asList(R.drawable.ico_cool_0, R.drawable.ico_cool_1, R.drawable.ico_cool_2), frames);
        assertTrue(activity.isFinishing());
        assertEquals("CoolActivity", next.getStringExtra("srcActivity"));
        // The result page gets no "from" extra when cooling runs from the activity itself.
        assertNull(next.getStringExtra("from"));

        OptimizeFinishActivity finish = Robolectric.buildActivity(OptimizeFinishActivity.class, next).setup().get();
        assertEquals("Cooling Result", ((TextView) finish.findViewById(R.id.tv_result_top)).getText().toString());
        // Any single digit from 1 to 9 after "0." is accepted.
        assertTrue(((TextView) finish.findViewById(R.id.tv_top_content)).getText().toString().matches("Cooled down 0\\.[1-9]°C"));

        // gone: its timer ticks no more
        controller.pause().stop().destroy();
        // The count is sampled after destroy. 3.5 s is longer than the 3 s between the steps
        // above, so a timer still running would change it.
        int ticks = activity.tick;
        Thread.sleep(3500);
        assertEquals(ticks, activity.tick);
    }
}
