/*
 * Shows a splash screen with the app version, then after three seconds either redirects to another
 * app, shows one splash ad, or moves straight on to PermissionActivity. onCreate starts MyService
 * and fires FetchAdData, which posts to AD_Constant.HOST_URL and copies each field of the JSON
 * reply into Constant. On the first launch, onCreate also reports a download. The delayed block
 * reads those Constant values to choose a path: an AppLovin or AdMob interstitial, or an app-open
 * ad. Failures fall back to the second AdMob unit and then to gotoHome. mInstance and
 * appOpenManager are static so the static getAppOpenManager can build its manager from the current
 * splash, and onDestroy clears them.
 */
package com.zennolix.fingerprint.Ads;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zennolix.fingerprint.Ads.AppopenAds.AppOpenManager;
import com.zennolix.fingerprint.Ads.AppopenAds.adAppOpenListener;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Splash activity whose ad callbacks all funnel into gotoHome; each load and listener captures
 * this instance, so they act on the splash that started them.
 */
public class SpleshActivity extends AppCompatActivity {
    /**
     * Holds the AdMob interstitial between its load and its show; set to null once it is shown or
     * when a load fails.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Latest splash instance; getAppOpenManager passes it to a new AppOpenManager, so it must be
     * assigned in onCreate before the delayed block runs.
     */
    private static SpleshActivity mInstance;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Name of the private preferences file that holds the FIRST_APP flag.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    TextView tv_appversion;
    private static AppOpenManager appOpenManager;
    /**
     * Starts true and is replaced in onCreate by the stored FIRST_APP value, which stays true only
     * until the first launch writes false.
     */
    boolean isFirstTime = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Assigned first so that getAppOpenManager, called later from the delayed block, builds
        // its manager with this activity.
        mInstance = this;
        // Any RuntimeException from startService is caught and ignored, so the splash continues
        // without the service.
        try {
            startService(new Intent(this, MyService.class));
        } catch (RuntimeException e1) {
        }

