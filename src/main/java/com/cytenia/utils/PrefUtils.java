/*
 * Reads and writes three string values in the app's default SharedPreferences, with one get and
 * set pair per key. Each getter returns an empty string when its key has never been written.
 */
package com.cytenia.utils;

import android.content.Context;
import android.preference.PreferenceManager;

public class PrefUtils {

    public static final String PREF_THEMES = "pref_theme_list";
    public static final String PREF_THEMES_DISPLAY = "pref_theme_display";
    public static final String PREF_ADS = "pref_ads";

    /**
     * This returns "" rather than null when no theme is saved, so callers can test isEmpty() to
     * detect the unset case.
     */
    public static String getTheme(Context ctx) {

        return PreferenceManager.getDefaultSharedPreferences(ctx).getString(PREF_THEMES, "");
    }

    public static void setTheme(Context ctx, String themeName) {

        // commit() writes to storage synchronously before returning, so a getter called right
        // afterwards sees the new value. Its boolean result is not checked here or in the other
        // setters.
        PreferenceManager.getDefaultSharedPreferences(ctx)
                .edit()
                .putString(PREF_THEMES, themeName)
                .commit();
    }

    public static String getThemeDisplay(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getString(PREF_THEMES_DISPLAY, "");
    }

    public static void setThemeDisplay(Context ctx, String theme) {
        PreferenceManager.getDefaultSharedPreferences(ctx)
                .edit()
                .putString(PREF_THEMES_DISPLAY, theme)
                .commit();
    }

    public static String getAdId(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getString(PREF_ADS, "");
    }

    public static void setAdId(Context ctx, String adId) {
        PreferenceManager.getDefaultSharedPreferences(ctx)
                .edit()
                .putString(PREF_ADS, adId)
                .commit();
    }
}
