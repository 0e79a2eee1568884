/*
 * Builds the settings screen: on creation it reads three stored toggles (boost charging,
 * notification, floating ball), paints each switch image to match and records an analytics event
 * with the user's country. Taps arrive in onClick, which flips the matching in-memory flag and
 * repaints its image, then persists it, posts it on EventBus, or starts or stops the floating-ball
 * service, depending on the switch. The other rows open the about screen, a mail chooser, the
 * privacy page, or the app's store listing. The flags held in fields carry the state between taps;
 * they are loaded only once, in initViews.
 */
package com.ralvanix.battery.more.act;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.agent.Analytics;
import com.ralvanix.battery.R;
import com.ralvanix.battery.common.model.LocationInfo;
import com.ralvanix.battery.common.state.Flag;
import com.ralvanix.battery.common.device.AppUtils;
import com.ralvanix.battery.common.device.PreferencesProvider;
import com.ralvanix.battery.desktop.WindowService;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class MoreActivity extends Activity implements View.OnClickListener {
	private static final String TAG = MoreActivity.class.getSimpleName();
	private LinearLayout backButton;
	private TextView versionText;
	private ImageView notificationSwitch;
	private ImageView boostSwitch;
	private ImageView floatingBallSwitch;
	private boolean boostCharging = false;
	private boolean notificationEnabled = true;
	/**
	 * Its initial false is passed as the default when initViews reads the stored floating-ball
	 * preference, so a missing value shows the switch off.
	 */
	private boolean floatingBallEnabled = false;
	private RelativeLayout aboutLayout;
	private RelativeLayout feedbackLayout;
	private RelativeLayout rateLayout;
	private RelativeLayout privacyLayout;
	/**
	 * Created in onCreate before initViews runs, because initViews needs it for the country value
	 * in the analytics event.
	 */
	private LocationInfo countryHelper;

	private void initViews() {
		backButton = this.findViewById(R.id.back);
		backButton.setOnClickListener(this);

		aboutLayout = (RelativeLayout) this
				.findViewById(R.id.more_about_layout);
		aboutLayout.setOnClickListener(this);

		feedbackLayout = (RelativeLayout) this
				.findViewById(R.id.more_feedback_layout);
		feedbackLayout.setOnClickListener(this);

		privacyLayout = (RelativeLayout) this
				.findViewById(R.id.more_privacy_layout);
		privacyLayout.setOnClickListener(this);

		rateLayout = this.findViewById(R.id.more_rate_layout);
		rateLayout.setOnClickListener(this);

		boostSwitch = findViewById(R.id.boost_switch);
		boostSwitch.setOnClickListener(this);

		floatingBallSwitch = findViewById(R.id.floatingball_switch);
		floatingBallSwitch.setOnClickListener(this);

		versionText = this.findViewById(R.id.more_version_text);
		versionText.setText(AppUtils.getVersionName());

		// Stored in the "config" preferences under boost_charging; a missing value reads as off.
		boostCharging = (Boolean) AppUtils.getPref(this, "config",
				"boost_charging", Boolean.class, Boolean.valueOf(false));
		if (boostCharging) {
			boostSwitch.setImageResource(R.drawable.switch_on);
		} else {
			boostSwitch.setImageResource(R.drawable.switch_off);
		}

		notificationSwitch = findViewById(R.id.notification_switch);
		notificationSwitch.setOnClickListener(this);

		// Read from the remote-setting preferences with default on; this screen never writes it
		// back, and the toggle in onClick only posts a Flag event.
		notificationEnabled = PreferencesProvider
				.getRemoteSettingPreferences(this).getBoolean(
						"notification", true);
		if (notificationEnabled) {
			notificationSwitch.setImageResource(R.drawable.switch_on);
		} else {
			notificationSwitch.setImageResource(R.drawable.switch_off);
		}

		floatingBallEnabled = (Boolean) AppUtils.getPref(this,
				"suspendedball", "desktop_offon", Boolean.class,
				Boolean.valueOf(floatingBallEnabled));
		if (floatingBallEnabled) {
			floatingBallSwitch.setImageResource(R.drawable.switch_on);
		} else {
			floatingBallSwitch.setImageResource(R.drawable.switch_off);
		}

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("country", countryHelper.getCountry());
		Analytics.trackEvent(this, "entry_setting_count", map);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			MoreActivity.this.finish();
			break;
		case R.id.boost_switch:
			// Flip, repaint, then persist, so the next visit to this screen reads the new state;
			// the analytics event records the new value as a string, e.g. "true".
			boostCharging = !boostCharging;
			if (boostCharging) {
				boostSwitch.setImageResource(R.drawable.switch_on);
			} else {
				boostSwitch.setImageResource(R.drawable.switch_off);
			}

			AppUtils.putPref(this, "config",
					"boost_charging", Boolean.valueOf(boostCharging));

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("country", countryHelper.getCountry());
			map.put("boost_charging", String.valueOf(boostCharging));
			Analytics.trackEvent(this,
					"entry_setting_switch_count", map);
			break;

		case R.id.notification_switch:
			notificationEnabled = !notificationEnabled;
			if (notificationEnabled) {
				notificationSwitch.setImageResource(R.drawable.switch_on);
			} else {
				notificationSwitch.setImageResource(R.drawable.switch_off);
			}

			// Unlike the other two switches, nothing is written to preferences here; subscribers
			// on the default EventBus receive the new state in a Flag.
			Flag notifyFlag = new Flag();
			notifyFlag.setEnabled(notificationEnabled);
			EventBus.getDefault().post(notifyFlag);
			break;

		case R.id.floatingball_switch:
			floatingBallEnabled = !floatingBallEnabled;
			if (floatingBallEnabled) {
				floatingBallSwitch.setImageResource(R.drawable.switch_on);
				// The floating window runs in a separate service, so turning the switch on starts
				// it and turning it off stops it, apart from this activity's lifetime.
				startService(new Intent(MoreActivity.this, WindowService.class));
			} else {
				floatingBallSwitch.setImageResource(R.drawable.switch_off);
				stopService(new Intent(MoreActivity.this, WindowService.class));
			}

			AppUtils.putPref(this, "suspendedball",
					"desktop_offon", Boolean.valueOf(floatingBallEnabled));
			break;

		case R.id.more_about_layout:
			startActivity(new Intent(this, AboutUsActivity.class));
			break;

		case R.id.more_feedback_layout:
			final Intent emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.putExtra(Intent.EXTRA_EMAIL,
					"feedback@mail.example");
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
			emailIntent.putExtra(Intent.EXTRA_CC, "feedback@mail.example");
			// Putting EXTRA_EMAIL again with an array replaces the string stored under the same
			// key, so mail apps receive the recipient as an array.
			emailIntent.putExtra(
					android.content.Intent.EXTRA_EMAIL,
					new String[] { "feedback@mail.example" });
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
			emailIntent.setType("message/rfc822");
			Intent selectorIntent = Intent.createChooser(emailIntent,
					getString(R.string.menu_feedback));
			startActivity(selectorIntent);
			break;

		case R.id.more_privacy_layout:
			final Intent privacyIntent = new Intent(Intent.ACTION_VIEW);
			privacyIntent.setData(Uri.parse("http://privacy.example/privacy_policy.html"));
			startActivity(privacyIntent);
			break;

		case R.id.more_rate_layout:
			Intent marketIntent = new Intent();
			try {
				// Targets the store app's component directly; if that app or activity is absent,
				// startActivity throws and the catch opens the same URI with whatever app handles
				// it.
				marketIntent.setAction(Intent.ACTION_VIEW).setData(
						AppUtils.getPlayStoreUri(getApplicationContext()
								.getPackageName()));
				marketIntent.setClassName("com.android.vending",
						"com.android.vending.AssetBrowserActivity");
				this.startActivity(marketIntent);
				System.gc();
			} catch (Exception e) {
				// Play Store app not available, let the system pick a handler
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						AppUtils.getPlayStoreUri(getApplicationContext()
								.getPackageName())));
			}
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_layout);
		countryHelper = new LocationInfo(this);
		initViews();
	}
}
