/*
 * Fetches remote configuration on a background thread. It gathers app version, channel, ad show
 * counts, a few preferences, country and Android ID into a ConfigRequest, posts it as a protobuf
 * nano message and parses the reply. The reply is then stored in order: key/value preferences,
 * boost-charging and show-like settings, the first server time, and ad placement rows in the
 * GgclBean table that InterstitialManager reads for its ad order and unit ids. Any exception ends
 * the run and is printed, with no retry; steps already done stay written.
 */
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

    ConfigFetchThread(ConfigManager owner) {
        this.owner = owner;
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
            // firstRequest stays true until a server time has been stored, which happens after the
            // first reply that is parsed without error.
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
            // Show counts are reset only after a reply was parsed; if the post or the parse
            // throws, control jumps to the catch and the counts are sent again next time.
            AppUtils.resetAdShowCounts();
            if (fetchConf != null && fetchConf.entries.length > 0) {
                for (int i = 0; i < fetchConf.entries.length; i++) {
                    ConfigEntry entry = fetchConf.entries[i];
                    AppUtils.saveConfigEntry(this.owner.context, entry.key, entry.value);
                }
            }
            if (fetchConf != null) {
                AppUtils.setBoostCharging(this.owner.context, fetchConf.boostCharging);
                // The start and end values are cast to int before they are stored.
                int boostChargingStart = (int) fetchConf.boostChargingStart;
                int boostChargingEnd = (int) fetchConf.boostChargingEnd;
                AppUtils.setBoostChargingStart(this.owner.context, boostChargingStart);
                AppUtils.setBoostChargingEnd(this.owner.context, boostChargingEnd);
                AppUtils.setShowLike(this.owner.context, fetchConf.showLike);
                int showLikeStart = (int) fetchConf.showLikeStart;
                int showLikeEnd = (int) fetchConf.showLikeEnd;
                AppUtils.setShowLikeStart(this.owner.context, showLikeStart);
                AppUtils.setShowLikeEnd(this.owner.context, showLikeEnd);
            }
            // Rechecked against the stored value, so the first server time is written once and
            // later replies never overwrite it.
            if (fetchConf != null && AppUtils.getInitServerTime(this.owner.context) == 0) {
                AppUtils.setInitServerTime(this.owner.context, fetchConf.serverTime);
            }

            if (fetchConf != null && fetchConf.adConfigs.length > 0) {
                // One GgclBean object is reused for every row, with its fields overwritten before
                // each insert.
                GgclBean ggclBean = new GgclBean();
                AdConfig adConfig = null;
                for (int l = 0; l < fetchConf.adConfigs.length; l++) {
                    adConfig = fetchConf.adConfigs[l];
                    ggclBean.position = adConfig.position;
                    ggclBean.style = adConfig.style;
                    ggclBean.partner = adConfig.partner;
                    ggclBean.priority = adConfig.priority;
                    ggclBean.tag = adConfig.tag;
                    // The three values are joined as text: for example position 7, partner 3 and
                    // style 4 give the key "734".
                    ggclBean.key = ggclBean.position + ""
                            + ggclBean.partner + ggclBean.style;
                    OrmDBHelper.getHelper().getGgclBeanDao().insert(ggclBean);
                }
            }
            if (fetchConf != null) {
                // Runs after the earlier setShowLikeEnd call, so showLikeEndOverride is the value
                // left stored.
                AppUtils.setShowLikeEnd(this.owner.context, fetchConf.showLikeEndOverride);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
