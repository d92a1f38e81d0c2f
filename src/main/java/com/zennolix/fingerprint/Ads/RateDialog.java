package com.zennolix.fingerprint.Ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zennolix.fingerprint.R;

/**
 * Asks the user to rate the app. Rating records it with Constant.setrate, so that the settings
 * page afterwards only thanks the user, and opens the app's store page. When isExit is true the
 * activity that showed the dialog closes with it.
 */
public class RateDialog {
    private final Activity activity;
    private final boolean isExit;

    public RateDialog(Activity activity, boolean isExit) {
        this.activity = activity;
        this.isExit = isExit;
    }

    public void show() {
        View view = LayoutInflater.from(activity).inflate(R.layout.lout_rate, null);
        ((TextView) view.findViewById(R.id.title1)).setText("Love " + activity.getString(R.string.app_name) + "?");
        new AlertDialog.Builder(activity)
                .setView(view)
                .setCancelable(false)
                .setPositiveButton("Rate 5 star", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Constant.setrate(activity, true);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                        activity.startActivity(intent);
                        close(dialog);
                    }
                })
                .setNegativeButton("Later", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        close(dialog);
                    }
                })
                .show();
    }

    private void close(DialogInterface dialog) {
        dialog.dismiss();
        if (isExit) {
            activity.finish();
        }
    }
}
