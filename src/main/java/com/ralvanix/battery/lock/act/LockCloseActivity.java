/*
 * Asks the user whether to turn the lock screen off: the disable button stores false for
 * "boost_charging" in the "config" preferences, returns result code 2 and finishes, which makes
 * LockActivity finish as well, while the cancel area only closes this dialog and the lock screen
 * stays.
 */
package com.ralvanix.battery.lock.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvanix.battery.R;
import com.ralvanix.battery.common.BaseActivity;
import com.ralvanix.battery.common.model.LocationInfo;
import com.ralvanix.battery.common.device.AppUtils;

import java.util.HashMap;

public class LockCloseActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = LockCloseActivity.class.getSimpleName();
    private LocationInfo countryHelper;
    private LinearLayout cancelArea;
    private TextView disableButton;

    private void initViews() {
        disableButton = findViewById(R.id.lock_close_disable);
        cancelArea = findViewById(R.id.lock_close_cancel);
        disableButton.setOnClickListener(this);
        cancelArea.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lock_close_disable:
                AppUtils.putPref(LockCloseActivity.this, "config", "boost_charging", false);
                HashMap<String, String> params = new HashMap<>();
                params.put("country", countryHelper.getCountry());
                com.c.a.b.a(LockCloseActivity.this, "entry_lockclose_activity_disable_count", params);
                Intent data = new Intent();
                // Code 2 is the value LockActivity.onActivityResult checks for; cancel leaves the
                // default result, RESULT_CANCELED.
                setResult(2, data);
                finish();
                break;
            case R.id.lock_close_cancel:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_screen_close);
        // Created before initViews attaches the click listeners, because onClick reads the country
        // from it.
        countryHelper = new LocationInfo(this);
        initViews();
        HashMap<String, String> params = new HashMap<>();
        params.put("country", countryHelper.getCountry());
        com.c.a.b.a(this, "entry_lockclose_activity_count", params);
    }

}
