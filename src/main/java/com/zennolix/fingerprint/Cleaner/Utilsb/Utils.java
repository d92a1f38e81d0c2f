package com.zennolix.fingerprint.Cleaner.Utilsb;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;

import com.gcm.MyApplication;

import java.text.DecimalFormat;
import java.util.Locale;

public class Utils {

    /**
     * Puts the device's current language on the activity's resources, so the cleaner screens
     * follow it.
     */
    public static void setLocate(Activity activity) {
        Locale locale = Locale.getDefault();
        Configuration config = activity.getResources().getConfiguration();
        config.setLocale(locale);
        activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());
    }

    /**
     * The device's total memory in bytes.
     */
    public static long getTotalRAM() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) MyApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.totalMem;
    }

    /**
     * A size in bytes as text, e.g. 1536 gives "1.5 KB".
     */
    public static String formatSize(long size) {
        if (size <= 0) {
            return "0 B";
        }
        String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int group = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, group)) + " " + units[group];
    }
}
