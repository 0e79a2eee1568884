/*
 * Defines a plain Activity base whose onCreate only forwards to the platform implementation.
 */
package com.ralvanix.battery.common;

import android.app.Activity;
import android.os.Bundle;

public class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
