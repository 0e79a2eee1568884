/*
 * Converts each battery-change broadcast into a whole percentage and compares it with the shared
 * PowerModeManager's lastLevel. The first reading after lastLevel is -1 only sets the baseline,
 * and an unchanged reading does nothing, so checkModeThreshold runs only when the percentage has
 * moved, with a flag for rising or falling.
 */
package com.ralvanix.battery.mode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BatteryLevelReceiver extends BroadcastReceiver {
    final PowerModeManager manager;

    public BatteryLevelReceiver(PowerModeManager manager) {
        this.manager = manager;
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case Intent.ACTION_BATTERY_CHANGED:
                int level = intent.getIntExtra("level", 100);
                int scale = intent.getIntExtra("scale", 0);
                // Scales the raw level to a percentage using integer division, e.g. level 45 on
                // scale 50 gives 90.
                int curlevel = level * 100 / scale;
                if (manager.lastLevel == -1) {
                    manager.lastLevel = curlevel;
                    return;
                } else if (manager.lastLevel == curlevel) {
                    manager.lastLevel = curlevel;
                    return;
                }else if(manager.lastLevel > curlevel){
                    //电池电量减少
                    manager.checkModeThreshold(curlevel, false);
                }else {
                    //电池电量增加
                    manager.checkModeThreshold(curlevel, true);
                }
                // Stored only after the check, so the next broadcast is compared against this
                // reading.
                manager.lastLevel = curlevel;

        }

    }
}
