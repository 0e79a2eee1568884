package com.ralvanix.battery.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.ralvanix.battery.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(AppTestRunner.class)
public class CircleMenuTest {

    private WindowManager windowManager;
    private View ball;
    private List<MenuItem> items;
    private CircleMenu menu;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // A 100 x 100 ball at the screen origin: centre (50, 50).
        ball = new View(context);
        int exactly100 = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        ball.measure(exactly100, exactly100);
        ball.layout(0, 0, 100, 100);
        items = new ArrayList<MenuItem>();
        for (int i = 0; i < 3; i++) {
            items.add(new MenuItem(new View(context), 40, 40));
        }
        // Start angle 180°, end angle 270°, radius 200.
        menu = new CircleMenu(ball, 180, 270, 200, items, new PopAnimator());
    }

    private List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
    }

    /** The item's window attributes as the WindowManager holds them (its ViewRootImpl's copy). */
    private WindowManager.LayoutParams params(MenuItem item) {
        return ReflectionHelpers.getField(item.view.getParent(), "mWindowAttributes");
    }

    @Test
    public void clickOpensItemsOnTheArcAsWindowsAndCloseWithoutAnimationRemovesThem() {
        ball.performClick();

        assertTrue(menu.isOpen());
        assertEquals(3, windows().size());
        // Radius 200 around (50, 50) at 180°, 225°, 270°; x/y are the top-left of the 40 x 40 items.
        assertEquals(-170, items.get(0).x);
        assertEquals(30, items.get(0).y);
        assertEquals(-111, items.get(1).x);
        assertEquals(-111, items.get(1).y);
        assertEquals(30, items.get(2).x);
        assertEquals(-170, items.get(2).y);
        // Each window starts centred on the ball, for the animation to move it out.
        assertEquals(30, params(items.get(1)).x);
        assertEquals(30, params(items.get(1)).y);

        menu.close(false);

        assertFalse(menu.isOpen());
        assertTrue(windows().isEmpty());
    }

    @Test
    public void endOfOpeningMovesWindowsToTheArcAndEndOfClosingRemovesThem() {
        menu.open();
        // One second covers the whole opening animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        for (MenuItem item : items) {
            assertEquals(item.x, params(item).x);
            assertEquals(item.y, params(item).y);
            // By now the window position holds the arc offset, and translation is back to 0, so
            // the item is not shifted twice.
            assertEquals(0f, item.view.getTranslationX(), 0f);
        }
        assertEquals(3, windows().size());

        menu.close(true);
        // With animation, the windows stay until the closing animation ends.
        assertEquals(3, windows().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertFalse(menu.isOpen());
        assertTrue(windows().isEmpty());
    }

    @Test
    public void closeWithoutAnimationDuringOpeningLeavesNoWindowAndNoCrash() {
        menu.open();
        // The opening animation is still pending here; its end must not re-add or move the windows
        // already removed.
        menu.close(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertFalse(menu.isOpen());
        assertTrue(windows().isEmpty());
    }
}
