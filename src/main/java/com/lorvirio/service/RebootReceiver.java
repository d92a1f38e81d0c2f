/*
 * After boot, starts the lock service unless valid_edapplock is 1. On API 22 exactly it starts
 * lollipopservice with action "START"; otherwise it starts AppService1, as a foreground service
 * from API 26. In both cases it first skips the start if a service of that class is already
 * running.
 */
package com.lorvirio.service;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.cytenia.utils.Utils;

public class RebootReceiver extends BroadcastReceiver {


	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())
				&& Utils.getIntegerFromUserDefaults(context, "valid_edapplock") != 1) {

			Log.d("FINU3232", "RebootReceiverqeq: ");
			// Matches API 22 only; every other level, older or newer, takes the AppService1
			// branch.
			if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
				boolean isServiceRunning = isMyServiceRunning(lollipopservice.class, context);
				if (!isServiceRunning) {
					context.startService(new Intent(context, lollipopservice.class).putExtra("action", "START"));
				}
			} else {
				boolean isServiceRunning = isMyServiceRunning(AppService1.class, context);
				if (!isServiceRunning) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						context.startForegroundService(new Intent(context, AppService1.class));
					} else {
						context.startService(new Intent(context, AppService1.class));
					}
				}
			}
		} else {
			Log.d("FINU3232", "RebootReceiver: ");
		}
	}

	private boolean isMyServiceRunning(Class<?> serviceClass, Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Services are matched by class name. From API 26 getRunningServices lists only the
		// caller's own services, which is enough for this check.
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

}
