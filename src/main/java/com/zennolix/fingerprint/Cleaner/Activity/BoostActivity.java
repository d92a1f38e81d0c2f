/*
 * Runs a RAM boost and shows its result, then leads back to MainActivity, often through an ad. On
 * creation it records the RAM in use and starts a background TaskBoost. When that task reports
 * back, it shows how much memory was freed. A Lottie rotation animation, followed by the tick
 * animation, ends in loadResult, which swaps the scanning panel for the result panel, reveals the
 * finish button and saves the boost time. A medium native ad comes from AppLovin or Google Mobile
 * Ads, depending on a stored flag. The finish button may first show an interstitial, gated by
 * counters shared through AD_Constant, falling back from the first ad unit to the second and then
 * straight to MainActivity.
 */
package com.zennolix.fingerprint.Cleaner.Activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.zennolix.fingerprint.Cleaner.notification.NotificationDevice;
import com.zennolix.fingerprint.Cleaner.task.TaskBoost;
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

public class BoostActivity extends AppCompatActivity {

    private Activity activity;
    private Animation ivDoneAnim;
    private HoloCircularProgressBar mHoloCircularProgressBarCleanDone;
    private ObjectAnimator mProgressBarAnimatorCleanDone;
    private TextView tvResult;
    private LottieAnimationView ivTick;
    private TextView tv_optimized_info;
    RelativeLayout rlScan;
    FrameLayout parentAds;
    ImageView iv_arrow;
    Button btnComplate;
    TaskBoost mTaskBoost;
    Intent intent;
    /**
     * Device RAM size; used RAM is derived from it as totalRam minus available memory, both before
     * the boost (useRam) and after it (useRam2).
     */
    private long totalRam;
    private long useRam;
    private long useRam2;
    private Context context;
    /**
     * Holds the loaded Google interstitial from its load callback until it is shown; it is cleared
     * once the ad appears or a load fails.
     */
    private InterstitialAd mInterstitialAd;
    private LinearLayout banner_native;
    private FrameLayout native_detail;
    RelativeLayout addcontain;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setLocate(this);
        setContentView(R.layout.activity_speed_booster);
        // Must follow setContentView, because every lookup and the boost task started through
        // intData need the inflated layout.
        intView();
        this.context = this;
        this.activity = this;
        NotificationDevice.cancle(this,2);
        banner_native = findViewById(R.id.banner_native);
        native_detail = findViewById(R.id.native_detail);
        btnComplate = findViewById(R.id.btnComplate);
        addcontain = findViewById(R.id.addcontain);

        // The provider flag is a stored string compared case-insensitively with "true"; any other
        // value, including empty, selects Google native ads.
        if (Constant.getis_Applovinads(BoostActivity.this).equalsIgnoreCase("true")){
            Applovinbignative();
        }
        else {
            bignative();
        }
        btnComplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap is counted before the checks so it counts toward the threshold. Example:
                // with getButton_click_no at 3 and start_admob below AD_SECOND, taps one and two
                // navigate directly and tap three tries an interstitial. Counters reset only when
                // an ad is closed.
                AD_Constant.btn_click++;