        tv_appversion = findViewById(R.id.tv_appversion);
        // Reads the app's own package info; on NameNotFoundException it only logs, and the version
        // view keeps its layout text.
        try {
            PackageInfo packageInfo = getPackageManager()
                    .getPackageInfo(getPackageName(), 0);
            String version = packageInfo.versionName;
            tv_appversion.setText("Version : " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Starts the config request without waiting. Volley delivers the reply on the main thread,
        // and the delayed block below reads the new Constant values only if that reply has been
        // handled within the three seconds; otherwise it reads whatever Constant held before.
        FetchAdData();
        sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // A missing key defaults to true, so a fresh install counts as the first launch.
        isFirstTime = sharedPreferences.getBoolean("FIRST_APP", true);
        // First launch only: report the download once, then commit the flag synchronously so it is
        // written before the splash goes on.
        if (isFirstTime) {
            downloadcounter();
            editor.putBoolean("FIRST_APP", false);
            editor.commit();
        }
        // The Handler is created on the main thread, so this block runs there after 3000 ms.
        // Example: is_applive "true", online, AD_STATUS "on", Appopen_Visibility "true",
        // is_Applovinads "false" and a non-empty Other_ID1 lead to loadInterAdmob_ID1.
        new Handler().postDelayed(() -> {
            // A splash already left (Back) neither moves on nor loads ads.
            if (isFinishing()) return;
            // Any value other than "true" (case ignored) skips every ad and takes the redirect
            // branch at the bottom.
            if (Constant.getis_applive(SpleshActivity.this).equalsIgnoreCase("true")) {
                    // Being offline, or having ads set to anything but "on", sends the user
                    // straight to PermissionActivity with no ad.
                    if (Constant.isOnline(SpleshActivity.this)) {
                        if (Constant.getAD_STATUS(SpleshActivity.this).equalsIgnoreCase("on")) {
                            // A value of "true" here selects an interstitial; any other value
                            // selects an app-open ad.
                            if (Constant.getAppopen_Visibility(SpleshActivity.this).equalsIgnoreCase("true")) {
                                // The mediation flag picks AppLovin over AdMob. An empty unit id
                                // for the chosen network skips the ad rather than trying the other
                                // network.
                                if (Constant.getis_Applovinads(SpleshActivity.this).equalsIgnoreCase("true")) {
                                    if (!Constant.getApplovin_interSplash(SpleshActivity.this).equals("")){
                                        loadAppLovinInterAdmob_ID1();
                                    }else {
                                        gotoHome();
                                    }
                                } else {
                                    if (!Constant.getOther_ID1(SpleshActivity.this).equals("")) {
                                        loadInterAdmob_ID1();
                                    } else {
                                        gotoHome();
                                    }
                                }
                            } else {
                                // App-open ads are requested only on API 29 (Q) and higher; older
                                // devices go straight on.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    // A true result from the listener goes on to
                                    // PermissionActivity. A false result tries the second AdMob
                                    // interstitial if its id is non-empty.
                                    getAppOpenManager().fetchAd(Constant.getAppopen_ID1(SpleshActivity.this), "Splesh", new adAppOpenListener() {
                                        @Override
                                        public void afterEventAction(boolean result) {
                                            Log.d("ORANGEEE11111", "afterEventAction: " + result);
                                            if (result) {
                                                Log.d("ORANGEEE", "true: " + result);
                                               gotoHome();
                                            } else {
                                                Log.d("ORANGEEE", "false: " + result);
                                                if (!Constant.getOther_ID2(SpleshActivity.this).equals("")) {
                                                    loadInterAdmob_ID2();
                                                } else {
                                                    gotoHome();
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    gotoHome();
                                }
                            }
                        } else {
                            gotoHome();
                        }
                    } else {
                        gotoHome();
                    }
                } else {
                    Log.d("ORANGEEE", "gotoHome: ");
                    // Launches the package named by Constant.getapp when it is installed,
                    // otherwise opens its store page. The splash is not finished on this branch.
                    if (appInstalledOrNot(Constant.getapp(SpleshActivity.this))) {
                        Intent intent = getPackageManager().getLaunchIntentForPackage(Constant.getapp(SpleshActivity.this));
                        startActivity(intent);
                        Log.i("SampleLog", "Application is already installed.");
                    } else {
                        final Intent viewIntent =
                                new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + Constant.getapp(SpleshActivity.this)));
                        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(viewIntent);
                    }
                }
        }, 3000);
    }

    /**
     * Builds an AppLovin interstitial for the splash unit and shows it as soon as it loads. When
     * it is hidden, the shared counters are reset and the flow moves on. A load or display failure
     * falls back to the second AdMob unit, not to the first.
     */
    private void loadAppLovinInterAdmob_ID1() {
        MaxInterstitialAd interstitialAd = new MaxInterstitialAd(Constant.getApplovin_interSplash(this), SpleshActivity.this);
        interstitialAd.loadAd();
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                interstitialAd.showAd();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                Log.d("ORANGEEE", "onAdDisplayed: ");
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                Log.d("ORANGEEE", "onAdHidden: ");
                // Resets the shared AD_Constant counters to 0 before leaving, the same way the
                // AdMob dismiss handlers do.
                AD_Constant.start_admob = 0;
                AD_Constant.btn_click = 0;
                gotoHome();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                Log.d("ORANGEEE", "onAdClicked: ");
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                Log.d("ORANGEEE", "onAdLoadFailed Applovin: "+error.getCode()+" - "+error.getMessage());
                loadInterAdmob_ID2();
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                Log.d("ORANGEEE", "onAdDisplayFailed Applovin: "+error.getCode()+" - "+error.getMessage());
                loadInterAdmob_ID2();
            }
        });
    }

