/*
 * Stores and loads a pattern-lock theme as two drawable resource ids in the private "IconTheme"
 * shared preferences: "icon" for the normal dot and "selecticon" for the pressed dot. Save methods
 * write an id, and get methods read it back and turn it into a Drawable. GetLockIcon and
 * GetLockSelectIcon read the same keys and defaults as GetIcon and GetSelectIcon, so both pairs
 * return the same images.
 */
package com.dorvelia.android.lock9;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import com.zennolix.fingerprint.R;

public class IconManager {
    Context context;

    /**
     * Reassigned on every call, so these fields carry no state between calls; only context
     * matters.
     */
    SharedPreferences preferences;

    SharedPreferences.Editor editor;

    public IconManager(Context context) {
        this.context = context;
    }

    public void SaveIconName(int icon) {
        preferences = context.getSharedPreferences("IconTheme", Activity.MODE_PRIVATE);
        editor = preferences.edit();
        // The int is stored as given, so it must be a valid drawable id or later loads fail.
        editor.putInt("icon", icon);
        // commit writes synchronously, and its boolean result is ignored here.
        editor.commit();
    }

    public Drawable GetIcon() {
        preferences = context.getSharedPreferences("IconTheme", Activity.MODE_PRIVATE);
        // Falls back to pattern_normal when no id has been saved yet.
        int icon = preferences.getInt("icon", R.drawable.pattern_normal);
        // Context.getDrawable exists only from API 21 (Lollipop), so older devices go through
        // Resources.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return context.getResources().getDrawable(icon);
        } else {
            return context.getDrawable(icon);
        }
    }

    public void SaveSelectIconName(int icon) {
        preferences = context.getSharedPreferences("IconTheme", Activity.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putInt("selecticon", icon);
        editor.commit();
    }

    public Drawable GetSelectIcon() {
        Log.d("IconManager", "GetSelectIcon: ");
        preferences = context.getSharedPreferences("IconTheme", Activity.MODE_PRIVATE);
        // Falls back to pattern_press when no pressed icon was saved.
        int icon = preferences.getInt("selecticon", R.drawable.pattern_press);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return context.getResources().getDrawable(icon);
        } else {
            return context.getDrawable(icon);
        }
    }

    public Drawable GetLockIcon() {
        Log.d("IconManager", "GetLockIcon: ");
        preferences = context.getSharedPreferences("IconTheme", Activity.MODE_PRIVATE);
        int icon = preferences.getInt("icon", R.drawable.pattern_normal);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return context.getResources().getDrawable(icon);
        } else {
            return context.getDrawable(icon);
        }
    }


    public Drawable GetLockSelectIcon() {
        Log.d("IconManager", "GetLockSelectIcon: ");
        preferences = context.getSharedPreferences("IconTheme", Activity.MODE_PRIVATE);
        int icon = preferences.getInt("selecticon", R.drawable.pattern_press);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return context.getResources().getDrawable(icon);
        } else {
            return context.getDrawable(icon);
        }
    }
}
