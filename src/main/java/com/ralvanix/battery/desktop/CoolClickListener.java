/*
 * Handles a tap by opening StartupActivity in a fresh task, with extras naming the desktop as the
 * source and CoolActivity as the target.
 */
package com.ralvanix.battery.desktop;

import android.content.Intent;
import android.view.View;

import com.ralvanix.battery.main.act.StartupActivity;

class CoolClickListener implements View.OnClickListener {
    final WindowService service;

    CoolClickListener(WindowService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(service, StartupActivity.class);
        // A service context cannot start an activity without NEW_TASK. CLEAR_TASK empties the
        // target task first, so StartupActivity starts at its root.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("from", "desktop");
        intent.putExtra("to", "CoolActivity");
        service.startActivity(intent);
    }
}
