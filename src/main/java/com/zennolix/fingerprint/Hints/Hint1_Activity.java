/*
 * Shows a hint screen whose single tappable view moves on to Hint2_Activity, sometimes behind a
 * full-screen interstitial ad. The click handler raises a shared click counter in AD_Constant and
 * checks it, and AD_Constant.start_admob, against thresholds read through Constant. When either
 * threshold is met it calls loadadmobads_ID1, which tries the first ad unit and falls back to
 * loadadmobads_ID2 when loading fails. Every branch that shows no ad navigates straight to the
 * target, and closing a shown ad resets the shared counters before navigating. A native ad is
 * requested into the screen on creation, and the back button opens an exit dialog with its own
 * native ad slot.
 */
package com.zennolix.fingerprint.Hints;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.zennolix.fingerprint.Ads.AD_Constant;
import com.zennolix.fingerprint.Ads.Constant;
import com.zennolix.fingerprint.Ads.MyService;
import com.zennolix.fingerprint.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class Hint1_Activity extends AppCompatActivity {
    /**
     * guide1 is the tap target; addcontain, native_detail and banner_native are the ad container
     * views that bignative resizes or passes to the Constant loaders.
     */
    RelativeLayout guide1;
    RelativeLayout addcontain;
    FrameLayout native_detail;
    private LinearLayout banner_native;
    /**
     * Holds the most recently loaded interstitial; it is set in onAdLoaded and set back to null
     * once the ad is shown or a load fails.
     */
    private InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hint1_activity);
        guide1=findViewById(R.id.guide1);
        addcontain=findViewById(R.id.addcontain);
        native_detail=findViewById(R.id.native_detail);
        banner_native=findViewById(R.id.banner_native);
        // Decides whether a tap goes through an ad: start_admob at or above AD_SECOND wins first,
        // otherwise the click count is compared with Button_click_no. Example: after the counter
        // has been reset to 0 and with a threshold of 3, taps one and two navigate directly and
        // tap three requests an ad.
        guide1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The counter is raised before the comparison, so the current tap counts toward
                // the threshold.
                AD_Constant.btn_click++;
                if(AD_Constant.start_admob >= Constant.getAD_SECOND(Hint1_Activity.this))
                {
                    loadadmobads_ID1(Hint2_Activity.class);
                }
                else
                {
                    if(AD_Constant.btn_click>=Constant.getButton_click_no(Hint1_Activity.this))
                    {
                        loadadmobads_ID1(Hint2_Activity.class);
                    }
                    else
                    {
                        Constant.CallIntent(Hint1_Activity.this, Hint2_Activity.class);
                    }
                }
            }
        });
        // Runs after the findViewById calls because bignative uses addcontain, native_detail and
        // banner_native.
        bignative();
    }

    /* ----------------admob ad---------------- */
    public void loadadmobads_ID1(final Class<?> navactivity)
    {
        // Three gates must all pass before any ad is requested: network available, AD_STATUS equal
        // to "on" ignoring case, and a non-empty first ad unit id; failing any one of them
        // navigates without an ad.
        if(Constant.isOnline(this))
        {
            if(Constant.getAD_STATUS(this).equalsIgnoreCase("on"))
            {
                if(!Constant.getOther_ID1(this).equals(""))
                {
                    // A non-cancelable dialog covers the wait for the ad; both onAdLoaded and
                    // onAdFailedToLoad dismiss it, so it does not outlive the request.
                    final Dialog dialog = new Dialog(Hint1_Activity.this);
                    final LayoutInflater inflater = LayoutInflater.from(Hint1_Activity.this);
                    @SuppressLint("InflateParams") View dialogview = inflater.inflate(R.layout.adload_dialog, null);
                    dialog.setContentView(dialogview);
                    dialog.setCancelable(false);
                    dialog.show();
                    // A transparent window background leaves only the inflated layout's own
                    // content visible.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(Hint1_Activity.this, Constant.getOther_ID1(this), adRequest, new InterstitialAdLoadCallback()
                    {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd)
                        {
                            mInterstitialAd = interstitialAd;
                            AD_Constant.isintertial_loaded=true;
                            dialog.dismiss();
                            // The ad is shown only while the activity is at least STARTED;
                            // otherwise the loaded ad is kept in mInterstitialAd but not shown
                            // here.
                            if (Hint1_Activity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
                            {
                                mInterstitialAd.show(Hint1_Activity.this);
                            }
                            // Navigation for the ad path happens in these callbacks rather than
                            // after the show call, so the next screen opens only once the ad is
                            // closed or fails.
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback()
                            {
                                @Override
                                public void onAdDismissedFullScreenContent()
                                {
                                    Log.d("TAG","The ad was dismissed.");
                                    // Posting to the UI thread keeps the counter reset and the
                                    // activity start on the main thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            AD_Constant.isintertial_loaded=false;
                                            // Both counters return to 0, so another ad needs the
                                            // thresholds to be reached again from scratch.
                                            AD_Constant.start_admob=0;
                                            AD_Constant.btn_click=0;
                                            Constant.CallIntent(Hint1_Activity.this,navactivity);
                                        }
                                    });
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError)
                                {
                                    Log.d("TAG","The ad failed to show.");
                                    dialog.dismiss();
                                    // A show failure on the first unit hands off to the second
                                    // unit with the same target class.
                                    loadadmobads_ID2(navactivity);
                                }

                                @Override
                                public void onAdShowedFullScreenContent()
                                {
                                    // The reference is dropped once the ad is on screen, since a
                                    // shown interstitial is not shown again.
                                    mInterstitialAd = null;
                                    Log.d("TAG","The ad was shown.");
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError)
                        {
                            // A load failure closes the wait dialog and tries the second ad unit.
                            super.onAdFailedToLoad(loadAdError);
                            mInterstitialAd = null;
                            dialog.dismiss();
                            loadadmobads_ID2(navactivity);
                        }
                    });
                }
                else
                {
                    Constant.CallIntent(this,navactivity);
                }
            }
            else
            {
                Constant.CallIntent(this,navactivity);
            }
        }
        else
        {
            Constant.CallIntent(this,navactivity);
        }
    }

    /**
     * Uses the same three gates as loadadmobads_ID1 with the second ad unit id but shows no wait
     * dialog; each failure here navigates directly instead of trying another unit, so this is the
     * end of the fallback chain.
     */
    public void loadadmobads_ID2(final Class<?> navactivity)
    {
        if(Constant.isOnline(this))
        {
            if(Constant.getAD_STATUS(this).equalsIgnoreCase("on"))
            {
                if(!Constant.getOther_ID2(this).equals(""))
                {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(Hint1_Activity.this, Constant.getOther_ID2(this), adRequest, new InterstitialAdLoadCallback()
                    {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd)
                        {
                            mInterstitialAd = interstitialAd;
                            AD_Constant.isintertial_loaded=true;
                            if (Hint1_Activity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
                            {
                                mInterstitialAd.show(Hint1_Activity.this);
                            }
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback()
                            {
                                @Override
                                public void onAdDismissedFullScreenContent()
                                {
                                    Log.d("TAG","The ad was dismissed.");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            AD_Constant.isintertial_loaded=false;
                                            AD_Constant.start_admob=0;
                                            AD_Constant.btn_click=0;
                                            Constant.CallIntent(Hint1_Activity.this,navactivity);
                                        }
                                    });
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError)
                                {
                                    Log.d("TAG","The ad failed to show.");
                                    // When the second ad cannot be shown, the user is sent on to
                                    // the target anyway.
                                    Constant.CallIntent(Hint1_Activity.this,navactivity);
                                }

                                @Override
                                public void onAdShowedFullScreenContent()
                                {
                                    mInterstitialAd = null;
                                    Log.d("TAG","The ad was shown.");
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError)
                        {
                            super.onAdFailedToLoad(loadAdError);
                            mInterstitialAd = null;
                            // A failed load on the second unit navigates without an ad.
                            Constant.CallIntent(Hint1_Activity.this,navactivity);

                        }
                    });
                }
                else
                {
                    Constant.CallIntent(this,navactivity);
                }
            }
            else
            {
                Constant.CallIntent(this,navactivity);
            }
        }
        else
        {
            Constant.CallIntent(this,navactivity);
        }
    }

    /* ---------------------END ADMOB AD ---------------------*/

    /* ---------------------Native ad ---------------------*/
    /* ----------native load----------- */
    public void bignative() {
        // Same gates as the interstitial path: network, AD_STATUS "on" and a non-empty native id;
        // with an empty id no layout change or load happens.
        if(Constant.isOnline(this))
        {
            if(Constant.getAD_STATUS(this).equalsIgnoreCase("on"))
            {
                if(!Constant.getNative_ID1(this).equalsIgnoreCase(""))
                {
                    // When is_twist is "true", addcontain gets full width and content height
                    // before the ad is loaded into it.
                    if (Constant.getis_twist(this).equalsIgnoreCase("true"))
                    {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        addcontain.setLayoutParams(params);
                    }
                    Constant.LoadMedium_NativeAdsID1(Hint1_Activity.this, native_detail, banner_native);
                    // Constant.GoogleNativeSmall is cleared between the two loader calls, so the
                    // second call sees it as null.
                    Constant.GoogleNativeSmall = null;
                    Constant.LoadMedium_NativeAdsID1(Hint1_Activity.this, native_detail, banner_native);
                }
            }
            else
            {
                // With ads turned off, or offline below, the container still gets full-width,
                // wrap-content parameters.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                addcontain.setLayoutParams(params);
            }
        }
        else
        {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            addcontain.setLayoutParams(params);
        }
    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed is not called, so Back never closes the screen directly; it only
        // opens the exit dialog.
        exit();
    }
    public void exit()
    {

        // The dialog is non-cancelable, so only its yes and dismiss buttons close it.
        final Dialog dialog = new Dialog(this);
        final LayoutInflater inflater = LayoutInflater.from(this);
        @SuppressLint("InflateParams") View dialogview = inflater.inflate(R.layout.exitdialog, null);
        dialog.setContentView(dialogview);
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RelativeLayout yes_button = dialog.findViewById(R.id.yes_button);
        RelativeLayout dismiss = dialog.findViewById(R.id.dismiss);

        yes_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                // Confirming exit stops MyService, opens the home screen with a HOME category MAIN
                // intent, and finishAffinity finishes this activity and the ones below it in the
                // task.
                Intent stop = new Intent(Hint1_Activity.this, MyService.class);
                stopService(stop);
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startActivity(startMain);
                finishAffinity();
            }
        });
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Dismiss only closes the dialog and leaves the user on this screen.
                dialog.dismiss();
            }
        });

        // These locals shadow the fields and are looked up inside the dialog, so the exit ad fills
        // the dialog's own container, not the screen's.
        final RelativeLayout addcontain = dialog.findViewById(R.id.addcontain);
        final FrameLayout native_detail = dialog.findViewById(R.id.native_detail);
        final LinearLayout banner_native = dialog.findViewById(R.id.banner_native);
        // Mirrors bignative with the big native loader and Constant.GoogleNativeBig, except that
        // an empty native id here also resizes the container.
        if(Constant.isOnline(this))
        {
            if(Constant.getAD_STATUS(this).equalsIgnoreCase("on"))
            {
                if(!Constant.getNative_ID1(this).equalsIgnoreCase(""))
                {
                    if (Constant.getis_twist(this).equalsIgnoreCase("true"))
                    {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        addcontain.setLayoutParams(params);
                    }
                    // Constant.GoogleNativeBig is set to null between the two loader calls, so the
                    // second call sees it cleared.
                    Constant.LoadBig_NativeAdsID1(Hint1_Activity.this, native_detail, banner_native);
                    Constant.GoogleNativeBig = null;
                    Constant.LoadBig_NativeAdsID1(Hint1_Activity.this, native_detail, banner_native);
                }
                else
                {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    addcontain.setLayoutParams(params);

                }
            }
            else
            {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                addcontain.setLayoutParams(params);
            }
        }
        else
        {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            addcontain.setLayoutParams(params);

        }

    }

}
