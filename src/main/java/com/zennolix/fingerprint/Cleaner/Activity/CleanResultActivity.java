/*
 * Shows the result screen after a junk clean and then sends the user back to MainActivity,
 * sometimes through a full-screen ad. The flow is a chain of animations: the rotating Lottie view
 * ends, then the tick animation ends, then loadResult reveals the result panel and the completion
 * button. Clicking the button compares shared counters in AD_Constant with remote settings read
 * through Constant. It then picks an AppLovin or AdMob ID1 interstitial, falls back to AdMob ID2
 * on failure, and navigates directly whenever a guard fails. An ads flag in SharePreferenceUtils
 * is set true in onCreate and false in onDestroy, bracketing this screen's lifetime.
 */
package com.zennolix.fingerprint.Cleaner.Activity;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.airbnb.lottie.LottieAnimationView;
import com.zennolix.fingerprint.Ads.AD_Constant;
import com.zennolix.fingerprint.Ads.Constant;
import com.zennolix.fingerprint.Cleaner.Utilsb.SharePreferenceUtils;
import com.zennolix.fingerprint.Cleaner.Utilsb.Utils;
import com.zennolix.fingerprint.Cleaner.view.HoloCircularProgressBar;
import com.zennolix.fingerprint.MainActivity;
import com.zennolix.fingerprint.R;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Activity holding the clean result UI; every ad path ends in Constant.CallIntent to the class
 * passed in, which is MainActivity from both the button and back handling.
 */
public class CleanResultActivity extends AppCompatActivity {

    /**
     * Tick animation, hidden until the rotate animation ends; its own end triggers loadResult.
     */
    private LottieAnimationView ivTick;
    Intent intent;
    private Context context;
    private Activity activity;
    private Animation ivDoneAnim;
    private HoloCircularProgressBar mHoloCircularProgressBarCleanDone;
    /**
     * tvResult switches to the done text after the rotation, and tvCleaned shows the formatted
     * total junk size.
     */
    private TextView tvResult, tvCleaned;
    /**
     * rlScan is the scanning panel hidden by loadResult; addcontain is the ad container whose
     * layout params are reset when no native ad is requested.
     */
    RelativeLayout rlScan, addcontain;
    FrameLayout parentAds;
    Button btnComplate;
    private LinearLayout banner_native;
    private FrameLayout native_detail;
    /**
     * AdMob interstitial kept from load until it is shown; it is set to null once shown or when a
     * load fails.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_result);
        Utils.setLocate(this);
        context = this;
        activity = this;
        // Marks ads as active while this screen exists; onDestroy sets the flag back to false.
        SharePreferenceUtils.getInstance(this).setFlagAds(true);
        rlScan = findViewById(R.id.rlScanning);
        parentAds = findViewById(R.id.fmResult);
        tvResult = findViewById(R.id.tvOptimize);
        tvCleaned = findViewById(R.id.tv_optimized_info);

        banner_native = findViewById(R.id.banner_native);
        native_detail = findViewById(R.id.native_detail);
        addcontain = findViewById(R.id.addcontain);

        btnComplate = findViewById(R.id.btnComplate);
        // Each click adds to the shared click counter, so the counter keeps growing across screens
        // until an ad is dismissed and resets it.
        btnComplate.setOnClickListener(view -> {
            AD_Constant.btn_click++;
            // If the start counter has reached the AD_SECOND setting, an ad is tried regardless of
            // clicks. Otherwise the click count must reach Button_click_no. For example, with
            // Button_click_no at 3 and the start counter below threshold, clicks 1 and 2 navigate
            // directly and click 3 tries an ad.
            if (AD_Constant.start_admob >= Constant.getAD_SECOND(CleanResultActivity.this)) {
                // The provider switch is a string compared ignoring case, so "TRUE" also selects
                // AppLovin; any other value, including empty, selects AdMob.
                if (Constant.getis_Applovinads(CleanResultActivity.this).equalsIgnoreCase("true")) {
                    load_Applovin_Inter(MainActivity.class);
                } else {
                    loadadmobads_ID1(MainActivity.class);
                }
            } else {
                if (AD_Constant.btn_click >= Constant.getButton_click_no(CleanResultActivity.this)) {
                    if (Constant.getis_Applovinads(CleanResultActivity.this).equalsIgnoreCase("true")) {
                        load_Applovin_Inter(MainActivity.class);
                    } else {
                        loadadmobads_ID1(MainActivity.class);
                    }
                } else {
                    // Below both thresholds there is no ad; the counters are not reset here.
                    Constant.CallIntent(CleanResultActivity.this, MainActivity.class);
                }
            }
        });

        // The same provider setting chooses which native ad source fills the result panel.
        if (Constant.getis_Applovinads(CleanResultActivity.this).equalsIgnoreCase("true")) {
            Applovinbignative();
        } else {
            bignative();
        }

        AnimationUtils.loadAnimation(this, R.anim.delay_anim);
        mHoloCircularProgressBarCleanDone = findViewById(R.id.ivDoneHoloCirular);
        // animate() runs before ivTick is assigned below. This works because ivTick is only read
        // inside an end-of-animation callback, which fires after onCreate has finished.
        animate();
        ivTick = findViewById(R.id.clean_done_iv_tick);
        ivDoneAnim = AnimationUtils.loadAnimation(this, R.anim.ic_done_anim);
        ivDoneAnim.setAnimationListener(new DoneAnimationListener());
        // Fills the string resource's format placeholder with the stored total junk size,
        // converted to readable units by Utils.formatSize.
        tvCleaned.setText(String.format(getString(R.string.cleaned), Utils.formatSize(SharePreferenceUtils.getInstance(this).getTotalJunk())));
    }

    /**
     * Loads an AppLovin medium native ad into native_detail and banner_native only when online,
     * AD_STATUS is "on" and the medium native ID is non-empty. When offline or with ads off,
     * addcontain is resized to full width and wrap-content height. An empty ID changes nothing.
     */
    public void Applovinbignative() {
        if (Constant.isOnline(CleanResultActivity.this)) {
            if (Constant.getAD_STATUS(CleanResultActivity.this).equalsIgnoreCase("on")) {
                if (!Constant.getApplovin_native_medium(CleanResultActivity.this).equalsIgnoreCase("")) {
                    Constant.LoadMedium_ApplovinNativeAdsID1(CleanResultActivity.this, native_detail, banner_native);
                    Constant.nativeMediumAd = null;
                    Constant.LoadMedium_ApplovinNativeAdsID1(CleanResultActivity.this, native_detail, banner_native);
                }
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                addcontain.setLayoutParams(params);
            }
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            addcontain.setLayoutParams(params);
        }
    }

