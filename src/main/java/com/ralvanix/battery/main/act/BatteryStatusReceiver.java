/*
 * Turns each ACTION_BATTERY_CHANGED broadcast into the main screen's battery readout: level,
 * temperature, voltage, remaining capacity and an estimated time in hours and minutes. The
 * estimate is usage time left when not charging, and time to full when charging or full, picked by
 * plug type. A full level follows its own display rules from the trickle preferences. Each
 * broadcast also starts an ad round at the current adIndex if adIntervalMs has passed since
 * lastAdTime and no round is loading.
 */
package com.ralvanix.battery.main.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;

import com.ralvanix.battery.R;
import com.ralvanix.battery.common.device.AppUtils;
import com.ralvanix.battery.common.device.SystemSettings;
import com.ralvanix.battery.main.BatteryApplication;

class BatteryStatusReceiver extends BroadcastReceiver {

    final MainActivity mainActivity;

    BatteryStatusReceiver (MainActivity activity) {
        super();
        mainActivity = activity;
    }

 @Override
 public void onReceive (Context context, Intent intent) {
  if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
   // Any extra missing from the intent reads as 0.
   int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
   int levelPercent = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
   int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
   int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
   int voltVal = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
   int batteryTempVal = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
   // This starts as {0, 0} and stays so when charging on a plug type other than AC, USB or
   // wireless. In that case hours are hidden and minutes show "00" unless the full-level rules
   // apply.
   long[] hoursMinutes = new long[2];

          if (status != BatteryManager.BATTERY_STATUS_CHARGING && status != BatteryManager.BATTERY_STATUS_FULL) {
              // The plug type shows only while charging or full.
              mainActivity.plugTypeView.setVisibility(View.GONE);
              mainActivity.chargeStateLabel.setText(mainActivity.getString(R.string.notification_content_time));
              // remaining usage time, split into hours and minutes
              hoursMinutes = AppUtils.splitHoursMinutes(levelPercent * SystemSettings.getIntervalByCapacity(BatteryApplication.instance));
          } else {
              mainActivity.plugTypeView.setVisibility(View.VISIBLE);
              mainActivity.plugTypeView.setText(SystemSettings.getStringForMode(plugged, context));
              mainActivity.chargeStateLabel.setText(mainActivity.getString(R.string.notification_content_charging));
              // remaining charge time depends on the power source
              if (plugged == BatteryManager.BATTERY_PLUGGED_AC)
                  hoursMinutes = AppUtils.splitHoursMinutes(SystemSettings.getIntervalForState(true) * (100 - levelPercent));
              else if (plugged == BatteryManager.BATTERY_PLUGGED_USB || plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS)
                  hoursMinutes = AppUtils.splitHoursMinutes(SystemSettings.getIntervalForState(false) * (100 - levelPercent));
          }
      mainActivity.remainingTimeLayout.setVisibility(View.VISIBLE);
      mainActivity.chargeStateLabel.setVisibility(View.VISIBLE);
      mainActivity.fullChargeView.setVisibility(View.GONE);
      // Hours are hidden at zero and zero-padded below ten, so 5 shows as "05" and 12 as "12".
      if (hoursMinutes[0] == 0) {
          mainActivity.hoursText.setVisibility(View.GONE);
          mainActivity.hoursUnitText.setVisibility(View.GONE);
      } else if (hoursMinutes[0] < 10) {
          mainActivity.hoursText.setVisibility(View.VISIBLE);
          mainActivity.hoursUnitText.setVisibility(View.VISIBLE);
          mainActivity.hoursText.setText("0" + hoursMinutes[0]);
      } else {
          mainActivity.hoursText.setVisibility(View.VISIBLE);
          mainActivity.hoursUnitText.setVisibility(View.VISIBLE);
          mainActivity.hoursText.setText("" + hoursMinutes[0]);
      }
      if (hoursMinutes[1] < 10) {
          // Only minute values under ten reach the full-level rules. At 100% with 25 minutes, the
          // plain "25" is shown.
          if (levelPercent == 100) {
              // trickle_is_finish comes from the "config" preferences and defaults to false. When
              // it is set with a charger plugged in, fullChargeView replaces the time layout and
              // label. With no charger, the computed minutes are shown instead.
              if ((Boolean) AppUtils.getPref(context, "config", "trickle_is_finish", Boolean.class, false)) {
                  // is finish
                  if (plugged == BatteryManager.BATTERY_PLUGGED_AC
                          || plugged == BatteryManager.BATTERY_PLUGGED_USB
                          || plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
                          mainActivity.remainingTimeLayout.setVisibility(View.GONE);
                          mainActivity.chargeStateLabel.setVisibility(View.GONE);
                          mainActivity.fullChargeView.setVisibility(View.VISIBLE);
                  } else {
                      mainActivity.remainingTimeLayout.setVisibility(View.VISIBLE);
                      mainActivity.chargeStateLabel.setVisibility(View.VISIBLE);
                      mainActivity.fullChargeView.setVisibility(View.GONE);
                      if (hoursMinutes[1] < 10) {
                          mainActivity.minutesText.setText("0" + hoursMinutes[1]);
                      } else {
                          mainActivity.minutesText.setText("" + hoursMinutes[1]);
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
              // Below 100%, single-digit minutes are padded, so 7 shows as "07".
              mainActivity.minutesText.setText("0" + hoursMinutes[1]);
          }
      } else {
          mainActivity.minutesText.setText("" + hoursMinutes[1]);
      }
      mainActivity.levelText.setText("" + levelPercent);
      // BatteryManager reports temperature in tenths of a degree Celsius and voltage in
      // millivolts. The SystemSettings helpers turn these into the displayed numbers.
      mainActivity.temperatureText.setText(SystemSettings.tenthsToFloat(batteryTempVal) + "\u00B0C");
      mainActivity.voltageText.setText(SystemSettings.milliToFloat(voltVal) + "V");
      // Multiplying before dividing keeps integer precision, so 3000 mAh at level 50 of scale 100
      // gives 1500 mAh.
      int remainingCapacity = mainActivity.batteryCapacity * levelPercent / scale;
      mainActivity.capacityText.setText(remainingCapacity + "mAh");
      mainActivity.levelProgress.setProgress(levelPercent);
      mainActivity.currentTime = System.currentTimeMillis();
      // Ads reload at most once per adIntervalMs, and never while a round is loading.
      if (mainActivity.currentTime - mainActivity.lastAdTime >= mainActivity.adIntervalMs
              && !mainActivity.adLoading) {
          // lastAdTime is updated before loading, so broadcasts that arrive within the interval do
          // not start a second round.
          mainActivity.lastAdTime = mainActivity.currentTime;
          mainActivity.loadAdAtIndex(mainActivity.adIndex);
      }
  }
 }

}
