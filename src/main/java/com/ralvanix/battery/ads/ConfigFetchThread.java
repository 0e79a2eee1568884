package com.ralvanix.battery.ads;

import com.google.protobuf.nano.MessageNano;
import com.ralvanix.battery.common.HttpHelper;
import com.ralvanix.battery.common.db.GgclBean;
import com.ralvanix.battery.common.db.OrmDBHelper;
import com.ralvanix.battery.common.device.AppUtils;
import com.ralvanix.battery.common.device.DeviceInfo;
import com.ralvanix.battery.common.model.LocationInfo;

class ConfigFetchThread extends Thread {
    final ConfigManager owner;

    ConfigFetchThread(ConfigManager fragment) {
        this.owner = fragment;
    }

    @Override
    public void run() {
        try {
            ConfigRequest params = new ConfigRequest();
            params.packageName = AppUtils.getPackageName();
            params.versionCode = AppUtils.getVersionCode();
            params.versionName = AppUtils.getVersionName();
            params.channel = AppUtils.getUmengChannel();
            params.requestSource = this.owner.requestSource;
            params.initServerTime = AppUtils.getInitServerTime(this.owner.context);
            if (params.initServerTime == 0) {
                params.firstRequest = true;
            } else {
                params.firstRequest = false;
            }
            params.facebookShowCount = AppUtils.getAdShowCount("facebook");
            params.admobShowCount = AppUtils.getAdShowCount("admob");
            params.floatingBallEnabled = (Boolean) AppUtils.getPref(this.owner.context, "suspendedball", "desktop_offon", Boolean.class, false);
            params.settings = new SettingsInfo();
            params.settings.smartMode = (Boolean) AppUtils.getPref(this.owner.context, "config", "smart_mode_off_on", Boolean.class, true);
            params.settings.boostCharging = (Boolean) AppUtils.getPref(this.owner.context, "config", "boost_charging", Boolean.class, false);
            params.deviceInfo = new ClientDevice();
            LocationInfo locationInfo = new LocationInfo(this.owner.context);
            params.deviceInfo.country = locationInfo.getCountry();
            params.deviceInfo.androidId = DeviceInfo.getAndroidId();
            byte[] bytes = MessageNano.toByteArray(params);
            byte[] response = new HttpHelper(this.owner.context, "https://config.example/ibb/api/7", bytes).post();
            ConfigResponse fetchConf = MessageNano.mergeFrom(new ConfigResponse(), response);
            AppUtils.resetAdShowCounts();
            if (fetchConf != null && fetchConf.entries.length > 0) {
                int l = fetchConf.entries.length;
                for (int i = 0; i < l; i++) {
                    ConfigEntry appInfo = fetchConf.entries[i];
                    AppUtils.saveConfigEntry(this.owner.context, appInfo.key, appInfo.value);
                }
            }
            if (fetchConf != null) {
                boolean pluggedScreen = fetchConf.boostCharging;
                AppUtils.setBoostCharging(this.owner.context, pluggedScreen);
                int trimStart = (int) fetchConf.boostChargingStart;
                int trimEnd = (int) fetchConf.boostChargingEnd;
                AppUtils.setBoostChargingStart(this.owner.context, trimStart);
                AppUtils.setBoostChargingEnd(this.owner.context, trimEnd);
                AppUtils.setShowLike(this.owner.context, fetchConf.showLike);
                int showLikeStart = (int) fetchConf.showLikeStart;
                int showLikeEnd = (int) fetchConf.showLikeEnd;
                AppUtils.setShowLikeStart(this.owner.context, showLikeStart);
                AppUtils.setShowLikeEnd(this.owner.context, showLikeEnd);
            }
            if (fetchConf != null && AppUtils.getInitServerTime(this.owner.context) == 0) {
                long time = fetchConf.serverTime;
                AppUtils.setInitServerTime(this.owner.context, time);
            }

            if (fetchConf != null && fetchConf.adConfigs.length > 0) {
                int count = fetchConf.adConfigs.length;
                GgclBean ggclBean = new GgclBean();
                AdConfig ggcl = null;
                for (int l = 0; l < count; l++) {
                    ggcl = fetchConf.adConfigs[l];
                    ggclBean.position = ggcl.position;
                    ggclBean.style = ggcl.style;
                    ggclBean.partner = ggcl.partner;
                    ggclBean.priority = ggcl.priority;
                    ggclBean.tag = ggcl.tag;
                    ggclBean.key = ggclBean.position + ""
                            + ggclBean.partner + ggclBean.style;
                    OrmDBHelper.getHelper().getGgclBeanDao().insert(ggclBean);
                }
            }
            if (fetchConf != null) {
                AppUtils.setShowLikeEnd(this.owner.context, fetchConf.showLikeEndOverride);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
