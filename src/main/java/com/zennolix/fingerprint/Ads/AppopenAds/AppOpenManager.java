package com.zennolix.fingerprint.Ads.AppopenAds;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.zennolix.fingerprint.Ads.SpleshActivity;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Loads and shows one app open ad. Activity lifecycle callbacks keep currentActivity pointing at
 * an activity that show() can attach to.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    private static final String LOG_TAG = "AppOpenManager";
    private final SpleshActivity splashActivity;
    private AppOpenAd appOpenAd = null;
    private Activity currentActivity;
    /**
     * This is static, so every instance shares it. It is set only once the ad is on screen and
     * cleared when the ad is dismissed.
     */
    private static boolean isShowingAd = false;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;


    /**
     * currentActivity starts as the given activity, and registration at construction makes it
     * follow started and resumed activities from then on.
     */
    public AppOpenManager(SpleshActivity splashActivity) {
        this.splashActivity = splashActivity;
        this.currentActivity = splashActivity;
        this.splashActivity.registerActivityLifecycleCallbacks(this);

    }

    /**
     * LifecycleObserver method for the start event; does nothing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {


    }

    /**
     * Show the ad if one isn't already showing.
     */
    public void showAdIfAvailable(final adAppOpenListener adappopenlistener) {
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (!isShowingAd && isAdAvailable()) {
            Log.d(LOG_TAG, "Will show ad.");

            // The listener gets true whether the ad is dismissed or fails to show, so the caller
            // continues in both cases.
            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Set the reference to null so isAdAvailable() returns false.
                    appOpenAd = null;
                    isShowingAd = false;
                    if (adappopenlistener != null) {
                        adappopenlistener.afterEventAction(true);
                    }
                    super.onAdDismissedFullScreenContent();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    if (adappopenlistener != null) {
                        adappopenlistener.afterEventAction(true);
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    isShowingAd = true;
                }
            });
            // currentActivity is the manager's activity or the last started or resumed one. It
            // becomes null after any activity is destroyed.
            appOpenAd.show(currentActivity);

        } else {
            // This reports true even though no ad was shown, so the caller proceeds as it would
            // after a dismissal.
            if (adappopenlistener != null) {
                adappopenlistener.afterEventAction(true);
            }
            Log.d(LOG_TAG, "Can not show ad.");

        }
    }

    /**
     * Request an ad
     */
    public void fetchAd(String adUnitId, String activityname, final adAppOpenListener adappopenlistener) {

        // A loaded ad is shown at once, unless the activity was destroyed meanwhile. A failed load
        // passes false to the listener, which must be non-null because it is called without a check.
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                super.onAdLoaded(ad);
                appOpenAd = ad;
                if (currentActivity != null) {
                    showAdIfAvailable(adappopenlistener);
                }
            }


            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                adappopenlistener.afterEventAction(false);

            }
        };
        // Only the name "Splesh", in any case, starts a load. For any other name nothing loads and
        // the listener is never called.
        if (activityname.equalsIgnoreCase("Splesh")) {
            Log.d("ORANGEE", "fetchAd: ");
            AppOpenAd.load(splashActivity, adUnitId, getAdRequest(),
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);

        } else {
            Log.d("ORANGEE", "fetchAd111111: ");

        }
    }


    /**
     * Creates and returns ad request.
     */
    private AdRequest getAdRequest() {
        // AdMob reads the "npa" extra set to "1" as a request for non-personalized ads.
        if (AdConstants.npaflag) {
            Log.d("NPA", "" + AdConstants.npaflag);
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            return new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            Log.d("NPA", "" + AdConstants.npaflag);
            return new AdRequest.Builder()
                    .build();
        }
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        // Any ad that has loaded and not yet been dismissed counts as available.
        return appOpenAd != null;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

        // This clears the field on every destroy, not only when the destroyed activity is the
        // current one.
        currentActivity = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }
}
