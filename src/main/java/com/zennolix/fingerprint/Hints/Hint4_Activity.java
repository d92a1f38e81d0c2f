/*
 * Shows a hint screen with a native ad area and sends the user forward to StartActivity on a tap
 * of guide1, or back to Hint3_Activity on Back. Before either move, the shared static counters in
 * AD_Constant are checked against limits read through Constant to decide whether an interstitial
 * ad is tried first. Ad loading falls back from the Other_ID1 unit to the Other_ID2 unit, and most
 * paths end in CallIntent. Once an ad is dismissed, both counters are reset to zero, so the next
 * navigation is counted from scratch.
 */
package com.zennolix.fingerprint.Hints;

import android.app.Dialog;
import android.content.Context;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.zennolix.fingerprint.Ads.AD_Constant;
import com.zennolix.fingerprint.Ads.Constant;
import com.zennolix.fingerprint.R;
import com.zennolix.fingerprint.StartActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class Hint4_Activity extends AppCompatActivity {
    RelativeLayout guide1;
    private LinearLayout banner_native;

    RelativeLayout addcontain;
    FrameLayout native_detail;
    private InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hint4);

        // guide1 must be bound before its listener is set below, and addcontain, native_detail and
        // banner_native must be bound before bignative runs, because bignative uses them directly.
        guide1 = findViewById(R.id.guide1);
        addcontain = findViewById(R.id.addcontain);
        native_detail = findViewById(R.id.native_detail);
        banner_native = findViewById(R.id.banner_native);
        guide1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared click counter goes up before the checks, so with a limit of 3 the
                // third tap is the first one that reaches the ad path.
                AD_Constant.btn_click++;

                // Either condition leads to the same ad-first route. The time-style counter is
                // checked first, so it wins even when the click count is still below its limit.
                if (AD_Constant.start_admob >= Constant.getAD_SECOND(Hint4_Activity.this)) {
                    loadadmobads_ID1(StartActivity.class);
                } else if (AD_Constant.btn_click >= Constant.getButton_click_no(Hint4_Activity.this)) {
                    loadadmobads_ID1(StartActivity.class);
                } else {
                    CallIntent(Hint4_Activity.this, StartActivity.class);
                }
            }
        });


        // The native ad area is set up once, as the screen is created, not on each tap.
        bignative();


    }

    /**
     * Three gates are checked in turn: online, ad status "on" (ignoring case) and a non-empty unit
     * ID. If any one fails, the user is sent straight to the target activity with no ad. The
     * target class is carried through every callback so that the final navigation goes to the
     * right screen.
     */
    public void loadadmobads_ID1(Class<?> navactivity) {
        if (Constant.isOnline(this)) {
            if (Constant.getAD_STATUS(this).equalsIgnoreCase("on")) {

                if (!Constant.getOther_ID1(this).equals("")) {
                    // The non-cancelable dialog blocks input while the first unit loads. Every
                    // load or show outcome dismisses it before going on.
                    Dialog dialog = new Dialog(this);
                    dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.adload_dialog, null));
                    dialog.setCancelable(false);
                    dialog.show();
                    // A transparent ColorDrawable as the window background lets only the inflated
                    // adload_dialog content show.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(this, Constant.getOther_ID1(this), adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            mInterstitialAd = interstitialAd;
                            AD_Constant.isintertial_loaded = true;
                            dialog.dismiss();
                            // The ad is shown only if the activity is at least STARTED. This
                            // avoids showing a full-screen ad over a screen that is already in the
                            // background.
                            if (getLifecycle().getCurrentState()
                                    .isAtLeast(Lifecycle.State.STARTED)) {
                                mInterstitialAd.show(Hint4_Activity.this);
                            }

                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    Log.d("TAG", "The ad was dismissed.");

                                    // The counters and navigation are handled on the UI thread,
                                    // because startActivity and the shared static state are used
                                    // from the main thread elsewhere in this class.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The loaded flag and both counters are cleared, so
                                            // the next ad needs the full click count or
                                            // start_admob value again.
                                            AD_Constant.isintertial_loaded = false;
                                            AD_Constant.start_admob = 0;
                                            AD_Constant.btn_click = 0;

                                            CallIntent(Hint4_Activity.this, navactivity);
                                        }
                                    });
                                }


                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    Log.d("TAG", "The ad failed to show.");
                                    dialog.dismiss();
                                    loadadmobads_ID2(navactivity);
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // The reference is dropped once the ad is on screen, because
                                    // an InterstitialAd instance can be shown only once.
                                    mInterstitialAd = null;
                                    Log.d("TAG", "The ad was shown.");

                                }
                            });

                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);

                            mInterstitialAd = null;
                            dialog.dismiss();
                            loadadmobads_ID2(navactivity);
                        }
                    });

                } else {

                    CallIntent(Hint4_Activity.this, navactivity);
                }


            } else {

                CallIntent(Hint4_Activity.this, navactivity);

            }
        } else {

            CallIntent(Hint4_Activity.this, navactivity);

        }

    }

    /**
     * This follows the same gates as loadadmobads_ID1 but uses the Other_ID2 unit, shows no
     * loading dialog and has no further fallback. Every failure here navigates directly, so the
     * chain of two units always ends in CallIntent.
     */
    public void loadadmobads_ID2(Class<?> navactivity) {
        if (Constant.isOnline(this)) {
            if (Constant.getAD_STATUS(this).equalsIgnoreCase("on")) {

                if (!Constant.getOther_ID2(this).equals("")) {

                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(this, Constant.getOther_ID2(this), adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            mInterstitialAd = interstitialAd;
                            AD_Constant.isintertial_loaded = true;

                            if (getLifecycle().getCurrentState()
                                    .isAtLeast(Lifecycle.State.STARTED)) {
                                mInterstitialAd.show(Hint4_Activity.this);

                            }
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    Log.d("TAG", "The ad was dismissed.");

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            AD_Constant.isintertial_loaded = false;
                                            AD_Constant.start_admob = 0;
                                            AD_Constant.btn_click = 0;

                                            CallIntent(Hint4_Activity.this, navactivity);
                                        }
                                    });
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    Log.d("TAG", "The ad failed to show.");

                                    CallIntent(Hint4_Activity.this, navactivity);
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    mInterstitialAd = null;
                                    Log.d("TAG", "The ad was shown.");

                                }
                            });

                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);

                            mInterstitialAd = null;

                            CallIntent(Hint4_Activity.this, navactivity);
                        }
                    });

                } else {
                    CallIntent(Hint4_Activity.this, navactivity);
                }


            } else {

                CallIntent(Hint4_Activity.this, navactivity);

            }
        } else {

            CallIntent(Hint4_Activity.this, navactivity);

        }

    }

    /**
     * The native ad is loaded only when the device is online, ads are "on" and Native_ID1 is
     * non-empty. When offline or with ads off, addcontain is resized to MATCH_PARENT width and
     * WRAP_CONTENT height, so its height follows its content.
     */
    public void bignative() {
        if (Constant.isOnline(this)) {
            if (Constant.getAD_STATUS(this).equalsIgnoreCase("on")) {
                if (!Constant.getNative_ID1(this).equalsIgnoreCase("")) {

                    // When the twist setting is "true", addcontain gets the wrap-content height
                    // before the ad loads, as in the offline and ads-off branches.
                    if (Constant.getis_twist(this).equalsIgnoreCase("true")) {
                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
                        );
                        addcontain.setLayoutParams(param);

                    }

                    Constant.LoadMedium_NativeAdsID1(this, native_detail, banner_native);

                    // GoogleNativeSmall is cleared before the second call to
                    // LoadMedium_NativeAdsID1.
                    Constant.GoogleNativeSmall = null;
                    Constant.LoadMedium_NativeAdsID1(this, native_detail, banner_native);


                }
            } else {
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
                );
                addcontain.setLayoutParams(param);

            }
        } else {
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
            );
            addcontain.setLayoutParams(param);
        }
    }

    /**
     * All navigation in this class goes through here, so the flag and context handling stay the
     * same for the forward and back routes.
     */
    private void CallIntent(Context context, Class<?> navactivity) {
        Intent i = new Intent(context, navactivity);
        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing instance of the target
        // in the task and brings that instance to the front, instead of stacking another copy.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    /**
     * Back does not call super, so the default finish never runs. The user always leaves this
     * screen through CallIntent to Hint3_Activity.
     */
    @Override
    public void onBackPressed() {


        // Back presses count toward the same shared click limit as forward taps.
        AD_Constant.btn_click++;
        // The ad checks apply on Back only when the is_back setting is "true". Otherwise Back
        // always goes straight to Hint3_Activity, although the click counter has already gone up.
        if (Constant.getis_back(this).equalsIgnoreCase("true")) {
            if (AD_Constant.start_admob >= Constant.getAD_SECOND(this)) {
                loadadmobads_ID1(Hint3_Activity.class);
            } else if (AD_Constant.btn_click >= Constant.getButton_click_no(this)) {
                loadadmobads_ID1(Hint3_Activity.class);

            } else {
                CallIntent(Hint4_Activity.this, Hint3_Activity.class);
            }
        } else {
            CallIntent(Hint4_Activity.this, Hint3_Activity.class);

        }
    }
}
