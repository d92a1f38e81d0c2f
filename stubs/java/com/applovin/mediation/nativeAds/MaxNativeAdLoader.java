// Stand-in for the AppLovin MAX SDK (not served here): only the members that the app calls. Every load
// answers on the main looper that no ad was filled, so the app's own fallbacks run.
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(MaxNativeAdView view) {
        MaxError.noFill(new MaxError.Callback() {
            @Override
            public void onFailed(MaxError error) {
                if (listener != null) {
                    listener.onNativeAdLoadFailed(adUnitId, error);
                }
            }
        });
    }

    public void destroy(MaxAd ad) {
    }
}
