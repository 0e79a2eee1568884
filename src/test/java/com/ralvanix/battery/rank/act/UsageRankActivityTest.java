package com.ralvanix.battery.rank.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvanix.battery.AppTestRunner;
import com.ralvanix.battery.R;
import com.ralvanix.battery.rank.PowerEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(AppTestRunner.class)
public class UsageRankActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Taken once, so every usage bucket shares one reference time.
     */
    private final long now = System.currentTimeMillis();

    private void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /** One daily bucket of foreground time, the given number of days back. */
    private void use(String pkg, int daysAgo, long foregroundMs) {
        long day = 24L * 3600 * 1000;
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usm).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                        .setPackageName(pkg)
                        .setFirstTimeStamp(now - (daysAgo + 1) * day)
                        .setLastTimeStamp(now - daysAgo * day)
                        .setTotalTimeInForeground(foregroundMs)
                        .build());
    }

    @Test
    public void rowsRankInstalledAppsByForegroundShareWithOwnAppPinned() throws Exception {
        install("com.example.maps", "Maps");
        install("com.example.mail", "Mail");
        // Total foreground time is 3000 + 6000 + 500 + 500 = 10000 ms. Maps at 6000 ms gives
        // 60.00% and Mail at 3000 ms gives 30.00%.
        use("com.example.mail", 1, 3000);
        use("com.example.maps", 1, 2000);
        use("com.example.maps", 2, 4000);       // days of one package add up
        use("com.example.gone", 1, 500);        // not installed: counts in the total, has no row
        use(context.getPackageName(), 1, 500);  // this app: pinned to 0.02 %

        UsageRankActivity activity = Robolectric.buildActivity(UsageRankActivity.class).setup().get();
        // Polls until the adapter is filled, up to 500 rounds of 10 ms. The extra idle afterwards
        // lets the list lay out its rows.
        for (int i = 0; i < 500 && activity.adapter.getCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();

        String[][] expected = {
                {"Maps", "60.00%"},
                {"Mail", "30.00%"},
                {context.getString(R.string.app_name), "0.02%"}};
        // There are three rows: com.example.gone gets none because it isn't installed.
        assertEquals(expected.length, activity.listView.getChildCount());
        for (int i = 0; i < expected.length; i++) {
            View row = activity.listView.getChildAt(i);
            assertEquals(expected[i][0], ((TextView) row.findViewById(R.id.title)).getText().toString());
            assertEquals(expected[i][1], ((TextView) row.findViewById(R.id.percent)).getText().toString());
            assertNotNull(((ImageView) row.findViewById(R.id.icon)).getDrawable());
        }
    }

    @Test
    public void naturalOrderPutsTheLargerPowerFirstEvenUnderOneUnit() {
        // All three powers are below 1, so the order has to come from the fractional values. A
        // comparison in whole units would leave them tied.
        List<PowerEntry> entries = new ArrayList<>(Arrays.asList(new PowerEntry(context, "a", 0.2),
                new PowerEntry(context, "b", 0.7), new PowerEntry(context, "c", 0.4)));
        Collections.sort(entries);
        // Natural order is descending: 0.7, then 0.4, then 0.2.
        assertEquals("b", entries.get(0).getPackageName());
        assertEquals("c", entries.get(1).getPackageName());
        assertEquals("a", entries.get(2).getPackageName());
    }
}
