package com.ralvanix.battery.common.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvanix.battery.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class SaveConfigEntryTest {

    /**
     * "TRUE" and "False" are stored as booleans whatever their case, and any other value as a
     * string. Reading a key with the wrong getter would throw ClassCastException.
     */
    @Test
    public void trueAndFalseInAnyCaseAreBooleansOtherValuesStrings() {
        Context context = RuntimeEnvironment.getApplication();
        AppUtils.saveConfigEntry(context, "notification", "TRUE");
        AppUtils.saveConfigEntry(context, "other", "False");
        AppUtils.saveConfigEntry(context, "url", "http://x");
        SharedPreferences prefs = PreferencesProvider.getRemoteSettingPreferences(context);
        // The service and MoreActivity read "notification" with getBoolean.
        assertTrue(prefs.getBoolean("notification", false));
        // The default is true, so passing means a stored false was read rather than the default.
        assertFalse(prefs.getBoolean("other", true));
        assertEquals("http://x", prefs.getString("url", null));
    }
}
