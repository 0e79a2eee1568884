/*
 * Handles a tap by opening StartupActivity in a fresh task, with extras naming the desktop as the
 * source and OptimizeActivity as the target.
 */
package com.ralvanix.battery.desktop;

import android.content.Intent;
import android.view.View;

import com.ralvanix.battery.main.act.StartupActivity;

class OptimizeClickListener implements View.OnClickListener {
    final WindowService service;
    OptimizeClickListener(WindowService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(service, StartupActivity.class);
        // NEW_TASK is mandatory when starting from a service. CLEAR_TASK removes activities
        // already in that task before the launch.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("from", "desktop");
        intent.putExtra("to", "OptimizeActivity");
        service.startActivity(intent);
    }
}