                // Either condition, the shared start_admob counter reaching the stored AD_SECOND
                // value or the click counter reaching its limit, picks a provider the same way.
                if (AD_Constant.start_admob >= Constant.getAD_SECOND(BoostActivity.this)) {
                    if (Constant.getis_Applovinads(BoostActivity.this).equalsIgnoreCase("true")){
                        load_Applovin_Inter(MainActivity.class);
                    }
                    else {
                        loadadmobads_ID1(MainActivity.class);
                    }
                } else if (AD_Constant.btn_click >= Constant.getButton_click_no(BoostActivity.this)) {
                    if (Constant.getis_Applovinads(BoostActivity.this).equalsIgnoreCase("true")){
                        load_Applovin_Inter(MainActivity.class);
                    }
                    else {
                        loadadmobads_ID1(MainActivity.class);
                    }
                } else {
                    // Neither threshold reached: no ad, and both counters keep their values for
                    // the next tap.
                    Constant.CallIntent(BoostActivity.this, MainActivity.class);
                }
            }
        });
    }

    /**
     * Each guard (online, ad status "on", non-empty AppLovin unit id) navigates straight to
     * navactivity when it fails. When all pass, it shows a loading dialog and loads a MAX
     * interstitial, shows it on load, and navigates once it is hidden. A load or display failure
     * hands over to the second Google unit.
     */
    public void load_Applovin_Inter(final Class<?> navactivity) {
        if (Constant.isOnline(this)) {
            if (Constant.getAD_STATUS(this).equalsIgnoreCase("on")) {
                if (!Constant.getApplovin_inter(this).equals("")) {
                    final Dialog dialog = new Dialog(BoostActivity.this);
                    View inflate = LayoutInflater.from(BoostActivity.this).inflate(R.layout.adload_dialog, null);
                    dialog.setContentView(inflate);
                    // Non-cancelable so the user cannot dismiss the overlay while the ad loads;
                    // only the listener callbacks below dismiss it.
                    dialog.setCancelable(false);
                    dialog.show();
                    // The transparent window background leaves only the inflated layout visible
                    // around the loading view.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    MaxInterstitialAd interstitialAd = new MaxInterstitialAd(Constant.getApplovin_inter(this), BoostActivity.this);
                    interstitialAd.loadAd();

                    interstitialAd.setListener(new MaxAdListener() {
                        @Override
                        public void onAdLoaded(MaxAd ad) {
                            dialog.dismiss();
                            interstitialAd.showAd();
                        }

                        @Override
                        public void onAdDisplayed(MaxAd ad) {
                            Log.d("ORANGEEE", "onAdDisplayed: ");
                        }

                        @Override
                        public void onAdHidden(MaxAd ad) {
                            Log.d("ORANGEEE", "onAdHidden: ");
                            // Both counters restart only after an ad was actually shown and
                            // closed, so the next ad again needs a threshold to be reached.
                            AD_Constant.start_admob = 0;
                            AD_Constant.btn_click = 0;
                            Constant.CallIntent(BoostActivity.this, navactivity);
                        }

                        @Override
                        public void onAdClicked(MaxAd ad) {
                            Log.d("ORANGEEE", "onAdClicked: ");
                        }

                        @Override
                        public void onAdLoadFailed(String adUnitId, MaxError error) {
                            Log.d("ORANGEEE", "onAdLoadFailed Applovin: " + error.getCode() + " - " + error.getMessage());
                            dialog.dismiss();
                            // loadadmobads_ID2 shows no dialog and navigates directly on its own
                            // failures, so this chain always ends in navigation or a shown ad.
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
                    Constant.CallIntent(this, navactivity);
                }
            } else {
                Constant.CallIntent(this, navactivity);
            }
        } else {
            Constant.CallIntent(this, navactivity);
        }
    }
    /**
     * Same guard structure as the AppLovin path, using the first Google unit id. Load and show
     * failures both move on to loadadmobads_ID2, while a dismissal resets the counters and
     * navigates.
     */
    public void loadadmobads_ID1(final Class<?> navactivity) {
        if (Constant.isOnline(this)) {
            if (Constant.getAD_STATUS(this).equalsIgnoreCase("on")) {
                if (!Constant.getOther_ID1(this).equals("")) {
                    final Dialog dialog = new Dialog(BoostActivity.this);
                    View inflate = LayoutInflater.from(BoostActivity.this).inflate(R.layout.adload_dialog, null);
                    dialog.setContentView(inflate);
                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(BoostActivity.this, Constant.getOther_ID1(this), adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            mInterstitialAd = interstitialAd;
                            AD_Constant.isintertial_loaded = true;
                            dialog.dismiss();
                            // The ad is shown only while the activity is at least STARTED; below
                            // that it is not shown here.
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                mInterstitialAd.show(BoostActivity.this);
                            }
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    Log.d("TAG", "The ad was dismissed.");
                                    // The dismiss callback posts to the UI thread before it resets
                                    // the shared counters and starts navactivity.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            AD_Constant.isintertial_loaded = false;
                                            AD_Constant.start_admob = 0;
                                            AD_Constant.btn_click = 0;
                                            Constant.CallIntent(BoostActivity.this, navactivity);
                                        }
                                    });
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    Log.d("TAG", "The ad failed to show.");
                                    // Dismisses the loading dialog again; the dialog was already
                                    // dismissed on load.
                                    dialog.dismiss();
                                    loadadmobads_ID2(navactivity);
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Once shown, the reference is dropped; the callback still
                                    // reaches navactivity through its captured parameter.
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
                    Constant.CallIntent(this, navactivity);
                }
            } else {
                Constant.CallIntent(this, navactivity);
            }
        } else {
            Constant.CallIntent(this, navactivity);
        }
    }

    /**
     * The last stage of the interstitial chain: there is no loading dialog, and every failure path
     * (guards, load, show) navigates directly to navactivity.
     */
    public void loadadmobads_ID2(final Class<?> navactivity) {
        if (Constant.isOnline(this)) {
            if (Constant.getAD_STATUS(this).equalsIgnoreCase("on")) {
                if (!Constant.getOther_ID2(this).equals("")) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(BoostActivity.this, Constant.getOther_ID2(this), adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            mInterstitialAd = interstitialAd;
                            AD_Constant.isintertial_loaded = true;
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                mInterstitialAd.show(BoostActivity.this);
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
                                            Constant.CallIntent(BoostActivity.this, navactivity);
                                        }
                                    });
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    Log.d("TAG", "The ad failed to show.");
                                    Constant.CallIntent(BoostActivity.this, navactivity);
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
                            Constant.CallIntent(BoostActivity.this, navactivity);
                        }
                    });
                } else {
                    Constant.CallIntent(this, navactivity);
                }
            } else {
                Constant.CallIntent(this, navactivity);
            }
        } else {
            Constant.CallIntent(this, navactivity);
        }
    }

    /**
     * When online with ads on and a non-empty AppLovin medium native id, it loads the ad into
     * native_detail and banner_native. When offline or with ads off, addcontain gets match-width,
     * wrap-height params. With an empty id it does nothing.
     */
    public void Applovinbignative(){
        if (Constant.isOnline(this)) {
            if (Constant.getAD_STATUS(this).equalsIgnoreCase("on")) {
                if (!Constant.getApplovin_native_medium(this).equalsIgnoreCase("")) {

                    // The first call runs with whatever Constant.nativeMediumAd already holds; the
                    // second runs after that shared field is set to null.
                    Constant.LoadMedium_ApplovinNativeAdsID1(this, native_detail, banner_native);

                    Constant.nativeMediumAd = null;
                    Constant.LoadMedium_ApplovinNativeAdsID1(this, native_detail, banner_native);
                }
            } else {
                // A WRAP_CONTENT height lets the container size itself to its content when no ad
                // is loaded.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                addcontain.setLayoutParams(params);
            }
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addcontain.setLayoutParams(params);
        }
    }

    /**
     * Google counterpart of Applovinbignative: the same guards, the first native unit id, and the
     * shared Constant.GoogleNativeSmall cleared between the two load calls.
     */
    public void bignative() {
        if (Constant.isOnline(this)) {
            if (Constant.getAD_STATUS(this).equalsIgnoreCase("on")) {
                if (!Constant.getNative_ID1(this).equalsIgnoreCase("")) {

                    Constant.LoadMedium_NativeAdsID1(this, native_detail, banner_native);

                    Constant.GoogleNativeSmall = null;
                    Constant.LoadMedium_NativeAdsID1(this, native_detail, banner_native);
                }
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                addcontain.setLayoutParams(params);
            }
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addcontain.setLayoutParams(params);
        }
    }

    /**
     * Binds the scanning and result views, wires the animation chain and starts the boost task
     * through intData.
     */
    public void intView() {
        this.rlScan = findViewById(R.id.rlScanning);
        this.parentAds = findViewById(R.id.fmResult);
        this.tv_optimized_info = findViewById(R.id.tv_optimized_info);
        this.tvResult = findViewById(R.id.tvOptimize);
        AnimationUtils.loadAnimation(this, R.anim.delay_anim);
        mHoloCircularProgressBarCleanDone = findViewById(R.id.ivDoneHoloCirular);
        // animate() can run before ivTick is assigned, because its listener reads ivTick only once
        // the rotation animation has ended.
        animate();
        this.ivTick = findViewById(R.id.clean_done_iv_tick);
        ivDoneAnim = AnimationUtils.loadAnimation(this, R.anim.ic_done_anim);
        // This listener's onAnimationEnd calls loadResult on API 21 and above.
        ivDoneAnim.setAnimationListener(new CustomAnimationListener(this));
        intData();
        ((ImageView) findViewById(R.id.clean_done_iv_tick)).setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Returns MemoryInfo.availMem in bytes. If no ActivityManager is available, the value stays
     * whatever the freshly created MemoryInfo holds.
     */
    public long getAvaiableRam(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            activityManager.getMemoryInfo(memoryInfo);
        }
        return memoryInfo.availMem;
    }

    /**
     * Freed memory is the used-RAM difference before and after the task. Example: total 4 GB and
     * 1.5 GB available before gives useRam 2.5 GB; 2 GB available afterwards gives useRam2 2 GB,
     * so formatSize receives 0.5 GB. A negative difference is passed on unchanged.
     */
    public void intData() {
        this.totalRam = Utils.getTotalRAM();
        this.useRam = this.totalRam - getAvaiableRam(this);
        mTaskBoost = new TaskBoost(this, new TaskBoost.OnBoostListener() {
            @Override
            public void OnResult() {
                useRam2 = totalRam - getAvaiableRam(BoostActivity.this);
                // When useRam2 is not positive the text is left as the layout sets it.
                if (useRam2 > 0) {
                    tv_optimized_info.setText(getString(R.string.ram_result) + " " + Utils.formatSize(useRam - useRam2));
                }
            }
        });
        // Starts TaskBoost as an AsyncTask; cancleUIUPdate later checks its status to stop it.
        mTaskBoost.execute();
    }


    /**
     * Chains two Lottie animations. The end of the rotation shows the tick, sets the "done" text
     * and attaches a listener to the tick, and the end of the tick calls loadResult. The tick
     * listener is added again each time the rotation ends.
     */
    private void animate() {
        ((LottieAnimationView) findViewById(R.id.img_rotate_result)).addAnimatorListener(new Animator.AnimatorListener() {
            public void onAnimationCancel(Animator animation) {
            }

            public void onAnimationEnd(Animator animation) {
                ivTick.setVisibility(View.VISIBLE);
                tvResult.setText(getString(R.string.done));
                ivTick.addAnimatorListener(new Animator.AnimatorListener() {
                    public void onAnimationStart(Animator animation) {
                    }

                    public void onAnimationEnd(Animator animation) {
                        loadResult();
                    }

                    public void onAnimationCancel(Animator animation) {
                    }

                    public void onAnimationRepeat(Animator animation) {
                    }
                });
            }

            public void onAnimationRepeat(Animator animation) {
            }

            public void onAnimationStart(Animator animation) {
            }
        });
    }

    /**
     * An Animation listener whose only action is on animation end, where it calls the enclosing
     * activity's loadResult.
     */
    public class CustomAnimationListener implements Animation.AnimationListener {
        final BoostActivity boostActivity;

        public void onAnimationRepeat(Animation animation) {

        }

        public void onAnimationStart(Animation animation) {

        }

        CustomAnimationListener(BoostActivity boostActivity) {
            this.boostActivity = boostActivity;
        }

        public void onAnimationEnd(Animation animation) {
            // Below API 21 the end callback does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                loadResult();
            }
        }
    }

    /**
     * Cancels only a task that is RUNNING; a pending or finished task is left alone. Nulling the
     * field makes a repeat call a no-op.
     */
    public void cancleUIUPdate() {
        if (mTaskBoost != null && mTaskBoost.getStatus() == AsyncTask.Status.RUNNING) {
            mTaskBoost.cancel(true);
            mTaskBoost = null;
        }
    }

    /**
     * Replaces the scanning panel with the result panel, reveals the finish button and saves the
     * boost time twice in preferences.
     */
    public void loadResult() {
        this.rlScan.startAnimation(AnimationUtils.loadAnimation(this, R.anim.zoom_in));
        this.rlScan.setVisibility(View.GONE);
        // Alpha is set to zero before the panel becomes visible so the fade starts from fully
        // transparent.
        this.parentAds.setAlpha(0.0f);
        this.parentAds.setVisibility(View.VISIBLE);
        this.btnComplate.setVisibility(View.VISIBLE);
        this.parentAds.animate().alpha(1.0f).start();
        parentAds.startAnimation(AnimationUtils.loadAnimation(this, R.anim.downtoup));
        // The two keys are written by separate currentTimeMillis calls, so their values can differ
        // by a few milliseconds.
        SharePreferenceUtils.getInstance(this).setBoostTime(System.currentTimeMillis());
        SharePreferenceUtils.getInstance(this).setBoostTimeMain(System.currentTimeMillis());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a boost task still running when the screen is destroyed.
        cancleUIUPdate();
        // Resets the stored ads flag to false whenever this screen is destroyed.
        SharePreferenceUtils.getInstance(BoostActivity.this).setFlagAds(false);
    }

    @Override
    public void onBackPressed() {

        // Back does nothing until loadResult has shown the finish button. After that it counts as
        // a click and navigates without an ad, and super is not called.
        if (btnComplate.getVisibility() == View.VISIBLE) {
            AD_Constant.btn_click++;
            Constant.CallIntent(BoostActivity.this, MainActivity.class);

        }

    }
}
