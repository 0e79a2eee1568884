package com.ralvanix.battery.rank.act;

import android.os.Bundle;
import android.widget.ListView;

import com.ralvanix.battery.common.BaseActivity;
import com.ralvanix.battery.rank.AppBatteryRanker;
import com.ralvanix.battery.rank.PowerEntry;
import com.ralvanix.battery.rank.PowerListAdapter;

import java.util.List;

/**
 * Lists apps by their share of usage. The list is computed on a worker thread, because each
 * PowerEntry loads its label and icon from the PackageManager, and handed to the adapter on the
 * main thread.
 */
public class UsageRankActivity extends BaseActivity {
    ListView listView;
    PowerListAdapter adapter;
    AppBatteryRanker ranker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new ListView(this);
        setContentView(listView);
        // The list stays empty until the worker hands over its entries.
        adapter = new PowerListAdapter(this);
        listView.setAdapter(adapter);
        ranker = new AppBatteryRanker(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Off the main thread, so ranker and its entries must not touch views.
                final List<PowerEntry> list = ranker.getAppPowerList();
                // The adapter is changed only on the main thread, which ListView requires for its
                // data.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setEntries(list);
                    }
                });
            }
        }).start();
    }
}
