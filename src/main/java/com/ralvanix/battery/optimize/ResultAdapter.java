/*
 * Presents scan results as groups of SimpleHolderList entries, each with a CountItem header and
 * ValueHolder children. For a header whose total is 0, the group row runs a counter up to the app
 * count and the child row shows an icon grid, scheduling handler message 4 three seconds later.
 * animateFromLast, which needs that grid to have been bound, makes PageAnimationListener slide and
 * fade cells out from the last one down, sharing currentIndex, countText and gridView with that
 * listener and with CountUpdateListener. getSelectedItems gathers the chosen items across all
 * entries.
 */
package com.ralvanix.battery.optimize;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvanix.battery.R;
import com.ralvanix.battery.common.model.CountItem;
import com.ralvanix.battery.common.model.GroupItem;
import com.ralvanix.battery.common.model.SimpleHolderList;
import com.ralvanix.battery.common.model.ValueHolder;
import com.ralvanix.battery.common.ipc.BatteryCallback;
import com.ralvanix.battery.common.ipc.IBatteryService;
import com.ralvanix.battery.common.view.AdapterFooter;
import com.ralvanix.battery.common.view.MyGridView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ResultAdapter extends ExpandableAdapter {
	/**
	 * Index of the cell now animating; PageAnimationListener decrements it and ends the chain at
	 * -1.
	 */
	int currentIndex;
	TextView countText;
	MyGridView gridView;
	private List items = null;
	private Context context = null;
	private AppIconAdapter childAdapter = null;
	private BatteryCallback listener = null;
	private int groupCount = 0;
	/**
	 * Set on each child bind; animateFromLast counts the children of whichever group was bound
	 * last.
	 */
	private GroupItem currentGroup;
	private IBatteryService itemListener = null;
	private Handler handler;

	public ResultAdapter(Context ctx, ArrayList<SimpleHolderList> data,
			IBatteryService callback, Handler handler) {
		context = ctx;
		items = data;
		itemListener = callback;
		this.handler = handler;
		groupCount = data.size();
	}

	@Override
	public int getState() {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
		// Child index -1 makes getChild return the group's SimpleHolderList rather than one of its
		// children.
		SimpleHolderList groupHolder = (SimpleHolderList) getChild(groupPosition, -1);
		currentGroup = (GroupItem) ((ValueHolder) getChild(groupPosition, childPosition)).getValue();

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.cache_list_item, null);
		}

		convertView.findViewById(R.id.item_click).setVisibility(View.GONE);

		if (((CountItem) groupHolder.getHeader()).total == 0) {

			convertView.findViewById(R.id.item_key).setVisibility(View.VISIBLE);

			// Built once from the first bound group's children and reused on later binds;
			// AppIconAdapter's constructor also removes this app's own entry from that children
			// list.
			if (childAdapter == null) {
				childAdapter = new AppIconAdapter(context, currentGroup.children, itemListener);
				childAdapter.setListener(listener);
			}

			gridView = convertView.findViewById(R.id.item_gridview);
			gridView.setLayoutAnimation(createLayoutAnimation());
			gridView.setAdapter(childAdapter);
			convertView.findViewById(R.id.feature_footer).setVisibility(View.GONE);

			// Every bind of such a row posts another delayed message 4, so binding it several
			// times queues several.
			handler.sendEmptyMessageDelayed(4, 3000L);
		}
		return convertView;

	}

	@Override
	public View getGroupView(int groupPosition, View convertView, ViewGroup parent) {
		SimpleHolderList groupHolder = (SimpleHolderList) getChild(groupPosition, -1);
		CountItem item = (CountItem) groupHolder.getHeader();

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.cache_group_item, null);
		}

		if (item.total == 0) {
			convertView.findViewById(R.id.group_arrow).setVisibility(View.VISIBLE);
			((TextView) convertView.findViewById(R.id.group_no_data)).setText(
					R.string.app_cleaning);
			countText = convertView.findViewById(R.id.group_number);
			countText.setVisibility(View.VISIBLE);

			// Counts from 0 to one less than the first child's app count over one second at a
			// steady rate, e.g. 10 apps show 0 through 9.
			ValueAnimator va = ValueAnimator.ofInt(0, ((GroupItem) ((ValueHolder) groupHolder.getItems().get(0)).getValue()).children.size() - 1);
			va.addUpdateListener(new CountUpdateListener(this));
			va.setDuration(1000);
			va.setInterpolator(new LinearInterpolator());
			va.start();

			((ImageView) convertView.findViewById(R.id.group_logo)).setImageResource(R.drawable.category_icon_app);
		}

		return convertView;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childPosition == -1 ? items.get(groupPosition)
				: ((SimpleHolderList) items.get(groupPosition)).getItems().get(childPosition);
	}

	/**
	 * Each grid cell fades in over 200 ms, and each cell starts half an animation length after the
	 * one before it, in grid order.
	 */
	protected LayoutAnimationController createLayoutAnimation() {
		AnimationSet set = new AnimationSet(true);
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(200);
		set.addAnimation(animation);
		LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		return controller;
	}

	/**
	 * Starts at the last child index so the cells leave in reverse order; with 4 children the
	 * chain animates cells 3, 2, 1, 0.
	 */
	public void animateFromLast(Handler handler) {
		currentIndex = currentGroup.children.size() - 1;
		animateChild(gridView.getChildAt(currentIndex), currentIndex, handler);
	}

	public void animateChild(final View view, final int pos, final Handler handler) {
		AnimationSet set = new AnimationSet(true);
		// Moves the cell down by its own height (0 to 1.0 of its size on Y) over 300 ms while it
		// fades out over 400 ms; the listener fires when the whole set ends.
		Animation translate = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f);
		translate.setDuration(300);
		set.addAnimation(translate);
		Animation disappear = new AlphaAnimation(1.0f, 0.0f);
		disappear.setDuration(400);
		set.addAnimation(disappear);
		set.setAnimationListener(new PageAnimationListener(this, view, handler));

		// With no view at that index nothing starts, so the listener never runs and the countdown
		// stops there without sending message 3.
		if (view != null) {
			view.startAnimation(set);
		}
	}

	public void setListener(BatteryCallback listener) {
		this.listener = listener;
	}

	@Override
	public int getGroupType(int groupPosition) {
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public AdapterFooter getFooter() {
		return null;
	}

	@Override
	public int getGroupCount() {
		// groupCount is the list size at construction: if it was 1 the single entry is a group,
		// otherwise the last entry is left out, e.g. 3 entries give 2 groups.
		return groupCount == 1 ? items.size() : items.size() - 1;
	}

	@Override
	public int getChildCount(int groupPosition) {
		return ((SimpleHolderList) items.get(groupPosition)).getItems().size();
	}

	public boolean isDataEmpty() {
		return items == null || items.size() == 0 ? true : false;
	}

	public List getSelectedItems() {
		List list = new ArrayList();
		Iterator iterator = items.iterator();
		do {
			if (!iterator.hasNext()) {
				break;
			}

			SimpleHolderList groupholder = (SimpleHolderList) iterator
					.next();
			// A total-0 group contributes only its first child, a total-1 group its checked
			// children, and any other total nothing; every entry is walked, including a last entry
			// that getGroupCount hides.
			if (((CountItem) groupholder.getHeader()).total == 0) {
				list.add(groupholder.getItems().get(0));
			} else if (((CountItem) groupholder.getHeader()).total == 1) {
				// only the checked children of this group are selected
				Iterator childIterator = groupholder.items.iterator();
				do {
					if (!childIterator.hasNext()) {
						break;
					}
					ValueHolder childHolder = (ValueHolder) childIterator.next();
					if (((GroupItem) childHolder.getValue()).checked) {
						list.add(childHolder);
					}

				} while (true);
			}
		} while (true);
		return list;
	}

}
