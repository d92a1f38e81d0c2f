/*
 * Each running process is taken from ActivityManager, and every package name it lists is passed to
 * killBackgroundProcesses, except this app's own. Cancellation is checked between processes. The
 * listener runs in onPostExecute on the main thread only when the task ends without being
 * cancelled.
 */
package com.zennolix.fingerprint.Cleaner.task;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.List;

/**
 * Ends the background processes of the other running apps, then tells the listener on the main
 * thread.
 */
public class TaskBoost extends AsyncTask<Void, Void, Void> {

    public interface OnBoostListener {
        void OnResult();
    }

    private final Context context;
    private final OnBoostListener listener;

    public TaskBoost(Context context, OnBoostListener listener) {
        // The application context is kept so that the running task does not hold on to the
        // activity that started it.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        // The method can return null, and then no app is ended, though the listener is still
        // called.
        if (processes == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // The check is only between processes, so the packages of the current process are all
            // still ended after a cancel.
            if (isCancelled()) {
                break;
            }
            // If a process lists no packages, its process name is used in their place.
            String[] packages = process.pkgList != null ? process.pkgList : new String[]{process.processName};
            for (String packageName : packages) {
                // This app's own package is skipped so that boosting never ends the app itself.
                if (packageName == null || packageName.equals(context.getPackageName())) {
                    continue;
                }
                Log.d("TaskBoost", "kill " + packageName);
                activityManager.killBackgroundProcesses(packageName);
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        if (listener != null) {
            listener.OnResult();
        }
    }
}
