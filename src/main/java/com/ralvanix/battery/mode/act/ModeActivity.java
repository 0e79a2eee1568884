/*
 * Shows two pages in a ViewPager, mode settings and smart saver, under a toolbar with two tabs and
 * a colored indicator bar for each. onCreate reads the "from" extra and builds LocationInfo, then
 * initViews creates both fragments before attaching ModePagerAdapter and ModePageChangeListener.
 * Those two classes share state with this activity through its package-private fields: the adapter
 * returns firstFragment and secondFragment, and the listener recolors entries of indicators and
 * updates currentPage. The "from" value also decides where the back button leads.
 */
package com.ralvanix.battery.mode.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.ralvanix.battery.R;
import com.ralvanix.battery.common.BaseFragmentActivity;
import com.ralvanix.battery.common.model.LocationInfo;
import com.ralvanix.battery.main.act.MainActivity;
import com.ralvanix.battery.mode.ModeSettingFragment;
import com.ralvanix.battery.mode.SmartSaverFragment;

import java.util.HashMap;

public class ModeActivity extends BaseFragmentActivity implements View.OnClickListener {

    private final static String TAG = ModeActivity.class.getSimpleName();

	private LinearLayout		backButton;
	private LinearLayout		firstTab;
	private LinearLayout		secondTab;
	private View				firstIndicator;
	private View				secondIndicator;
	private ViewPager			viewPager;


    private String fromSource;
	// Dimension
	private int					halfWidth;
	/**
	 * Left at its default of 0 so it matches the first page shown; the page listener uses it to
	 * find the indicator to switch back to gray.
	 */
	int							currentPage;		// 注：第一个pageView是0
	/**
	 * Indexed by page position, so indicator i belongs to page i.
	 */
	View[]	indicators;
	ModeSettingFragment	firstFragment;
	SmartSaverFragment		secondFragment;

    private LocationInfo countryHelper;



	private void initViews() {
		backButton = findViewById(R.id.back_button);
		firstTab = findViewById(R.id.toolbar_first_tab);
		secondTab = findViewById(R.id.toolbar_second_tab);
		firstIndicator = findViewById(R.id.first_indicator);
		secondIndicator = findViewById(R.id.second_indicator);
		viewPager = findViewById(R.id.viewpage);

		// Page 0 is shown first, so its indicator is highlighted here directly rather than waiting
		// for a page-selected callback.
		firstIndicator.setBackgroundColor(getResources().getColor(R.color.main_color));
		backButton.setOnClickListener(this);
		firstTab.setOnClickListener(this);
		secondTab.setOnClickListener(this);

		halfWidth = getScreenWidth() / 2;
		indicators = new View[]{firstIndicator, secondIndicator};

		// Both fragments must exist before the adapter is set, because the adapter's getItem
		// returns these fields and would return null without them.
		firstFragment = new ModeSettingFragment(this);
		secondFragment = new SmartSaverFragment(this);
		viewPager.setAdapter(new ModePagerAdapter(this, this, getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(new ModePageChangeListener(this, this));
		viewPager.setCurrentItem(0);
	}

	public int getScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm); // 获取分辨率
		return dm.widthPixels;
	}

    @Override
	public void onBackPressed() {
        // The string literal is on the left of each equals call, so a missing "from" extra (null)
        // goes to the plain finish path. FLAG_ACTIVITY_CLEAR_TOP brings back an existing
        // MainActivity in the task and clears what sits above it.
        if("notification".equals(fromSource) || ModeReminderActivity.class.getSimpleName().equals(fromSource)) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
        }
        else{
            finish();
            super.onBackPressed();
        }
	}

	@Override
	public void onClick(View v) {
		// The back button goes through onBackPressed so both back paths behave the same. Tab
		// clicks change the page, which fires the page listener that moves the indicator
		// highlight.
		switch (v.getId()) {
		case R.id.back_button:
			onBackPressed();
			break;
		case R.id.toolbar_first_tab:
			viewPager.setCurrentItem(0);
			break;
		case R.id.toolbar_second_tab:
			viewPager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_mode);

        // May be null when the launching intent has no "from" extra.
        fromSource = getIntent().getStringExtra("from");

        // Must be created before the country lookup just below.
        countryHelper = new LocationInfo(this);
		initViews();

        HashMap<String, String> args = new HashMap<String, String>();
        args.put("country", countryHelper.getCountry());
        // Only the two known sources get an entry count; a null or other source sends nothing.
        if("notification".equals(fromSource))
            com.c.a.b.a(this, "notification_entry_mode_count", args);
        else if(ModeReminderActivity.class.getSimpleName().equals(fromSource))
            com.c.a.b.a(this, "modereminde_entry_optimize_count", args);
    }


    @Override
    public void onPause() {
        super.onPause();

        //PAGE_LEAVE
        com.c.a.b.b(TAG);
        com.c.a.b.a(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        //PAGE_IN
        com.c.a.b.a(TAG);
        com.c.a.b.b(this);
    }
}
