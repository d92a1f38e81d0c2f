/*
 * A foreground service that watches which app is in front and covers locked apps with a
 * full-screen overlay lock view. Two polling threads share state every 500 ms. RunningThread
 * writes the foreground package into runningPackageName. LockerThread matches the foreground
 * package against the database's "getapppackage" rows; on a match it sets the "Lock" preference to
 * "True", records the package in lastAppLockPackage and posts an overlay chosen by login_type to
 * the main thread. The "Lock" string in the "pref" SharedPreferences gates relocking: it returns
 * to "False" when another package comes to front, when the home app is in front, and in onDestroy.
 */
package com.lorvirio.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.zennolix.fingerprint.AppLock.LockScreenActivity;
import com.zennolix.fingerprint.MainActivity;
import com.zennolix.fingerprint.R;
import com.cytenia.utils.Constant;
import com.cytenia.utils.DataBase;
import com.cytenia.utils.Utils;
import com.gcm.GestureLockView;
import com.gcm.LockViewExmple;
import com.welridor.lock.GestureLockActivity;
import com.patternlock.PatternLockView;
import com.patternlock.activity.PatternLockActivity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppService1 extends Service {
    /**
     * Written by RunningThread on each pass and read by LockerThread, which locks only while it
     * equals the package LockerThread just read, and fills it in itself while it is still null or
     * empty.
     */
    public String runningPackageName;
    /**
     * Created while onCreate runs on the service's main thread, so hideLock posts to it to get
     * back onto that thread.
     */
    Handler handler = new Handler();

    /**
     * The overlay currently added to windowManager, or null when none is shown; it is set and
     * cleared only on the main thread.
     */
    View lockView;
    WindowManager windowManager;
    /**
     * Built once by intView; LockerThread shows no overlay while this or windowManager is null.
     */
    WindowManager.LayoutParams params;
    ActivityManager activityManager;
    Context context, mcontext;
    /**
     * The package most recently locked; once set, any pass that finds a different package in front
     * resets "Lock" to "False" and hides the overlay.
     */
    String lastAppLockPackage;
    // The last foreground package the usage events gave, kept while no newer event comes.
    volatile String foregroundApp = "";
    // Set by onDestroy: the threads end at their next pass, and no lock is laid after it.
    volatile boolean destroyed;
    char[] patterndata;
    static final String MY_ACTION = "MY_ACTION";
    private static final int REQ_ENTER_PATTERN = 2;

    @Override
    public void onCreate() {
        super.onCreate();

        context = this;
        mcontext = this;

        Log.d("HENIL", "onCreate: ");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                Intent intent = new Intent(context, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                Bitmap picture = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);

                String CHANNEL_ID = "channel_id";
                NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);

                NotificationCompat.Builder builder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (mNotificationManager != null) {
                        NotificationChannel notificationChannel = createChannel(CHANNEL_ID);
                        mNotificationManager.createNotificationChannel(notificationChannel);
                    }
                    builder = new NotificationCompat.Builder(context, CHANNEL_ID);

                } else {
                    builder = new NotificationCompat.Builder(context, CHANNEL_ID);
                }


                Intent resultIntent = new Intent(context, MainActivity.class);
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                // Request code 10 with FLAG_UPDATE_CURRENT reuses any existing PendingIntent for
                // this intent and replaces its extras; FLAG_IMMUTABLE sets the mutability that
                // newer platform versions require.
                PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 10, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                Notification notification = builder.setPriority(NotificationCompat.PRIORITY_HIGH).setLargeIcon(picture).setContentTitle(getResources().getString(R.string.app_name) + " is running").setContentText("Touch for more information or to stop the app.").setSmallIcon(R.drawable.ic_small_notification).setContentIntent(resultPendingIntent).setOngoing(true).setContentIntent(resultPendingIntent).build();


                // FLAG_NO_CLEAR keeps "clear all" from dismissing the notification, on top of
                // setOngoing.
                notification.flags = notification.flags | Notification.FLAG_NO_CLEAR;

                if (mNotificationManager != null) {
                    // startForeground is reached only when the notification manager was found.
                    startForeground(2, notification);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs before the threads start because LockerThread checks windowManager and params
        // before it posts an overlay.
        intView();
        // Both threads poll every half second until the service is destroyed.
        new Thread(new LockerThread()).start();
        new Thread(new RunningThread()).start();
    }

    /**
     * Full-screen translucent overlay parameters: TYPE_APPLICATION_OVERLAY from API 26 and
     * TYPE_PHONE before it. Adding a window of either type needs the draw-over-other-apps
     * permission.
     */
    public void intView() {
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                        WindowManager.LayoutParams.FLAG_FULLSCREEN |
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    class LockerThread implements Runnable {
        /**
         * Rebuilt on every pass from login_type: 0 gives LockScreenActivity, 1 PatternLockActivity
         * and 3 GestureLockActivity. Here it only receives the "Packagename" extra.
         */
        Intent pwdIntent;

        public LockerThread() {
        }

        @Override
        public void run() {
            Log.d("HENIL", "run32: ");
            while (true) {
                try {
                    Thread.sleep(500);
                    // Checked right after the sleep, so the thread ends within one pass of
                    // onDestroy.
                    if (destroyed) return;

                    if ((Utils.getIntegerFromUserDefaults(mcontext, "login_type") == 0)) {
                        pwdIntent = new Intent(AppService1.this, LockScreenActivity.class);

                    } else if (Utils.getIntegerFromUserDefaults(mcontext, "login_type") == 1) {
                        pwdIntent = new Intent(mcontext, PatternLockActivity.class);

                    } else if (Utils.getIntegerFromUserDefaults(mcontext, "login_type") == 3) {
                        pwdIntent = new Intent(mcontext, GestureLockActivity.class);

                    } else {
                        pwdIntent = null;
                    }
                    pwdIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    ActivityManager activityManager = (ActivityManager) mcontext.getSystemService(ACTIVITY_SERVICE);
                    String packageNameString = null;
                    // From API 21 the foreground package comes from usage events; before that, it
                    // comes from the top running task.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        packageNameString = printForegroundTask();
                    } else {
                        List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
                        packageNameString = taskInfo.get(0).topActivity.getPackageName();
                    }

                    // Leaving the locked app releases it. For example, with A locked and B now in
                    // front, "Lock" becomes "False" and the overlay is removed, so A locks again
                    // when it returns. If the package is null, equalsIgnoreCase gives false, so
                    // the reset also runs.
                    if (lastAppLockPackage != null) {
                        if (!lastAppLockPackage.equalsIgnoreCase(packageNameString)) {
                            SavePreferences("Lock", "False");
                            hideLock();
                        }
                    }
                    // A null package (the event read failed) or an empty one (no foreground event
                    // seen yet) skips the lock check for this pass.
                    if (packageNameString != null && !packageNameString.equalsIgnoreCase("")) {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            if (!Checkforpackagename(packageNameString)) {
                                Constant.app_permission = 1;
                                return;
                            }
                            Constant.app_permission = 0;
                        }
                        // The default home app's package is resolved on every pass; when it is in
                        // front, compareForHomeButton sets "Lock" back to "False".
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        compareForHomeButton(mcontext.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.packageName, packageNameString);

                        DataBase dbh = null;
                        Cursor mcursor = null;
                        // Both branches open the database and fetch the "getapppackage" rows. Only
                        // while "Lock" is "True" are exceptions swallowed, which leaves mcursor
                        // null.
                        if (getpreferences("Lock").equalsIgnoreCase("True")) {
                            try {
                                dbh = DataBase.getInstance();
                                dbh.open();
                                mcursor = dbh.fetchAll("getapppackage");
                                if (mcursor != null)
                                    mcursor.moveToFirst();
                            } catch (Exception e) {
                            }
                        } else {

                            dbh = DataBase.getInstance();
                            dbh.open();
                            mcursor = dbh.fetchAll("getapppackage");
                            if (mcursor != null)
                                mcursor.moveToFirst();
                        }

                        // With no cursor the pass only closes the database.
                        if (mcursor == null) {
                            dbh.close();
                        } else {

                            if (mcursor.getCount() > 0 && mcursor.moveToFirst()) {

                                do {
                                    // A row matches only while "Lock" is "False", so once a lock
                                    // is laid no further row or pass lays another until the flag
                                    // is reset.
                                    if (packageNameString.equalsIgnoreCase(mcursor.getString(mcursor.getColumnIndex("packagename"))) && getpreferences("Lock").equalsIgnoreCase("False")) {

                                        // If RunningThread has not recorded a package yet, the
                                        // current one is taken, so the first pass can still lock.
                                        if (runningPackageName == null || runningPackageName.equalsIgnoreCase("")) {
                                            runningPackageName = packageNameString;
                                        }
                                        // runningPackageName is the other thread's latest reading;
                                        // if the front app changed between the two reads, the lock
                                        // waits for the next pass.
                                        if (runningPackageName.equalsIgnoreCase(packageNameString)) {


                                            // "Lock" turns "True" before the overlay is posted. A
                                            // duplicate row for the same package then fails the
                                            // "False" check, and only one overlay is added.
                                            if (packageNameString.equalsIgnoreCase(mcursor.getString(mcursor.getColumnIndex("packagename"))) && getpreferences("Lock").equalsIgnoreCase("False")) {
                                                SavePreferences("Lock", "True");
                                                // The overlay is laid only while valid_edapplock is
                                                // 0.
                                                if (Utils.getIntegerFromUserDefaults(AppService1.this, "valid_edapplock") == 0) {

                                                    pwdIntent.putExtra("Packagename", packageNameString);

                                                    // Kept after the lock is removed, so that leaving
                                                    // this app resets the flag for the next locked one.
                                                    lastAppLockPackage = packageNameString;
                                                    if (windowManager != null && params != null) {
                                                        // packageNameString is assigned in two branches and
                                                        // so is not effectively final; the inner class needs
                                                        // this final copy.
                                                        String lockedPackage = packageNameString;
                                                        // The view is built and added on the main thread,
                                                        // where hideLock also runs, so lockView is touched
                                                        // on that thread only.
                                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // login_type is read again here; values other than
                                                                // 0, 1 and 3 build no view.
                                                                if (Utils.getIntegerFromUserDefaults(mcontext, "login_type") == 0) {
                                                                    lockView = new LockViewExmple(context, lockedPackage, null, new LockViewExmple.LockCloseListener() {
                                                                        @Override
                                                                        public void onCloseLock() {
                                                                            hideLock();
                                                                        }

                                                                        @Override
                                                                        public void onBackCloseLock() {
                                                                            exit();
                                                                        }
                                                                    });
                                                                } else if (Utils.getIntegerFromUserDefaults(mcontext, "login_type") == 1) {
                                                                    lockView = new PatternLockView(context, lockedPackage, null, new PatternLockView.LockCloseListener() {
                                                                        @Override
                                                                        public void onCloseLock() {
                                                                            hideLock();
                                                                        }

                                                                        @Override
                                                                        public void onBackCloseLock() {
                                                                            exit();
                                                                        }
                                                                    });
                                                                } else if (Utils.getIntegerFromUserDefaults(mcontext, "login_type") == 3) {
                                                                    lockView = new GestureLockView(context, lockedPackage, null, new GestureLockView.LockCloseListener() {
                                                                        @Override
                                                                        public void onCloseLock() {
                                                                            hideLock();
                                                                        }

                                                                        @Override
                                                                        public void onBackCloseLock() {
                                                                            exit();
                                                                        }
                                                                    });
                                                                }


                                                                // destroyed is checked again because onDestroy may
                                                                // run between the post and this runnable; without
                                                                // the check the overlay would be added after
                                                                // onDestroy had already hidden the lock.
                                                                if (lockView != null && !destroyed) {
                                                                    try {
                                                                        // If addView fails, for example without overlay
                                                                        // permission, the error is printed and nothing is
                                                                        // shown, while "Lock" stays "True".
                                                                        windowManager.addView(lockView, params);
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            }
                                                        });
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } while (mcursor.moveToNext());


                                // The cursor and database are closed after the full scan.
                                mcursor.close();
                                dbh.close();
                            } else {
                                mcursor.close();
                                dbh.close();
                            }
                        }
                    }


                } catch (Exception e) {
                    // An exception ends only the current pass; the loop sleeps and tries again.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Every 500 ms it records the foreground package and applies the same leave-app reset and
     * home-screen check as LockerThread, without touching the database.
     */
    class RunningThread implements Runnable {
        public RunningThread() {
        }

        @Override
        public void run() {
            while (true) {
                try {
                    Thread.sleep(500);
                    if (destroyed) return;
                    ActivityManager activityManager = (ActivityManager) mcontext.getSystemService(ACTIVITY_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        String packageName = printForegroundTask();
                        // May be null when the event read fails; compareForHomeButton then returns
                        // false, because equals with null is false.
                        runningPackageName = packageName;
                        Log.d("HENIL", "run: " + runningPackageName);
                    } else {
                        List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
                        String packageName = taskInfo.get(0).topActivity.getPackageName();
                        runningPackageName = packageName;
                        Log.d("HENIL", "runvvvvv: " + runningPackageName);
                    }


                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    if (lastAppLockPackage != null) {
                        if (!lastAppLockPackage.equalsIgnoreCase(runningPackageName)) {
                            SavePreferences("Lock", "False");
                            hideLock();
                        }
                    }
                    // Exceptions in this loop are dropped without logging, and polling continues.
                    compareForHomeButton(mcontext.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.packageName, runningPackageName);

                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * A stopped service's lock goes with it, and the flag is reset so that the next service locks
     * the app in front again.
     */
    @Override
    public void onDestroy() {
        destroyed = true;
        hideLock();
        SavePreferences("Lock", "False");
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Log.d("ROMA", "startForegroundService: ");
                startForegroundService(new Intent(context, AppService1.class));

            } else {
                Log.d("ROMA", "startService: ");
                startService(new Intent(context, AppService1.class));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A high-importance, silent channel with no badge. CleanNotificationREceiver registers the
     * same ID with its own settings, and whichever call creates the channel first fixes its sound
     * and importance, since re-creating an existing channel does not change them.
     */
    public NotificationChannel createChannel(String CHANNEL_ID) {

        NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, "notification", NotificationManager.IMPORTANCE_HIGH);
        mChannel.setDescription("this private chanel");
        mChannel.enableLights(true);
        mChannel.setLightColor(Color.YELLOW);
        mChannel.setShowBadge(false);
        mChannel.setSound(null, null);

        return mChannel;

    }

    /**
     * commit writes synchronously, so the next getpreferences from either thread sees the new
     * value.
     */
    public void SavePreferences(String key, String value) {
        SharedPreferences sharedPreferences = mcontext.getSharedPreferences("pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Returns "0" for a key never written, which is neither "True" nor "False". On a fresh install
     * no app is locked until something writes "False": the first time the home app is in front,
     * compareForHomeButton does so.
     */
    public String getpreferences(String key) {
        SharedPreferences prefs = mcontext.getSharedPreferences("pref", MODE_PRIVATE);

        String restoredText = prefs.getString(key, "0");
        return restoredText;
    }

    /**
     * True for any non-null argument.
     */
    public boolean Checkforpackagename(Object object) {
        if (object != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses the activityManager field, which LockerThread assigns on each pass, and returns the top
     * task's package as a one-element array.
     */
    public String[] getActivePackagesCompat() {
        final List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
        final ComponentName componentName = taskInfo.get(0).topActivity;
        final String[] activePackages = new String[1];
        activePackages[0] = componentName.getPackageName();
        return activePackages;
    }

    /**
     * Gathers the package lists of all processes at foreground importance into a set, so a package
     * shared by two processes appears once.
     */
    public String[] getActivePackages() {
        final Set<String> activePackages = new HashSet<String>();
        final List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                activePackages.addAll(Arrays.asList(processInfo.pkgList));
            }
        }
        return activePackages.toArray(new String[activePackages.size()]);
    }

    /**
     * Returns true when the home app is in front, and then writes "Lock" as "False" unless it
     * already reads "False". Package names are compared exactly here, not case-insensitively.
     */
    public boolean compareForHomeButton(String homePackage, String packageName) {


        if (!homePackage.equals(packageName)) {
            return false;
        } else {
            if (!getpreferences("Lock").equalsIgnoreCase("False")) {
                SavePreferences("Lock", "False");
            }
            return true;

        }
    }

    /**
     * From API 21 the newest MOVE_TO_FOREGROUND event in the last 1,000,000 ms (about 16.7
     * minutes) gives the foreground package. This needs usage-access permission. If no such event
     * falls in that window, the app stays in front and the last one found is returned ("" before
     * any); null if reading the events fails.
     */
    public String printForegroundTask() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.RunningAppProcessInfo foregroundTaskInfo = am.getRunningAppProcesses().get(0);
            return foregroundTaskInfo.processName;

        } else {
            String currentApp = foregroundApp;
            long time = System.currentTimeMillis();

            UsageStatsManager usm = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
            UsageEvents.Event event = new UsageEvents.Event();
            UsageEvents usageEvents = usm.queryEvents(time - 1000000, time);
            try {
                while (usageEvents.hasNextEvent()) {
                    usageEvents.getNextEvent(event);
                    if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                        currentApp = event.getPackageName();
                    }
                }
                foregroundApp = currentApp;
                return currentApp;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Sends the user to the home screen and removes the overlay; "Lock" stays as it is until the
     * home app's poll resets it.
     */
    public void exit() {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
        hideLock();
    }

    /**
     * lockView is cleared only after a successful removeView. Calling this with no overlay shown
     * does nothing. It runs on the main thread, where lockView is set, so a polling thread's call
     * cannot clear a lock view that was just added.
     */
    public void hideLock() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (lockView != null) handler.post(this::hideLock);
            return;
        }
        try {
            if (lockView != null && windowManager != null) {
                windowManager.removeView(lockView);
                lockView = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
