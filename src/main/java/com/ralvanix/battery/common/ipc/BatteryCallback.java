/*
 * Empty marker interface that declares no methods.
 */
package com.ralvanix.battery.common.ipc;

public interface BatteryCallback {

}
