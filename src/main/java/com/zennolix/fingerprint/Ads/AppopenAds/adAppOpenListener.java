/*
 * Told when an app-open ad attempt ends; false only on load failure.
 */
package com.zennolix.fingerprint.Ads.AppopenAds;


public interface adAppOpenListener {
    void afterEventAction(boolean result);
}
