/*
 * Updates OptimizeActivity's battery header from two broadcasts: the system BATTERY_CHANGED action
 * and the custom "update_countdown_action". For a battery change it scales the voltage, works out
 * the percent and the derived currentLevel, and then either refreshes the header text and ring or,
 * on the first delivery, sets isLoaded and starts the progress animation. It then picks a label
 * and a clock time for headerTimeText. While charging, the time to full is the per-state interval
 * from SystemSettings times the missing percent, with a trickle-charge estimate when that product
 * is zero. While not charging, it is getIntervalByCapacity times the present percent. The
 * countdown broadcast shows the current time plus a given number of minutes, and every result is
 * written straight into fields of the activity passed in.
 */
package com.ralvanix.battery.optimize.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.ralvanix.battery.R;
import com.ralvanix.battery.common.device.AppUtils;
import com.ralvanix.battery.common.device.SystemSettings;
import com.ralvanix.battery.main.BatteryApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class BatteryStatusReceiver extends BroadcastReceiver {
    /**
     * The activity whose fields (voltage, batteryPercent, currentLevel, timestamp, isCharging) and
     * header views this receiver writes on each broadcast.
     */
    final OptimizeActivity activity;

    BatteryStatusReceiver(OptimizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Compares against the literal action string of the system battery-changed broadcast; any
        // other action falls through to the countdown check below.
        if (intent.getAction().equals("android.intent.action.BATTERY_CHANGED")) {
            // EXTRA_VOLTAGE is read with default 0, so a missing extra ends up as 0.0 volts after
            // the scaling below.
            int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);

            // Scales the raw reading by its size. For example 3 stays 3.0, 385 becomes 3.85 and
            // 3850 becomes 3.85.
            if (voltage < 1000) {
                if (voltage < 10) {
                    activity.voltage = voltage / 1.0;
                } else {
                    activity.voltage = voltage / 100.0;
                }
            } else {
                activity.voltage = voltage / 1000.0;
            }
            // The percent is level times 100 divided by scale, in integer arithmetic, so level 45
            // on scale 50 gives 90 and fractions are truncated.
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 100);
            activity.batteryPercent = level * 100
                    / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
            // currentLevel is the same share of totalEnergy, truncated to an int: totalEnergy 4000
            // at 90% gives 3600.
            activity.currentLevel = (int) (activity.totalEnergy * activity.batteryPercent / 100.0);
            // The first broadcast only flags isLoaded and starts the animation, leaving headerText
            // and the ring untouched here. Later broadcasts set both directly to the new percent.
            if (activity.isLoaded) {
                activity.headerText.setText(activity.batteryPercent + "%");
                activity.circleProgress.setProgress(activity.batteryPercent);
            } else {
                activity.isLoaded = true;
                activity.startProgressAnimation();
            }

            // A missing status extra defaults to UNKNOWN and so is treated as not charging.
            int status = intent
                    .getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
            // Charging or full counts as charging; any other status uses the discharge branch.
            switch (status) {
                case BatteryManager.BATTERY_STATUS_CHARGING:
                    activity.isCharging = true;
                    break;
                case BatteryManager.BATTERY_STATUS_FULL:
                    activity.isCharging = true;
                    break;
                default:
                    activity.isCharging = false;
                    break;

            }

            if (activity.isCharging) {
                // The plug default 1 equals BATTERY_PLUGGED_AC, so a charging intent without a
                // plug extra takes the AC branch. A plug value with no case here leaves the header
                // label and time as they were.
                switch (intent.getIntExtra(
                        BatteryManager.EXTRA_PLUGGED, 1)) {
                    case BatteryManager.BATTERY_PLUGGED_AC:
                        // Below 100% the label is always percent_remaining. At 100% it depends on
                        // the stored trickle_is_finish flag, which defaults to false.
                        if (activity.batteryPercent != 100) {
                            activity.headerSavedText.setText(R.string.percent_remaining);

                        } else {
                            boolean isTrickleFinished = (boolean) AppUtils
                                    .getPref(context, "config",
                                            "trickle_is_finish", Boolean.class,
                                            false);

                            if (isTrickleFinished) {
                                activity.headerSavedText.setText(R.string.time_to_full);
                            } else {
                                activity.headerSavedText.setText(R.string.percent_remaining);

                            }
                        }
                        // The AC estimate is the interval for the AC state times the missing
                        // percent. For example, 60000 at 80% gives 1,200,000 ms, twenty minutes
                        // ahead. At 100% the product is 0, which sends control to the trickle
                        // branch below.
                        long acMillisToFull = SystemSettings.getIntervalForState(true)
                                * (100 - activity.batteryPercent);

                        if (acMillisToFull != 0) {
                            // timestamp keeps the absolute finish time on the activity. The header
                            // shows it as HH:mm, formatted with the English locale so the digits
                            // do not vary with the device language.
                            activity.timestamp = acMillisToFull
                                    + System.currentTimeMillis();
                            // Any formatting failure blanks the time instead of leaving an older
                            // value showing.
                            try {
                                SimpleDateFormat format = new SimpleDateFormat(
                                        "HH:mm", Locale.ENGLISH);
                                java.util.Date afterChangeTime = new Date(
                                        activity.timestamp);
                                activity.headerTimeText.setText(format
                                        .format(afterChangeTime));
                            } catch (Exception e) {
                                activity.headerTimeText.setText("");
                            }

                        } else {
                            // Zero time to full means full or no interval, so the stored
                            // trickle_is_finish flag chooses between a capacity-based estimate and
                            // a trickle countdown.
                            boolean isTrickleFinished = (boolean) AppUtils
                                    .getPref(context, "config",
                                            "trickle_is_finish", Boolean.class,
                                            false);
                            if (isTrickleFinished) {
                                activity.headerSavedText.setText(R.string.time_to_full);
                                // The trickle-finished estimate is getIntervalByCapacity times the
                                // current percent, the same formula as the not-charging branch.
                                // Unlike that branch, the result is not stored in timestamp.
                                long currentTotalCapacityMahInState = SystemSettings
                                        .getIntervalByCapacity(BatteryApplication.instance)
                                        * activity.batteryPercent;
                                long currentTime = System.currentTimeMillis();
                                long timeFullMillis = currentTotalCapacityMahInState
                                        + currentTime;
                                SimpleDateFormat formatter = new SimpleDateFormat(
                                        "HH:mm", Locale.ENGLISH);

                                java.util.Date fulltime = new Date(timeFullMillis);

                                Calendar calNow = Calendar.getInstance();
                                Calendar calSet = Calendar.getInstance();

                                calNow.setTimeInMillis(currentTime);
                                calSet.setTimeInMillis(timeFullMillis);

                                int day_diff = 0;
                                // The day offset compares DAY_OF_YEAR values. A negative result
                                // means the target is in the next year, so the length of the
                                // current year is added: Dec 31 (day 365 of 365) to Jan 1 gives 1
                                // - 365 + 365 = 1.
                                day_diff = calSet.get(Calendar.DAY_OF_YEAR)
                                        - calNow.get(Calendar.DAY_OF_YEAR);
                                if (day_diff < 0) {
                                    day_diff = calSet.get(Calendar.DAY_OF_YEAR)
                                            - calNow.get(Calendar.DAY_OF_YEAR)
                                            + calNow.getActualMaximum(Calendar.DAY_OF_YEAR);
                                }

                                // More than one day ahead shows a day count, exactly one day shows
                                // "tomorrow" plus HH:mm, and the same day shows only HH:mm. Each
                                // case blanks the text if it throws.
                                if (day_diff > 1) {
                                    try {
                                        activity.headerTimeText.setText(activity.getString(
                                                R.string.full_after_days, day_diff));
                                    } catch (Exception e) {
                                        activity.headerTimeText.setText("");
                                    }

                                } else if (day_diff > 0) {
                                    try {
                                        activity.headerTimeText.setText(activity
                                                .getString(R.string.tomorrow)
                                                + " "
                                                + formatter.format(fulltime));
                                    } catch (Exception e) {
                                        activity.headerTimeText.setText("");
                                    }
                                } else {
                                    try {
                                        activity.headerTimeText.setText(formatter.format(fulltime));
                                    } catch (Exception e) {
                                        activity.headerTimeText.setText("");
                                    }
                                }

                            } else {

                                // Trickle not finished: shows now plus the stored trickle_TIME
                                // minutes, default 15, so at 10:00 the header reads 10:15. A
                                // stored 0 is shown as one minute ahead.
                                int tricklePlanned = (int) AppUtils.getPref(
                                        context, "config", "trickle_TIME",
                                        Integer.class, 15);
                                if (tricklePlanned == 0) {
                                    try {
                                        activity.headerTimeText.setText(new SimpleDateFormat(
                                                "HH:mm", Locale.ENGLISH).format(new Date(System
                                                .currentTimeMillis()
                                                + 1 * 60 * 1000)));
                                    } catch (Exception e) {
                                        activity.headerTimeText.setText("");
                                    }

                                } else {
                                    try {
                                        activity.headerTimeText.setText(new SimpleDateFormat(
                                                "HH:mm", Locale.ENGLISH)
                                                .format(new Date(System.currentTimeMillis()
                                                        + tricklePlanned * 60 * 1000)));
                                    } catch (Exception e) {
                                        activity.headerTimeText.setText("");
                                    }
                                }
                            }

                        }

                        break;
                    // Wireless and USB share one branch that repeats the AC logic step for step.
                    // The only difference is that the interval comes from
                    // getIntervalForState(false).
                    case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                    case BatteryManager.BATTERY_PLUGGED_USB:
                        // The label rule is the same as for AC: percent_remaining below 100%, and
                        // the trickle_is_finish flag decides at 100%.
                        if (activity.batteryPercent != 100) {
                            activity.headerSavedText.setText(R.string.percent_remaining);

                        } else {
                            boolean isTrickleFinished = (boolean) AppUtils
                                    .getPref(context, "config",
                                            "trickle_is_finish", Boolean.class,
                                            false);
                            if (isTrickleFinished) {
                                activity.headerSavedText.setText(R.string.time_to_full);
                            } else {
                                activity.headerSavedText.setText(R.string.percent_remaining);
                            }
                        }

                        // Non-AC estimate: the interval for the non-AC state times the missing
                        // percent. A product of 0 goes to the trickle branch.
                        long nonAcMillisToFull = SystemSettings.getIntervalForState(false)
                                * (100 - activity.batteryPercent);

                        if (nonAcMillisToFull != 0) {
                            // As in the AC branch, the finish time is stored in timestamp before
                            // it is formatted.
                            activity.timestamp = nonAcMillisToFull
                                    + System.currentTimeMillis();
                            try {
                                SimpleDateFormat f = new SimpleDateFormat("HH:mm",
                                        Locale.ENGLISH);
                                java.util.Date afterChangeTime = new Date(
                                        activity.timestamp);
                                activity.headerTimeText.setText(f.format(afterChangeTime));
                            } catch (Exception e) {
                                activity.headerTimeText.setText("");
                            }

                        } else {
                            // At zero time to full the stored trickle flag again picks between the
                            // capacity estimate and the trickle countdown.
                            boolean isTrickleFinished = (boolean) AppUtils
                                    .getPref(context, "config",
                                            "trickle_is_finish", Boolean.class,
                                            false);
                            if (isTrickleFinished) {
                                activity.headerSavedText.setText(R.string.time_to_full);
                                // Capacity interval times the current percent, added to now. It is
                                // not stored in timestamp.
                                long currentTotalCapacityMahInState = SystemSettings
                                        .getIntervalByCapacity(BatteryApplication.instance)
                                        * activity.batteryPercent;
                                long currentTime = System.currentTimeMillis();
                                long timeFullMillis = currentTotalCapacityMahInState
                                        + currentTime;
                                SimpleDateFormat formatter = new SimpleDateFormat(
                                        "HH:mm", Locale.ENGLISH);

                                java.util.Date fulltime = new Date(timeFullMillis);

                                Calendar calNow = Calendar.getInstance();
                                Calendar calSet = Calendar.getInstance();

                                calNow.setTimeInMillis(currentTime);
                                calSet.setTimeInMillis(timeFullMillis);

                                int day_diff = 0;
                                // Same year-wrap correction as the AC branch, so the offset is not
                                // negative when the estimate crosses New Year.
                                day_diff = calSet.get(Calendar.DAY_OF_YEAR)
                                        - calNow.get(Calendar.DAY_OF_YEAR);
                                if (day_diff < 0) {
                                    day_diff = calSet.get(Calendar.DAY_OF_YEAR)
                                            - calNow.get(Calendar.DAY_OF_YEAR)
                                            + calNow.getActualMaximum(Calendar.DAY_OF_YEAR);
                                }

                                // Day count, "tomorrow" plus time, or time only, by the same
                                // thresholds as the AC branch.
                                if (day_diff > 1) {
                                    try {
                                        activity.headerTimeText.setText(activity.getString(
                                                R.string.full_after_days, day_diff));
                                    } catch (Exception e) {
                                        activity.headerTimeText.setText("");
                                    }

                                } else if (day_diff > 0) {
                                    try {
                                        activity.headerTimeText.setText(activity
                                                .getString(R.string.tomorrow)
                                                + " "
                                                + formatter.format(fulltime));
                                    } catch (Exception e) {
                                        activity.headerTimeText.setText("");
                                    }
                                } else {
                                    try {
                                        activity.headerTimeText.setText(formatter.format(fulltime));
                                    } catch (Exception e) {
                                        activity.headerTimeText.setText("");
                                    }
                                }

                            } else {
                                // The planned trickle minutes default to 15, and 0 is shown as one
                                // minute ahead.
                                int tricklePlanned = (int) AppUtils.getPref(
                                        context, "config", "trickle_TIME",
                                        Integer.class, 15);
                                if (tricklePlanned == 0) {
                                    try {
                                        activity.headerTimeText.setText(new SimpleDateFormat(
                                                "HH:mm", Locale.ENGLISH).format(new Date(System
                                                .currentTimeMillis()
                                                + 1 * 60 * 1000)));
                                    } catch (Exception e) {
                                        activity.headerTimeText.setText("");
                                    }

                                } else {
                                    try {
                                        activity.headerTimeText.setText(new SimpleDateFormat(
                                                "HH:mm", Locale.ENGLISH)
                                                .format(new Date(System.currentTimeMillis()
                                                        + tricklePlanned * 60 * 1000)));
                                    } catch (Exception e) {
                                        activity.headerTimeText.setText("");
                                    }
                                }
                            }

                        }
                        break;
                }

            } else {
                // Not charging: the label is time_to_full and timestamp becomes now plus
                // getIntervalByCapacity times the current percent, so the estimate grows with the
                // charge left. For example, 360000 at 50% gives 18,000,000 ms, five hours ahead.
                activity.headerSavedText.setText(R.string.time_to_full);
                long currentTotalCapacityMahInState = SystemSettings
                        .getIntervalByCapacity(BatteryApplication.instance)
                        * activity.batteryPercent;
                long currentTime = System.currentTimeMillis();
                activity.timestamp = currentTotalCapacityMahInState
                        + currentTime;
                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm",
                        Locale.ENGLISH);

                java.util.Date fulltime = new Date(activity.timestamp);

                Calendar calNow = Calendar.getInstance();
                Calendar calSet = Calendar.getInstance();

                calNow.setTimeInMillis(currentTime);
                calSet.setTimeInMillis(activity.timestamp);

                int day_diff = 0;
                day_diff = calSet.get(Calendar.DAY_OF_YEAR)
                        - calNow.get(Calendar.DAY_OF_YEAR);
                // A negative DAY_OF_YEAR difference means the estimate falls in the next year, so
                // the current year's length is added.
                if (day_diff < 0) {
                    day_diff = calSet.get(Calendar.DAY_OF_YEAR)
                            - calNow.get(Calendar.DAY_OF_YEAR) + calNow.getActualMaximum(Calendar.DAY_OF_YEAR);
                }

                // One try covers all three display cases here, so any exception blanks the time
                // text.
                try {
                    if (day_diff > 1) {
                        activity.headerTimeText.setText(activity.getString(
                                R.string.full_after_days, day_diff));

                    } else if (day_diff > 0) {
                        activity.headerTimeText.setText(activity.getString(R.string.tomorrow) + " "
                                + formatter.format(fulltime));
                    } else {
                        activity.headerTimeText.setText(formatter.format(fulltime));
                    }
                } catch (Exception e) {
                    activity.headerTimeText.setText("");
                }
            }
        } else if ("update_countdown_action".equals(intent.getAction())) {
            // Countdown: the minutes come from countdown_extra. A value of 0, which is also the
            // default when the extra is missing, shows now plus one minute; any other value shows
            // now plus that many minutes.
            int time = intent.getIntExtra("countdown_extra", 0);
            try {
                if (time == 0) {
                    activity.headerTimeText.setText(new SimpleDateFormat("HH:mm",
                            Locale.ENGLISH).format(new Date(System
                            .currentTimeMillis() + 1 * 60 * 1000)));
                } else {
                    activity.headerTimeText.setText(new SimpleDateFormat("HH:mm",
                            Locale.ENGLISH).format(new Date(System
                            .currentTimeMillis() + time * 60 * 1000)));
                }
            } catch (Exception e) {
                activity.headerTimeText.setText("");
            }

        }
    }
}
