/*
 * Holds one Object and a dirty flag; same-package code may set value directly.
 */
package com.ralvanix.battery.common.model;

public class ValueHolder {

    Object value;
    public boolean dirty = false;

    public Object getValue() {
        return value;
    }

    public void setValue(final Object value) {
        this.value = value;
    }
}
