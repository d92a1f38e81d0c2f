package com.zennolix.fingerprint.Cleaner.Utilsb;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The cleaner's own preferences: when memory was last boosted and junk last cleaned, the size of
 * the last clean, and whether a cleaner result screen (with its ads) is showing.
 */
public class SharePreferenceUtils {

    private final SharedPreferences preferences;

    private SharePreferenceUtils(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("cleaner_prefs", Context.MODE_PRIVATE);
    }

    public static SharePreferenceUtils getInstance(Context context) {
        return new SharePreferenceUtils(context);
    }

    public void setFlagAds(boolean flag) {
        preferences.edit().putBoolean("flag_ads", flag).apply();
    }

    public void setBoostTime(long time) {
        preferences.edit().putLong("boost_time", time).apply();
    }

    public void setBoostTimeMain(long time) {
        preferences.edit().putLong("boost_time_main", time).apply();
    }

    public void setCleanTime(long time) {
        preferences.edit().putLong("clean_time", time).apply();
    }

    public void setTotalJunk(long size) {
        preferences.edit().putLong("total_junk", size).apply();
    }

    public long getTotalJunk() {
        return preferences.getLong("total_junk", 0);
    }
}
