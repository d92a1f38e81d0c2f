/*
 * Shows a "rate this app" dialogue and pulses an image view with a scale animation. getDialogue
 * reads the RATE_TIME long through Utils and, when it is 0, calls displayRatingDialogue. That
 * dialogue's rate button opens the Play Store page for this package and writes the current time
 * under the same key, so later calls no longer take the zero branch. displayDialogue shows a
 * separate layout that closes when its cancel text is tapped.
 */
package com.cytenia.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolix.fingerprint.R;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class RatingDialogue {
    Context context;
    Gson gson = new Gson();


    public RatingDialogue(Context context) {
        this.context = context;
    }

    /**
     * Both scales pivot on the view's centre (0.5, 0.5 relative to itself). growAnim goes from 1.0
     * to 1.2 during 0–500 ms, then shrinkAnim, offset by 500 ms, goes from 1.2 back to 1.0 and is
     * set to repeat in reverse, so the image keeps pulsing between the two sizes.
     */
    public void popinAnimation(ImageView image) {
        ScaleAnimation growAnim = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        growAnim.setDuration(500);
        ScaleAnimation shrinkAnim = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        shrinkAnim.setDuration(500);
        shrinkAnim.setStartOffset(500);
        shrinkAnim.setRepeatMode(Animation.REVERSE);
        shrinkAnim.setRepeatCount(Animation.INFINITE);

        // Passing true makes every child use the set's linear interpolator instead of its own.
        final AnimationSet growAndShrinkAnim = new AnimationSet(true);
        growAndShrinkAnim.setInterpolator(new LinearInterpolator());
        growAndShrinkAnim.addAnimation(growAnim);
        growAndShrinkAnim.addAnimation(shrinkAnim);
        image.startAnimation(growAndShrinkAnim);
    }

    public void getDialogue() {
        Random rand = new Random();
        int n = rand.nextInt(2) + 1;
        Log.e("random number", n + "");
        // A stored 0 opens the rating dialogue at once. The rate button stores its click time
        // under this key, so after a click the value is non-zero and this branch is skipped.
        if (Utils.getLongFromUserDefaults(context, Constant1.RATE_TIME)==0) {
            displayRatingDialogue();
        } else {
            String day; String month; String year;
            // This breaks the stored time and the current time into day, month and year in the
            // default time zone. Calendar.MONTH is zero-based (January is 0), and both dates are
            // built the same way.
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(Utils.getLongFromUserDefaults(context,Constant1.RATE_TIME));
            int calday = cal.get(Calendar.DAY_OF_MONTH);
            day = String.valueOf(calday);
            int calmonth = cal.get(Calendar.MONTH);
            month = String.valueOf(calmonth);
            int calyear = cal.get(Calendar.YEAR);
            year = String.valueOf(calyear);

            String curday; String curmonth; String curyear;
            Calendar curcal = Calendar.getInstance();
            curcal.setTimeInMillis(System.currentTimeMillis());
            int curcalday = curcal.get(Calendar.DAY_OF_MONTH);
            curday = String.valueOf(curcalday);
            int curcalmonth = curcal.get(Calendar.MONTH);
            curmonth = String.valueOf(curcalmonth);
            int curcalyear = curcal.get(Calendar.YEAR);
            curyear = String.valueOf(curcalyear);
            try {

                // Reparsing the two strings gives dates at midnight, so before() compares calendar
                // days and ignores the time of day. A parse failure is caught and shows nothing.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date dateoldvalue = sdf.parse(year+"-"+month+"-"+day);
                Date datecurentvalue = sdf.parse(curyear+"-"+curmonth+"-"+curday);

                if (dateoldvalue.before(datecurentvalue)){
                }
            }catch (Exception e){

            }
        }
    }

    public void displayDialogue() {
        final View dialog_lay = LayoutInflater.from(context).inflate(R.layout.lout_permission, null);
        AlertDialog.Builder alertdialog = new AlertDialog.Builder(context);
        alertdialog.setView(dialog_lay);
        final AlertDialog mAlertDialog = alertdialog.create();

        ImageView ivTurnOn = dialog_lay.findViewById(R.id.ivTurnOn);
        ivTurnOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });

        // mAlertDialog is final so this listener can cancel the dialog that was created above.
        TextView tvcancel = dialog_lay.findViewById(R.id.tvcancel);
        tvcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlertDialog.cancel();
            }
        });

        mAlertDialog.show();

    }

    private Runnable task = new Runnable() {
        @Override
        public void run() {


        }
    };

    public void displayRatingDialogue() {
        View view = LayoutInflater.from(context).inflate(R.layout.lout_rate, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);

        ((TextView) view.findViewById(R.id.title1)).setText("Love " + context.getResources().getString(R.string.app_name) + "?");
        // setCancelable(false) stops back presses and outside taps from closing the dialogue, so
        // it closes only through one of its two buttons.
        builder.setCancelable(false)
                .setPositiveButton("Rate 5 star", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
                        context.startActivity(intent);
                        // This stores the click time under RATE_TIME for getDialogue. Cancel
                        // stores nothing, so a stored 0 stays 0 and the dialogue can be shown
                        // again on a later call.
                        Utils.saveLongToUserDefaults(context, Constant1.RATE_TIME,System.currentTimeMillis());
                        dialog.cancel();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();

        alert.show();
        // getButton returns null until show() has built the dialogue, so the button colours are
        // set after show().
        final Button cancelButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        cancelButton.setTextColor(context.getResources().getColor(R.color.gray));
        final Button rateButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        rateButton.setTextColor(context.getResources().getColor(R.color.dialogue_text));
    }
}
