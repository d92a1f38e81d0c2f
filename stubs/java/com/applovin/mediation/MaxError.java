// Stand-in for the AppLovin MAX SDK (not served here): only the members that the app calls. Every load
// answers on the main looper that no ad was filled, so the app's own fallbacks run.
package com.applovin.mediation;

import android.os.Handler;
import android.os.Looper;

public class MaxError {
    public static final int NO_FILL = 204;

    private final int code;
    private final String message;

    public MaxError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }

    /** Posts a "no fill" answer to the main looper. */
    public static void noFill(final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(new MaxError(NO_FILL, "No fill"));
            }
        });
    }

    public interface Callback {
        void onFailed(MaxError error);
    }
}
