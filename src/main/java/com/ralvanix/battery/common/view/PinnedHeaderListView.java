package com.ralvanix.battery.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose adapter is a SectionedAdapter keeps the group row of the first visible row drawn at
 * its top; the next group's row pushes it up as it scrolls in. Rows of the list's own header views
 * pin nothing, and with any other adapter this is a plain ListView.
 */
public class PinnedHeaderListView extends ListView {

	/** The group row drawn at the top, bound by the adapter's getGroupView. */
	View pinnedView;
	/** The group pinned at the last draw, or -1 when nothing is pinned. */
	int pinnedGroup = -1;
	/** Vertical shift of the pinned row, 0 or negative while the next group's row pushes it up. */
	int pinnedOffset = 0;
	/**
	 * The group and view type now bound into pinnedView; -1 forces a rebind on the next draw.
	 */
	private int boundGroup = -1;
	private int boundType = -1;

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Views of an old adapter cannot be reused, so the pinned row is dropped and both keys are
		// reset.
		pinnedView = null;
		boundGroup = -1;
		boundType = -1;
		super.setAdapter(adapter);
	}

	/**
	 * Runs after data or size changes, so the pinned row is bound and measured again.
	 */
	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		boundGroup = -1;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The pinned row is drawn after the children, so it covers the first rows.
		super.dispatchDraw(canvas);
		if (updatePinnedHeader()) {
			canvas.save();
			canvas.translate(0, pinnedOffset);
			pinnedView.draw(canvas);
			canvas.restore();
		}
	}

	/**
	 * The first visible list position minus the header view count is the adapter position; its
	 * group's row is bound (again only when the group changes) and pinned.
	 */
	boolean updatePinnedHeader() {
		// Cleared first, so every early return leaves nothing pinned.
		pinnedGroup = -1;
		ListAdapter adapter = getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		if (!(adapter instanceof SectionedAdapter) || getChildCount() == 0) {
			return false;
		}
		SectionedAdapter sectioned = (SectionedAdapter) adapter;
		int position = getFirstVisiblePosition() - getHeaderViewsCount();
		if (position < 0 || position >= adapter.getCount()) {
			return false;
		}

		int group = sectioned.getGroupIndex(position);
		if (group != boundGroup) {
			int type = sectioned.getGroupType(group);
			// The old view is offered for reuse only when its type matches, as ListView does with
			// convert views.
			pinnedView = sectioned.getGroupView(group, type == boundType ? pinnedView : null, this);
			// Like list rows, the pinned row gets list layout params; a laid-out TextView needs
			// some when it is rebound.
			if (pinnedView.getLayoutParams() == null) {
				pinnedView.setLayoutParams(generateDefaultLayoutParams());
			}
			// Full list width, natural height.
			pinnedView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
			boundGroup = group;
			boundType = type;
		}

		pinnedOffset = 0;
		// Only the second visible child can be the next group's row that pushes the pinned one.
		// For example, a pinned height of 40 with that row's top at 25 gives an offset of -15.
		View next = getChildAt(1);
		if (next != null && sectioned.isGroupPosition(position + 1)
				&& next.getTop() < pinnedView.getHeight()) {
			pinnedOffset = next.getTop() - pinnedView.getHeight();
		}
		pinnedGroup = group;
		return true;
	}
}
