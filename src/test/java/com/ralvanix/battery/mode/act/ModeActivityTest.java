package com.ralvanix.battery.mode.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralvanix.battery.AppTestRunner;
import com.ralvanix.battery.R;
import com.ralvanix.battery.common.BatterySupportService;
import com.ralvanix.battery.common.db.OrmDBHelper;
import com.ralvanix.battery.common.view.ModeConfirmDialog;
import com.ralvanix.battery.common.view.ModeDetailDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.List;

@RunWith(AppTestRunner.class)
public class ModeActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ModeActivity activity;
    private ActivityController<ModeActivity> controller;

    @Before
    public void seedModesAndOpen() throws Exception {
        // Releasing the helper gives each test a fresh database, so the seeded modes reflect this
        // test's settings.
        OrmDBHelper.release();
        // phone: manual brightness 255, 60 s timeout, Wi-Fi off; the seeded default mode snapshots it
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 60000);
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        // initSaverModes is private and is reached by name, so renaming it or changing its
        // parameters breaks this with NoSuchMethodException. It runs on a bare instance, outside
        // the service lifecycle.
        Method seed = BatterySupportService.class.getDeclaredMethod("initSaverModes", Context.class);
        seed.setAccessible(true);
        // Seeding runs after the settings above so the default mode snapshots 255, 60 s and Wi-Fi
        // off.
        seed.invoke(new BatterySupportService(), app);
        controller = Robolectric.buildActivity(ModeActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int color(int id) {
        // The cast requires the indicator backgrounds to be ColorDrawables.
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    private TextView value(Dialog dialog, int row) {
        return (TextView) dialog.findViewById(row).findViewById(R.id.setting_value);
    }

    // Job 1: tabs, list, confirm dialog, apply
    @Test
    public void confirmingAModeAppliesItsSettingsAndMarksItUsed() {
        activity.findViewById(R.id.toolbar_second_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getResources().getColor(R.color.main_color), color(R.id.second_indicator));
        assertEquals(app.getResources().getColor(R.color.dark_gray), color(R.id.first_indicator));
        activity.findViewById(R.id.toolbar_first_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) activity.findViewById(R.id.mode_list_view);
        // Only the two seeded modes are listed.
        assertEquals(2, list.getAdapter().getCount());
        // The first row is the prolong mode, which the confirm below marks as used.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ModeConfirmDialog);
        int changed = app.getResources().getColor(R.color.comm_light_black);
        assertEquals("20%", value(dialog, R.id.lightness_layout).getText().toString());
        // Values that differ from the current phone setting are shown in comm_light_black. The
        // unchanged bl row below is not.
        assertEquals(changed, value(dialog, R.id.lightness_layout).getCurrentTextColor());
        assertEquals("15s", value(dialog, R.id.timeout_layout).getText().toString());
        assertEquals(app.getString(R.string.ic_disable), value(dialog, R.id.wifi_layout).getText().toString());
        assertEquals(app.getString(R.string.ic_close), value(dialog, R.id.bl_layout).getText().toString());
        assertFalse(changed == value(dialog, R.id.bl_layout).getCurrentTextColor());

        dialog.findViewById(R.id.confirm_action).performClick();
        assertFalse(dialog.isShowing());
        // 20 % of the 255 maximum is 51.
        assertEquals(51, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(15000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1));
        // Wi-Fi was off before, so applying the mode turned it on.
        assertTrue(((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
        assertTrue(OrmDBHelper.getHelper().getSaverModeBeanDao().getProlongSaverModeBean().isUsed);
        assertFalse(OrmDBHelper.getHelper().getSaverModeBeanDao().getDefaultSaverModeBean().isUsed);

        // the mode in use now opens its details instead
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ModeDetailDialog);
    }

    // Job 2: smart saver toggle and threshold
    @Test
    public void smartSaverToggleAndThresholdAreStoredAndBroadcast() {
        activity.findViewById(R.id.smart_saver_enable_toggle_layout).performClick();
        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.smart_saver_seekBar);
        assertTrue(seekBar.isEnabled());
        // Progress 5 is shown and stored as 15 %.
        seekBar.setProgress(5);
        assertEquals("15%", ((TextView) activity.findViewById(R.id.power_save_percent_text)).getText().toString());
        // Switching off disables the bar but keeps the stored 15 %.
        activity.findViewById(R.id.smart_saver_enable_toggle_layout).performClick();
        assertFalse(seekBar.isEnabled());

        assertEquals(15, app.getSharedPreferences("config", 0).getInt("smart_mode_percent", -1));
        assertFalse(app.getSharedPreferences("config", 0).getBoolean("smart_mode_off_on", true));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The last two broadcasts must be on, then off, in that order.
        assertEquals("broadcast_smart_mode_on", sent.get(sent.size() - 2).getAction());
        assertEquals("broadcast_smart_mode_off", sent.get(sent.size() - 1).getAction());
    }

    // Jobs 1 and 2 once the system has recreated the screen: the fragments come back through their
    // no-argument constructors
    @Test
    public void recreatedScreenStillAppliesModesAndSmartSaver() {
        // Recreation rebuilds the fragments through their no-argument constructors, so the list
        // and toggle must still work.
        activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(R.id.mode_list_view);
        list.performItemClick(list.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_action).performClick();
        // Applying the prolong mode still sets the 15 s timeout.
        assertEquals(15000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1));

        activity.findViewById(R.id.smart_saver_enable_toggle_layout).performClick();
        // The first toggle after recreation turns smart saver on.
        assertTrue(app.getSharedPreferences("config", 0).getBoolean("smart_mode_off_on", false));
    }
}
