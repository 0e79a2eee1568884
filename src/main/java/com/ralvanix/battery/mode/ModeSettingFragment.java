/*
 * Lists the power modes stored in the database and applies the one the user picks. onCreateView
 * takes the activity, then initViews loads the list and creates the selection callback, and
 * refreshList binds the adapter and click listener. ModeItemClickListener and ModeSaveCallback
 * reach back into the package-private activity, adapter and modeChangeListener fields. saveMode
 * marks the chosen mode as used, stores the whole list, and pushes the mode's brightness, timeout,
 * vibrate, radio and sync settings to the device.
 */
package com.ralvanix.battery.mode;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.analytics.agent.Analytics;
import com.ralvanix.battery.R;
import com.ralvanix.battery.common.BaseFragment;
import com.ralvanix.battery.common.device.SystemSettings;
import com.ralvanix.battery.common.db.ModeBean;
import com.ralvanix.battery.common.db.OrmDBHelper;
import com.ralvanix.battery.common.view.ModeSelectListener;

import java.util.List;

public class ModeSettingFragment extends BaseFragment {
    Activity activity;
    ModeListAdapter adapter;
    ModeSelectListener modeChangeListener;             //模式选择event：列表item点击时回调
    private List<ModeBean> modeList;
    private AdapterView.OnItemClickListener itemClickListener = new ModeItemClickListener(this);
    private ListView listView;

    public ModeSettingFragment() {
    }

    public ModeSettingFragment(Activity activity) {
        this.activity = activity;
    }


    /**
     * With an empty or null list no adapter or click listener is attached, so the list shows
     * nothing and cannot be tapped.
     */
    private void refreshList() {
        if (modeList == null || modeList.size() <= 0) {
            return;
        }
        // The adapter survives view recreation; setModeList then points it at the list just
        // loaded.
        if(adapter == null){
            adapter = new ModeListAdapter(activity, modeList);
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        adapter.setModeList(modeList);
    }

    private void initViews(View contentView) {
        listView = contentView.findViewById(R.id.mode_list_view);
        modeList = OrmDBHelper.getHelper().getSaverModeBeanDao().getSaverModeBeanList();
        modeChangeListener = new ModeSaveCallback(this);
    }
    final void saveMode(ModeBean modeBean, int selectedPosition){
        // Position is only bounds-checked; the mode itself is matched by key below.
        if (modeList == null || modeList.size() <= selectedPosition || selectedPosition < 0)
            return;
        // Every bean whose key equals the chosen key is marked used and every other bean is
        // cleared, so with unique keys exactly one mode is in use.
        for (int i = 0 ; i < modeList.size() ;i++){
            if(modeList.get(i).key == modeBean.key){
                modeList.get(i).isUsed = true;
            }else {
                modeList.get(i).isUsed = false;
            }
        }
        //更新到列表界面
        adapter.setModeList(modeList);
        //持久化到数据库
        OrmDBHelper.getHelper().getSaverModeBeanDao().insert(modeList);
        //真正应用模式到手机系统中
        if (modeBean.lightness == 0) {
            // A lightness of 0 means automatic brightness.
            SystemSettings.enableAutoBrightness(activity);
        } else {
            SystemSettings.disableAutoBrightness(activity);
            SystemSettings.getScreenBrightness(activity);
            // Maps a 0–100 percentage to the 0–255 brightness range, e.g. 50 gives 12750/100 =
            // 127.
            SystemSettings.setScreenBrightness(activity,
                    modeBean.lightness * 255 / 100);
        }
        // timeOut is in seconds and the setting takes milliseconds, e.g. 30 becomes 30000.
        SystemSettings.setScreenOffTimeout(activity,
                modeBean.timeOut * 1000);
        if (modeBean.isVibrate) {
            // The second flag is true only when the ringer is not in normal mode, and is computed
            // the same way in both branches.
            SystemSettings.setVibrateMode(activity, true,
                    SystemSettings.isRingerNormal(activity)?false:true);
        } else {
            SystemSettings.setVibrateMode(activity, false,
                    SystemSettings.isRingerNormal(activity)?false:true);
        }
        SystemSettings.setWifiEnabled(activity, modeBean.isWiFi);
        // Mobile data is switched only on API 19 and below.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT){
            SystemSettings.setMobileDataEnabled(activity, modeBean.isMobileData);
        }
        SystemSettings.setBluetoothEnabled(modeBean.isBluetooth);
        SystemSettings.setAutoSyncEnabled(modeBean.isAutoSync);
        // Haptic feedback is turned off on every save, whatever the mode's own settings are.
        SystemSettings.disableHapticFeedback(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A fragment the system recreates comes through the no-argument constructor.
        activity = getActivity();
        View contentView = inflater.inflate(R.layout.fragment_mode_setting, container, false);
        initViews(contentView);
        refreshList();
        return contentView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end here pairs with the page start in onResume, so analytics times how long the
        // screen is visible.
        Analytics.onPageEnd("ModeSettingFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart("ModeSettingFragment");
    }
}
