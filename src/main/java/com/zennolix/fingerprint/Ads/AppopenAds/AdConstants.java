/*
 * Shared static flag; when true, app-open ad requests add the "npa" extra.
 */
package com.zennolix.fingerprint.Ads.AppopenAds;

public class AdConstants {

    public static boolean npaflag = false;
}
