/*
 * Shows one screen of a hint sequence. Tapping guide1 moves forward to Hint3_Activity, and the
 * back key moves to Hint1_Activity. Both moves pass the same gate: the static
 * AD_Constant.btn_click and AD_Constant.start_admob counters, shared with the other screens,
 * decide whether the move is direct or goes through an interstitial first. loadadmobads_ID1 tries
 * the first interstitial unit behind a loading dialog and falls back to loadadmobads_ID2, whose
 * failures navigate directly. Dismissing a shown interstitial resets both counters to zero before
 * navigating.
 */
package com.zennolix.fingerprint.Hints;

import android.app.Dialog;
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
import com.zennolix.fingerprint.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class Hint2_Activity extends AppCompatActivity {
    /**
     * These views come from activity_hint2; banner_native and native_detail are handed to
     * Constant.LoadMedium_NativeAdsID1, and addcontain is the container whose layout params
     * bignative may replace.
     */
    LinearLayout banner_native;
    RelativeLayout guide1,addcontain;
    FrameLayout native_detail;
    /**
     * Holds the interstitial from the latest successful load; it is set back to null once the ad
     * reports it was shown, or when a load fails.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, since they search this
        // content view.
        setContentView(R.layout.activity_hint2);

        guide1 = findViewById(R.id.guide1);
        native_detail = findViewById(R.id.native_detail);
        banner_native = findViewById(R.id.banner_native);
        addcontain = findViewById(R.id.addcontain);

        guide1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap counts toward the shared click threshold before the check. For example,
                // with getButton_click_no at 3 and btn_click at 1, this tap raises it to 2 and
                // navigates directly; the next tap reaches 3 and takes the interstitial path.
                AD_Constant.btn_click++;
                // The start_admob test comes first, so once start_admob reaches the getAD_SECOND
                // value the interstitial is attempted whatever the click count is.
                if (AD_Constant.start_admob >= Constant.getAD_SECOND(Hint2_Activity.this)) {
                    loadadmobads_ID1(Hint3_Activity.class);
                } else {

                    if (AD_Constant.btn_click >= Constant.getButton_click_no(Hint2_Activity.this)) {
                        loadadmobads_ID1(Hint3_Activity.class);
                    } else {
                        Constant.CallIntent(Hint2_Activity.this, Hint3_Activity.class);
                    }
                }
            }
        });

        // Native ad setup runs once per creation and uses the views looked up above, so it must
        // stay after those assignments.
        bignative();

    }

    /**
     * Tries the first interstitial unit on the way to navactivity. Being offline, an ad status
     * other than "on" (compared case-insensitively) or an exactly empty unit ID each go straight
     * to Constant.CallIntent. A failed load or a failed show hands over to loadadmobads_ID2 with
     * the same target.
     */
    public void loadadmobads_ID1(final Class<?> navactivity) {
        if (Constant.isOnline(Hint2_Activity.this)) {
            if (Constant.getAD_STATUS(Hint2_Activity.this).equalsIgnoreCase("on")) {
                if (!Constant.getOther_ID1(Hint2_Activity.this).equals("")) {

                    // A non-cancelable dialog covers the screen while the load runs, so the back
                    // key cannot close it; both load outcomes below dismiss it.
                    Dialog dialog = new Dialog(Hint2_Activity.this);
                    dialog.setContentView(LayoutInflater.from(Hint2_Activity.this).inflate(R.layout.adload_dialog, null));
                    dialog.setCancelable(false);
                    dialog.show();
                    // The transparent window background leaves only the inflated adload_dialog
                    // layout visible.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(this,Constant.getOther_ID1(Hint2_Activity.this), adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            mInterstitialAd = interstitialAd;
                            AD_Constant.isintertial_loaded = true;
                            dialog.dismiss();

                            // Showing is skipped while this activity is below STARTED, so an ad
                            // that arrives after the screen was stopped is not drawn over it.
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
                                mInterstitialAd.show(Hint2_Activity.this);
                            // This callback drives the next step: dismissal of the shown ad leads
                            // to navactivity, and a show failure moves on to the second unit.
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    Log.d("TAG", "The ad was dismissed.");
                                    // The counter reset and navigation are posted to the UI
                                    // thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            // Clearing both counters restarts the thresholds, so
                                            // later taps on any screen navigate directly until
                                            // btn_click or start_admob reach their limits again.
                                            AD_Constant.isintertial_loaded = false;
                                            AD_Constant.start_admob = 0;
                                            AD_Constant.btn_click = 0;
                                            Constant.CallIntent(Hint2_Activity.this, navactivity);
                                        }
                                    });
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    Log.d("TAG", "The ad failed to show.");
                                    dialog.dismiss();
                                    loadadmobads_ID2(navactivity);
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    // Make sure to set your reference to null so you don't
                                    // show it a second time.
                                    mInterstitialAd = null;
                                    Log.d("TAG", "The ad was shown.");
                                }
                            });

                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // On a failed load the stale reference is dropped and the second unit
                            // is tried without a dialog.
                            mInterstitialAd = null;
                            dialog.dismiss();
                            loadadmobads_ID2(navactivity);
                        }
                    });


                } else {
                    Constant.CallIntent(Hint2_Activity.this, navactivity);
                }
            } else {
                Constant.CallIntent(Hint2_Activity.this, navactivity);
            }
        } else {
            Constant.CallIntent(Hint2_Activity.this, navactivity);
        }
    }


    /**
     * Fallback to the second interstitial unit, with the same online, status and empty-ID gates as
     * loadadmobads_ID1 but no loading dialog. Its load and show failures call Constant.CallIntent
     * directly, so no third attempt follows.
     */
    public void loadadmobads_ID2(final Class<?> navactivity) {
        if (Constant.isOnline(Hint2_Activity.this)) {
            if (Constant.getAD_STATUS(Hint2_Activity.this).equalsIgnoreCase("on")) {
                if (!Constant.getOther_ID2(Hint2_Activity.this).equals("")) {

                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(Hint2_Activity.this, Constant.getOther_ID2(Hint2_Activity.this), adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            mInterstitialAd = interstitialAd;
                            AD_Constant.isintertial_loaded = true;
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
                                mInterstitialAd.show(Hint2_Activity.this);
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    Log.d("TAG", "The ad was dismissed.");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            AD_Constant.isintertial_loaded = false;
                                            AD_Constant.start_admob = 0;
                                            AD_Constant.btn_click = 0;
                                            Constant.CallIntent(Hint2_Activity.this, navactivity);
                                        }
                                    });
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    Log.d("TAG", "The ad failed to show.");
                                    // No further unit is tried after this; the user goes straight
                                    // to navactivity.
                                    Constant.CallIntent(Hint2_Activity.this, navactivity);
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    // Make sure to set your reference to null so you don't
                                    // show it a second time.
                                    mInterstitialAd = null;
                                    Log.d("TAG", "The ad was shown.");
                                }
                            });

                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            mInterstitialAd = null;
                            Constant.CallIntent(Hint2_Activity.this, navactivity);
                        }
                    });


                } else {
                    Constant.CallIntent(Hint2_Activity.this, navactivity);
                }
            } else {
                Constant.CallIntent(Hint2_Activity.this, navactivity);
            }
        } else {
            Constant.CallIntent(Hint2_Activity.this, navactivity);
        }
    }



    /**
     * Prepares the native ad area. When online, with ads "on" and a non-empty native unit ID, it
     * loads the medium native ad into native_detail and banner_native. When ads are off or the
     * device is offline, it instead gives addcontain full width and content height. With ads on
     * but an empty native ID, nothing is changed.
     */
    public void bignative() {
        if (Constant.isOnline(Hint2_Activity.this)) {
            if (Constant.getAD_STATUS(Hint2_Activity.this).equalsIgnoreCase("on")) {
                if (!Constant.getNative_ID1(Hint2_Activity.this).equalsIgnoreCase("")) {
                    // A twist flag of "true" (case-insensitive) also sizes addcontain to content
                    // height before the ad loads.
                    if (Constant.getis_twist(Hint2_Activity.this).equalsIgnoreCase("true")) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        );

                        addcontain.setLayoutParams(params);

                    }
                    Constant.LoadMedium_NativeAdsID1(Hint2_Activity.this, native_detail, banner_native);
                    Constant.GoogleNativeSmall = null;
                    Constant.LoadMedium_NativeAdsID1(Hint2_Activity.this, native_detail, banner_native);

                }
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );

                addcontain.setLayoutParams(params);

            }
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            addcontain.setLayoutParams(params);
        }
    }

    /**
     * Back uses the same counter gate as a forward tap, but targets Hint1_Activity.
     * super.onBackPressed is not called, so leaving the screen depends on Constant.CallIntent or
     * the ad flow.
     */
    @Override
    public void onBackPressed() {
        // The counter rises on every back press, even when the back gate below is off, so these
        // presses still count toward the next threshold check.
        AD_Constant.btn_click++;
        // Ads on back are attempted only when getis_back returns "true", compared
        // case-insensitively.
        if (Constant.getis_back(Hint2_Activity.this).equalsIgnoreCase("true")) {
            if (AD_Constant.start_admob >= Constant.getAD_SECOND(Hint2_Activity.this)) {
                loadadmobads_ID1(Hint1_Activity.class);
            } else {
                if (AD_Constant.btn_click >= Constant.getButton_click_no(Hint2_Activity.this)) {
                    loadadmobads_ID1(Hint1_Activity.class);
                } else {
                    Constant.CallIntent(Hint2_Activity.this, Hint1_Activity.class);
                }
            }
        } else {
            Constant.CallIntent(Hint2_Activity.this, Hint1_Activity.class);
        }
    }
}
