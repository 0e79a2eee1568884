/*
 * Declares a support-library Fragment subclass that adds no behaviour.
 */
package com.ralvanix.battery.common;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
