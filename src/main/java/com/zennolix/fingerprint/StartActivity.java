/*
 * Shows a start screen whose tap area leads to FirstActivity and whose back press leads to
 * Hint4_Activity, optionally putting an AdMob interstitial in front of either move. The tap and
 * back handlers raise the shared counter AD_Constant.btn_click and compare it and
 * AD_Constant.start_admob with thresholds read from Constant. From that they choose between an ad
 * chain and going straight to the target. Each ad chain tries the ID1 ad unit first and falls back
 * to ID2. Failures and ad dismissals end in CallIntent, and a dismissed ad resets the shared
 * counters. onCreate also fills two native ad slots through bignative and smallnative, or resets
 * their containers' sizes when no ad is requested.
 */
package com.zennolix.fingerprint;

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
import com.zennolix.fingerprint.AppLock.FirstActivity;
import com.zennolix.fingerprint.Hints.Hint4_Activity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class StartActivity extends AppCompatActivity {

    /**
     * Whole-screen tap target; its listener is the only place this class starts the FirstActivity
     * flow.
     */
    RelativeLayout rl_start;
    /**
     * Containers for the two native ad slots; bignative and smallnative swap their layout params
     * to match-parent width and wrap-content height.
     */
    RelativeLayout addcontain,addcontain1;
    private LinearLayout banner_native;
    private LinearLayout banner_native1;
    private FrameLayout native_detail;
    private FrameLayout native_detail1;
    /**
     * Holds the most recently loaded interstitial; it is set in every onAdLoaded and cleared to
     * null once the ad is shown or a load fails.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        rl_start=findViewById(R.id.rl_start);
        rl_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter is raised before any test, so with a click threshold of 3 and a
                // start value of 0, the third counted press (0→1→2→3) is the first to reach the
                // threshold. It is static state shared with onBackPressed and is reset to 0 only
                // after an ad is dismissed.
                AD_Constant.btn_click++;
                // The is_Start flag wins over both counters: when it reads "true" in any letter
                // case, every tap goes through the start ad chain, whatever the counter values.
                if(Constant.getis_Start(StartActivity.this).equalsIgnoreCase("true")){
                    loadStartadmobads_ID1(FirstActivity.class);
                } else if(AD_Constant.start_admob>=Constant.getAD_SECOND(StartActivity.this) ) {
                    loadadmobads_ID1(FirstActivity.class);
                }else if(AD_Constant.btn_click>=Constant.getButton_click_no(StartActivity.this)) {
                    loadadmobads_ID1(FirstActivity.class);
                }
                else{
                    // Below both thresholds the tap navigates with no ad, and btn_click keeps its
                    // raised value, so later presses move it closer to the threshold.
                    CallIntent(StartActivity.this, FirstActivity.class);
                }
            }
        });

        // The ad views must be looked up before bignative and smallnative run, because both read
        // these fields and would otherwise see null.
        addcontain=findViewById(R.id.addcontain);
        native_detail=findViewById(R.id.native_detail);
        banner_native=findViewById(R.id.banner_native);

        native_detail1=findViewById(R.id.native_detail1);
        banner_native1=findViewById(R.id.banner_native1);
        addcontain1=findViewById(R.id.addcontain1);
        bignative();
        smallnative();
    }

    /**
     * Common exit for every path in this class: it marks the guide flag as true, then starts the
     * target. setFlags replaces any earlier flags with FLAG_ACTIVITY_CLEAR_TOP. This activity is
     * not finished here.
     */
    private void CallIntent(Context context, Class<?> navactivity){
        Constant.setguide(StartActivity.this, true);
        Intent in = new Intent(context, navactivity);
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(in);
    }

    /**
     * Start-flow ad chain, step one. It checks three gates in order: the device is online,
     * AD_STATUS is "on" in any case, and the ID1 unit string is not empty. If any gate fails, it
     * navigates at once. Otherwise it shows a loading dialog and requests an interstitial for ID1.
     */
    public void loadStartadmobads_ID1(final Class<?> navactivity) {
        if (Constant.isOnline(StartActivity.this)) {

            if (Constant.getAD_STATUS(StartActivity.this).equalsIgnoreCase("on")) {

                if (!Constant.getOther_ID1(StartActivity.this).equals("")) {

                    final Dialog dialog = new Dialog(StartActivity.this);
                    View view = LayoutInflater.from(StartActivity.this).inflate(R.layout.adload_dialog, null);
                    dialog.setContentView(view);
                    // Because the dialog cannot be cancelled, back cannot close it during the
                    // load; both load callbacks dismiss it themselves.
                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    // The unit ID is read from Constant again here, so it is the same value that
                    // passed the empty check just above.
                    InterstitialAd.load(StartActivity.this, Constant.getOther_ID1(StartActivity.this), adRequest,
                            new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(InterstitialAd interstitialAd) {
                                    mInterstitialAd = interstitialAd;
                                    // The shared loaded flag goes true on load and back to false
                                    // only in the dismissal handler.
                                    AD_Constant.isintertial_loaded = true;
                                    dialog.dismiss();
                                    // The ad is shown only if the activity is at least STARTED. If
                                    // the user has left, the loaded ad stays unshown in
                                    // mInterstitialAd, and this callback does not navigate.
                                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        mInterstitialAd.show(StartActivity.this);
                                    }
                                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            Log.d("TAG", "The ad was dismissed.");
                                            // Runs on the UI thread and resets both counters and
                                            // the loaded flag before navigating, so the next
                                            // counter-driven ad needs the thresholds to be reached
                                            // again from zero.
                                            StartActivity.this.runOnUiThread(new Runnable() {
                                                public void run() {
                                                    AD_Constant.isintertial_loaded = false;
                                                    AD_Constant.start_admob = 0;
                                                    AD_Constant.btn_click = 0;
                                                    CallIntent(StartActivity.this, navactivity);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            Log.d("TAG", "The ad failed to show.");
                                            dialog.dismiss();
                                            // A failure to show falls through to the ID2 chain
                                            // with the same target, so the user still reaches
                                            // navactivity if ID2 fails too.
                                            loadStartadmobads_ID2(navactivity);
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // The reference is dropped as soon as the ad is on
                                            // screen; navigation waits for the dismissal callback.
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
                                    // A load failure also moves on to ID2. The dialog is dismissed
                                    // first so it does not stay over the screen during the second
                                    // attempt, which shows no dialog.
                                    loadStartadmobads_ID2(navactivity);
                                }
                            });
                } else {
                    CallIntent(StartActivity.this, navactivity);
                }
            } else {
                CallIntent(StartActivity.this, navactivity);

            }
        } else {
            CallIntent(StartActivity.this, navactivity);
        }
    }

    /**
     * Start-flow ad chain, step two and the last step. It uses the same gates with the ID2 unit
     * and shows no loading dialog. Every failure here navigates directly instead of trying another
     * unit.
     */
    public void loadStartadmobads_ID2(final Class<?> navactivity) {
        if (Constant.isOnline(StartActivity.this)) {

            if (Constant.getAD_STATUS(StartActivity.this).equalsIgnoreCase("on")) {

                if (!Constant.getOther_ID2(StartActivity.this).equals("")) {

                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(StartActivity.this, Constant.getOther_ID2(StartActivity.this), adRequest,
                            new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(InterstitialAd interstitialAd) {
                                    mInterstitialAd = interstitialAd;
                                    AD_Constant.isintertial_loaded = true;
                                    // The same STARTED check as in ID1 applies: if the activity is
                                    // in the background, the ad is held but not shown.
                                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        mInterstitialAd.show(StartActivity.this);
                                    }
                                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            Log.d("TAG", "The ad was dismissed.");
                                            StartActivity.this.runOnUiThread(new Runnable() {
                                                public void run() {
                                                    AD_Constant.isintertial_loaded = false;
                                                    AD_Constant.start_admob = 0;
                                                    AD_Constant.btn_click = 0;
                                                    CallIntent(StartActivity.this, navactivity);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            Log.d("TAG", "The ad failed to show.");
                                            // As the final fallback, a show failure goes straight
                                            // to the target.
                                            CallIntent(StartActivity.this, navactivity);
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
                                    // A load failure on ID2 ends the chain and navigates without
                                    // an ad.
                                    CallIntent(StartActivity.this, navactivity);
                                }
                            });
                } else {
                    CallIntent(StartActivity.this, navactivity);
                }
            } else {
                CallIntent(StartActivity.this, navactivity);
            }
        } else {
            CallIntent(StartActivity.this, navactivity);
        }
    }

    /**
     * Counter-driven ad chain used by taps past a threshold and by back presses. Its gates, dialog
     * and callbacks match loadStartadmobads_ID1, except that every fallback goes to
     * loadadmobads_ID2, so the two chains never cross.
     */
    public void loadadmobads_ID1(final Class<?> navactivity) {
        if (Constant.isOnline(StartActivity.this)) {

            if (Constant.getAD_STATUS(StartActivity.this).equalsIgnoreCase("on")) {

                if (!Constant.getOther_ID1(StartActivity.this).equals("")) {

                    final Dialog dialog = new Dialog(StartActivity.this);
                    View view = LayoutInflater.from(StartActivity.this).inflate(R.layout.adload_dialog, null);
                    dialog.setContentView(view);
                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(StartActivity.this, Constant.getOther_ID1(StartActivity.this), adRequest,
                            new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(InterstitialAd interstitialAd) {
                                    mInterstitialAd = interstitialAd;
                                    AD_Constant.isintertial_loaded = true;
                                    dialog.dismiss();
                                    // If the activity is below STARTED when the load completes,
                                    // nothing is shown and the user stays on this screen.
                                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        mInterstitialAd.show(StartActivity.this);
                                    }
                                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            Log.d("TAG", "The ad was dismissed.");
                                            StartActivity.this.runOnUiThread(new Runnable() {
                                                public void run() {
                                                    // A dismissal ends the chain: the shared counters
                                                    // return to 0 before navigating, so the count for
                                                    // the next ad starts again.
                                                    AD_Constant.isintertial_loaded = false;
                                                    AD_Constant.start_admob = 0;
                                                    AD_Constant.btn_click = 0;
                                                    CallIntent(StartActivity.this, navactivity);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            Log.d("TAG", "The ad failed to show.");
                                            dialog.dismiss();
                                            // The loading dialog is dismissed before the fallback
                                            // because loadadmobads_ID2 has no dialog of its own to
                                            // close.
                                            loadadmobads_ID2(navactivity);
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
                                    dialog.dismiss();
                                    loadadmobads_ID2(navactivity);
                                }
                            });
                } else {
                    CallIntent(StartActivity.this, navactivity);
                }
            } else {
                CallIntent(StartActivity.this, navactivity);

            }
        } else {
            CallIntent(StartActivity.this, navactivity);
        }
    }

    /**
     * Last step of the counter-driven chain. Any gate, load or show failure navigates at once, so
     * there is no third ad unit.
     */
    public void loadadmobads_ID2(final Class<?> navactivity) {
        if (Constant.isOnline(StartActivity.this)) {

            if (Constant.getAD_STATUS(StartActivity.this).equalsIgnoreCase("on")) {

                if (!Constant.getOther_ID2(StartActivity.this).equals("")) {

                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(StartActivity.this, Constant.getOther_ID2(StartActivity.this), adRequest,
                            new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(InterstitialAd interstitialAd) {
                                    mInterstitialAd = interstitialAd;
                                    AD_Constant.isintertial_loaded = true;
                                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        mInterstitialAd.show(StartActivity.this);
                                    }
                                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            Log.d("TAG", "The ad was dismissed.");
                                            StartActivity.this.runOnUiThread(new Runnable() {
                                                public void run() {
                                                    AD_Constant.isintertial_loaded = false;
                                                    AD_Constant.start_admob = 0;
                                                    AD_Constant.btn_click = 0;
                                                    CallIntent(StartActivity.this, navactivity);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            Log.d("TAG", "The ad failed to show.");
                                            // A show failure navigates straight away; only a
                                            // dismissal resets the counters, so after this the
                                            // counters keep their values.
                                            CallIntent(StartActivity.this, navactivity);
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
                                    // After a load failure the counters keep their values, so the
                                    // next press that passes a threshold will try the ad chain
                                    // again.
                                    CallIntent(StartActivity.this, navactivity);
                                }
                            });
                } else {
                    CallIntent(StartActivity.this, navactivity);
                }
            } else {
                CallIntent(StartActivity.this, navactivity);
            }
        } else {
            CallIntent(StartActivity.this, navactivity);
        }
    }

    /**
     * Fills the medium native slot (native_detail / banner_native) when online, AD_STATUS is "on"
     * and the native ID1 is not empty. If any of these checks fails, only the container is resized
     * to match-parent width and wrap-content height.
     */
    public void bignative() {
        if (Constant.isOnline(StartActivity.this)) {
            if (Constant.getAD_STATUS(StartActivity.this).equalsIgnoreCase("on")) {
                if (!Constant.getNative_ID1(StartActivity.this).equalsIgnoreCase("")) {
                    // When is_twist is "true", the container is resized before loading as well, so
                    // the same size applies whether or not an ad arrives.
                    if (Constant.getis_twist(StartActivity.this).equalsIgnoreCase("true")) {
                        // LinearLayout params are built from RelativeLayout constants. Both
                        // inherit the ViewGroup values MATCH_PARENT = -1 and WRAP_CONTENT = -2, so
                        // the pair means full width and content height.
                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        addcontain.setLayoutParams(param);
                    }
                    Constant.LoadMedium_NativeAdsID1(StartActivity.this, native_detail, banner_native);
                    Constant.GoogleNativeSmall = null;
                    Constant.LoadMedium_NativeAdsID1(StartActivity.this, native_detail, banner_native);
                } else {
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    addcontain.setLayoutParams(param);
                }
            } else {
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                addcontain.setLayoutParams(param);
            }
        } else {
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            addcontain.setLayoutParams(param);
        }
    }


    /**
     * Fills the second, small native slot. It uses the same online, AD_STATUS and native-ID1
     * checks as bignative, plus an is_dualads check, so this slot is used only when dual ads read
     * "true". Otherwise addcontain1 is just resized.
     */
    private void smallnative() {
        if (Constant.isOnline(StartActivity.this)) {
            if (Constant.getAD_STATUS(StartActivity.this).equalsIgnoreCase("on")) {
                if (!Constant.getNative_ID1(StartActivity.this).equalsIgnoreCase("")) {
                    if (Constant.getis_dualads(StartActivity.this).equalsIgnoreCase("true")) {

                         // is_twist has the same effect as in bignative, applied to the second
                         // container.
                         if (Constant.getis_twist(StartActivity.this).equalsIgnoreCase("true")) {
                            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            addcontain1.setLayoutParams(param);
                        }

                        Constant.LoadSmall_NativeAdsID1(StartActivity.this, native_detail1, banner_native1);
                        Constant.GoogleNativeSmall = null;
                        Constant.LoadSmall_NativeAdsID1(StartActivity.this, native_detail1, banner_native1);
                    } else {
                        // With dual ads off, the container is still given wrap-content height,
                        // even when the other ad checks pass.
                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        addcontain1.setLayoutParams(param);
                    }
                } else {
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    addcontain1.setLayoutParams(param);
                }
            } else {
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                addcontain1.setLayoutParams(param);
            }
        } else {
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            addcontain1.setLayoutParams(param);
        }
    }

    /**
     * Back is redirected: super is not called, so the default back handling does not run. Instead,
     * the same shared counter used by taps is raised, and the user is sent to Hint4_Activity. For
     * example, with a threshold of 3, two taps followed by one back press reach it.
     */
    @Override
    public void onBackPressed() {
        AD_Constant.btn_click++;
        // Only when is_back reads "true" are the counters consulted; this path has no start-ad
        // branch and always uses the counter-driven chain.
        if(Constant.getis_back(StartActivity.this).equalsIgnoreCase("true")){
            // A start_admob value at or above AD_SECOND forces the ad chain, whatever btn_click
            // is.
            if(AD_Constant.start_admob>=Constant.getAD_SECOND(StartActivity.this) ) {
                loadadmobads_ID1(Hint4_Activity.class);
            }else if(AD_Constant.btn_click>=Constant.getButton_click_no(StartActivity.this)) {
                loadadmobads_ID1(Hint4_Activity.class);
            }
            else{
                // Below both thresholds the back press navigates without an ad and leaves the
                // raised counter in place.
                CallIntent(this, Hint4_Activity.class);
            }
        }else{
            // With is_back off, back always navigates directly, yet the counter was still raised
            // above, so back presses still count toward the next tap-triggered ad.
            CallIntent(StartActivity.this, Hint4_Activity.class);
        }
    }
}
