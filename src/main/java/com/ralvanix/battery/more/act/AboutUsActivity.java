/*
 * Shows a screen with the app's version name and a back control; tapping the back view, which the
 * activity itself listens to, closes the screen.
 */
package com.ralvanix.battery.more.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvanix.battery.R;
import com.ralvanix.battery.common.device.AppUtils;

public class AboutUsActivity extends Activity implements View.OnClickListener {
	private static final String TAG = AboutUsActivity.class.getSimpleName();
	private LinearLayout backButton;
	private TextView versionText;

	@Override
	public void onClick(View v) {
		// Only the back view registers this listener here, so any other id falls through and
		// nothing happens.
		switch (v.getId()) {
		case R.id.back:
			AboutUsActivity.this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_about_us_layout);

		backButton = this.findViewById(R.id.back);
		backButton.setOnClickListener(this);

		// The version name comes from AppUtils, so it matches the one shown on the settings
		// screen.
		versionText = this.findViewById(R.id.about_us_version);
		versionText.setText(AppUtils.getVersionName());
	}
}
