package com.ralvanix.battery.main.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.ralvanix.battery.common.device.AppUtils;
import com.ralvanix.battery.common.device.SystemSettings;
import com.ralvanix.battery.main.BatteryApplication;

/**
 * Refreshes the main screen's battery readout, remaining-time display and ad timer on each
 * battery-change broadcast.
 */
class BatteryStatusReceiver extends BroadcastReceiver {

    final MainActivity mainActivity;

    BatteryStatusReceiver (MainActivity activity) {
        super();
        mainActivity = activity;
    }

 @Override
 public void onReceive (Context context, Intent intent) {
  if (intent.getAction().equals("android.intent.action.BATTERY_CHANGED")) {
   // Any missing extra reads as 0, so a missing status counts as neither charging nor full.
   int status = intent.getIntExtra("status", 0);
   int levelPercent = intent.getIntExtra("level", 0);
   int scale = intent.getIntExtra("scale", 0);
   int plugged = intent.getIntExtra("plugged", 0);
   int voltVal = intent.getIntExtra("voltage", 0);
   int batteryTempVal = intent.getIntExtra("temperature", 0);
   long al[] = new long[2];

          // status 2 is charging, 5 is full
          if (status != 2 && status != 5) {
              // 8 is View.GONE and 0 is View.VISIBLE, so the plug type shows only while charging
              // or full.
              mainActivity.plugTypeView.setVisibility(8);
              mainActivity.chargeStateLabel.setText(mainActivity.getString(2131492955));
              // remaining usage time, split into hours and minutes
              al = AppUtils.splitHoursMinutes(levelPercent * SystemSettings.getIntervalByCapacity(BatteryApplication.instance));
          } else {
              mainActivity.plugTypeView.setVisibility(0);
              mainActivity.plugTypeView.setText(SystemSettings.getStringForMode(plugged, context));
              mainActivity.chargeStateLabel.setText(mainActivity.getString(2131492954));
              // remaining charge time depends on the power source
              if (plugged == 1)
                  al = AppUtils.splitHoursMinutes(SystemSettings.getIntervalForState(true) * (100 - levelPercent));
              else if (plugged == 2 || plugged == 4)
                  al = AppUtils.splitHoursMinutes(SystemSettings.getIntervalForState(false) * (100 - levelPercent));
          }
      // These three views start in the normal layout and are hidden again only in the
      // full-and-finished case below.
      mainActivity.remainingTimeLayout.setVisibility(0);
      mainActivity.chargeStateLabel.setVisibility(0);
      mainActivity.fullChargeView.setVisibility(8);
      // With zero hours, the hours and their unit are hidden rather than shown as "00".
      if (al[0] == 0) {
          mainActivity.hoursText.setVisibility(8);
          mainActivity.hoursUnitText.setVisibility(8);
      } else if (al[0] < 10) {
          mainActivity.hoursText.setVisibility(0);
          mainActivity.hoursUnitText.setVisibility(0);
          mainActivity.hoursText.setText("0" + al[0]);
      } else {
          mainActivity.hoursText.setVisibility(0);
          mainActivity.hoursUnitText.setVisibility(0);
          mainActivity.hoursText.setText("" + al[0]);
      }
      // Minutes under 10 get a leading zero; at 100 percent the minutes come from the trickle
      // settings instead.
      if (al[1] < 10) {
          if (levelPercent == 100) {
              // Once the trickle stage is marked finished, a plugged device shows the full-charge
              // view in place of the remaining time.
              if ((Boolean) AppUtils.getPref(context, "config", "trickle_is_finish", Boolean.class, false)) {
                  // is finish
                  if (plugged == BatteryManager.BATTERY_PLUGGED_AC
                          || plugged == BatteryManager.BATTERY_PLUGGED_USB
                          || plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
                          mainActivity.remainingTimeLayout.setVisibility(8);
                          mainActivity.chargeStateLabel.setVisibility(8);
                          mainActivity.fullChargeView.setVisibility(0);
                  } else {
                      mainActivity.remainingTimeLayout.setVisibility(0);
                      mainActivity.chargeStateLabel.setVisibility(0);
                      mainActivity.fullChargeView.setVisibility(8);
                      if (al[1] < 10) {
                          mainActivity.minutesText.setText("0" + al[1]);
                      } else {
                          mainActivity.minutesText.setText("" + al[1]);
                      }
                  }
              } else {
                  // Defaults to 15 minutes; a negative value also shows 15, and 0 to 9 are padded.
                  int trickleTime = (Integer) AppUtils.getPref(context, "config", "trickle_TIME", Integer.class, 15);
                  if (trickleTime < 10 && trickleTime >= 0) {
                      mainActivity.minutesText.setText("0" + trickleTime);
                  } else if (trickleTime < 0) {
                      mainActivity.minutesText.setText("15");
                  } else {
                      mainActivity.minutesText.setText("" + trickleTime);
                  }
              }
          } else {
              mainActivity.minutesText.setText("0" + al[1]);
          }
      } else {
          mainActivity.minutesText.setText("" + al[1]);
      }
      mainActivity.levelText.setText("" + levelPercent);
      mainActivity.temperatureText.setText(SystemSettings.tenthsToFloat(batteryTempVal) + "\u00B0C");
      mainActivity.voltageText.setText(SystemSettings.milliToFloat(voltVal) + "V");
      // An integer division by scale, so a broadcast without a scale (0) throws here.
      int remainingCapacity = mainActivity.batteryLevel * levelPercent / scale;
      mainActivity.capacityText.setText(remainingCapacity + "mAh");
      mainActivity.levelProgress.setProgress(levelPercent);
      mainActivity.resumeTime = System.currentTimeMillis();
      // Ads reload at most once per adIntervalMs, and never while one is showing.
      if (mainActivity.resumeTime - mainActivity.lastResumeTime >= mainActivity.adIntervalMs
              && !mainActivity.adShowing) {
          mainActivity.lastResumeTime = mainActivity.resumeTime;
          mainActivity.loadAdAtIndex(mainActivity.adIndex);
      }
  }
 }

}
