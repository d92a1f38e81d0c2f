/*
 * Shows the next screen of the hint sequence. Tapping guide1 moves forward to Hint4_Activity, and
 * the back key returns to Hint2_Activity. Every move first updates the static
 * AD_Constant.btn_click counter and compares it and AD_Constant.start_admob with limits from
 * Constant. Because the counters are static, they carry over from earlier screens: a count of 2
 * left by Hint2_Activity becomes 3 on the first tap here. An interstitial is tried from the first
 * unit, then the second, and dismissing it resets the counters and continues to the target.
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

public class Hint3_Activity extends AppCompatActivity {

    /**
     * guide1 is the tap target for moving forward, and addcontain is the container that bignative
     * may resize.
     */
    RelativeLayout guide1,addcontain;
    FrameLayout native_detail;
    /**
     * banner_native and native_detail are passed together to Constant.LoadMedium_NativeAdsID1.
     */
    private LinearLayout banner_native;
    /**
     * Holds the most recently loaded interstitial until it reports being shown or a load fails,
     * both of which null it.
     */
    private InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the content view that the findViewById calls below search.
        setContentView(R.layout.activity_hint3);

        guide1 = findViewById(R.id.guide1);
        addcontain = findViewById(R.id.addcontain);
        native_detail = findViewById(R.id.native_detail);
        banner_native = findViewById(R.id.banner_native);


        guide1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared counter rises before the checks, so this tap itself can be the one
                // that reaches getButton_click_no.
                AD_Constant.btn_click++;
                // Reaching the getAD_SECOND value with start_admob triggers the interstitial path
                // before the click count is even looked at.
                if (AD_Constant.start_admob >= Constant.getAD_SECOND(Hint3_Activity.this)) {
                    loadadmobads_ID1(Hint4_Activity.class);
                } else {

                    if (AD_Constant.btn_click >= Constant.getButton_click_no(Hint3_Activity.this)) {
                        loadadmobads_ID1(Hint4_Activity.class);
                    } else {
                        // Below both limits, navigation happens at once with no ad request.
                        Constant.CallIntent(Hint3_Activity.this, Hint4_Activity.class);
                    }
                }
            }
        });

        // Native ad setup needs addcontain, native_detail and banner_native, so it runs after they
        // are assigned.
        bignative();

    }

    /**
     * Same flow as the forward and back gates expect. If online, ads are "on" and the first unit
     * ID is not exactly empty, it loads that interstitial behind a dialog. Otherwise it calls
     * Constant.CallIntent at once. Load or show failure passes navactivity on to loadadmobads_ID2.
     */
    public void loadadmobads_ID1(final Class<?> navactivity) {
        if (Constant.isOnline(Hint3_Activity.this)) {
            if (Constant.getAD_STATUS(Hint3_Activity.this).equalsIgnoreCase("on")) {
                if (!Constant.getOther_ID1(Hint3_Activity.this).equals("")) {
                    // The dialog is made non-cancelable so the user waits for the load result;
                    // onAdLoaded and onAdFailedToLoad both dismiss it.
                    Dialog dialog = new Dialog(Hint3_Activity.this);
                    dialog.setContentView(LayoutInflater.from(Hint3_Activity.this).inflate(R.layout.adload_dialog, null));
                    dialog.setCancelable(false);
                    dialog.show();
                    // A transparent window background leaves only the adload_dialog layout
                    // visible.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(this,Constant.getOther_ID1(Hint3_Activity.this), adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            mInterstitialAd = interstitialAd;
                            AD_Constant.isintertial_loaded = true;
                            dialog.dismiss();
                            // The ad is shown only while this activity is at least STARTED,
                            // avoiding a show over a screen that has been stopped.
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
                                mInterstitialAd.show(Hint3_Activity.this);
                            // From here only a dismissal reaches navactivity; a failed show falls
                            // back to the second unit.
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    Log.d("TAG", "The ad was dismissed.");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Resetting the flag and both counters makes the next
                                            // moves direct until a threshold is reached again; the
                                            // navigation runs on the UI thread.
                                            AD_Constant.isintertial_loaded = false;
                                            AD_Constant.start_admob = 0;
                                            AD_Constant.btn_click = 0;
                                            Constant.CallIntent(Hint3_Activity.this, navactivity);
                                        }
                                    });
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    Log.d("TAG", "The ad failed to show.");

                                    dialog.dismiss();
                                    // The first unit failed to show, so the second unit gets a
                                    // chance before navigating.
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
                            // A failed load clears the reference and moves on to the second unit
                            // with no dialog.
                            mInterstitialAd = null;
                            dialog.dismiss();
                            loadadmobads_ID2(navactivity);
                        }
                    });


                } else {
                    Constant.CallIntent(Hint3_Activity.this, navactivity);
                }
            } else {
                Constant.CallIntent(Hint3_Activity.this, navactivity);
            }
        } else {
            Constant.CallIntent(Hint3_Activity.this, navactivity);
        }
    }

    /**
     * Second and final interstitial attempt, without a loading dialog. Any gate that fails, a
     * failed load or a failed show leads straight to navactivity through Constant.CallIntent.
     */
    public void loadadmobads_ID2(final Class<?> navactivity) {
        if (Constant.isOnline(Hint3_Activity.this)) {
            if (Constant.getAD_STATUS(Hint3_Activity.this).equalsIgnoreCase("on")) {
                if (!Constant.getOther_ID2(Hint3_Activity.this).equals("")) {

                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(Hint3_Activity.this, Constant.getOther_ID2(Hint3_Activity.this), adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            mInterstitialAd = interstitialAd;
                            AD_Constant.isintertial_loaded = true;
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
                                mInterstitialAd.show(Hint3_Activity.this);
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    Log.d("TAG", "The ad was dismissed.");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Same reset as for the first unit, so counters
                                            // restart at zero whichever unit was shown.
                                            AD_Constant.isintertial_loaded = false;
                                            AD_Constant.start_admob = 0;
                                            AD_Constant.btn_click = 0;
                                            Constant.CallIntent(Hint3_Activity.this, navactivity);
                                        }
                                    });
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    Log.d("TAG", "The ad failed to show.");

                                    // No third unit exists, so the user continues to navactivity.
                                    Constant.CallIntent(Hint3_Activity.this, navactivity);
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
                            // Load failure on the last unit ends the ad attempt and navigates
                            // directly.
                            Constant.CallIntent(Hint3_Activity.this, navactivity);
                        }
                    });


                } else {
                    Constant.CallIntent(Hint3_Activity.this, navactivity);
                }
            } else {
                Constant.CallIntent(Hint3_Activity.this, navactivity);
            }
        } else {
            Constant.CallIntent(Hint3_Activity.this, navactivity);
        }
    }




    /**
     * Fills the native ad area or sizes addcontain instead. When online with ads "on" and a
     * non-empty native ID, it loads the medium native ad. When ads are off or the device is
     * offline, addcontain gets full width and wrap-content height. An empty native ID leaves the
     * layout as inflated.
     */
    public void bignative() {
        if (Constant.isOnline(Hint3_Activity.this)) {
            if (Constant.getAD_STATUS(Hint3_Activity.this).equalsIgnoreCase("on")) {
                if (!Constant.getNative_ID1(Hint3_Activity.this).equalsIgnoreCase("")) {
                    // When the twist flag is "true", addcontain is set to content height even
                    // though an ad will be loaded.
                    if (Constant.getis_twist(Hint3_Activity.this).equalsIgnoreCase("true")) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        );

                        addcontain.setLayoutParams(params);

                    }
                    Constant.LoadMedium_NativeAdsID1(Hint3_Activity.this, native_detail, banner_native);
                    Constant.GoogleNativeSmall = null;
                    Constant.LoadMedium_NativeAdsID1(Hint3_Activity.this, native_detail, banner_native);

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
     * Going back is gated like the forward tap, but targets Hint2_Activity. The default back
     * handling is not invoked, since super.onBackPressed is not called.
     */
    @Override
    public void onBackPressed() {
        // Every back press counts, whether or not ads on back are enabled.
        AD_Constant.btn_click++;
        // getis_back must equal "true", case-insensitively, for the back press to consider an
        // interstitial at all.
        if (Constant.getis_back(Hint3_Activity.this).equalsIgnoreCase("true")) {
            if (AD_Constant.start_admob >= Constant.getAD_SECOND(Hint3_Activity.this)) {
                loadadmobads_ID1(Hint2_Activity.class);
            } else {
                if (AD_Constant.btn_click >= Constant.getButton_click_no(Hint3_Activity.this)) {
                    loadadmobads_ID1(Hint2_Activity.class);
                } else {
                    Constant.CallIntent(Hint3_Activity.this, Hint2_Activity.class);
                }
            }
        } else {
            // With ads on back disabled, the user returns to Hint2_Activity directly.
            Constant.CallIntent(Hint3_Activity.this, Hint2_Activity.class);
        }
    }
}
