/*
 * Reads and writes counters in the private preferences file "android_rate_pref_file". The
 * clean-times counter defaults to 0 and is committed synchronously; getRateCount reads an int
 * keyed by whatever text the app_name string resource resolves to.
 */
package com.ralvanix.battery.common.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvanix.battery.R;

public final class RatePrefs {

  public static int getCleanTimes(Context context) {
    SharedPreferences prefs = getPrefs(context);
    return prefs.getInt("android_rate_clean_times", 0);
  }
  
  public static void setCleanTimes(Context context, int times) {
    SharedPreferences.Editor editor = getEditor(context);
    editor.putInt("android_rate_clean_times", times);
    editor.commit();
  }

  public static SharedPreferences getPrefs(Context context) {
    return context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE);
  }
  
  /**
   * Each call returns a fresh editor, so changes stick only if that same editor is committed.
   */
  public static SharedPreferences.Editor getEditor(Context context) {
    return getPrefs(context).edit();
  }
  
  public static int getRateCount(Context context) {
    SharedPreferences prefs = getPrefs(context);
    return prefs.getInt(context.getString(R.string.app_name), 0);
  }   
}
