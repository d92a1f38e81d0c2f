/*
 * Ticks once a second on the main looper from the first start command until destroyed, adding one
 * to AD_Constant.start_admob each time.
 */
package com.zennolix.fingerprint.Ads;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * Counts the seconds since the last interstitial in AD_Constant.start_admob while the app runs.
 */
public class MyService extends Service {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            AD_Constant.start_admob++;
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing first keeps repeated start commands from stacking ticks, which would make the
        // count run faster than one per second.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(tick);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
