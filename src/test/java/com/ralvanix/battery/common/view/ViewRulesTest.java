package com.ralvanix.battery.common.view;

import static org.junit.Assert.assertEquals;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvanix.battery.AppTestRunner;
import com.ralvanix.battery.optimize.ExpandableAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class ViewRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Two groups with 2 and 3 children; every row, group rows included, is 100 px tall. */
    private class TwoGroups extends ExpandableAdapter {
        private final int[] children = {2, 3};
        /**
         * Reusing convertView keeps recycling working. The fixed height makes every row top
         * predictable.
         */
        private TextView row(String text, View convertView) {
            TextView view = convertView != null ? (TextView) convertView : new TextView(context);
            view.setHeight(100);
            view.setText(text);
            return view;
        }
        @Override public View getChildView(int g, int c, View v, ViewGroup p) { return row("child " + g + "/" + c, v); }
        @Override public View getGroupView(int g, View v, ViewGroup p) { return row("group " + g, v); }
        @Override public Object getChild(int g, int c) { return null; }
        @Override public long getChildId(int g, int c) { return 0; }
        @Override public int getGroupCount() { return children.length; }
        @Override public int getChildCount(int g) { return children[g]; }
        @Override public int getState() { return 0; }
        @Override public AdapterFooter getFooter() { return null; }
    }

    /**
     * The selection only takes effect at the next layout, so measure and layout must follow it.
     * The pinned fields are read after the draw. At 250 px the list shows two and a half 100 px
     * rows.
     */
    private void scrollAndDraw(PinnedHeaderListView list, int listPosition, int top) {
        list.setSelectionFromTop(listPosition, top);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 250);
        list.draw(new Canvas(Bitmap.createBitmap(480, 250, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void pinnedHeaderShowsGroupOfFirstVisibleRowBelowListHeader() {
        PinnedHeaderListView list = new PinnedHeaderListView(context);
        // Without dividers, rows sit exactly 100 px apart, which keeps offsets like -50 exact.
        list.setDividerHeight(0);
        TextView listHeader = new TextView(context);
        listHeader.setHeight(100);
        // This header puts list positions one ahead of adapter positions.
        list.addHeaderView(listHeader, null, false);
        list.setAdapter(new TwoGroups());

        // List position 0 is the list's own header: nothing pinned.
        scrollAndDraw(list, 0, 0);
        // -1 means no group is pinned.
        assertEquals(-1, list.pinnedGroup);

        // List position 2 = adapter position 1, group 0's first child.
        scrollAndDraw(list, 2, 0);
        assertEquals(0, list.pinnedGroup);
        assertEquals("group 0", ((TextView) list.pinnedView).getText().toString());
        assertEquals(0, list.pinnedOffset);

        // Group 0's last child half scrolled out: group 1's row (top 50) pushes the pinned row up.
        scrollAndDraw(list, 3, -50);
        assertEquals(0, list.pinnedGroup);
        // Row tops here are -50 (group 0's last child) and 50 (group 1's row). The 100 px pinned
        // row must end at 50, so its offset is 50 - 100 = -50.
        assertEquals(-50, list.pinnedOffset);

        // List position 5 = adapter position 4, group 1's first child.
        scrollAndDraw(list, 5, 0);
        assertEquals(1, list.pinnedGroup);
        assertEquals("group 1", ((TextView) list.pinnedView).getText().toString());
    }

    @Test
    public void circleProgressKeepsAnimatedCapacityLevelWithinHundred() {
        CircleProgressBar1 bar = new CircleProgressBar1(context);
        // OptimizeActivity animates "progress" towards a capacity-scaled level such as 1500.
        ObjectAnimator animator = ObjectAnimator.ofInt(bar, "progress", 0, 1500);
        animator.start();
        animator.end();
        // A level above 100 set through the "progress" property is clamped to 100.
        assertEquals(100, bar.getProgress());

        // An in-range value is kept as is, so the clamp does not rescale values.
        bar.setProgress(57);
        assertEquals(57, bar.getProgress());
    }
}
