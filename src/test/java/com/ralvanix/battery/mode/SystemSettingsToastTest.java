package com.ralvanix.battery.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.ralvanix.battery.AppTestRunner;
import com.ralvanix.battery.common.device.SystemSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class SystemSettingsToastTest {

    private final Application app = RuntimeEnvironment.getApplication();

    // Job 5: both mobile-data failure toasts resolve to real strings
    @Test
    public void mobileDataFailuresShowTheirToasts() {
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // With no SIM, the call fails with its own toast before any settings screen is tried.
        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertFalse(SystemSettings.setMobileDataEnabled(app, false));
        assertEquals("No SIM card", ShadowToast.getTextOfLatestToast());

        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
        // startActivity always throws here, standing for a device with no matching settings
        // screen. The call must catch the exception, return false and show the second toast.
        Context noSettingsApp = new ContextWrapper(app) {
            @Override
            public void startActivity(Intent intent) {
                throw new ActivityNotFoundException();
            }
        };
        assertFalse(SystemSettings.setMobileDataEnabled(noSettingsApp, false));
        assertEquals("Cannot open settings", ShadowToast.getTextOfLatestToast());
    }
}
