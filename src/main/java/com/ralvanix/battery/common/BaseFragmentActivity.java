/*
 * Declares a support-library FragmentActivity subclass that adds no behaviour.
 */
package com.ralvanix.battery.common;

import android.support.v4.app.FragmentActivity;

public class BaseFragmentActivity extends FragmentActivity {
}
