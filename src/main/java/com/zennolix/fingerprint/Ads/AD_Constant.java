package com.zennolix.fingerprint.Ads;

/**
 * Shared ad state: the ad-settings service addresses and the counters that pace interstitials.
 */
public class AD_Constant {
    // The ad-settings service; this build points it at the stand-in on this machine
    // (stubs/server, started by the README's start command).
    public static String HOST_URL = "http://127.0.0.1:8765/ads_settings.php";
    public static String HOST_URL1 = "http://127.0.0.1:8765/";
    public static String adexappopenadid = "";
    // Taps since the last interstitial, compared with Constant.getButton_click_no.
    public static int btn_click = 0;
    // Seconds since the last interstitial (counted by MyService), compared with Constant.getAD_SECOND.
    public static int start_admob = 0;
    public static boolean isintertial_loaded = false;
}
