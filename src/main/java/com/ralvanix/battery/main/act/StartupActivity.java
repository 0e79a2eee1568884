package com.ralvanix.battery.main.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ralvanix.battery.R;
import com.ralvanix.battery.ads.InterstitialManager;
import com.ralvanix.battery.charge.act.ChargeActivity;
import com.ralvanix.battery.common.BatterySupportService;
import com.ralvanix.battery.common.device.AppUtils;
import com.ralvanix.battery.cool.act.CoolActivity;
import com.ralvanix.battery.mode.act.ModeActivity;
import com.ralvanix.battery.mode.act.ModeReminderActivity;
import com.ralvanix.battery.optimize.act.OptimizeActivity;

/**
 * Launcher and entry point of every outside intent. Plays the splash chain (logo, icon, second view,
 * title and subtitle, chained view), then opens the screen named by the "to" / "from" extras and
 * finishes.
 */
public class StartupActivity extends Activity {

    /**
     * Interstitial shows allowed per day; BatterySupportService applies the same cap (its literal 3)
     * before it creates an interstitial manager.
     */
    private static final int MAX_SPLASH_SHOWS_PER_DAY = 3;

    // All six start INVISIBLE; the splash listeners show each as its animation starts.
    View logoView;
    View iconView;
    View secondView;
    View titleView;
    View subtitleView;
    View chainedView;

    private String from;
    private String to;
    /**
     * Makes onChainedAnimationEnd act once, so the target screen opens and the interstitial is
     * counted at most once.
     */
    private boolean started = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup);

        logoView = findViewById(R.id.startup_logo);
        iconView = findViewById(R.id.startup_icon);
        secondView = findViewById(R.id.startup_second);
        titleView = findViewById(R.id.startup_title);
        subtitleView = findViewById(R.id.startup_subtitle);
        chainedView = findViewById(R.id.startup_chained);

        // Both may be absent (plain launch).
        from = getIntent().getStringExtra("from");
        to = getIntent().getStringExtra("to");

        // Each step starts the next from its listener's end callback: logo, icon, second view,
        // text, chained view, then onChainedAnimationEnd.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.splash_logo_in);
        anim.setAnimationListener(new LogoAnimationListener(this));
        logoView.startAnimation(anim);
    }

    void onLogoAnimationEnd() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.splash_icon_in);
        anim.setAnimationListener(new IconAnimationListener(this));
        iconView.startAnimation(anim);
    }

    void onIconAnimationEnd() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.splash_second_in);
        anim.setAnimationListener(new SecondViewAnimationListener(this));
        secondView.startAnimation(anim);
    }

    void onSecondViewAnimationEnd() {
        // One animation each, so the two views do not share one; only the title's reports.
        Animation titleAnim = AnimationUtils.loadAnimation(this, R.anim.splash_text_in);
        titleAnim.setAnimationListener(new TextAnimationListener(this));
        titleView.startAnimation(titleAnim);
        subtitleView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.splash_text_in));
    }

    void onTextAnimationEnd() {
        // Its listener plays the follow-up animation and reports through onChainedAnimationEnd.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.splash_chain_first);
        anim.setAnimationListener(new ChainedAnimationListener(this));
        chainedView.startAnimation(anim);
    }

    void onChainedAnimationEnd() {
        // A repeated end report returns here instead of starting a second screen.
        if (started) {
            return;
        }
        started = true;

        // Only "from" is passed on; "to" just picks the class.
        Intent intent = new Intent(this, getTargetClass());
        if (from != null) {
            intent.putExtra("from", from);
        }
        startActivity(intent);

        // Called after startActivity, so the ad comes up over the opened screen and not over the
        // splash.
        showStartupInterstitial();

        // BatterySupportService creates its interstitial manager only for users who are not new.
        AppUtils.putPref(this, "config", "is_new_user", false);
        // Finishing takes the splash off the back stack, so Back from the target does not return
        // to it.
        finish();
    }

    /**
     * "to" wins; otherwise a start from the mode reminder goes back to the mode screen, and anything
     * else opens the main screen.
     */
    private Class<?> getTargetClass() {
        // Matched by simple class name, so renaming an activity changes which "to" value opens it;
        // the notification sends "CoolActivity" and "OptimizeActivity". A null "to" matches none
        // of these.
        if (ChargeActivity.class.getSimpleName().equals(to)) {
            return ChargeActivity.class;
        }
        if (CoolActivity.class.getSimpleName().equals(to)) {
            return CoolActivity.class;
        }
        if (OptimizeActivity.class.getSimpleName().equals(to)) {
            return OptimizeActivity.class;
        }
        if (ModeReminderActivity.class.getSimpleName().equals(from)) {
            return ModeActivity.class;
        }
        return MainActivity.class;
    }

    /**
     * Shows the support service's preloaded interstitial over the opened screen, at most
     * MAX_SPLASH_SHOWS_PER_DAY times a day, and counts the show.
     */
    private void showStartupInterstitial() {
        InterstitialManager interstitialManager = BatterySupportService.getInterstitialManager();
        String today = AppUtils.getCurrentDate();
        String showDay = (String) AppUtils.getPref(this, "config", "splash_int_show_day", String.class, "");
        int count = 0;
        // The count belongs to the day it was written on; another day starts from 0.
        if (today.equals(showDay)) {
            count = (Integer) AppUtils.getPref(this, "config", "splash_int_show_count", Integer.class, 0);
        }
        // Example: the third show of a day raises the count from 2 to 3, and later launches that
        // day show nothing. A missing or unloaded manager uses up no show.
        if (interstitialManager != null && interstitialManager.isLoaded() && count < MAX_SPLASH_SHOWS_PER_DAY) {
            interstitialManager.show();
            // Day and count are written together, so the stored count always belongs to the stored
            // day.
            AppUtils.putPref(this, "config", "splash_int_show_day", today);
            AppUtils.putPref(this, "config", "splash_int_show_count", count + 1);
        }
    }
}
