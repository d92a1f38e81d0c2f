/*
 * Wraps the "AdvanceApplockPreferences" SharedPreferences around three values: the locked-app
 * string under "string_hashmap" and the booleans "setunlock" and "setupdate". Every call fetches
 * the preferences again, and each setter commits synchronously, so a getter called right after
 * sees the new value. Unset values read as null, false and false.
 */
package com.lorvirio.service;

import android.content.Context;
import android.content.SharedPreferences;

public class ServicePreference {
    /**
     * Overwritten by every call, so these only hold whatever the latest call used.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    public Context context;

    public ServicePreference(Context context) {
        this.context = context;
    }

    public void SetLockApp(String applock) {
        pref = context.getSharedPreferences("AdvanceApplockPreferences", Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.putString("string_hashmap", applock);
        editor.commit();
    }

    public String GetLockApps() {
        pref = context.getSharedPreferences("AdvanceApplockPreferences", Context.MODE_PRIVATE);
        // Null until SetLockApp has stored a value.
        String app = pref.getString("string_hashmap", null);
        return app;
    }

    public void SetLockUnlock(boolean unlocked) {
        pref = context.getSharedPreferences("AdvanceApplockPreferences", Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.putBoolean("setunlock", unlocked);
        editor.commit();
    }

    public boolean GetLockUnlockOrNot() {
        pref = context.getSharedPreferences("AdvanceApplockPreferences", Context.MODE_PRIVATE);
        boolean request = pref.getBoolean("setunlock", false);
        return request;
    }

    public void SaveIsupdate(boolean request) {
        pref = context.getSharedPreferences("AdvanceApplockPreferences", Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.putBoolean("setupdate", request);
        editor.commit();
    }

    public boolean IsUpdate() {
        pref = context.getSharedPreferences("AdvanceApplockPreferences", Context.MODE_PRIVATE);
        boolean request = pref.getBoolean("setupdate", false);
        return request;
    }
}
