/*
 * Binder that holds the WindowService it was made for, readable through its field.
 */
package com.ralvanix.battery.desktop;

import android.os.Binder;

public class WindowServiceBinder extends Binder {
    final WindowService service;

    public WindowServiceBinder(WindowService service) {
        this.service = service;
    }
}
