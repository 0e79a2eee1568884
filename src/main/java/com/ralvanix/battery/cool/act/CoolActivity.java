/*
 * Shows a cooling screen: a scan line sweeps up and down while a Timer-driven counter swaps the
 * cool icon twice and then opens OptimizeFinishActivity. A worker thread started in onCreate
 * fetches news text into newsData, which goToFinish forwards only if it has arrived by the third
 * tick. The "from" extra read in onCreate decides which extras are forwarded, whether the
 * desktop-entry analytics event is logged and where Back leads. onDestroy stops the handler, the
 * timer and the animation so that no queued or later tick opens the finish screen.
 */
package com.ralvanix.battery.cool.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tracking.agent.Analytics;
import com.ralvanix.battery.R;
import com.ralvanix.battery.common.BaseActivity;
import com.ralvanix.battery.common.model.LocationInfo;
import com.ralvanix.battery.common.device.UrlTextFetcher;
import com.ralvanix.battery.main.act.MainActivity;
import com.ralvanix.battery.optimize.act.OptimizeFinishActivity;

import java.util.HashMap;
import java.util.Timer;

public class CoolActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Launch source from the "from" extra. Only "notification" and "desktop" are checked, so any
	 * other value, including null, counts as a plain launch.
	 */
	private String from;

	private static final String tag = CoolActivity.class.getSimpleName();
	ImageView coolIcon;
	private ImageView scanView;
	private LinearLayout backLayout;
	private Animation slideAnimation;
	/**
	 * CounterTask increments this on the Timer thread and sends the new value as the message code,
	 * so CoolHandler receives 1, 2, 3 and so on.
	 */
	int tick = 0;
	/**
	 * Created on the main thread in startTimers so that its messages run there. onDestroy nulls
	 * it, and CounterTask stops sending once it is null.
	 */
	Handler timerHandler;
	private Timer timer;
	/**
	 * Written by NewsLoader on a worker thread. It stays null if the fetch fails or has not
	 * finished yet.
	 */
	String newsData;
	UrlTextFetcher newsClient;
	private LocationInfo locationHelper;

	/**
	 * scanView must already be set because startScanAnimation uses it. onCreate finds the view
	 * before calling this method.
	 */
	private void initViews()
	{
		backLayout = findViewById(R.id.back_layout);
		backLayout.setOnClickListener(this);

		startScanAnimation();
		startTimers();
	}

	private void startScanAnimation() {
		// Moves the line from 400 px above its layout position to 200 px below it. With REVERSE
		// mode and INFINITE repeats it goes down in 500 ms, back up in 500 ms, and repeats until
		// cleared.
		slideAnimation = new TranslateAnimation(0, 0, -400, 200);
		slideAnimation.setInterpolator(new DecelerateInterpolator());
		slideAnimation.setDuration(500);
		slideAnimation.setFillAfter(true);
		slideAnimation.setRepeatMode(Animation.REVERSE);
		slideAnimation.setRepeatCount(TranslateAnimation.INFINITE);

		scanView.startAnimation(slideAnimation);
	}

	private void startTimers() {
		// CoolHandler binds to the looper of the thread that creates it, so it must be built here
		// on the main thread for handleMessage to touch views.
		timerHandler = new CoolHandler(this);
		// First tick after 2500 ms, then every 3000 ms: tick 1 at 2.5 s, tick 2 at 5.5 s, tick 3
		// (finish) at 8.5 s. Ticks past 3 are ignored; onDestroy cancels the Timer.
		timer = new Timer();
		timer.schedule(new CounterTask(this), 2500, 3000);
	}

	final void goToFinish() {
		Intent i = new Intent(this, OptimizeFinishActivity.class);
		// Both known sources forward the same extra. Any other source sends none, so the finish
		// screen then sees no "from".
		if ("notification".equals(from)) {
			i.putExtra("from", from);
		} else if ("desktop".equals(from)) {
			i.putExtra("from", from);
		}

		i.putExtra("srcActivity", CoolActivity.class.getSimpleName());
		// Skips null or empty news, for example when the fetch threw or was still running at the
		// 8.5 s finish.
		if (!TextUtils.isEmpty(newsData)) {
			i.putExtra("newsData", newsData);
		}

		startActivity(i);
		// Finishing removes this screen, so Back from the finish screen does not return to it.
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cool);
		Intent i = getIntent();
		from = i.getStringExtra("from");

		coolIcon = findViewById(R.id.cool_icon);
		// Starts at icon level 0. CoolHandler moves it to levels 1 and 2.
		coolIcon.setImageDrawable(getResources().getDrawable(
				R.drawable.ico_cool_0));
		scanView = findViewById(R.id.scan_line);
		initViews();

		locationHelper = new LocationInfo(this);

		// The country from LocationInfo is the event's only parameter.
		HashMap<String, String> items = new HashMap<String, String>();
		items.put("country", locationHelper.getCountry());

		if ("desktop".equals(from)) {
			Analytics.logEvent(this, "desktop_entry_cooler_count", items);
		}

		// Must exist before loadNews, because NewsLoader reads it on the new thread.
		newsClient = new UrlTextFetcher();

		loadNews();
	}

	public void loadNews() {
		// Runs NewsLoader on its own thread so the network fetch stays off the main thread.
		new Thread(new NewsLoader(this)).start();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// 页面统计
		Analytics.onPageStart(tag);
		Analytics.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// 页面统计
		Analytics.onPageEnd(tag);
		Analytics.onPause(this);
	}

	@Override
	public void onBackPressed() {
		// Notification and desktop launches go to MainActivity with CLEAR_TOP, which removes the
		// activities above an existing MainActivity in the task. Any other launch just closes.
		if ("notification".equals(from)) {
			Intent i = new Intent(this, MainActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			this.finish();
		} else if ("desktop".equals(from)) {
			Intent i = new Intent(this, MainActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			this.finish();
		} else {
			this.finish();
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			onBackPressed();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (timerHandler != null) {
			// Dropping queued messages means a tick that was already posted cannot call goToFinish
			// after destruction. Nulling the field also stops CounterTask from sending more.
			timerHandler.removeCallbacksAndMessages(null);
			timerHandler = null;
		}
		if (timer != null) {
			timer.cancel();
		}
		if (slideAnimation != null && scanView != null) {
			scanView.clearAnimation();
		}
		super.onDestroy();
	}
}
