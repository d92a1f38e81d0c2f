/*
 * Stops the lock service when the screen turns off and starts it again when the screen turns on,
 * unless valid_edapplock is 1.
 */
package com.lorvirio.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.cytenia.utils.Utils;

public class AppOnOffNotifyReceiver extends BroadcastReceiver {
    /**
     * Set on each broadcast and used for the service start and stop calls.
     */
    Context context;

    public AppOnOffNotifyReceiver() {
    }

    @Override
    public void onReceive(Context con, Intent newintent) {
        context = con;
        if (newintent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            // Only API 22 uses lollipopservice; every other level uses AppService1.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
                context.stopService(new Intent(context, lollipopservice.class));
            } else {
                context.stopService(new Intent(context, AppService1.class));
            }

        } else if (newintent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            if (Utils.getIntegerFromUserDefaults(con, "valid_edapplock") != 1) {
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
                    // The START extra is passed only to lollipopservice.
                    context.startService(new Intent(context, lollipopservice.class).putExtra("action","START"));
                } else {

                    // If a plain start throws, from API 26 it is retried as a foreground service;
                    // below that the same start is tried again.
                    try {
                        context.startService(new Intent(context, AppService1.class));
                    } catch (Exception e){

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            context.startForegroundService(new Intent(context, AppService1.class));
                        } else {
                            context.startService(new Intent(context, AppService1.class));
                        }
                    }
                }
            }
        }
    }
}
