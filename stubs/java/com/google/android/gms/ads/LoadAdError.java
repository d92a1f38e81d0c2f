// Stand-in for the Google Mobile Ads SDK (not served here): only the members that the app calls. Every load
// answers on the main looper that no ad was filled, so the app's own fallbacks run.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /** Posts a "no fill" answer to the main looper. */
    public static void noFill(final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill."));
            }
        });
    }

    public interface Callback {
        void onFailed(LoadAdError error);
    }
}