    /**
     * Loads the first AdMob interstitial unit (Other_ID1). A load or show failure falls through to
     * loadInterAdmob_ID2, and a dismissal resets the counters and goes to PermissionActivity.
     */
    private void loadInterAdmob_ID1() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, Constant.getOther_ID1(SpleshActivity.this), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        // The ad is shown only while the activity is at least STARTED; otherwise
                        // it is not shown and the splash moves on to PermissionActivity.
                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            mInterstitialAd.show(SpleshActivity.this);
                        } else {
                            gotoHome();
                        }
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d("ORANGEEE", "The ad was dismissed.");
                                // Runs the hand-off on the UI thread, so the counter reset and the
                                // activity start and finish happen there whatever thread delivers
                                // the callback.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AD_Constant.start_admob = 0;
                                        AD_Constant.btn_click = 0;
                                        gotoHome();
                                    }
                                });
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when ad fails to show.
                                Log.d("ORANGEEE", "The ad failed to show." + adError.getCode());
                                loadInterAdmob_ID2();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Clears the field once the ad is on screen; the dismiss handler
                                // does not use it.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        mInterstitialAd = null;
                        Log.d("ORANGEEE", "onAdFailedToLoad: " + loadAdError.getCode());
                        loadInterAdmob_ID2();
                    }
                });
    }

    /**
     * Last ad attempt, using the second AdMob unit (Other_ID2). A load failure, show failure,
     * dismissal or stopped lifecycle each ends in gotoHome, so nothing falls back any further.
     */
    private void loadInterAdmob_ID2() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, Constant.getOther_ID2(SpleshActivity.this), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        // Same STARTED check as the first unit: a splash that is no longer started
                        // skips the ad and moves on.
                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            mInterstitialAd.show(SpleshActivity.this);
                        } else {
                            gotoHome();
                        }
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d("ORANGEEE", "The ad was dismissed.");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AD_Constant.start_admob = 0;
                                        AD_Constant.btn_click = 0;
                                        gotoHome();
                                    }
                                });
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when ad fails to show.
                                Log.d("ORANGEEE", "The ad failed to show." + adError.getCode());
                                gotoHome();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        mInterstitialAd = null;
                        Log.d("ORANGEEE", "onAdFailedToLoad: " + loadAdError.getCode());
                        gotoHome();
                    }
                });

    }

    /**
     * Starts PermissionActivity with CLEAR_TOP and NEW_TASK, then finishes the splash, so Back
     * from the next screen does not return here.
     */
    private void gotoHome() {
        Intent intent = new Intent(SpleshActivity.this, PermissionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(intent);
        finish();

    }

    /**
     * Asks PackageManager for the package and treats NameNotFoundException as not installed, so
     * the redirect chooses between launching the app and opening its store page.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the instance that set the statics clears them, so an older splash destroyed after a
        // newer one was created leaves the newer references in place.
        if (mInstance == this) {
            mInstance = null;
            appOpenManager = null;
        }
    }

    /**
     * Lazily creates one shared AppOpenManager bound to the latest SpleshActivity instance; both
     * are dropped when that activity is destroyed.
     */
    public static AppOpenManager getAppOpenManager() {
        if (appOpenManager == null) {
            appOpenManager = new AppOpenManager(mInstance);
        }
        return appOpenManager;
    }

    /**
     * POSTs form parameters to AD_Constant.HOST_URL and stores the reply in Constant. The reply
     * must be a JSON object with ads_status, ads_second and a data object. A missing key or a
     * non-numeric count throws into the single catch, which logs the error, and every setter after
     * the failing one is skipped.
     */
    public void FetchAdData() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AD_Constant.HOST_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.d("RESULT", response);
                            JSONObject object = new JSONObject(response);
                            // ads_status is stored first, so it is updated even when a later field
                            // fails to parse.
                            Constant.setAD_STATUS(SpleshActivity.this, object.getString("ads_status"));
                            String sec = object.getString("ads_second");
                            // An empty ads_second leaves the stored value unchanged. For example,
                            // "5" stores 5, while "abc" throws NumberFormatException and stops the
                            // rest of the parsing.
                            if (!sec.equalsIgnoreCase("")) {
                                int second = Integer.parseInt(sec);
                                Constant.setAD_SECOND(SpleshActivity.this, second);
                            }
                            JSONObject data = object.getJSONObject("data");
                            String clickcount = data.getString("aa_ads_click");
                            // The same empty-string rule applies to the click count: for example,
                            // "3" stores 3 as the button click number.
                            if (!clickcount.equalsIgnoreCase("")) {
                                int click_no = Integer.parseInt(clickcount);
                                Constant.setButton_click_no(SpleshActivity.this, click_no);
                            }
                            // ads2_appopen goes both to the static AD_Constant field, which lasts
                            // only as long as the process, and to Constant's Appopen_ID2 just
                            // below.
                            AD_Constant.adexappopenadid = data.getString("ads2_appopen");

                            Constant.setAppopen_ID1(SpleshActivity.this, data.getString("ads1_appopen"));
                            Constant.setAppopen_ID2(SpleshActivity.this, data.getString("ads2_appopen"));
                            Constant.setOther_ID1(SpleshActivity.this, data.getString("ads1_inter_other"));
                            Constant.setOther_ID2(SpleshActivity.this, data.getString("ads2_inter_other"));
                            Constant.setNative_ID1(SpleshActivity.this, data.getString("ads1_native"));
                            Constant.setNative_ID2(SpleshActivity.this, data.getString("ads2_native"));
                            Constant.setBanner_ID1(SpleshActivity.this, data.getString("ads1_banner"));
                            Constant.setBanner_ID2(SpleshActivity.this, data.getString("ads2_banner"));
                            Constant.set_privacy_policy(SpleshActivity.this, data.getString("aa_privacy_policy"));
                            Constant.setis_applive(SpleshActivity.this, data.getString("aa_is_applive"));
                            Constant.setguidecontiune(SpleshActivity.this, data.getString("aa_is_guide_continue"));
                            Constant.setGuideScreen_Visibility(SpleshActivity.this, data.getString("aa_is_guide"));
                            Constant.setis_twist(SpleshActivity.this, data.getString("aa_is_twist"));
                            Constant.setis_back(SpleshActivity.this, data.getString("aa_is_backads"));
                            Constant.setis_Start(SpleshActivity.this, data.getString("aa_is_startads"));
                            Constant.setis_dualads(SpleshActivity.this, data.getString("aa_is_dualads"));
                            Constant.setapp(SpleshActivity.this, data.getString("aa_redirect_bundleid"));
                            // aa_is_splash_inter is stored as Appopen_Visibility, the flag that
                            // the delayed block in onCreate uses to choose an interstitial over an
                            // app-open ad.
                            Constant.setAppopen_Visibility(SpleshActivity.this, data.getString("aa_is_splash_inter"));
                            Constant.setacc_name(SpleshActivity.this, data.getString("aa_developer_accname"));
                            Constant.setIs_Rating(SpleshActivity.this, data.getString("aa_is_rating"));
                            Constant.setNative_Color(SpleshActivity.this, data.getString("aa_ads_nativecolor"));

                            // The mediation ids are stored even when aa_is_mediation is off; the
                            // splash reads only mediation_inter_splash here.
                            Constant.setApplovin_interSplash(SpleshActivity.this, data.getString("mediation_inter_splash"));
                            Constant.setApplovin_inter(SpleshActivity.this, data.getString("mediation_inter"));
                            Constant.setApplovin_native_big(SpleshActivity.this, data.getString("mediation_native_big"));
                            Constant.setApplovin_native_medium(SpleshActivity.this, data.getString("mediation_native_medium"));
                            Constant.setApplovin_native_small(SpleshActivity.this, data.getString("mediation_native_small"));
                            Constant.setApplovin_banner(SpleshActivity.this, data.getString("mediation_banner"));
                            // aa_is_mediation decides whether the splash uses AppLovin or AdMob
                            // for its interstitial.
                            Constant.setis_Applovinads(SpleshActivity.this, data.getString("aa_is_mediation"));



                        } catch (Exception e) {
                            // Catches JSON and number-format errors alike; the values stored
                            // before the failing field stay in Constant.
                            e.printStackTrace();
                            Log.d("ORANGEEEE", "JSONException: " + e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP errors are only logged, and Constant keeps its earlier
                        // values.
                        error.printStackTrace();
                        Log.d("ORANGEEEE", "onErrorResponse" + error.getMessage());
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("appkey", "YOUR_APP_KEY");
                params.put("os", "android");
                params.put("ver", "7.6");
                params.put("device", "htc");
                params.put("pkg_name","com.zennolix.fingerprint.private.vault1");
                return params;
            }
        };
        // A new RequestQueue is created for each call. setShouldCache(false) keeps this response
        // out of Volley's cache, so each launch asks the server again.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }
    /**
     * POSTs this app's package name to update_app_download_service.php under
     * AD_Constant.HOST_URL1, logs the reply and ignores errors. In this class, onCreate calls it
     * only while FIRST_APP is true.
     */
    public void downloadcounter() {

        StringRequest sr = new StringRequest(Request.Method.POST, AD_Constant.HOST_URL1 + "update_app_download_service.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("DOWNLOAD_COUNT", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String> params = new HashMap<String, String>();
                params.put("packagename",getPackageName());
                return params;
            }
        };
        // A separate RequestQueue from FetchAdData's, so both requests are queued independently.
        RequestQueue rr = Volley.newRequestQueue(this);
        rr.add(sr);
    }
}
