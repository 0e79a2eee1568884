package com.ralvanix.battery.common.model;

import java.util.ArrayList;
import java.util.List;

public class HolderList extends ValueHolder {

    public boolean keepHistory = true;

    public List items = new ArrayList();

    protected List history = new ArrayList();

    /**
     * The group's header (a CountItem), kept apart from items, so items.get(0) is the first child.
     */
    private BaseItem header;

    /**
     * A BaseItem replaces the header and is never added to items.
     */
    public void add(final BaseItem header) {
        this.header = header;
    }

    public BaseItem getHeader() {
        return header;
    }

    /**
     * history grows only while keepHistory is true; turning it off keeps earlier entries.
     */
    public void add(final ValueHolder holder) {
        items.add(holder);
        if (keepHistory) {
            history.add(holder);
        }
    }

    public List getItems() {
        return items;
    }
}
