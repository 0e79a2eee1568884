/*
 * Shows a screen with two buttons, close and open. Creating the screen logs an entry event tagged
 * with the country. Close just finishes the activity. Open first stores true under boost_charging
 * in the config preferences, then logs a confirmation event with the country, then finishes.
 */
package com.ralvanix.battery.lock.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.analytics.tracker.Analytics;
import com.ralvanix.battery.R;
import com.ralvanix.battery.common.device.AppUtils;
import com.ralvanix.battery.common.model.LocationInfo;

import java.util.HashMap;

public class LockOpenActivity extends Activity implements View.OnClickListener {

    private static final String TAG = LockOpenActivity.class.getSimpleName();

    private   Button closeButton;
    private Button openButton;
    
    private LocationInfo countryProvider;

    /**
     * Both buttons route to this activity's onClick, which tells them apart by view id; it must
     * run after setContentView so that findViewById can find them.
     */
    private void initViews() {
        closeButton = findViewById(R.id.close_button);
        openButton = findViewById(R.id.open_button);

        closeButton.setOnClickListener(this);
        openButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any id other than the two buttons falls to the default branch and does nothing.
        switch (view.getId()) {
            case R.id.close_button:
                finish();
                break;

            case R.id.open_button:
                // boost charging
            	AppUtils.putPref(this, "config", "boost_charging", true);
            	HashMap<String, String> params=new HashMap<String, String>();
            	params.put("country", countryProvider.getCountry());
            	Analytics.logEvent(this, "entry_lockopen_ok_btn_count", params);
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_open);
        // Created before the entry event below and before listeners are attached, since both the
        // event and the open-button click read the country from it.
        countryProvider=new LocationInfo(this);
        initViews();
        HashMap<String, String> params=new HashMap<String, String>();
    	params.put("country", countryProvider.getCountry());
    	 Analytics.logEvent(this, "entry_lockopen_count", params);   
    	
    }

}
