/*
 * Binder interface type adding nothing beyond IInterface's asBinder.
 */
package com.ralvanix.battery.common.ipc;

import android.os.IInterface;

public interface IBatteryService extends IInterface {

}
