/*
 * Polls for the app in front and covers it with a lock screen when needed. onStartCommand begins a
 * self-repeating check on the main looper, and onDestroy stops it. Each pass runs the same steps
 * in order. foregroundApp finds the front package and the stored app and its unlocked flag are
 * updated. isLocked looks the package up in the database, and lockScreen picks the activity to
 * start.
 */
package com.lorvirio.service;

import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.cytenia.utils.DataBase;
import com.cytenia.utils.Utils;
import com.patternlock.activity.PatternLockActivity;
import com.welridor.lock.GestureLockActivity;
import com.zennolix.fingerprint.AppLock.LockScreenActivity;

/**
 * The lock service for API 22, started with the extra action = START. Every half second it looks
 * at the app in front (usage events); when that app is locked and app lock is on, it opens the
 * lock screen for login_type over it. The app it guards is kept in ServicePreference (SetLockApp),
 * and the lock screen marks it unlocked there (SetLockUnlock(true)), so it is not asked again
 * until another app comes to the front. While the lock screen is in front (this app), nothing
 * changes.
 */
public class lollipopservice extends Service {
    /**
     * Tied to the main looper, so every pass, including the database query in isLocked, runs on
     * the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    ServicePreference servicePreference;
    /**
     * Set by the first START and cleared in onDestroy; it keeps a second START from posting check
     * again, which would run two polling loops at once.
     */
    boolean running;

    Runnable check = new Runnable() {
        @Override
        public void run() {
            try {
                String front = foregroundApp();
                // An empty result means no foreground event was found. This app's own package is
                // skipped, so the lock screen coming to the front does not reset the stored app.
                if (front != null && !front.equals("") && !front.equals(getPackageName())) {
                    // A different app in front replaces the stored one and clears its unlocked
                    // flag, so leaving an app and coming back asks again.
                    if (!front.equals(servicePreference.GetLockApps())) {
                        servicePreference.SetLockApp(front);
                        servicePreference.SetLockUnlock(false);
                    }
                    // The lock screen opens only when valid_edapplock reads 0, the app has not
                    // been unlocked since it came to the front, and its package is in the locked
                    // table.
                    if (Utils.getIntegerFromUserDefaults(lollipopservice.this, "valid_edapplock") == 0
                            && !servicePreference.GetLockUnlockOrNot() && isLocked(front)) {
                        Intent pwdIntent = lockScreen();
                        if (pwdIntent != null) {
                            // The lock screens read Packagename to show the locked app's icon;
                            // NEW_TASK is needed because the activity is started from a Service
                            // context.
                            pwdIntent.putExtra("Packagename", front);
                            pwdIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(pwdIntent);
                        }
                    }
                }
            } catch (Exception e) {
                // Errors are swallowed so that the rescheduling below still runs and polling does
                // not stop.
                e.printStackTrace();
            }
            // Reposting itself is what makes the loop; onDestroy removes the pending run.
            handler.postDelayed(this, 500);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        servicePreference = new ServicePreference(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart may pass a null intent, which does not start polling; only an explicit
        // START with the extra does.
        if (intent != null && "START".equals(intent.getStringExtra("action")) && !running) {
            Log.d("lollipopservice", "START");
            running = true;
            handler.post(check);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(check);
        running = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Values 0, 1 and 3 each map to one lock activity; any other value gives null and the caller
     * opens nothing.
     */
    private Intent lockScreen() {
        int login_type = Utils.getIntegerFromUserDefaults(this, "login_type");
        if (login_type == 0) {
            return new Intent(this, LockScreenActivity.class);
        } else if (login_type == 1) {
            return new Intent(this, PatternLockActivity.class);
        } else if (login_type == 3) {
            return new Intent(this, GestureLockActivity.class);
        }
        return null;
    }

    /**
     * Scans every row of getapppackage and compares packagename ignoring case, continuing after a
     * match. The database is opened and closed on each call.
     */
    private boolean isLocked(String packagename) {
        DataBase dbh = DataBase.getInstance();
        dbh.open();
        Cursor cursor = dbh.fetchAll("getapppackage");
        boolean locked = false;
        while (cursor.moveToNext()) {
            if (packagename.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("packagename")))) {
                locked = true;
            }
        }
        cursor.close();
        dbh.close();
        return locked;
    }

    private String foregroundApp() {
        String currentApp = "";
        long time = System.currentTimeMillis();
        UsageStatsManager usm = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        // The window is 1,000,000 ms, about 16.7 minutes. The last MOVE_TO_FOREGROUND event in it
        // wins, and with no such event the result stays "".
        UsageEvents usageEvents = usm.queryEvents(time - 1000000, time);
        // One Event object is reused and refilled by getNextEvent for each event.
        UsageEvents.Event event = new UsageEvents.Event();
        while (usageEvents.hasNextEvent()) {
            usageEvents.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                currentApp = event.getPackageName();
            }
        }
        return currentApp;
    }
}
