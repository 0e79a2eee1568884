package com.ralvanix.battery.common.model;

import java.util.ArrayList;
import java.util.List;

public class HolderList extends ValueHolder {

    public boolean keepHistory = true;

    public List items = new ArrayList();

    protected List history = new ArrayList();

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
