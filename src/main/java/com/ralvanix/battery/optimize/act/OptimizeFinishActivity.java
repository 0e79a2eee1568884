/*
 * Shows the result screen after an optimize or cool run. onCreate reads intent extras (from,
 * save_time in milliseconds, newsData and srcActivity) and adds this run's saved seconds to a
 * running total kept in the total_save_time_sf preferences. It then fills the header according to
 * which activity launched the screen. A news list with a header view and a loading footer gets a
 * SimpleNewsAdapter over newsItems; news data passed in is handed to NewsLoadTask on a new thread,
 * and LoadMoreScrollListener is attached for scrolling. Back navigation returns to MainActivity
 * when the screen was opened from a notification or the desktop, and otherwise just finishes.
 */
package com.ralvanix.battery.optimize.act;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvanix.battery.R;
import com.ralvanix.battery.common.BaseActivity;
import com.ralvanix.battery.common.adapter.SimpleNewsAdapter;
import com.ralvanix.battery.common.device.AppUtils;
import com.ralvanix.battery.common.device.UrlTextFetcher;
import com.ralvanix.battery.common.gson.NewsItem;
import com.ralvanix.battery.cool.act.CoolActivity;
import com.ralvanix.battery.main.act.MainActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class OptimizeFinishActivity extends BaseActivity implements
        View.OnClickListener {
    ImageView topImg;
    ImageView topBgImg;
    private long saveTime;

    private TextView saveTimeView;

    SimpleNewsAdapter newsAdapter;

    private String source;

    int resultType;
    /**
     * Messages go to NewsMessageHandler. onDestroy clears them and sets this field to null, so any
     * later use has to check for null.
     */
    Handler handler = new Handler(new NewsMessageHandler(this));
    private static final String TAG = OptimizeFinishActivity.class
            .getSimpleName();
    View rootView;
    ListView newsList;
    /**
     * List handed to the SimpleNewsAdapter built in onCreate.
     */
    List<Object> newsItems = new ArrayList<Object>();
    private View footerView;
    private View newsListHeader;
    ProgressBar pbLoading;


    /**
     * Returns num as plain decimal text with no padding, for example 7 gives "7" and 125 gives
     * "125".
     */
    public static String formatNumber(long num) {
        if (num >= 0 && num < 10) {
            return "" + num;
        } else {
            return "" + num;
        }
    }

    /**
     * Throttles with scan_phone_time. Within five minutes of the stored time it returns the
     * scan_phone_time_first text and keeps the old time. On the first call, or after five minutes,
     * it stores now and builds a "0.N°C" text.
     */
    private String getTemperatureText() {
        long currentTime = System.currentTimeMillis();

        long lastScanTime = (long) AppUtils.getPref(this, "config",
                "scan_phone_time", Long.class, 0);
        if (lastScanTime == 0) {
            AppUtils.putPref(this, "config", "scan_phone_time", currentTime);
        } else if (currentTime - lastScanTime < 5 * 60 * 1000) {
            return getString(R.string.scan_phone_time_first);
        } else {
            AppUtils.putPref(this, "config", "scan_phone_time", currentTime);
        }


        try {
            // The shown decrease is taken from the last digit of the current time
            String currentTimeStr = String.valueOf(currentTime);
            char lastChar = currentTimeStr.length() > 0 ? currentTimeStr
                    .charAt(currentTimeStr.length() - 1) : 4;
            int lastNum = Integer.valueOf(String.valueOf(lastChar));
            // Digit 0 maps to 4, so N is between 1 and 9: a time ending in 7 gives "0.7°C". The
            // fallback on any exception is "0.4°C".
            lastNum = lastNum > 9 || lastNum < 1 ? 4 : lastNum;
            return new StringBuilder()
                    .append(getString(R.string.scan_phone_time)).append(" 0.")
                    .append(lastNum).append("\u00B0C").toString();
        } catch (Exception e) {
            return new StringBuilder()
                    .append(getString(R.string.scan_phone_time)).append(" 0.")
                    .append(4).append("\u00B0C").toString();
        }
    }

    /**
     * Total saved seconds across all runs, or 0 when nothing has been stored yet.
     */
    public Long getTotalSaveTime() {
        SharedPreferences sp = getSharedPreferences("total_save_time_sf",
                Context.MODE_PRIVATE);
        return sp.getLong("total_save_time", 0);
    }

    /**
     * Writes synchronously with commit(). It returns true once the write has run without throwing,
     * and false if an exception occurred.
     */
    public Boolean saveTotalSaveTime(long totalTime) {
        boolean ret;
        try {
            SharedPreferences sp = getSharedPreferences("total_save_time_sf",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong("total_save_time", totalTime);
            editor.commit();
            ret = true;
        } catch (Exception e) {
            ret = false;

        }
        return ret;
    }

    /**
     * Gson maps the whole JSON text into NewsItem and only its items list is returned. Malformed
     * JSON makes fromJson throw.
     */
    public List<NewsItem.Items> parseNewsItems(String json) {
        Gson gson = new Gson();
        NewsItem newsItem = gson.fromJson(json, NewsItem.class);
        return newsItem.getItems();
    }

    /**
     * Formats seconds, rounding any partial minute up. Zero or negative input gives "0 minute"; 61
     * s gives 2 minutes; 3661 s gives 1 hour 2 minutes; 7199 s gives 2 hours 0 minutes.
     */
    public String formatDuration(long duration) {
        String result;
        if (duration <= 0) {
            result = "0 " + getString(R.string.button_minute);
        } else {
            long minutes = duration / 60;
            if (minutes < 60) {
                minutes = duration % 60 == 0 ? minutes : minutes + 1;
                result = new StringBuilder()
                        .append(formatNumber(minutes))
                        .append(" ")
                        .append(getString(R.string.button_minute)).toString();
            } else {
                long hours = minutes / 60;
                minutes = minutes % 60;
                // The seconds left after removing whole hours and minutes, always between 0 and
                // 59.
                long seconds = duration - 3600 * hours - 60 * minutes;
                minutes = seconds != 0 ? minutes + 1 : minutes;
                // 59 min rounded up is a whole hour more.
                if (minutes == 60) {
                    hours++;
                    minutes = 0;
                }
                result = new StringBuilder().append(formatNumber(hours))
                        .append(" ").append(getString(R.string.button_hour))
                        .append(" ").append(formatNumber(minutes)).append(" ")
                        .append(getString(R.string.button_minute)).toString();
            }
        }
        return result;
    }

    /**
     * Adds this run's saveTime to the stored total, shows it and writes it back, so each call adds
     * saveTime once more.
     */
    public void refreshSaveTimeView() {
        long totalTime = getTotalSaveTime() + saveTime;
        saveTimeView.setText(formatDuration(totalTime));

        saveTotalSaveTime(totalTime);
    }
    private TextView resultTitleTxt;
    private TextView tvTopContent;
    UrlTextFetcher newsClient;

    /**
     * Runs NewsLoadTask with the given data on a new thread that is not tracked or cancelled here.
     */
    public void loadNews(String newsData) {
        new Thread(new NewsLoadTask(this, newsData)).start();
    }

    private View backImgBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The from extra decides two things: whether action_remove_optimizable is broadcast (for
        // every source except consump_app), and where back navigation goes.
        source = getIntent().getStringExtra("from");
        if (!"consump_app".equals(source)) {
            sendBroadcast(new Intent("action_remove_optimizable"));
        }
        setContentView(R.layout.act_optimize_finish);
        rootView = findViewById(R.id.adfullscreen_layout);

        // save_time arrives in milliseconds and is kept as whole seconds, so 90500 becomes 90.
        saveTime = (getIntent().getLongExtra("save_time", 0)) / 1000;
        saveTimeView = findViewById(R.id.tv_save_time);

        backImgBtn = findViewById(R.id.rl_back);
        backImgBtn.setOnClickListener(this);

        topImg = findViewById(R.id.img_top);
        topBgImg = findViewById(R.id.img_top_bg);
        resultTitleTxt = findViewById(R.id.tv_result_top);
        // Must come after topImg is found, because the fade animation starts on that view.
        startIconAnimation();

        // Stores total + saveTime once; the Optimize branch below shows that new total.
        refreshSaveTimeView();


        newsList = findViewById(R.id.lv_news);
        footerView = LayoutInflater.from(this).inflate(
                R.layout.view_progress_footer, null);
        newsListHeader = LayoutInflater.from(this).inflate(
                R.layout.news_list_header, null);
        // The header and footer are added before setAdapter below, which older platform versions
        // require. The footer's progressbar is kept in pbLoading.
        newsList.addHeaderView(newsListHeader);
        newsList.addFooterView(footerView);
        String newsData = getIntent().getStringExtra("newsData");

        pbLoading = (ProgressBar) footerView
                .findViewById(R.id.progressbar);


        ImageView topIcon = findViewById(R.id.tv_top_icon);
        TextView tvTopTitle = findViewById(R.id.tv_top_title);
        tvTopContent = newsListHeader.findViewById(R.id.tv_top_content);
        String srcActivityName = getIntent().getStringExtra("srcActivity");
        // resultType stays 0 and the header keeps its layout defaults when srcActivity names
        // neither OptimizeActivity nor CoolActivity.
        if (OptimizeActivity.class.getSimpleName().equals(srcActivityName)) {
            resultType = 1;
            resultTitleTxt.setText("Optimizing Result");
            topIcon.setImageResource(R.drawable.icon_optimizie_finish);
            tvTopTitle.setVisibility(View.VISIBLE);
            tvTopTitle.setText("Optimized");
            // getTotalSaveTime already includes this run from refreshSaveTimeView.
            long totalTime = getTotalSaveTime();

            tvTopContent.setText(formatDuration(totalTime));
        } else if (CoolActivity.class.getSimpleName().equals(srcActivityName)) {
            resultType = 2;
            resultTitleTxt.setText("Cooling Result");
            topIcon.setImageResource(R.drawable.icon_cooling_finish);
            tvTopTitle.setVisibility(View.GONE);
            tvTopContent.setText(getTemperatureText());
        }

        // newsAdapter is null on a fresh create, so the adapter is set and any passed newsData is
        // loaded once.
        if (newsAdapter == null) {
            newsAdapter = new SimpleNewsAdapter(newsItems, this, resultType);
            newsList.setAdapter(newsAdapter);
            if (newsData != null) {
                loadNews(newsData);
            }
        }
        newsList.setOnScrollListener(new LoadMoreScrollListener(this));
        // newsClient is created only when a network is available, so it stays null when the device
        // is offline.
        if (AppUtils.isNetworkAvailable(this)) {
            newsClient = new UrlTextFetcher();
        }
        newsList.setVisibility(View.VISIBLE);

    }


    @Override
    public void onBackPressed() {
        // Opened from a notification or the desktop, back goes to MainActivity with CLEAR_TOP so
        // activities above it are removed. From anywhere else it only finishes.
        if ("notification".equals(source)) {
            Intent intent = new Intent(OptimizeFinishActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else if ("desktop".equals(source)) {
            Intent intent = new Intent(OptimizeFinishActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending news messages and callbacks so none reach this activity after it is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.c.a.b.b(TAG);
        com.c.a.b.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.c.a.b.a(TAG);
        com.c.a.b.b(this);
    }

    /**
     * Fades out topImg with the alpha_out animation. What follows the fade is left to
     * FadeAnimationListener.
     */
    public void startIconAnimation() {
        Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
        fadeOut.setAnimationListener(new FadeAnimationListener(this));
        topImg.startAnimation(fadeOut);
    }

    /**
     * Starts NewsFetchTask on a new thread for this activity.
     */
    public void loadRecommendations() {
        new Thread(new NewsFetchTask(this)).start();
    }

    @Override
    public void onClick(View view) {
        // Only the back button is handled, and it routes through onBackPressed so the source-based
        // navigation applies.
        switch (view.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
        }
    }


}
