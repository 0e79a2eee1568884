/*
 * Runs a battery-optimization screen that scans in the background, lists power-draining settings
 * and running third-party apps, and then cleans the selected items. Each cleaned item adds an
 * estimated saving to savedMillis, computed from SystemSettings.estimateRemainingMillis and the
 * currentLevel, batteryPercent and voltage fields. That total goes to OptimizeFinishActivity once
 * the CategoryAdapter is empty or a step fails. cleanNextGroup and cleanNextPackage each take one
 * item from the head of the adapter and, while items remain, post a runnable 200 ms later. Package
 * names passed to saveCurrentPackages are appended to a JSON array in local preferences, and
 * getRunningApps skips every name stored there.
 */
package com.ralvanix.battery.optimize.act;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvanix.battery.R;
import com.ralvanix.battery.common.BaseActivity;
import com.ralvanix.battery.common.model.DetailInfo;
import com.ralvanix.battery.common.model.GroupItem;
import com.ralvanix.battery.common.model.LocationInfo;
import com.ralvanix.battery.common.model.ValueHolder;
import com.ralvanix.battery.common.ipc.BatteryCallback;
import com.ralvanix.battery.common.ipc.IBatteryService;
import com.ralvanix.battery.common.device.ExcludedPackageList;
import com.ralvanix.battery.common.device.PackageUtils;
import com.ralvanix.battery.common.device.PackageWhitelist;
import com.ralvanix.battery.common.device.PreferencesProvider;
import com.ralvanix.battery.common.device.RatePrefs;
import com.ralvanix.battery.common.device.StringUtils;
import com.ralvanix.battery.common.device.SystemSettings;
import com.ralvanix.battery.common.device.UrlTextFetcher;
import com.ralvanix.battery.common.db.BatteryBean;
import com.ralvanix.battery.common.db.OrmDBHelper;
import com.ralvanix.battery.common.view.BounceLoadingView;
import com.ralvanix.battery.common.view.CircleProgressBar1;
import com.ralvanix.battery.common.view.ConfirmDialog;
import com.ralvanix.battery.common.view.ConfirmListener;
import com.ralvanix.battery.common.view.PinnedHeaderListView;
import com.ralvanix.battery.main.BatteryApplication;
import com.ralvanix.battery.main.act.MainActivity;
import com.ralvanix.battery.optimize.CategoryAdapter;
import com.ralvanix.battery.optimize.ResultAdapter;
import com.ralvanix.battery.common.model.SimpleHolderList;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class OptimizeActivity extends BaseActivity implements View.OnClickListener, ConfirmListener {

    private static final String TAG = OptimizeActivity.class.getSimpleName();

    /**
     * Pinned list holding the scan result; the header view built in initViews sits above it.
     */
    PinnedHeaderListView listView;
    private LinearLayout backButton;

    ResultAdapter resultAdapter;
    CategoryAdapter adapter;

    /**
     * Set by cleanNextGroup and cleanNextPackage; while true, both onBackPressed and the back
     * button do nothing.
     */
    private boolean isCleaning;
    private boolean isScanning;

    BatteryCallback bannerAd;
    private LocationInfo locationInfo;
    IBatteryService adManager;
    double totalEnergy;
    boolean isLoaded = false;
    double voltage = 0;
    String newsData;
    boolean isCharging;

    private String source;
    /**
     * Compared against the lower-cased process name in getRunningApps, so it can only match when
     * it was passed in lower case.
     */
    private String ignorePackage;

    private BatteryApplication app;
    boolean isDirectMode;
    boolean isBatchMode;
    private final int requestCode = 1;

    private ProgressDialog progressDialog;
    private BounceLoadingView loadingView;
    private ListView resultListView;
    private LayoutInflater inflater;

    private View headerView;
    private View emptyView;
    TextView headerText;
    CircleProgressBar1 circleProgress;
    TextView headerSavedText;
    TextView headerTimeText;

    boolean isCancelled;

    int currentLevel;
    int batteryPercent;
    long timestamp;
    /**
     * Running estimated saving in milliseconds, added to by accumulateSaving and cleanNextPackage
     * and sent as the save_time extra.
     */
    private long savedMillis;

    UrlTextFetcher dataManager;
    ArrayList<SimpleHolderList> itemList;
    /**
     * Created when the activity is constructed; onDestroy clears its pending messages and sets it
     * to null, so later users must check for null.
     */
    Handler handler = new OptimizeHandler(this);

    /**
     * Flattens the cache into one list of package names, ignoring key_time. An entry whose
     * key_package is "a,b" yields "a" and "b", and an empty key_package yields one empty string.
     * An entry that fails to read is logged and skipped, so the other entries still count.
     */
    private List parsePackages(JSONArray jsonArray) {
        List list = new ArrayList();

        for (int i = 0; i < jsonArray.length(); ++i) {
            try {
                JSONObject json = jsonArray.getJSONObject(i);
                String joinedPackages = json.getString("key_package");
                for (String packageName : joinedPackages.split(",")) {
                    list.add(packageName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Returns the cached array, or an empty array when the preference is missing or does not
     * parse, because the parse throws and the exception is caught.
     */
    private JSONArray loadSaveCache(Context context) {
        JSONArray jsonArray = null;

        try {
            jsonArray = new JSONArray(PreferencesProvider.getLocalStatPreferences(context).getString("save_battery_cache", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }

        return jsonArray;
    }

    /**
     * Joins the packages with commas, with no trailing comma, into an object of the form
     * {"key_time": t, "key_package": "a,b"} and appends it to the existing array. The finally
     * block writes the array back even if building the entry failed; in that case the earlier
     * content is saved again unchanged.
     */
    private void appendSaveCache(Context context, long timestamp, List packages) {
        JSONArray json = loadSaveCache(context);

        try {
            JSONObject holder = new JSONObject();
            StringBuffer buffer = new StringBuffer();

            for (int i = 0; i < packages.size(); ++i) {
                buffer.append((String) packages.get(i));
                if (i != packages.size() - 1) {
                    buffer.append(",");
                }
            }

            holder.put("key_time", timestamp);
            holder.put("key_package", buffer.toString());
            json.put(holder);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            PreferencesProvider.getLocalStatPreferences(context)
                    .edit()
                    .putString("save_battery_cache", json.toString())
                    .commit();
        }
    }

    // Applies the setting for the item's type and adds its estimated saving
    private void accumulateSaving(GroupItem item) {
        // The percentages below are shares of this estimate. For example, 3,600,000 ms remaining
        // with item type 4 adds 288,000 ms (8 %), and type 5 adds 36,000 ms (1 %). Any other count
        // value changes nothing.
        long remaining = SystemSettings.estimateRemainingMillis(this, this.currentLevel, this.batteryPercent, this.voltage);

        switch (item.count) {
            case 1:
                SystemSettings.setWifiEnabled(this, false);
                this.savedMillis = (long) (remaining * 0.05 + this.savedMillis);
                break;
            case 2:
                SystemSettings.setBluetoothEnabled(false);
                this.savedMillis = (long) (remaining * 0.03 + this.savedMillis);
                break;
            case 3:
                SystemSettings.setScreenOffTimeout(this, 30000);
                this.savedMillis = (long) (remaining * 0.03 + this.savedMillis);
                break;
            case 4:
                SystemSettings.enableAutoBrightness(this);
                this.savedMillis = (long) (remaining * 0.08 + this.savedMillis);
                break;
            case 5:
                SystemSettings.setAutoSyncEnabled(false);
                this.savedMillis = (long) (remaining * 0.01 + this.savedMillis);
                break;
            case 6:
                SystemSettings.setMobileDataEnabled(this, false);
                this.savedMillis = (long) (remaining * 0.03 + this.savedMillis);
                break;
        }
    }

    /**
     * Stamps the entry with the current time; parsePackages reads the names back but not the time.
     */
    void saveCurrentPackages(List packages) {
        appendSaveCache(this, System.currentTimeMillis(), packages);
    }

    /**
     * Tries four ways of stopping the app in a fixed order. Any exception, for example when the
     * reflective lookup fails, skips the remaining steps and is only logged.
     */
    private void killPackage(String packageName) {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        try {
            am.restartPackage(packageName);

            // forceStopPackage is a hidden API, reached through reflection
            Method forceStopPackage = am.getClass().getDeclaredMethod("forceStopPackage", String.class);
            forceStopPackage.setAccessible(true);
            forceStopPackage.invoke(am, packageName);

            sendKillSignal(packageName);
            am.killBackgroundProcesses(packageName);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only processes whose name equals the given string exactly are signalled. Secondary processes
     * named like "pkg:remote" are not.
     */
    public void sendKillSignal(final String appName) {

        List<ActivityManager.RunningAppProcessInfo> appList;

        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        appList = manager.getRunningAppProcesses();


        for (ActivityManager.RunningAppProcessInfo info : appList) {

            if (info.processName.equals(appName))
                android.os.Process.sendSignal(info.pid, android.os.Process.SIGNAL_KILL);
        }

    }

    public static boolean isJellyBeanOrAbove() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * Expects inflater to be set already, as onCreate does before calling this. Passing false to
     * addHeaderView makes the header unselectable. The method ends by hiding both result views
     * behind the loading ring and starting the background scan.
     */
    private void initViews() {

        backButton = findViewById(R.id.btn_back);
        listView = findViewById(R.id.pinnedListView);

        headerView = inflater.inflate(R.layout.item_result_page_header_list, null);
        headerText = headerView.findViewById(R.id.result_percent_text);
        circleProgress = (CircleProgressBar1) headerView.findViewById(R.id.circle_progress);
        headerSavedText = headerView.findViewById(R.id.percent_desc_text);
        headerTimeText = headerView.findViewById(R.id.result_time_text);

        listView.addHeaderView(headerView, null, false);

        emptyView = findViewById(R.id.empty_result_container);

        backButton.setOnClickListener(this);

        isLoaded = false;

        loadingView = findViewById(R.id.bounce_loading_ring);
        loadingView.addBitmap(R.drawable.ui_loading_circle_small);
        loadingView.addBitmap(R.drawable.ui_loading_ring_green_glow);
        loadingView.addBitmap(R.drawable.ui_loading_ring_small);
        loadingView.setShadowColor(Color.LTGRAY);
        loadingView.setDuration(500);
        loadingView.start();

        hideResultViews();
        startScan();
    }

    // Collects third-party apps with running processes or services, skipping whitelisted and recently optimized ones
    final List getRunningApps() {
        // Scans in two passes, first running processes and then running services. Each pass drops
        // names that are whitelisted, already saved in the cache, platform-signed, input methods
        // or in the excluded list. A process name that is not a package name makes getPackageInfo
        // throw, and the empty catch then skips that entry.
        List savedPackages = loadSavedPackages();
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        PackageManager packageManager = getPackageManager();
        List processList = new ArrayList();

        List runningAppProcesses = manager.getRunningAppProcesses();
        Set packageNames = new HashSet();
        List whitePackageList = PackageWhitelist.packages;
        if (runningAppProcesses != null) {
            for (int i = 0; i < runningAppProcesses.size(); ++i) {

                int pid = ((ActivityManager.RunningAppProcessInfo) runningAppProcesses.get(i)).pid;
                String packageName = ((ActivityManager.RunningAppProcessInfo) runningAppProcesses.get(i)).processName;
                if (StringUtils.isEmpty(packageName)) {
                    continue;
                }
                PackageInfo packageInfo;
                try {
                    if (whitePackageList != null && whitePackageList.size() > 0 && whitePackageList.contains(packageName)) {
                        continue;
                    }

                    if (savedPackages != null) {
                        if (savedPackages.contains(packageName)) {
                            continue;
                        }
                    }

                    // The platform-signature check below needs the signatures filled in.
                    packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);

                    if (!PackageUtils.hasPlatformSignature(packageManager, packageInfo)) {
                        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);

                        // Input methods and excluded packages are filtered only for apps without
                        // the platform signature, so a name is checked against these lists only
                        // after it passes the signature test.
                        if (!PackageUtils.hasInputMethodService(this, ((ActivityManager.RunningAppProcessInfo) runningAppProcesses.get(i)).processName)
                                && !ExcludedPackageList.getExcludedPackages().contains(((ActivityManager.RunningAppProcessInfo) runningAppProcesses.get(i)).processName)) {

                            if (!packageName.toLowerCase().equals(ignorePackage)) {
                                DetailInfo detailInfo = new DetailInfo();
                                detailInfo.packageName = packageName;
                                detailInfo.title = applicationInfo.loadLabel(packageManager).toString();
                                // The pid is kept in the level field of DetailInfo.
                                detailInfo.level = pid;
                                packageNames.add(detailInfo.packageName);
                                processList.add(detailInfo);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }

        // Service owners already collected from the process pass are skipped through packageNames,
        // so each package appears at most once in the result.
        List serviceInfoList = manager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo serviceInfo : (List<ActivityManager.RunningServiceInfo>)serviceInfoList) {
            int pid = serviceInfo.pid;
            String packageName = serviceInfo.service.getPackageName();

            if (whitePackageList != null && whitePackageList.size() > 0 && whitePackageList.contains(packageName)) {
                continue;
            }

            if (savedPackages != null) {
                if (savedPackages.contains(packageName)) {
                    continue;
                }
            }

            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                if (!PackageUtils.hasPlatformSignature(packageManager, packageInfo) &&
                        !PackageUtils.hasInputMethodService(this, packageName) &&
                        !ExcludedPackageList.getExcludedPackages().contains(packageName)) {
                    if (!packageNames.contains(packageName)) {
                        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
                        DetailInfo detailInfo = new DetailInfo();
                        detailInfo.title = applicationInfo.loadLabel(packageManager).toString();
                        detailInfo.packageName = packageName;
                        detailInfo.level = pid;

                        packageNames.add(detailInfo.packageName);
                        processList.add(detailInfo);
                    }
                }
            } catch (Exception e) {
            }
        }

        return processList;
    }

    private void hideResultViews() {
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Treats a null resultAdapter the same as an empty one: the loading ring stops, and the empty
     * container is shown with the no-package message instead of the list.
     */
    final void onScanFinished() {
        this.isScanning = false;

        if (this.resultAdapter != null && !this.resultAdapter.isDataEmpty()) {
            this.loadingView.stop();
            this.loadingView.setVisibility(View.GONE);
            findViewById(R.id.empty_result_container).setVisibility(View.GONE);
            findViewById(R.id.pinnedListView).setVisibility(View.VISIBLE);

            isJellyBeanOrAbove();
        } else {
            this.loadingView.stop();
            this.loadingView.setVisibility(View.GONE);

            findViewById(R.id.pinnedListView).setVisibility(View.GONE);
            findViewById(R.id.empty_result_container).setVisibility(View.VISIBLE);

            TextView textView = emptyView.findViewById(R.id.empty_result_text);
            textView.setText(R.string.no_esta_pack_clean);
        }

    }

    final void startProgressAnimation() {
        // The ring and the number both run from 0 to batteryPercent over 1.5 s. The overshoot
        // interpolator briefly pushes the ring past the target, while the linear value animator
        // feeds PercentUpdateListener.
        ObjectAnimator animator = ObjectAnimator.ofInt(this.circleProgress, "progress", new int[]{0, this.batteryPercent});
        animator.setDuration(1500L);
        animator.setInterpolator(new OvershootInterpolator());
        ValueAnimator valueAnimator = ValueAnimator.ofInt(new int[]{0, this.batteryPercent});
        valueAnimator.addUpdateListener(new PercentUpdateListener(this, this));
        valueAnimator.setDuration(1500L);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.start();
        animator.start();
    }

    /**
     * Shows a toast and stops when nothing is selected. Otherwise it takes one of three paths: a
     * non-direct launch swaps to the optimize list, a direct batch launch loads the list but only
     * hides result_container, and any other direct launch shows a ConfirmDialog with this activity
     * as its listener.
     */
    final void showResultList() {
        List selectedItems;
        if (this.resultAdapter != null) {
            selectedItems = resultAdapter.getSelectedItems();
        } else {
            selectedItems = null;
        }

        if (selectedItems == null || selectedItems.size() == 0) {
            Toast.makeText(this, this.getString(R.string.no_task_there), Toast.LENGTH_SHORT).show();
            return;
        }

        if (!isDirectMode) {
            // A group with count 0 carries children. The clean counter is raised only when the
            // first selected group has such children and the rate count is below 3.
            List children = ((GroupItem) ((ValueHolder) selectedItems.get(0)).getValue()).count == 0 ?
                    ((GroupItem) ((ValueHolder) selectedItems.get(0)).getValue()).children : null;

            if (children != null && children.size() > 0 && RatePrefs.getRateCount(this) < 3) {
                RatePrefs.setCleanTimes(this, RatePrefs.getCleanTimes(this) + 1);
            }

            resultListView = findViewById(R.id.optimize_list);
            this.adapter = new CategoryAdapter(this, selectedItems, adManager);
            resultListView.setAdapter(this.adapter);
            findViewById(R.id.pinnedListView).setVisibility(View.GONE);
            findViewById(R.id.result_container).setVisibility(View.GONE);
            findViewById(R.id.empty_result_container).setVisibility(View.GONE);
            resultListView.setVisibility(View.VISIBLE);
            // The check runs 200 ms later on a Handler created on this thread.
            new Handler().postDelayed(new ResultCheckTask(this, this), 200L);
        } else if (isBatchMode) {
            List children = null;
            if (((GroupItem) ((ValueHolder) selectedItems.get(0)).getValue()).count == 0) {
                children = ((GroupItem) ((ValueHolder) selectedItems.get(0)).getValue()).children;
            }

            if (children != null && children.size() > 0 && RatePrefs.getRateCount(this) < 3) {
                RatePrefs.setCleanTimes(this, RatePrefs.getCleanTimes(this) + 1);
            }

            resultListView = findViewById(R.id.optimize_list);
            this.adapter = new CategoryAdapter(this, selectedItems, adManager);
            resultListView.setAdapter(this.adapter);
            findViewById(R.id.result_container).setVisibility(View.GONE);
            new Handler().postDelayed(new ResultCheckRunnable(this, this), 200L);
        } else {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setListener(this);
            dialog.show();
        }
    }

    /**
     * Removes and applies the head group each time it runs. With three groups left, the first call
     * applies one setting and posts the next step, and once the last group is removed the finish
     * page opens.
     */
    final void cleanNextGroup() {
        isCleaning = true;

        if (adapter.getCount() > 0) {
            GroupItem item = (GroupItem) adapter.removeItemAt(0).getValue();
            accumulateSaving(item);

            adapter.notifyDataSetChanged();
            if (adapter.getCount() > 0) {
                new Handler().postDelayed(new EmptyStateRunnable(this, this), 200L);
            } else {
                openFinishPage();
            }
        } else {
            openFinishPage();
        }
    }

    /**
     * Handles one package per call: the first child of the first group is removed, its saving is
     * estimated, and the app is stopped. Any throwable, such as remove(0) on an empty child list,
     * ends in the finish page.
     */
    final void cleanNextPackage() {
        try {
            this.isCleaning = true;

            GroupItem groupItem = (GroupItem) this.adapter.getItemAt(0).getValue();
            List packageList = groupItem.children;
            DetailInfo detailInfo = (DetailInfo) packageList.remove(0);

            BatteryBean appBean = OrmDBHelper.getHelper().getBatteryBeanDao().getBatteryBeanByPackageName(detailInfo.packageName);
            BatteryBean selfBean = OrmDBHelper.getHelper().getBatteryBeanDao().getBatteryBeanByPackageName("com.bat.battery");
            BatteryBean totalBean = OrmDBHelper.getHelper().getBatteryBeanDao().getBatteryBeanByUid(-1);

            float ratio = 0.0F;
            // The share is this app's energy over the total, minus the row stored under
            // "com.bat.battery" when that row exists. If that row exists but the total is not
            // positive, the share stays 0.
            if (totalBean != null && appBean != null) {
                if (selfBean == null) {
                    ratio = (float) appBean.currentEnergy / (float) totalBean.currentEnergy;
                } else if (totalBean.currentEnergy > 0L) {
                    ratio = (float) appBean.currentEnergy / (float) (totalBean.currentEnergy - selfBean.currentEnergy);
                }
                // 0 / 0 when both rows are empty: no share, as without the rows.
                if (Float.isNaN(ratio)) {
                    ratio = 0.0F;
                }
            }

            long remaining = SystemSettings.estimateRemainingMillis(this, this.currentLevel, this.batteryPercent, this.voltage);
            // The saving is clamped. With 3,600,000 ms remaining, a share of 0.05 gives 180,000,
            // so 100,000 is added; a share of 0.001 gives 3,600, so 20,000 is added. A share of
            // 0.02 gives 72,000, and a third of that, 24,000, is added.
            if ((float) remaining * ratio > 100000.0F) {
                this.savedMillis += 100000L;
            } else if ((float) remaining * ratio < 20000.0F) {
                this.savedMillis += 20000L;
            } else {
                this.savedMillis = (long) (ratio * (float) remaining / 3.0F + this.savedMillis);
            }

            killPackage(detailInfo.packageName);
            this.adapter.getIconAdapter().notifyDataSetChanged();
            // When the head group still has children the next package is scheduled. Otherwise the
            // empty group is removed, and either the next group is scheduled or the finish page
            // opens.
            if (((GroupItem) this.adapter.getItemAt(0).getValue()).children.size() > 0) {
                new Handler().postDelayed(new ListRefreshRunnable(this, this), 200L);
            } else {
                this.adapter.removeItemAt(0);
                this.adapter.notifyDataSetChanged();
                if (this.adapter.getCount() > 0) {
                    new Handler().postDelayed(new ReloadRunnable(this, this), 200L);
                } else {
                    openFinishPage();
                }
            }
        } catch (Throwable throwable) {
            openFinishPage();
        }
    }

    /**
     * Passes the accumulated saving. "from" is forwarded only for the notification and desktop
     * sources, and newsData only when it is non-empty. finish() removes this screen from the back
     * stack.
     */
    final void openFinishPage() {

        Intent intent = new Intent(this, OptimizeFinishActivity.class);
        intent.putExtra("save_time", this.savedMillis);

        if ("notification".equals(source)) {
            intent.putExtra("from", source);
        } else if ("desktop".equals(source)) {
            intent.putExtra("from", source);
        }

        intent.putExtra("srcActivity", TAG);

        if (!TextUtils.isEmpty(newsData)) {
            intent.putExtra("newsData", newsData);
        }

        startActivity(intent);
        finish();
    }

    private List loadSavedPackages() {
        return parsePackages(loadSaveCache(this));
    }

    /**
     * Stores the current day as yyyy-MM-dd in the default time zone; the English locale keeps the
     * digits Western.
     */
    final void saveDailyDate() {
        PreferencesProvider.getLocalStatPreferences(this)
                .edit()
                .putString("is_daily_save_battery", new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(System.currentTimeMillis()))
                .commit();
    }

    @Override
    public void onConfirm() {
    }

    /**
     * Marks the scan as running before the loader thread starts; onScanFinished clears the flag.
     */
    public void startScan() {
        isScanning = true;
        new Thread(new ScanResultLoader(this)).start();
    }

    /**
     * Adds one unchecked item per setting worth changing, with count values matching the cases in
     * accumulateSaving. For example, Bluetooth on and a 60,000 ms timeout give items 2 and 3.
     * Mobile data (6) is offered only up to KitKat, and Wi-Fi (1) is never offered here.
     */
    public List buildOptimizeItems() {
        List result = new ArrayList();
        boolean isAutoBrightness = SystemSettings.isAutoBrightnessOn(this);
        int screenOffTimeout = SystemSettings.getScreenOffTimeout(this);
        boolean isBluetoothEnabled = SystemSettings.isBluetoothEnabled();
        boolean isBackgroundData = SystemSettings.isBackgroundDataAllowed(this);

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT && SystemSettings.isMobileDataEnabled(this, null)) {
            GroupItem item = new GroupItem();
            item.checked = false;
            item.count = 6;
            result.add(item);
        }

        if (isBluetoothEnabled) {
            GroupItem item = new GroupItem();
            item.checked = false;
            item.count = 2;
            result.add(item);
        }

        if (!isAutoBrightness) {
            GroupItem item = new GroupItem();
            item.checked = false;
            item.count = 4;
            result.add(item);
        }

        // A timeout of exactly 30,000 ms is not listed, since type 3 would set that same value.
        if (screenOffTimeout > 30000) {
            GroupItem item = new GroupItem();
            item.checked = false;
            item.count = 3;
            result.add(item);
        }

        if (isBackgroundData) {
            GroupItem item = new GroupItem();
            item.checked = false;
            item.count = 5;
            result.add(item);
        }

        return result;
    }

    public void loadOptimizeData() {
        new Thread(new DataFetchRunnable(this)).start();
    }

    /**
     * Ignored while cleaning. When opened from a notification or the desktop, it returns to
     * MainActivity with CLEAR_TOP instead of the previous screen.
     */
    @Override
    public void onBackPressed() {
        if (!isCleaning) {
            if ("notification".equals(source)) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else if ("desktop".equals(source)) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else {
                finish();
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                if (!this.isCleaning) {
                    onBackPressed();
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optimize);

        // The same extras are read again in onNewIntent, which follows directly.
        source = getIntent().getStringExtra("from");
        ignorePackage = getIntent().getStringExtra("ignorePkg");
        locationInfo = new LocationInfo(this);
        onNewIntent(getIntent());
        app = (BatteryApplication) getApplication();
        isCancelled = false;
        // Device battery capacity, read once at creation.
        totalEnergy = SystemSettings.getBatteryCapacity((app));

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initViews();

        // Records an entry event with the country only for the notification and desktop sources.
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("country", locationInfo.getCountry());
        if ("notification".equals(source)) {
            com.c.a.b.a(this, "notification_entry_optimize_count", eventMap);
        } else if ("desktop".equals(source)) {
            com.c.a.b.a(this, "desktop_entry_optimize_count", eventMap);
        }

        dataManager = new UrlTextFetcher();
        loadOptimizeData();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only id 1 builds a dialog, a progress dialog with the cleaning message that is kept in
        // progressDialog; other ids return null.
        ProgressDialog d = null;
        switch (id) {
            case 1:
                this.progressDialog = new ProgressDialog(this);
                this.progressDialog.setMessage(this.getResources().getString(R.string.cleaning));
                d = this.progressDialog;
        }

        return d;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls return the new intent, so the extras below come
        // from it.
        this.setIntent(intent);
        source = this.getIntent().getStringExtra("from");
        ignorePackage = this.getIntent().getStringExtra("ignorePkg");
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.c.a.b.b(TAG);
        com.c.a.b.a(this);
        // Matches the registration in onResume, so the receiver is active only while the screen is
        // in the foreground.
        unregisterReceiver(this.batteryReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.c.a.b.a(TAG);
        com.c.a.b.b(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction("update_countdown_action");
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state right after it is registered.
        registerReceiver(batteryReceiver, filter);
    }

    /**
     * Created together with the activity so that onResume and onPause register and unregister the
     * same instance.
     */
    private BroadcastReceiver batteryReceiver = new BatteryStatusReceiver(this);
}
