/*
 * Opens MainActivity from a dialer code, but only while the boolean "ishide" in the "pref"
 * preferences is true. The code can arrive as the secret-code broadcast or as an outgoing call
 * whose number matches "*#*#12345#*#*" case-insensitively. In the second case setResultData(null)
 * cancels the call, so the code is never dialed.
 */
package com.lorvirio.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Telephony;

import com.zennolix.fingerprint.MainActivity;

public class LaunchAppDial extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (Telephony.Sms.Intents.SECRET_CODE_ACTION.equalsIgnoreCase(intent.getAction())) {
            if (getpreferences("ishide",context)){
                Intent startAppIntent = new Intent(context, MainActivity.class);
                startAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(startAppIntent);
            }
        } else if (Intent.ACTION_NEW_OUTGOING_CALL.equalsIgnoreCase(intent.getAction())) {
            String number = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            if (number.equalsIgnoreCase("*#*#12345#*#*")) {
                if (getpreferences("ishide",context)){
                    Intent startAppIntent = new Intent(context, MainActivity.class);
                    startAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(startAppIntent);
                    // Clearing the result data of the outgoing-call broadcast cancels the call.
                    setResultData(null);
                }
            }
        }

    }

    /**
     * Reads a boolean from the same "pref" file that AppService1 uses for strings; an unset key
     * gives false, so nothing opens.
     */
    private Boolean getpreferences(String key, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("pref",Context.MODE_PRIVATE);

        boolean restoredBoolean = sharedPreferences.getBoolean(key, false);
        return restoredBoolean;
    }
}
