/*
 * Every value lives in one SharedPreferences file. Each getter returns a default when its key is
 * missing: "" for strings, 0 for numbers, and the app's own package for the theme type. The images
 * are PNG files whose names come from their keys; saveBitmap writes or deletes them and getBitmap
 * reads them back.
 */
package com.cytenia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's preferences (in Constant1.SHARED_PREFS) and the theme images, kept as PNG files in the
 * app's files folder under their key.
 */
public class Utils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(Constant1.SHARED_PREFS, Context.MODE_PRIVATE);
    }

    public static void saveToUserDefaults(Context context, String key, String value) {
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // read right after sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getFromUserDefaults(Context context, String key) {
        // A missing key gives "", not null, so callers can compare the result without a null
        // check.
        return prefs(context).getString(key, "");
    }

    public static void saveIntegerToUserDefaults(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getIntegerFromUserDefaults(Context context, String key) {
        // The default 0 cannot be told apart from a stored 0.
        return prefs(context).getInt(key, 0);
    }

    public static void saveLongToUserDefaults(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static long getLongFromUserDefaults(Context context, String key) {
        return prefs(context).getLong(key, 0);
    }

    public static void saveThemeType(Context context, String key, String packageName) {
        prefs(context).edit().putString(key, packageName).apply();
    }

    /** The package of the applied theme; the app's own package when none was applied. */
    public static String getThemeType(Context context, String key) {
        return prefs(context).getString(key, context.getPackageName());
    }

    public static void saveWallPaperName(Context context, String key, String name) {
        prefs(context).edit().putString(key, name).apply();
    }

    public static String getWallPaperName(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void savePosition(Context context, String key, String position) {
        // The position is stored as a string under whatever key is given.
        prefs(context).edit().putString(key, position).apply();
    }

    private static File imageFile(Context context, String key) {
        // For example, key "clear" maps to theme_clear.png in the app's files folder; the key goes
        // into the name unchanged.
        return new File(context.getFilesDir(), "theme_" + key + ".png");
    }

    /** Keeps the image under the key; a null image removes it. */
    public static void saveBitmap(Context context, String key, Bitmap bitmap) {
        File file = imageFile(context, key);
        if (bitmap == null) {
            file.delete();
            return;
        }
        // Opening the stream truncates any existing file, and try-with-resources closes it even
        // when compress fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, and Bitmap.compress ignores the quality value for it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A failed write can leave an empty or partial file; getBitmap then gets null from
            // decodeFile and returns null.
            e.printStackTrace();
        }
    }

    /** The image kept under the key, or null when there is none. */
    public static Drawable getBitmap(Context context, String key) {
        File file = imageFile(context, key);
        if (!file.exists()) {
            return null;
        }
        // decodeFile returns null for data it cannot decode, and that case is passed on as null.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }
}
