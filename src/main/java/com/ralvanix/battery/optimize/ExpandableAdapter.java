/*
 * Subclasses describe groups and children through the abstract getters, and this base class maps
 * each flat list position to a group index and child index by walking group sizes from the top.
 * Group count, child counts and position lookups are memoized in fields, and both notify methods
 * clear all of them, so a subclass must call one of those after changing its data or lookups will
 * use stale sizes. The final overrides route each position to getGroupView or getChildView and
 * give group rows a view type above the child types.
 */
package com.ralvanix.battery.optimize;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralvanix.battery.common.view.AdapterFooter;
import com.ralvanix.battery.common.view.SectionedAdapter;

/**
 * Flattens groups and their children into one list: each group takes one
 * row, followed by one row per child.
 */
public abstract class ExpandableAdapter extends BaseAdapter implements
        SectionedAdapter {

    private static int TYPE_GROUP = 0;
    private static int TYPE_CHILD = 1;
    protected AdapterFooter footer = null;
    /**
     * Keyed by flat position; the values are the group index and child index found by the walk.
     */
    private SparseArray groupIndexCache = new SparseArray();
    private SparseArray childPositionCache = new SparseArray();
    private SparseArray childCountCache = new SparseArray();
    private int cachedCount = -1;
    private int cachedGroupCount = -1;

    /**
     * A negative value means unknown; it is refilled from getGroupCount on the next call.
     */
    private int getCachedGroupCount() {
        if (cachedGroupCount >= 0) {
            return cachedGroupCount;
        } else {
            cachedGroupCount = getGroupCount();
        }
        return cachedGroupCount;
    }

    private int getCachedChildCount(int pos) {
        Integer childCount = (Integer) childCountCache.get(pos);
        if (childCount != null) {
            return childCount;
        } else {
            int count = getChildCount(pos);
            childCountCache.put(pos, count);
            return count;
        }
    }

    @Override
    public final int getGroupIndex(int position) {
        Integer groupIndex = (Integer) groupIndexCache.get(position);
        if (groupIndex == null) {
            int start = 0;
            for (int i = 0; i < getCachedGroupCount(); i++) {
                // Each group spans its own row plus its children: with child counts 2 and 1, group
                // 0 covers rows 0 to 2 and group 1 covers rows 3 to 4.
                int end = start + getCachedChildCount(i) + 1;

                if (position >= start && position < end) {
                    groupIndexCache.put(position, i);
                    return i;
                }
                start = end;
            }
            // A position past the last row falls back to group 0 and is not cached.
            return 0;
        } else {
            return groupIndex;
        }
    }

    public abstract View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent);

    @Override
    public abstract View getGroupView(int groupPosition, View convertView, ViewGroup parent);

    public abstract Object getChild(int groupPosition, int childPosition);

    @Override
    public int getGroupType(int groupPosition) {
        return TYPE_GROUP;
    }

    public abstract long getChildId(int groupPosition, int childPosition);

    public abstract int getGroupCount();

    public int getChildType(int groupPosition, int childPosition) {
        return TYPE_CHILD;
    }

    @Override
    public final boolean isGroupPosition(int position) {
        boolean isGroup = false;
        int start = 0;
        // Stops as soon as a group's start equals the position (a group row) or passes it (a child
        // row), so a position past the end is reported as a child.
        for (int i = 0; i < getCachedGroupCount(); i++) {
            if (position == start) {
                isGroup = true;
                break;
            }
            if (position < start) {
                break;
            }
            start = start + getCachedChildCount(i) + 1;
        }

        return isGroup;
    }

    public abstract int getChildCount(int groupPosition);

    public int getChildIndex(int position) {
        Integer childPosition = (Integer) childPositionCache.get(position);
        if (childPosition == null) {
            int start = 0;
            for (int i = 0; i < getCachedGroupCount(); i++) {
                int end = start + getCachedChildCount(i) + 1;
                if (position >= start && position < end) {
                    // With child counts 2 and 1, row 3 is group 1's own row and yields 3 - 3 - 1 =
                    // -1, while row 4 yields 0; getItem and getItemId therefore pass -1 as the
                    // child index for group rows.
                    int childIndex = position - start - 1;
                    childPositionCache.put(position, childIndex);
                    return childIndex;
                }
                start = end;
            }
            return 0;
        } else {
            return childPosition;
        }
    }

    public int getChildTypeCount() {
        return 2;
    }

    @Override
    public final int getCount() {
        int count = 0;
        for (int i = 0; i < getCachedGroupCount(); i++) {
            count += getCachedChildCount(i) + 1;
        }
        cachedCount = count;
        return count;
    }

    @Override
    public final Object getItem(int position) {
        return getChild(getGroupIndex(position), getChildIndex(position));
    }

    @Override
    public final long getItemId(int position) {
        return getChildId(getGroupIndex(position), getChildIndex(position));
    }

    @Override
    public final int getItemViewType(int position) {
        // Group rows get getChildTypeCount() + getGroupType, 2 + 0 = 2 by default, above the child
        // type 1, and getViewTypeCount gives 2 + 1 = 3 so every type stays below it.
        return isGroupPosition(position) ? getChildTypeCount()
                + getGroupType(getGroupIndex(position)) : getChildType(
                getGroupIndex(position), getChildIndex(position));
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return isGroupPosition(position) ? getGroupView(getGroupIndex(position),
                convertView, parent) : getChildView(getGroupIndex(position),
                getChildIndex(position), convertView, parent);
    }

    @Override
    public final int getViewTypeCount() {
        return getChildTypeCount() + getExtraTypeCount();
    }

    public int getExtraTypeCount() {
        return 1;
    }

    @Override
    public void notifyDataSetChanged() {
        // Clearing every cache before the base notify makes the list's next queries recompute
        // group sizes and position mappings from the subclass.
        groupIndexCache.clear();
        childPositionCache.clear();
        childCountCache.clear();
        cachedCount = -1;
        cachedGroupCount = -1;
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        groupIndexCache.clear();
        childPositionCache.clear();
        childCountCache.clear();
        cachedCount = -1;
        cachedGroupCount = -1;
        super.notifyDataSetInvalidated();
    }
}