    /**
     * AdMob counterpart of Applovinbignative with the same three guards and the same addcontain
     * resize. It uses the Native_ID1 setting and clears Constant.GoogleNativeSmall between the two
     * load calls.
     */
    public void bignative() {
        if (Constant.isOnline(CleanResultActivity.this)) {
            if (Constant.getAD_STATUS(CleanResultActivity.this).equalsIgnoreCase("on")) {
                if (!Constant.getNative_ID1(CleanResultActivity.this).equalsIgnoreCase("")) {
                    Constant.LoadMedium_NativeAdsID1(CleanResultActivity.this, native_detail, banner_native);
                    Constant.GoogleNativeSmall = null;
                    Constant.LoadMedium_NativeAdsID1(CleanResultActivity.this, native_detail, banner_native);
                }
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                addcontain.setLayoutParams(params);
            }
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            addcontain.setLayoutParams(params);
        }

    }

    /**
     * Chains the two animations: the end of img_rotate_result reveals the tick and sets the done
     * text. It then registers the tick's end listener, which calls loadResult.
     */
    private void animate() {
        LottieAnimationView lottieAnimationView = findViewById(R.id.img_rotate_result);
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ivTick.setVisibility(View.VISIBLE);
                tvResult.setText(getString(R.string.done));
                // The tick listener is attached only inside the rotate view's end callback, so
                // loadResult cannot run before the rotation has finished.
                ivTick.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        loadResult(mHoloCircularProgressBarCleanDone, 1);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });


    }

    /**
     * progress is passed to the circular bar. The only caller passes 1, meaning a full circle.
     */
    public void loadResult(HoloCircularProgressBar mHoloCircularProgressBarCleanDone, float progress) {
        mHoloCircularProgressBarCleanDone.setProgress(progress);
        // The zoom animation is started on rlScan and the view is set to GONE right after.
        rlScan.startAnimation(AnimationUtils.loadAnimation(CleanResultActivity.this, R.anim.zoom_in));
        rlScan.setVisibility(View.GONE);
        // Alpha starts at 0 before the panel becomes visible, so the following animate() fades it
        // in from fully transparent instead of flashing at full opacity.
        parentAds.setAlpha(0);
        parentAds.setVisibility(View.VISIBLE);
        btnComplate.setVisibility(View.VISIBLE);
        parentAds.animate()
                .alpha(1.0f)
                .start();
        parentAds.startAnimation(AnimationUtils.loadAnimation(CleanResultActivity.this, R.anim.downtoup));
        // Stores the completion moment as epoch milliseconds from System.currentTimeMillis.
        SharePreferenceUtils.getInstance(this).setCleanTime(System.currentTimeMillis());
    }

    /**
     * Listener attached to ivDoneAnim in onCreate; all three callbacks have empty bodies, so
     * attaching it has no effect on the flow.
     */
    class DoneAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * super.onBackPressed is not called, so back is ignored until loadResult has made the button
     * visible.
     */
    @Override
    public void onBackPressed() {
        if (btnComplate.getVisibility() == View.VISIBLE) {
            // Back counts toward the click threshold like the button does, but it always navigates
            // directly without trying an ad.
            AD_Constant.btn_click++;
            Constant.CallIntent(CleanResultActivity.this, MainActivity.class);
        }
    }

    /**
     * Tries an AppLovin interstitial only when online, AD_STATUS is "on" and the AppLovin inter ID
     * is non-empty; each failed guard navigates at once. A non-cancelable loading dialog covers
     * the screen until the ad loads or fails. Both load and display failures dismiss it and fall
     * back to loadadmobads_ID2.
     */
    public void load_Applovin_Inter(final Class<?> navactivity) {
        if (Constant.isOnline(CleanResultActivity.this)) {
            if (Constant.getAD_STATUS(CleanResultActivity.this).equalsIgnoreCase("on")) {
                if (!Constant.getApplovin_inter(CleanResultActivity.this).equals("")) {
                    final Dialog dialog = new Dialog(CleanResultActivity.this);
                    dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.adload_dialog, null));
                    dialog.setCancelable(false);
                    dialog.show();
                    // The window is only available after show(); a transparent background leaves
                    // just the inflated loading layout visible.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    final MaxInterstitialAd interstitialAd = new MaxInterstitialAd(Constant.getApplovin_inter(CleanResultActivity.this), CleanResultActivity.this);
                    interstitialAd.loadAd();
                    interstitialAd.setListener(new MaxAdListener() {
                        @Override
                        public void onAdLoaded(MaxAd ad) {
                            dialog.dismiss();
                            // The ad is shown as soon as it loads; navigation waits for
                            // onAdHidden, not for this call.
                            interstitialAd.showAd();
                        }

                        @Override
                        public void onAdDisplayed(MaxAd ad) {
                            Log.d("ORANGEEE", "onAdDisplayed: ");
                        }

                        @Override
                        public void onAdHidden(MaxAd ad) {
                            Log.d("ORANGEEE", "onAdHidden: ");
                            // Both counters return to 0 after a shown AppLovin ad is closed, so
                            // the next ad again needs the full click or start threshold.
                            AD_Constant.start_admob = 0;
                            AD_Constant.btn_click = 0;
                            Constant.CallIntent(CleanResultActivity.this, navactivity);
                        }

                        @Override
                        public void onAdClicked(MaxAd ad) {
                            Log.d("ORANGEEE", "onAdClicked: ");
                        }

                        @Override
                        public void onAdLoadFailed(String adUnitId, MaxError error) {
                            Log.d("ORANGEEE", "onAdLoadFailed Applovin: " + error.getCode() + " - " + error.getMessage());
                            dialog.dismiss();
                            // Load failure moves on to the second AdMob unit, which shows no
                            // loading dialog of its own.
                            loadadmobads_ID2(navactivity);
                        }

                        @Override
                        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                            Log.d("ORANGEEE", "onAdDisplayFailed Applovin: " + error.getCode() + " - " + error.getMessage());
                            dialog.dismiss();
                            loadadmobads_ID2(navactivity);
                        }
                    });
                } else {
                    Constant.CallIntent(CleanResultActivity.this, navactivity);
                }
            } else {
                Constant.CallIntent(CleanResultActivity.this, navactivity);
            }
        } else {
            Constant.CallIntent(CleanResultActivity.this, navactivity);
        }
    }

    /**
     * First AdMob attempt, guarded the same way as the AppLovin path but using the Other_ID1
     * setting. It shows a loading dialog and loads through InterstitialAd.load with an empty
     * AdRequest. Failures fall through to loadadmobads_ID2.
     */
    public void loadadmobads_ID1(final Class<?> navactivity) {
        if (Constant.isOnline(CleanResultActivity.this)) {
            if (Constant.getAD_STATUS(CleanResultActivity.this).equalsIgnoreCase("on")) {
                if (!Constant.getOther_ID1(CleanResultActivity.this).equals("")) {
                    final Dialog dialog = new Dialog(CleanResultActivity.this);
                    dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.adload_dialog, null));
                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(CleanResultActivity.this, Constant.getOther_ID1(CleanResultActivity.this), adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            // Also sets the shared loaded flag, which is cleared again when the ad
                            // is dismissed.
                            mInterstitialAd = interstitialAd;
                            AD_Constant.isintertial_loaded = true;
                            dialog.dismiss();
                            // The ad is shown only while this activity is at least STARTED, so it
                            // is not presented over a screen that is stopped or in the background.
                            if (CleanResultActivity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                mInterstitialAd.show(CleanResultActivity.this);
                            }
                            // The content callback is set after show() on the same object;
                            // dismissal, show failure and shown events all arrive through it.
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    Log.d("TAG", "The ad was dismissed.");
                                    // Counter reset and navigation are posted with runOnUiThread
                                    // so the activity is started from the main thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            AD_Constant.isintertial_loaded = false;
                                            AD_Constant.start_admob = 0;
                                            AD_Constant.btn_click = 0;
                                            Constant.CallIntent(CleanResultActivity.this, navactivity);
                                        }
                                    });

                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    Log.d("TAG", "The ad failed to show.");
                                    dialog.dismiss();
                                    // A show failure is treated like a load failure and tries the
                                    // second ad unit.
                                    loadadmobads_ID2(navactivity);
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // The field is cleared once the ad is on screen; the callback
                                    // set above still holds its own reference and handles
                                    // dismissal.
                                    mInterstitialAd = null;
                                    Log.d("TAG", "The ad was shown.");
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // On load failure the field is cleared, the dialog closed, and the
                            // second unit tried.
                            super.onAdFailedToLoad(loadAdError);
                            mInterstitialAd = null;
                            dialog.dismiss();
                            loadadmobads_ID2(navactivity);
                        }
                    });
                } else {
                    Constant.CallIntent(CleanResultActivity.this, navactivity);
                }
            } else {
                Constant.CallIntent(CleanResultActivity.this, navactivity);
            }
        } else {
            Constant.CallIntent(CleanResultActivity.this, navactivity);
        }
    }

    /**
     * Last ad attempt, using the Other_ID2 setting with the same three guards. It has no loading
     * dialog, and every failure, guard, load or show, navigates directly, so the fallback chain
     * ends here.
     */
    public void loadadmobads_ID2(final Class<?> navactivity) {
        if (Constant.isOnline(CleanResultActivity.this)) {
            if (Constant.getAD_STATUS(CleanResultActivity.this).equalsIgnoreCase("on")) {
                if (!Constant.getOther_ID2(CleanResultActivity.this).equals("")) {

                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(CleanResultActivity.this, Constant.getOther_ID2(CleanResultActivity.this), adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            mInterstitialAd = interstitialAd;
                            AD_Constant.isintertial_loaded = true;
                            // Same lifecycle check as the first unit: the ad is only presented
                            // while the activity is at least STARTED.
                            if (CleanResultActivity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                mInterstitialAd.show(CleanResultActivity.this);
                            }
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    Log.d("TAG", "The ad was dismissed.");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Same reset as the other paths: the loaded flag is
                                            // cleared and both counters return to 0 after
                                            // dismissal, before navigating.
                                            AD_Constant.isintertial_loaded = false;
                                            AD_Constant.start_admob = 0;
                                            AD_Constant.btn_click = 0;
                                            Constant.CallIntent(CleanResultActivity.this, navactivity);
                                        }
                                    });
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    Log.d("TAG", "The ad failed to show.");
                                    // Unlike the first unit, a show failure navigates directly
                                    // without resetting counters, so the next click may try an ad
                                    // again.
                                    Constant.CallIntent(CleanResultActivity.this, navactivity);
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
                            // Load failure also navigates directly without resetting counters.
                            Constant.CallIntent(CleanResultActivity.this, navactivity);
                        }
                    });
                } else {
                    Constant.CallIntent(CleanResultActivity.this, navactivity);
                }
            } else {
                Constant.CallIntent(CleanResultActivity.this, navactivity);
            }
        } else {
            Constant.CallIntent(CleanResultActivity.this, navactivity);
        }
    }

    @Override
    public void onDestroy() {
        // Clears the ads flag set in onCreate before the activity is torn down.
        SharePreferenceUtils.getInstance(this).setFlagAds(false);
        super.onDestroy();
    }
}
