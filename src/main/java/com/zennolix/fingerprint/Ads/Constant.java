/*
 * Keeps app settings in SharedPreferences and fills caller-supplied containers with Google Mobile
 * Ads and AppLovin MAX banner and native ads. Each setting has its own preferences file, named by
 * a private string constant and holding one fixed key. Its getter falls back to a fixed default
 * when the key is absent or reading throws. The ad loaders take their unit IDs, the style flag and
 * the button color from those getters, so the setters must run first. A failed load passes the
 * same containers to the next loader in a fallback chain, and loaded Google native ads are cached
 * in static fields that every screen shares.
 */
package com.zennolix.fingerprint.Ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zennolix.fingerprint.R;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Constant {
    /**
     * The private string constants are SharedPreferences file names. A setter and getter built on
     * one of them store a single value under a fixed key in that file, so settings stay apart even
     * though most of them use the same key "color". Changing a constant's value points its pair at
     * a new, empty file, and the getter then returns its default until the setter runs again.
     */
    private static final String Appopen_statr = "Appopen_statr";
    private static final String AD_STATUS = "STATUS";
    private static final String GUIDSCREEEN = "guidscreen";
    private static final String Appopen_SPLESHID = "Appopen_SPLESHID";
    private static final String AD_SECOND = "AD_SECOND";
    private static final String Appopen1 = "Appopen1";
    private static final String Appopen2 = "Appopen2";
    private static final String Banner1 = "Banner1";
    private static final String Banner2 = "Banner2";
    private static final String Native1 = "Native1";
    private static final String Native2 = "Native2";
    private static final String Other1 = "Other1";
    private static final String Other2 = "Other2";
    private static final String CHECK = "CHECK";
    /**
     * Last Google native ad loaded for the big slot. While it is non-null, LoadBig_NativeAdsID1
     * and LoadBig_NativeAdsID2 show it again without a request. A load failure or a click sets it
     * to null, so the next call fetches a fresh ad. populateUnifiedNativeAdView reads its text,
     * icon and media from this field, so it has to be assigned before that method runs.
     */
    public static NativeAd GoogleNativeBig;
    /**
     * Google native ad cache shared by the medium and small loaders. An ad loaded for the medium
     * slot is reused by LoadSmall_NativeAdsID1/ID2 and the other way round, inflated into
     * whichever layout the caller asked for. populateUnifiedNativeAdView_small reads every asset
     * from this field.
     */
    public static NativeAd GoogleNativeSmall;

    private static final String AppopenSplesh1 = "AppopenSplesh1";
    private static final String AppopenSplesh2 = "AppopenSplesh2";
    private static final String Splesh1 = "Splesh1";
    private static final String Splesh2 = "Splesh2";
    private static final String Start1 = "Start1";
    private static final String Start2 = "Start2";
    private static final String applive = "AppLive";
    private static final String guide_continue = "guide_continue";
    public static NativeAd GoogleNativeDIALOUDE;
    private static final String appid = "AppID";
    private static final String Click_Count = "Click_Count";
    /**
     * Set to the call-to-action view of the layout inflated in most Google native load callbacks
     * (the medium ID1 callback does not set it). The cached-reuse branches leave it as it was, so
     * it refers to the last freshly loaded layout, not necessarily the one on screen.
     */
    private static TextView ad_call_to_action;
    private static final String Button_click_no = "Button_click_no";
    public static AdLoader.Builder builder;
    /**
     * Preferences file name for set_exit/get_exit; the value inside it uses the key "exit" rather
     * than "color".
     */
    private static String exit = "exit";
    //Applovin
    private static final String IsApplovinAds = "IsApplovinAds";
    /**
     * File names for the AppLovin MAX unit IDs, one per ad format; the MAX native and banner
     * loaders below read theirs through the matching getters.
     */
    private static final String Applovininter = "Applovininter";
    private static final String Applovinintersplash = "Applovinintersplash";
    private static final String Applovinnativebig = "Applovinnativebig";
    private static final String Applovinnativemedium = "Applovinnativemedium";
    private static final String Applovinnativesmall = "Applovinnativesmall";
    private static final String Applovinbanner = "Applovinbanner";
    /**
     * Built once, when the class is first initialized, from the public Downloads directory plus a
     * subfolder. Any first use of Constant, even a preferences getter, computes it, and it keeps
     * that value unless some code reassigns it.
     */
    public static String file_pth = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Whats Scan";

    /**
     * Process-wide file lists. This class never adds to them or clears them, so the code that
     * fills them owns their contents and their lifetime.
     */
    public static List<File> imageArray = new ArrayList<>();
    public static List<File> videoArray = new ArrayList<>();
    public static List<File> download = new ArrayList<>();

    private static String ACCOUNTNAME = "acc_name";
    private static String searchtag = "searchtag";
    private static String aa_is_rating = "aa_is_rating";
    private static String VPN = "VPN";
    private static String launch = "launch";
    private static String back = "back";
    private static String doubletwist = "doubletwist";
    private static String dublenative = "dublenative";
    private static String guide = "rate";
    private static String twist = "twist";
    private static String isstart = "isstart";
    private static final String aa_native_color = "aa_native_color";
    private static final String aa_qureka_url = "aa_qureka_url ";
    private static String GUIDE = "GUIDE";
    private static String FIRSTRATE = "FIRSTRATE";
    private static String PERMISSOINNOTE = "PERMISSOINNOTE";
    private static String DEFAULTPASS = "DEFAULTPASS";
    private static String VPNDIALOG = "VPNDIALOG";
    private static String Setpermission = "Setpermission";
    private static String RATE = "RATE1";
    /**
     * State for the AppLovin small native slot. Each LoadSmall_ApplovinNativeAdsID1 call replaces
     * the loader and the view. nativeAd holds the ad currently shown, so the next successful load
     * can destroy it first.
     */
    public static MaxAd nativeAd;
    public static MaxNativeAdView nativeAdView;
    public static MaxNativeAdLoader nativeAdLoader;

    /**
     * Same role as the small-slot fields, used by LoadMedium_ApplovinNativeAdsID1.
     */
    public static MaxAd nativeMediumAd;
    public static MaxNativeAdView nativeMediumAdView;
    public static MaxNativeAdLoader nativeMediumAdLoader;

    /**
     * Same role again, used by LoadBig_ApplovinNativeAdsID1 for the big slot.
     */
    public static MaxAd nativeBigAd;
    public static MaxNativeAdView nativeBigAdView;
    public static MaxNativeAdLoader nativeBigAdLoader;
    private static final String privacy_policy = "PrivacyPolicy";
    public static InterstitialAd mInterstitialAd;
    private static final String WHATSAPP = "WHATSAPP";


    /**
     * Starts the given activity class. setFlags replaces any flags, leaving only
     * FLAG_ACTIVITY_CLEAR_TOP: if the target already sits in the task, every activity above it is
     * finished. With a standard launch mode and no FLAG_ACTIVITY_SINGLE_TOP, the existing target
     * instance is recreated as well. No FLAG_ACTIVITY_NEW_TASK is set, so callers pass an Activity
     * as the context.
     */
    public static void CallIntent(Context context, Class<?> navactivity) {
        Intent intent = new Intent(context, navactivity);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Treats the device as online when the default network is connected or still connecting.
     */
    public static boolean isOnline(Context ctx) {//Check Internet
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when there is no default network, and the next line turns that into false.
        // A true result during the connecting state does not yet mean data can flow.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * apply() writes asynchronously, so a read in the same process sees the value at once, but a
     * process kill immediately afterwards can lose it.
     */
    public static void set_exit(Context context, int tag) {
        // Each call opens the file by name. Android keeps one SharedPreferences instance per name
        // in the process, so repeated calls do not reread the file from disk.
        SharedPreferences prefs = context.getSharedPreferences(exit, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("exit", tag);
        edit.apply();
    }

    /**
     * Returns 0 for a missing key and also when reading throws. getInt throws ClassCastException
     * if a non-int value is stored under the key, and the catch maps that to 0. Every getter below
     * uses the same catch pattern, each with its own default.
     */
    public static int get_exit(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(exit, Context.MODE_PRIVATE);
            return prefs.getInt("exit", 0);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Writes under the key "color", as most pairs here do. The shared key does not collide because
     * each pair writes to its own file.
     */
    public static void setacc_name(Context context, String tag) {
        SharedPreferences prefs = context.getSharedPreferences(ACCOUNTNAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("color", tag);
        edit.apply();
    }

    /**
     * Returns "" both when the name was never set and when reading fails.
     */
    public static String getacc_name(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(ACCOUNTNAME, Context.MODE_PRIVATE);
            return prefs.getString("color", "");
        } catch (Exception e) {
            return "";
        }
    }

    public static void setsearchtag(Context context, String tag) {
        SharedPreferences prefs = context.getSharedPreferences(searchtag, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("color", tag);
        edit.apply();
    }

    /**
     * Same pattern as the account name: its own file, key "color", default "".
     */
    public static String getsearchtag(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(searchtag, Context.MODE_PRIVATE);
            return prefs.getString("color", "");
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * Flags in this class are kept as the text "true"/"false" rather than booleans. Any string is
     * accepted, and each reader decides how to compare it.
     */
    public static void setis_vpn(Context context, String tag) {
        SharedPreferences prefs = context.getSharedPreferences(VPN, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("color", tag);
        edit.apply();
    }

    /**
     * Returns "false" until a value has been stored.
     */
    public static String getis_vpn(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(VPN, Context.MODE_PRIVATE);
            return prefs.getString("color", "false");
        } catch (Exception e) {
            return "false";
        }
    }

    /**
     * Returns "false" when the key is unset or unreadable. It shares its file with
     * set_Setpermissin below.
     */
    public static String get_Setpermissin(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(Setpermission, Context.MODE_PRIVATE);
            return prefs.getString("color", "false");
        } catch (Exception e) {
            return "false";
        }
    }

    public static void set_Setpermissin(Context context, String tag) {
        SharedPreferences prefs = context.getSharedPreferences(Setpermission, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("color", tag);
        edit.apply();
    }


    //******************************* Applovin*********************************************************
    public static void setis_Applovinads(Context context, String tag) {
        // Stores the text flag that getis_Applovinads returns. No loader in this class reads it,
        // so whether a screen calls the MAX or the Google loaders is decided by the caller.
        SharedPreferences prefs = context.getSharedPreferences(IsApplovinAds, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("color", tag);
        edit.apply();
    }

    /**
     * Returns "false" until it is set.
     */
    public static String getis_Applovinads(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(IsApplovinAds, Context.MODE_PRIVATE);
            return prefs.getString("color", "false");
        } catch (Exception e) {
            return "false";
        }
    }

    /**
     * AppLovin interstitial unit ID; the getter returns "" until it is set.
     */
    public static void setApplovin_inter(Context context, String tag) {
        SharedPreferences prefs = context.getSharedPreferences(Applovininter, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("color", tag);
        edit.apply();
    }

    public static String getApplovin_inter(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(Applovininter, Context.MODE_PRIVATE);
            return prefs.getString("color", "");
        } catch (Exception e) {
            return "";
        }
    }

    public static void setApplovin_interSplash(Context context, String tag) {
        SharedPreferences prefs = context.getSharedPreferences(Applovinintersplash, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("color", tag);
        edit.apply();
    }

    public static String getApplovin_interSplash(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(Applovinintersplash, Context.MODE_PRIVATE);
            return prefs.getString("color", "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Unit ID that LoadBig_ApplovinNativeAdsID1 passes to its MaxNativeAdLoader.
     */
    public static void setApplovin_native_big(Context context, String tag) {
        SharedPreferences prefs = context.getSharedPreferences(Applovinnativebig, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("color", tag);
        edit.apply();
    }

    public static String getApplovin_native_big(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(Applovinnativebig, Context.MODE_PRIVATE);
            return prefs.getString("color", "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Unit ID that LoadMedium_ApplovinNativeAdsID1 passes to its MaxNativeAdLoader.
     */
    public static void setApplovin_native_medium(Context context, String tag) {
        SharedPreferences prefs = context.getSharedPreferences(Applovinnativemedium, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("color", tag);
        edit.apply();
    }

    public static String getApplovin_native_medium(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(Applovinnativemedium, Context.MODE_PRIVATE);
            return prefs.getString("color", "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Unit ID that LoadSmall_ApplovinNativeAdsID1 passes to its MaxNativeAdLoader.
     */
    public static void setApplovin_native_small(Context context, String tag) {
        SharedPreferences prefs = context.getSharedPreferences(Applovinnativesmall, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("color", tag);
        edit.apply();
    }

    public static String getApplovin_native_small(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(Applovinnativesmall, Context.MODE_PRIVATE);
            return prefs.getString("color", "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Unit ID that SmallApplovinBanner_ID1 uses for its MaxAdView.
     */
    public static void setApplovin_banner(Context context, String tag) {
        SharedPreferences prefs = context.getSharedPreferences(Applovinbanner, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("color", tag);
        edit.apply();
    }

    public static String getApplovin_banner(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(Applovinbanner, Context.MODE_PRIVATE);
            return prefs.getString("color", "");
        } catch (Exception e) {
            return "";
        }
    }

    //***************************************************************************************************
    public static void setAppopen_Visibility(Context context, String tag) {
        // The file is named by the constant Appopen_SPLESHID, and getAppopen_Visibility reads the
        // same file. The value is a text flag that defaults to "false".
        SharedPreferences prefs = context.getSharedPreferences(Appopen_SPLESHID, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("color", tag);
        edit.apply();
    }

    public static String getAppopen_Visibility(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(Appopen_SPLESHID, Context.MODE_PRIVATE);
            return prefs.getString("color", "false");
        } catch (Exception e) {
            return "false";
        }
    }

    /**
     * Text flag in the aa_is_rating file; the getter below defaults to "false".
     */
    public static void setIs_Rating(Context context, String tag) {
        SharedPreferences prefs = context.getSharedPreferences(aa_is_rating, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("color", tag);
        edit.apply();
    }

    public static String getIs_Rating(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(aa_is_rating, Context.MODE_PRIVATE);
            return prefs.getString("color", "false");
        } catch (Exception e) {
            return "false";
        }
    }

    /**
     * Boolean flag kept under the key IS_RATE in the file "RATE1". A null tag fails with a
     * NullPointerException when it is unboxed for putBoolean, before apply runs.
     */
    public static void setrate(Context context, Boolean tag) {
        SharedPreferences prefs = context.getSharedPreferences(RATE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("IS_RATE", tag);
        edit.apply();
    }

    /**
     * Returns a boxed Boolean built from a primitive, so the result is never null. It is false
     * when the key is unset or unreadable.
     */
    public static Boolean getrate(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(RATE, Context.MODE_PRIVATE);
            return prefs.getBoolean("IS_RATE", false);
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Stored as an int under "color" in the AD_SECOND file.
     */
    public static void setAD_SECOND(Context context, int tag) {
        SharedPreferences prefs = context.getSharedPreferences(AD_SECOND, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("color", tag);
        edit.apply();
    }

    /**
     * Returns 20 when the key is unset or unreadable.
     */
    public static int getAD_SECOND(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(AD_SECOND, Context.MODE_PRIVATE);
            return prefs.getInt("color", 20);
        } catch (Exception e) {
            return 20;
        }
    }

    /**
     * Text flag in the guide_continue file; the getter defaults to "false".
     */
    public static void setguidecontiune(Context context, String tag) {
        SharedPreferences prefs = context.getSharedPreferences(guide_continue, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("color", tag);
        edit.apply();
    }

    public static String getguidecontiune(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(guide_continue, Context.MODE_PRIVATE);
            return prefs.getString("color", "false");
        } catch (Exception e) {
            return "false";
        }
    }

    /**
     * App-open unit IDs for the first and second slot. Both getters return "" until they are set.
     */
    public static void setAppopen_ID1(Context context, String tag) {
        SharedPreferences prefs = context.getSharedPreferences(Appopen1, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("color", tag);
        edit.apply();
    }

    public static String getAppopen_ID1(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(Appopen1, Context.MODE_PRIVATE);
            return prefs.getString("color", "");
        } catch (Exception e) {
            return "";
        }
    }

    public static void setAppopen_ID2(Context context, String tag) {
        SharedPreferences prefs = context.getSharedPreferences(Appopen2, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("color", tag);
        edit.apply();
    }

    public static String getAppopen_ID2(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(Appopen2, Context.MODE_PRIVATE);
            return prefs.getString("color", "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Two further unit IDs in the Other1/Other2 files; both getters default to "".
     */
    public static void setOther_ID1(Context context, String tag) {
        SharedPreferences prefs = context.getSharedPreferences(Other1, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("color", tag);
        edit.apply();
    }

    public static String getOther_ID1(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(Other1, Context.MODE_PRIVATE);
            return prefs.getString("color", "");
        } catch (Exception e) {
            return "";
        }
    }

    public static void setOther_ID2(Context context, String tag) {
        SharedPreferences prefs = context.getSharedPreferences(Other2, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("color", tag);
        edit.apply();
    }

    public static String getOther_ID2(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(Other2, Context.MODE_PRIVATE);
            return prefs.getString("color", "");
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * Google native unit ID read by LoadBig_NativeAdsID1, LoadMedium_NativeAdsID1 and
     * LoadSmall_NativeAdsID1.
     */
    public static void setNative_ID1(Context context, String tag) {
        SharedPreferences prefs = context.getSharedPreferences(Native1, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("color", tag);
        edit.apply();
    }

    public static String getNative_ID1(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(Native1, Context.MODE_PRIVATE);
            return prefs.getString("color", "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Google native unit ID read by the three ID2 native loaders. Those run after an ID1 or
     * AppLovin failure, or when a caller invokes them directly.
     */
    public static void setNative_ID2(Context context, String tag) {
        SharedPreferences prefs = context.getSharedPreferences(Native2, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("color", tag);
        edit.apply();
    }

    public static String getNative_ID2(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(Native2, Context.MODE_PRIVATE);
            return prefs.getString("color", "");
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * Google banner unit ID used by BigBanner_ID1, MediumBanner_ID1 and SmallBanner_ID1.
     */
    public static void setBanner_ID1(Context context, String tag) {
        SharedPreferences prefs = context.getSharedPreferences(Banner1, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("color", tag);
        edit.apply();
    }

    public static String getBanner_ID1(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(Banner1, Context.MODE_PRIVATE);
            return prefs.getString("color", "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Google banner unit ID used by the ID2 banner methods. These are the last step of each banner
     * chain.
     */
    public static void setBanner_ID2(Context context, String tag) {
        SharedPreferences prefs = context.getSharedPreferences(Banner2, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("color", tag);
        edit.apply();
    }

    public static String getBanner_ID2(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(Banner2, Context.MODE_PRIVATE);
            return prefs.getString("color", "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Text flag whose getter defaults to "true", unlike most flags in this class.
     */
    public static void setis_applive(Context context, String tag) {
        SharedPreferences prefs = context.getSharedPreferences(applive, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("color", tag);
        edit.apply();
    }

    public static String getis_applive(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(applive, Context.MODE_PRIVATE);
            return prefs.getString("color", "true");
        } catch (Exception e) {
            return "true";
        }
    }

    public static void setapp(Context context, String tag) {
        SharedPreferences prefs = context.getSharedPreferences(appid, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("color", tag);
        edit.apply();
    }

    /**
     * Returns the literal default string shown below when the key is missing or reading throws.
     */
    public static String getapp(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(appid, Context.MODE_PRIVATE);
            return prefs.getString("color", "com.com.test");
        } catch (Exception e) {
            return "com.com.test";
        }
    }

    /**
     * Boolean stored under IS_GUIDE in the GUIDE file. A null tag throws on unboxing, and nothing
     * here catches it.
     */
    public static void setguide(Context context, Boolean tag) {
        SharedPreferences prefs = context.getSharedPreferences(GUIDE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("IS_GUIDE", tag);
        edit.apply();
    }

    public static Boolean getguide(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(GUIDE, Context.MODE_PRIVATE);
            return prefs.getBoolean("IS_GUIDE", false);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Also uses the key IS_GUIDE, but in the FIRSTRATE file, so it stays separate from setguide.
     */
    public static void setfirsttrate(Context context, Boolean tag) {
        SharedPreferences prefs = context.getSharedPreferences(FIRSTRATE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("IS_GUIDE", tag);
        edit.apply();
    }

    public static Boolean getfirsttrate(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(FIRSTRATE, Context.MODE_PRIVATE);
            return prefs.getBoolean("IS_GUIDE", false);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The write sits in a try block that discards any exception, including the unboxing failure on
     * a null tag. A failed write therefore leaves the old value in place with no signal to the
     * caller.
     */
    public static void setdefaultpass(Context context, Boolean tag) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(DEFAULTPASS, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean("IS_GUIDE", tag);
            edit.apply();
        } catch (Exception e) {
        }
    }

    public static Boolean getdefaultpass(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(DEFAULTPASS, Context.MODE_PRIVATE);
            return prefs.getBoolean("IS_GUIDE", false);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same discarding try as setdefaultpass, writing IS_GUIDE in the PERMISSOINNOTE file.
     */
    public static void setpermissionnote(Context context, Boolean tag) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PERMISSOINNOTE, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean("IS_GUIDE", tag);
            edit.apply();
        } catch (Exception e) {
        }
    }

    public static Boolean getpermissionnote(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PERMISSOINNOTE, Context.MODE_PRIVATE);
            return prefs.getBoolean("IS_GUIDE", false);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Unlike the two setters above, this one is not wrapped in a try, so a null tag throws to the
     * caller.
     */
    public static void setvpndialog(Context context, Boolean tag) {
        SharedPreferences prefs = context.getSharedPreferences(VPNDIALOG, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("IS_GUIDE", tag);
        edit.apply();
    }

    public static Boolean getvpndialog(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(VPNDIALOG, Context.MODE_PRIVATE);
            return prefs.getBoolean("IS_GUIDE", false);
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * The setter and getter spell the screen name differently but both use the GUIDSCREEEN file;
     * the getter defaults to "false".
     */
    public static void setGuideScreen_Visibility(Context context, String tag) {
        SharedPreferences prefs = context.getSharedPreferences(GUIDSCREEEN, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("color", tag);
        edit.apply();
    }

    public static String getGuidScreen_Visibility(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(GUIDSCREEEN, Context.MODE_PRIVATE);
            return prefs.getString("color", "false");
        } catch (Exception e) {
            return "false";
        }
    }


    public static void setAD_STATUS(Context context, String tag) {
        SharedPreferences prefs = context.getSharedPreferences(AD_STATUS, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("color", tag);
        edit.apply();
    }

    /**
     * Returns "off" when the key is unset or unreadable.
     */
    public static String getAD_STATUS(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(AD_STATUS, Context.MODE_PRIVATE);
            return prefs.getString("color", "off");
        } catch (Exception e) {
            return "off";
        }
    }

    public static void setButton_click_no(Context context, int tag) {
        SharedPreferences prefs = context.getSharedPreferences(Button_click_no, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("color", tag);
        edit.apply();
    }

    /**
     * Returns 2 when the key is unset or unreadable.
     */
    public static int getButton_click_no(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(Button_click_no, Context.MODE_PRIVATE);
            return prefs.getInt("color", 2);
        } catch (Exception e) {
            return 2;
        }
    }


    /**
     * This flag drives every native ad styling block in the class. When its value equalsIgnoreCase
     * "true" (so "TRUE" counts too), the background uses R.color.adbgcolor and the fallback button
     * drawable adbox. Any other value, such as "yes", selects adbgcolor1 and adbox1.
     */
    public static void setis_twist(Context context, String tag) {
        SharedPreferences prefs = context.getSharedPreferences(twist, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("color", tag);
        edit.apply();
    }

    /**
     * Returns "false" by default, so the adbgcolor1 style applies until the flag is set to "true".
     */
    public static String getis_twist(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(twist, Context.MODE_PRIVATE);
            return prefs.getString("color", "false");
        } catch (Exception e) {
            return "false";
        }
    }

    /**
     * The stored text goes straight to Color.parseColor in the styling code. That method accepts
     * forms such as "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException otherwise. The
     * call sits outside any try in the MAX loaders and both populate methods, so the exception
     * reaches their caller. An empty string instead switches the button to the adbox/adbox1
     * drawable.
     */
    public static void setNative_Color(Context context, String tag) {
        SharedPreferences prefs = context.getSharedPreferences(aa_native_color, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("color", tag);
        edit.apply();
    }

    /**
     * Returns "#000000" by default, so every native call-to-action button is tinted black until a
     * color is stored.
     */
    public static String getNative_Color(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(aa_native_color, Context.MODE_PRIVATE);
            return prefs.getString("color", "#000000");
        } catch (Exception e) {
            return "#000000";
        }
    }

    /**
     * Text flag kept in the file named by the constant dublenative; the getter defaults to
     * "false".
     */
    public static void setis_dualads(Context context, String tag) {
        SharedPreferences prefs = context.getSharedPreferences(dublenative, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("color", tag);
        edit.apply();
    }

    public static String getis_dualads(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(dublenative, Context.MODE_PRIVATE);
            return prefs.getString("color", "false");
        } catch (Exception e) {
            return "false";
        }
    }


    /**
     * Text flags for the doubletwist, back, launch and isstart files follow the same pattern and
     * all default to "false".
     */
    public static void setis_dubletwist(Context context, String tag) {
        SharedPreferences prefs = context.getSharedPreferences(doubletwist, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("color", tag);
        edit.apply();
    }

    public static String getis_dubletwist(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(doubletwist, Context.MODE_PRIVATE);
            return prefs.getString("color", "false");
        } catch (Exception e) {
            return "false";
        }
    }

    public static void setis_back(Context context, String tag) {
        SharedPreferences prefs = context.getSharedPreferences(back, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("color", tag);
        edit.apply();
    }

    public static String getis_back(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(back, Context.MODE_PRIVATE);
            return prefs.getString("color", "false");
        } catch (Exception e) {
            return "false";
        }
    }


    public static void setis_launch(Context context, String tag) {
        SharedPreferences prefs = context.getSharedPreferences(launch, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("color", tag);
        edit.apply();
    }

    public static String getis_launch(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(launch, Context.MODE_PRIVATE);
            return prefs.getString("color", "false");
        } catch (Exception e) {
            return "false";
        }
    }
    public static void setis_Start(Context context, String tag) {
        SharedPreferences prefs = context.getSharedPreferences(isstart, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("color", tag);
        edit.apply();
    }

    public static String getis_Start(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(isstart, Context.MODE_PRIVATE);
            return prefs.getString("color", "false");
        } catch (Exception e) {
            return "false";
        }
    }

    //******************************* Privacy Policy *********************************************************
    public static String get_privacy_policy(Context context) {
        // Returns "" until set_privacy_policy has stored a value.
        try {
            SharedPreferences prefs = context.getSharedPreferences(privacy_policy, Context.MODE_PRIVATE);
            return prefs.getString("color", "");
        } catch (Exception e) {
            return "";
        }
    }

    public static void set_privacy_policy(Context context, String tag) {
        SharedPreferences prefs = context.getSharedPreferences(privacy_policy, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("color", tag);
        edit.apply();
    }


    //=============================================BIG NATIVE =============================================================================
    public static void LoadBig_ApplovinNativeAdsID1(Activity activity, ViewGroup relative_BigNative, LinearLayout banner_id) {
        // Builds a new MAX loader from the stored big-native unit ID on each call and stores it in
        // nativeBigAdLoader. The listener below destroys the previous ad through that same static
        // field.
        nativeBigAdLoader = new MaxNativeAdLoader(Constant.getApplovin_native_big(activity), activity);

        // Maps view IDs in R.layout.google_applovin_big_native onto MAX assets, so that layout
        // must contain each listed ID. Only the big variant binds a media view.
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.google_applovin_big_native)
                .setTitleTextViewId(R.id.ad_headline)
                .setBodyTextViewId(R.id.ad_body)
                .setIconImageViewId(R.id.ad_app_icon)
                .setMediaContentViewGroupId(R.id.ad_media)
                .setCallToActionButtonId(R.id.ad_call_to_action)
                .build();
        // The view is created and styled before loading because loadAd at the end of this method
        // renders into this same object.
        nativeBigAdView = new MaxNativeAdView(binder, activity);
        // The style is chosen from the twist flag: "true" selects adbgcolor with the adbox
        // fallback, anything else selects adbgcolor1 with adbox1.
        if (getis_twist(activity).equalsIgnoreCase("true")) {
            nativeBigAdView.setBackgroundColor(activity.getResources().getColor(R.color.adbgcolor));
            // A non-empty color string tints the button; with the default "#000000" the tint is
            // black. Only an explicitly stored empty string falls back to the drawable background.
            if (!getNative_Color(activity).equalsIgnoreCase("")) {
                nativeBigAdView.findViewById(R.id.ad_call_to_action).setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(getNative_Color(activity))));
            } else {
                nativeBigAdView.findViewById(R.id.ad_call_to_action).setBackground(ContextCompat.getDrawable(activity, R.drawable.adbox));
            }
        } else {
            Log.d("AD_STYLE", "else: ");
            nativeBigAdView.setBackgroundColor(activity.getResources().getColor(R.color.adbgcolor1));
            if (!getNative_Color(activity).equalsIgnoreCase("")) {
                nativeBigAdView.findViewById(R.id.ad_call_to_action).setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(getNative_Color(activity))));
            } else {
                nativeBigAdView.findViewById(R.id.ad_call_to_action).setBackground(ContextCompat.getDrawable(activity, R.drawable.adbox1));

            }
        }
        // The listener handles the slot's three outcomes. Success swaps the loaded view into
        // relative_BigNative. Failure hands both containers to LoadBig_NativeAdsID2, skipping
        // LoadBig_NativeAdsID1. A click restarts this method for a new ad.
        nativeBigAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(@Nullable final MaxNativeAdView nativeBigAdView, final MaxAd ad) {
                // Clean up any pre-existing native ad to prevent memory leaks.
                if (Constant.nativeBigAd != null) {
                    // This has to run before nativeBigAd is overwritten, because after that
                    // nothing refers to the old ad any more.
                    nativeBigAdLoader.destroy(nativeBigAd);
                }
                Log.d("AD_LOG", "big  onNativeAdLoaded_max: ");
                // Save ad for cleanup.
                Constant.nativeBigAd = ad;
                // Clearing first keeps a single ad in the container. The incoming view is the
                // parameter, which shadows the static nativeBigAdView. It must have no parent, or
                // addView throws IllegalStateException.
                relative_BigNative.removeAllViews();
                relative_BigNative.addView(nativeBigAdView);
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                Log.d("AD_LOG", "big  MaxNativeError: " + error);
                // With the field cleared, the next successful load has no earlier ad to destroy.
                nativeBigAd = null;
                // Trace of the full chain: MAX fails, then Google ID2 requests; if that fails,
                // BigBanner_ID1 starts in banner_id; if that fails, BigBanner_ID2 is the last try.
                // relative_BigNative keeps its old content throughout.
                LoadBig_NativeAdsID2(activity, relative_BigNative, banner_id);
            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {
                Log.d("AD_LOG", "big  onNativeAdClicked Max: ");
                nativeBigAd = null;
                // Restarting builds a new loader, view and request. The clicked ad stays in the
                // container until the replacement loads and is swapped in.
                LoadBig_ApplovinNativeAdsID1(activity, relative_BigNative, banner_id);
            }
        });
        // Starts the asynchronous request. Its outcome arrives only through the listener, which is
        // why the listener is attached first.
        nativeBigAdLoader.loadAd(nativeBigAdView);

    }

    /**
     * Shows a Google native ad from native unit ID1 in relative_BigNative. If GoogleNativeBig is
     * cached, it only inflates and fills a fresh layout, with no network request. Otherwise it
     * requests one ad, and on failure it moves to LoadBig_NativeAdsID2 with the same containers.
     */
    public static void LoadBig_NativeAdsID1(Activity activity, ViewGroup relative_BigNative, LinearLayout banner_id) {
        if (GoogleNativeBig == null) {
            Log.d("AD_CACHE", "LoadBig_NativeAdsID1 null: ");
            // Local builder; the static field builder is not touched by this method.
            AdLoader.Builder builder = new AdLoader.Builder(activity, Constant.getNative_ID1(activity));
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(final NativeAd nativeAd) {
                    Log.e("AD_LOG", "NativeAdsID1 Loading: ");
                    // Inflated with a null parent, which drops the layout root's own layout
                    // params; addView on the container then applies its default params. The lint
                    // warning for this is suppressed.
                    @SuppressLint("InflateParams") NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.google_native, null);//Set Google Native design
                    ad_call_to_action = adView.findViewById(R.id.ad_call_to_action);
                    // The cache must be assigned before populateUnifiedNativeAdView, because that
                    // method fills text, icon and media from GoogleNativeBig.
                    GoogleNativeBig = nativeAd;
                    populateUnifiedNativeAdView(Constant.GoogleNativeBig, adView, activity);
                    relative_BigNative.removeAllViews();
                    relative_BigNative.addView(adView);
                }
            });
            // Video assets in the ad start with sound on.
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
            builder.withNativeAdOptions(adOptions);
            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {//Native Ads failed to load
                    super.onAdFailedToLoad(loadAdError);
                    // Clearing the cache lets LoadBig_NativeAdsID2 pass its null check and send a
                    // request, rather than redisplaying an ad.
                    GoogleNativeBig = null;
                    LoadBig_NativeAdsID2(activity, relative_BigNative, banner_id);
                    Log.e("AD_LOG", "NativeAdsID1 onAdFailedToLoad: " + loadAdError);
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    // A click invalidates the cached ad. The recursive call then sees null and
                    // requests a replacement, which takes the clicked view's place once it loads.
                    GoogleNativeBig = null;
                    LoadBig_NativeAdsID1(activity, relative_BigNative, banner_id);
                    Log.e("AD_LOG", "NativeAdsID1 onAdClicked: ");
                }

            }).build();
            // Each call sends one request. If no callback ever arrives, the container stays as it
            // was.
            adLoader.loadAd(new AdRequest.Builder().build());

        } else {
            Log.d("AD_CACHE", "LoadBig_NativeAdsID1 not null: ");
            // A new layout is inflated on every call because a view can have only one parent. The
            // same NativeAd object is then registered with the new view.
            NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.google_native, null);
            populateUnifiedNativeAdView(GoogleNativeBig, adView, activity);
            relative_BigNative.removeAllViews();
            relative_BigNative.addView(adView);
        }

    }

    /**
     * Second Google native step for the big slot, reached from the ID1 and AppLovin failure paths.
     * It shares the GoogleNativeBig cache, so if another load has filled the cache in the
     * meantime, this method shows that ad instead of requesting one.
     */
    public static void LoadBig_NativeAdsID2(Activity activity, ViewGroup relative_BigNative, LinearLayout banner_id) {
        if (GoogleNativeBig == null) {
            AdLoader.Builder builder = new AdLoader.Builder(activity, Constant.getNative_ID2(activity));
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(final NativeAd nativeAd) {
                    Log.d("AD_LOG", "Big NativeAdsID2 Loading: ");
                    NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.google_native, null);//Set Google Native design
                    ad_call_to_action = adView.findViewById(R.id.ad_call_to_action);
                    GoogleNativeBig = nativeAd;
                    populateUnifiedNativeAdView(GoogleNativeBig, adView, activity);
                    relative_BigNative.removeAllViews();
                    relative_BigNative.addView(adView);
                }
            });
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
            builder.withNativeAdOptions(adOptions);
            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {//Native Ads failed to load
                    super.onAdFailedToLoad(loadAdError);
                    // On failure the native container is left as it was, and a medium-rectangle
                    // banner chain starts in banner_id, which is a separate container.
                    GoogleNativeBig = null;
                    Log.d("AD_LOG", "Big NativeAdsID2 onAdFailedToLoad: " + loadAdError);

                    BigBanner_ID1(activity, banner_id);
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    GoogleNativeBig = null;
                    // The click handling matches ID1: clear the cache, then request again from
                    // unit ID2.
                    LoadBig_NativeAdsID2(activity, relative_BigNative, banner_id);
                    Log.d("AD_LOG", "Big NativeAdsID2 onAdClicked: ");
                }

            }).build();
            adLoader.loadAd(new AdRequest.Builder().build());

        } else {
            // Cached branch: a fresh layout filled from GoogleNativeBig, with no request.
            NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.google_native, null);//Set Google Native design
            populateUnifiedNativeAdView(GoogleNativeBig, adView, activity);
            relative_BigNative.removeAllViews();
            relative_BigNative.addView(adView);
        }
    }

    /**
     * Puts a 300x250 dp MEDIUM_RECTANGLE Google banner from banner unit ID1 into banner_id. A
     * failure moves to BigBanner_ID2.
     */
    public static void BigBanner_ID1(Activity activity, LinearLayout banner_id) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);//Medium Banner
        // Size and unit ID are set before loadAd, as the SDK requires; an AdView's unit ID can be
        // set only once.
        adView.setAdUnitId(getBanner_ID1(activity));
        adView.loadAd(new AdRequest.Builder().build());
        // banner_id is not cleared here or in BigBanner_ID2. After a failed ID1 load the container
        // therefore holds both the failed view and the ID2 view, and each call adds one more
        // AdView.
        banner_id.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("AD_LOG", "BigBanner_ID1 onAdLoaded: ");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.d("AD_LOG", "BigBanner_ID1 onAdFailedToLoad: " + adError.getCode());
                // Only a failure moves the chain forward; the other callbacks are empty or only
                // log.
                BigBanner_ID2(activity, banner_id);
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {

            }
        });
    }

    /**
     * Last banner step for the big slot. Its failure is only logged, so the chain ends here.
     */
    public static void BigBanner_ID2(Activity activity, LinearLayout banner_id) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);//Medium Banner
        adView.setAdUnitId(getBanner_ID2(activity));
        adView.loadAd(new AdRequest.Builder().build());
        banner_id.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("AD_LOG", "BigBanner_ID2 onAdLoaded: ");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.d("AD_LOG", "BigBanner_ID2 onAdFailedToLoad: " + adError.getCode());

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {

            }
        });
    }

    /**
     * Registers the asset views of R.layout.google_native, styles the view, and fills headline,
     * body, button, icon and media. All assets come from the static GoogleNativeBig; only the
     * video controller comes from the nativeAd parameter. Every caller in this class passes
     * GoogleNativeBig itself, so both refer to the same ad, and it must be non-null.
     */
    public static void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView, Activity activity) {
        // Asset views are registered before setNativeAd at the end, because the SDK tracks
        // impressions and clicks through the views registered at that point.
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        ((MediaView) adView.findViewById(R.id.ad_media)).setImageScaleType(ImageView.ScaleType.CENTER_INSIDE);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        // Set other ad assets.
        adView.getMediaView().setMediaContent(GoogleNativeBig.getMediaContent());

        // Styling runs outside the try below. An unparseable stored color therefore throws out of
        // this method before any text is set.
        if (getis_twist(activity).equalsIgnoreCase("true")) {
            adView.setBackgroundColor(activity.getResources().getColor(R.color.adbgcolor));
            if (!getNative_Color(activity).equalsIgnoreCase("")) {
                adView.findViewById(R.id.ad_call_to_action).setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(getNative_Color(activity))));
            } else {
                adView.findViewById(R.id.ad_call_to_action).setBackground(ContextCompat.getDrawable(activity, R.drawable.adbox));
            }
        } else {
            adView.setBackgroundColor(activity.getResources().getColor(R.color.adbgcolor1));
            if (!getNative_Color(activity).equalsIgnoreCase("")) {
                adView.findViewById(R.id.ad_call_to_action).setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(getNative_Color(activity))));
            } else {
                adView.findViewById(R.id.ad_call_to_action).setBackground(ContextCompat.getDrawable(activity, R.drawable.adbox1));

            }
        }

        // Any exception in this block is discarded, and the steps after the failing one, including
        // setNativeAd, do not run.
        try {
            ((TextView) adView.getHeadlineView()).setText(GoogleNativeBig.getHeadline());
            // A missing body is hidden with INVISIBLE, which keeps its space so the layout does
            // not shift. A missing icon uses GONE, which collapses its space.
            if (GoogleNativeBig.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(GoogleNativeBig.getBody());
            }
            if (GoogleNativeBig.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {

                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(GoogleNativeBig.getCallToAction());
            }
            if (GoogleNativeBig.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(GoogleNativeBig.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            // Registers the ad with the view after every asset view has been filled; this is what
            // ties the view's clicks and impressions to this ad.
            adView.setNativeAd(GoogleNativeBig);
            // The only line that reads the nativeAd parameter instead of GoogleNativeBig.
            VideoController mVideoController = nativeAd.getMediaContent().getVideoController();

            if (mVideoController.hasVideoContent()) {
                // The callback only forwards onVideoEnd to the default implementation, so the end
                // of a video changes nothing in the view.
                mVideoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                    @Override
                    public void onVideoEnd() {
                        super.onVideoEnd();
                    }
                });
            }
        } catch (Exception e) {
        }
    }


    //================================================= MEDIUM ==========================================
    public static void LoadMedium_ApplovinNativeAdsID1(Activity activity, ViewGroup relative_BigNative, LinearLayout banner_id) {
        // Same flow as the big MAX loader, using the medium unit ID and layout. A failure falls to
        // LoadMedium_NativeAdsID2, and a click restarts this method.
        nativeMediumAdLoader = new MaxNativeAdLoader(Constant.getApplovin_native_medium(activity), activity);

        // No media view is bound, so R.layout.google_ad_native_medium needs only the title, body,
        // icon and button IDs.
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.google_ad_native_medium)
                .setTitleTextViewId(R.id.ad_headline)
                .setBodyTextViewId(R.id.ad_body)
                .setIconImageViewId(R.id.ad_app_icon)
                .setCallToActionButtonId(R.id.ad_call_to_action)
                .build();
        nativeMediumAdView = new MaxNativeAdView(binder, activity);
        // Same styling rules as the big slot, based on the twist flag and the stored color.
        if (getis_twist(activity).equalsIgnoreCase("true")) {
            nativeMediumAdView.setBackgroundColor(activity.getResources().getColor(R.color.adbgcolor));
            if (!getNative_Color(activity).equalsIgnoreCase("")) {
                nativeMediumAdView.findViewById(R.id.ad_call_to_action).setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(getNative_Color(activity))));
            } else {
                nativeMediumAdView.findViewById(R.id.ad_call_to_action).setBackground(ContextCompat.getDrawable(activity, R.drawable.adbox));
            }
        } else {
            Log.d("AD_STYLE", "else: ");
            nativeMediumAdView.setBackgroundColor(activity.getResources().getColor(R.color.adbgcolor1));
            if (!getNative_Color(activity).equalsIgnoreCase("")) {
                nativeMediumAdView.findViewById(R.id.ad_call_to_action).setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(getNative_Color(activity))));
            } else {
                nativeMediumAdView.findViewById(R.id.ad_call_to_action).setBackground(ContextCompat.getDrawable(activity, R.drawable.adbox1));

            }
        }
        nativeMediumAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(@Nullable final MaxNativeAdView nativeAdView, final MaxAd ad) {
                Log.d("AD_LOG", "Medium  MaxonNativeAdLoaded: ");
                // Clean up any pre-existing native ad to prevent memory leaks.
                if (nativeMediumAd != null) {
                    // Destroys the previously shown medium MAX ad before its only reference is
                    // replaced.
                    nativeMediumAdLoader.destroy(nativeMediumAd);
                }

                // Save ad for cleanup.
                nativeMediumAd = ad;

                // The loaded view replaces whatever the container held.
                relative_BigNative.removeAllViews();
                relative_BigNative.addView(nativeAdView);
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                Log.d("AD_LOG", "Medium  MaxNativeError: " + error);
                nativeMediumAd = null;
                // Skips LoadMedium_NativeAdsID1. If ID2 also fails, MediumBanner_ID1 takes over in
                // banner_id.
                LoadMedium_NativeAdsID2(activity, relative_BigNative, banner_id);
            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {
                Log.d("AD_LOG", "Medium  onNativeAdClicked Max: ");
                nativeMediumAd = null;
                LoadMedium_ApplovinNativeAdsID1(activity, relative_BigNative, banner_id);
            }
        });
        nativeMediumAdLoader.loadAd(nativeMediumAdView);

    }

    /**
     * Medium-slot Google loader for native unit ID1, sharing GoogleNativeSmall with the small
     * loaders. A cached ad is shown in a new medium layout without a request. Otherwise one ad is
     * requested, and a failure moves to LoadMedium_NativeAdsID2.
     */
    public static void LoadMedium_NativeAdsID1(Activity activity, ViewGroup relative_BigNative, LinearLayout banner_id) {
        if (GoogleNativeSmall == null) {
            AdLoader.Builder builder = new AdLoader.Builder(activity, Constant.getNative_ID1(activity));
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(final NativeAd nativeAd) {
                    Log.e("AD_LOG", "Medium NativeAdsID1 Loading: ");
                    @SuppressLint("InflateParams") NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.google_ad_native_medium, null);//Set Google Native design
                    // Must be assigned before populateUnifiedNativeAdView_small runs, since that
                    // method takes every asset from this field.
                    GoogleNativeSmall = nativeAd;
                    populateUnifiedNativeAdView_small(Constant.GoogleNativeBig, adView, activity);
                    relative_BigNative.removeAllViews();
                    relative_BigNative.addView(adView);
                }
            });
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
            builder.withNativeAdOptions(adOptions);
            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {//Native Ads failed to load
                    super.onAdFailedToLoad(loadAdError);
                    GoogleNativeSmall = null;
                    // Clearing the shared cache also makes the next small-slot call send a request
                    // instead of reusing an ad.
                    LoadMedium_NativeAdsID2(activity, relative_BigNative, banner_id);
                    Log.e("AD_LOG", "Medium NativeAdsID1 onAdFailedToLoad: " + loadAdError);
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    GoogleNativeSmall = null;
                    // A click clears the shared cache and requests again from unit ID1.
                    LoadMedium_NativeAdsID1(activity, relative_BigNative, banner_id);
                    Log.e("AD_LOG", "Medium NativeAdsID1 onAdClicked: ");
                }

            }).build();
            adLoader.loadAd(new AdRequest.Builder().build());

        } else {
            // Cached branch: the shared ad goes into a fresh medium layout, even if it was first
            // loaded for the small slot.
            @SuppressLint("InflateParams") NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.google_ad_native_medium, null);
            populateUnifiedNativeAdView_small(GoogleNativeSmall, adView, activity);
            relative_BigNative.removeAllViews();
            relative_BigNative.addView(adView);
        }

    }

    /**
     * Last native step for the medium slot. A failure starts the banner chain in banner_id.
     */
    public static void LoadMedium_NativeAdsID2(Activity activity, ViewGroup relative_BigNative, LinearLayout banner_id) {
        if (GoogleNativeSmall == null) {
            AdLoader.Builder builder = new AdLoader.Builder(activity, Constant.getNative_ID2(activity));
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(final NativeAd nativeAd) {
                    Log.e("AD_LOG", "Medium NativeAdsID2 Loading: ");
                    @SuppressLint("InflateParams") NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.google_ad_native_medium, null);//Set Google Native design
                    ad_call_to_action = adView.findViewById(R.id.ad_call_to_action);

                    GoogleNativeSmall = nativeAd;
                    // The argument passed here is ignored by populateUnifiedNativeAdView_small.
                    // What is displayed comes from GoogleNativeSmall, set just above.
                    populateUnifiedNativeAdView_small(Constant.GoogleNativeBig, adView, activity);
                    relative_BigNative.removeAllViews();
                    relative_BigNative.addView(adView);
                }
            });
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
            builder.withNativeAdOptions(adOptions);
            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {//Native Ads failed to load
                    super.onAdFailedToLoad(loadAdError);
                    GoogleNativeSmall = null;
                    // Starts MediumBanner_ID1 in banner_id; relative_BigNative keeps whatever it
                    // showed before.
                    MediumBanner_ID1(activity, banner_id);
                    Log.e("AD_LOG", "Medium NativeAdsID2 onAdFailedToLoad: " + loadAdError);
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    GoogleNativeSmall = null;
                    // A click clears the cache and requests again from unit ID2.
                    LoadMedium_NativeAdsID2(activity, relative_BigNative, banner_id);
                    Log.e("AD_LOG", "Medium NativeAdsID2 onAdClicked: ");
                }

            }).build();
            adLoader.loadAd(new AdRequest.Builder().build());

        } else {
            @SuppressLint("InflateParams") NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.google_ad_native_medium, null);//Set Google Native design
            populateUnifiedNativeAdView_small(GoogleNativeSmall, adView, activity);
            relative_BigNative.removeAllViews();
            relative_BigNative.addView(adView);
        }
    }


    /**
     * Shows a 320x100 dp LARGE_BANNER Google banner from banner unit ID1 in banner_id. A failure
     * moves to MediumBanner_ID2.
     */
    public static void MediumBanner_ID1(Activity activity, LinearLayout banner_id) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.LARGE_BANNER);//Medium Banner
        adView.setAdUnitId(getBanner_ID1(activity));
        adView.loadAd(new AdRequest.Builder().build());
        // Clearing before adding leaves only this banner in the container, so the ID2 step
        // replaces the failed ID1 view instead of sitting next to it.
        banner_id.removeAllViews();
        banner_id.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("AD_LOG", "MediumBanner_ID1 onAdLoaded: ");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.d("AD_LOG", "MediumBanner_ID1 onAdFailedToLoad: " + adError.getCode());
                MediumBanner_ID2(activity, banner_id);

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {

            }
        });
    }

    /**
     * End of the medium banner chain; a failure here is only logged.
     */
    public static void MediumBanner_ID2(Activity activity, LinearLayout banner_id) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.LARGE_BANNER);//Medium Banner
        adView.setAdUnitId(getBanner_ID2(activity));
        adView.loadAd(new AdRequest.Builder().build());
        banner_id.removeAllViews();
        banner_id.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("AD_LOG", "MediumBanner_ID2 onAdLoaded: ");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.d("AD_LOG", "MediumBanner_ID2 onAdFailedToLoad: " + adError.getCode());
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {

            }
        });
    }

    //==================================================== SMALL NATIVE ===================
    public static void LoadSmall_ApplovinNativeAdsID1(Activity activity, ViewGroup relative_BigNative, LinearLayout banner_id) {
        // Same flow as the other MAX loaders, using the small unit ID and
        // R.layout.google_small_native. A failure falls to LoadSmall_NativeAdsID2, and a click
        // restarts this method.
        nativeAdLoader = new MaxNativeAdLoader(Constant.getApplovin_native_small(activity), activity);
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.google_small_native)
                .setTitleTextViewId(R.id.ad_headline)
                .setBodyTextViewId(R.id.ad_body)
                .setIconImageViewId(R.id.ad_app_icon)
                .setCallToActionButtonId(R.id.ad_call_to_action)
                .build();
        nativeAdView = new MaxNativeAdView(binder, activity);

        // Same twist and color styling rules as the big and medium slots.
        if (getis_twist(activity).equalsIgnoreCase("true")) {
            nativeAdView.setBackgroundColor(activity.getResources().getColor(R.color.adbgcolor));
            if (!getNative_Color(activity).equalsIgnoreCase("")) {
                nativeAdView.findViewById(R.id.ad_call_to_action).setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(getNative_Color(activity))));
            } else {
                nativeAdView.findViewById(R.id.ad_call_to_action).setBackground(ContextCompat.getDrawable(activity, R.drawable.adbox));
            }
        } else {
            Log.d("AD_STYLE", "else: ");
            nativeAdView.setBackgroundColor(activity.getResources().getColor(R.color.adbgcolor1));
            if (!getNative_Color(activity).equalsIgnoreCase("")) {
                nativeAdView.findViewById(R.id.ad_call_to_action).setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(getNative_Color(activity))));
            } else {
                nativeAdView.findViewById(R.id.ad_call_to_action).setBackground(ContextCompat.getDrawable(activity, R.drawable.adbox1));

            }
        }

        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(@Nullable final MaxNativeAdView nativeAdView, final MaxAd ad) {

                // Clean up any pre-existing native ad to prevent memory leaks.
                if (nativeAd != null) {
                    // Destroys the previously shown small MAX ad before nativeAd is overwritten.
                    nativeAdLoader.destroy(nativeAd);
                }
                Log.d("AD_LOG", "Small  MaxonNativeAdLoaded: ");
                // Save ad for cleanup.
                nativeAd = ad;
                relative_BigNative.removeAllViews();
                relative_BigNative.addView(nativeAdView);
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                Log.d("AD_LOG", "Small  MaxNativeError: " + error.getCode() + " adUnitId : " + adUnitId);
                nativeAd = null;
                // Skips LoadSmall_NativeAdsID1 and goes straight to Google unit ID2.
                LoadSmall_NativeAdsID2(activity, relative_BigNative, banner_id);

            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {
                Log.d("AD_LOG", "Small  onNativeAdClicked Max: ");
                nativeAd = null;
                LoadSmall_ApplovinNativeAdsID1(activity, relative_BigNative, banner_id);
            }
        });
        nativeAdLoader.loadAd(nativeAdView);

    }

    /**
     * Small-slot Google loader for native unit ID1, sharing GoogleNativeSmall with the medium
     * loaders. A cached ad is shown without a request. Otherwise one ad is requested, and a
     * failure moves to LoadSmall_NativeAdsID2.
     */
    public static void LoadSmall_NativeAdsID1(Activity activity, ViewGroup relative_BigNative, LinearLayout banner_id) {
        if (GoogleNativeSmall == null) {
            AdLoader.Builder builder = new AdLoader.Builder(activity, Constant.getNative_ID1(activity));
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(final NativeAd nativeAd) {
                    Log.d("AD_LOG", "Small NativeAdsID1 Loading: ");
                    @SuppressLint("InflateParams") NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.google_small_native, null);//Set Google Native design
                    ad_call_to_action = adView.findViewById(R.id.ad_call_to_action);

                    // Assigned before the populate call, which reads every asset from
                    // GoogleNativeSmall.
                    GoogleNativeSmall = nativeAd;
                    populateUnifiedNativeAdView_small(Constant.GoogleNativeBig, adView, activity);
                    relative_BigNative.removeAllViews();
                    relative_BigNative.addView(adView);
                }
            });
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
            builder.withNativeAdOptions(adOptions);
            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {//Native Ads failed to load
                    super.onAdFailedToLoad(loadAdError);
                    GoogleNativeSmall = null;
                    // Falls through to unit ID2 with the same containers.
                    LoadSmall_NativeAdsID2(activity, relative_BigNative, banner_id);
                    Log.d("AD_LOG", "Small NativeAdsID1 onAdFailedToLoad: " + loadAdError);
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    GoogleNativeSmall = null;
                    LoadSmall_NativeAdsID1(activity, relative_BigNative, banner_id);
                    Log.d("AD_LOG", "Small NativeAdsID1 onAdClicked: ");
                }

            }).build();
            adLoader.loadAd(new AdRequest.Builder().build());

        } else {
            @SuppressLint("InflateParams") NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.google_small_native, null);
            populateUnifiedNativeAdView_small(GoogleNativeSmall, adView, activity);
            relative_BigNative.removeAllViews();
            relative_BigNative.addView(adView);
        }

    }

    /**
     * Last step for the small native slot. Unlike the big and medium slots, a failure here starts
     * no banner: banner_id is never used by the small native chain, and relative_BigNative stays
     * as it was.
     */
    public static void LoadSmall_NativeAdsID2(Activity activity, ViewGroup relative_BigNative, LinearLayout banner_id) {
        if (GoogleNativeSmall == null) {
            AdLoader.Builder builder = new AdLoader.Builder(activity, Constant.getNative_ID2(activity));
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(final NativeAd nativeAd) {
                    Log.d("AD_LOG", "Small NativeAdsID2 Loading: ");
                    @SuppressLint("InflateParams") NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.google_small_native, null);//Set Google Native design
                    ad_call_to_action = adView.findViewById(R.id.ad_call_to_action);

                    GoogleNativeSmall = nativeAd;
                    populateUnifiedNativeAdView_small(Constant.GoogleNativeBig, adView, activity);
                    relative_BigNative.removeAllViews();
                    relative_BigNative.addView(adView);
                }
            });
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
            builder.withNativeAdOptions(adOptions);
            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {//Native Ads failed to load
                    super.onAdFailedToLoad(loadAdError);
                    // The cache is cleared and only a log follows, so the slot keeps its previous
                    // content.
                    GoogleNativeSmall = null;
                    Log.d("AD_LOG", "Small NativeAdsID2 onAdFailedToLoad: " + loadAdError);
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    GoogleNativeSmall = null;
                    LoadSmall_NativeAdsID2(activity, relative_BigNative, banner_id);
                    Log.e("AD_LOG", "Small NativeAdsID2 onAdClicked: ");
                }

            }).build();
            adLoader.loadAd(new AdRequest.Builder().build());

        } else {
            @SuppressLint("InflateParams") NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.google_small_native, null);//Set Google Native design
            populateUnifiedNativeAdView_small(GoogleNativeSmall, adView, activity);
            relative_BigNative.removeAllViews();
            relative_BigNative.addView(adView);
        }
    }

    /**
     * Registers and fills the headline, body, button and icon views of a small or medium native
     * layout, all from GoogleNativeSmall; the nativeAd parameter is never read. GoogleNativeSmall
     * must be non-null: only the headline is guarded, so a null cache throws a
     * NullPointerException at the body check.
     */
    public static void populateUnifiedNativeAdView_small(NativeAd nativeAd, NativeAdView adView, Activity activity) {
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        // Same styling rules as populateUnifiedNativeAdView, applied before any asset is filled.
        if (getis_twist(activity).equalsIgnoreCase("true")) {
            adView.setBackgroundColor(activity.getResources().getColor(R.color.adbgcolor));
            if (!getNative_Color(activity).equalsIgnoreCase("")) {
                adView.findViewById(R.id.ad_call_to_action).setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(getNative_Color(activity))));
            } else {
                adView.findViewById(R.id.ad_call_to_action).setBackground(ContextCompat.getDrawable(activity, R.drawable.adbox));
            }
        } else {
            Log.d("AD_STYLE", "else: ");
            adView.setBackgroundColor(activity.getResources().getColor(R.color.adbgcolor1));
            if (!getNative_Color(activity).equalsIgnoreCase("")) {
                adView.findViewById(R.id.ad_call_to_action).setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(getNative_Color(activity))));
            } else {
                adView.findViewById(R.id.ad_call_to_action).setBackground(ContextCompat.getDrawable(activity, R.drawable.adbox1));

            }
        }
        // Only the headline is wrapped in a try, and a failure there is just logged before the
        // remaining assets are filled.
        try {
            ((TextView) adView.getHeadlineView()).setText(GoogleNativeSmall.getHeadline());
        } catch (Exception e) {
            Log.d("AD_ERR", "Exception: " + e.getMessage());
        }

        // INVISIBLE keeps the body's space; the missing-icon case further down uses GONE and
        // collapses it.
        if (GoogleNativeSmall.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(GoogleNativeSmall.getBody());
        }

        if (GoogleNativeSmall.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(GoogleNativeSmall.getCallToAction());
        }
        if (GoogleNativeSmall.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(GoogleNativeSmall.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // Registers the ad with the view once every asset view has been filled.
        adView.setNativeAd(GoogleNativeSmall);

    }

    public static void SmallApplovinBanner_ID1(Activity activity, LinearLayout banner_id) {
        // MAX banner from the stored AppLovin banner unit. The listener is attached first, then
        // the view is added to banner_id, then the load starts.
        MaxAdView adView = new MaxAdView(getApplovin_banner(activity), activity);
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {

            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {

            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                Log.d("AD_LOG", "SmallBanner_ID1 onAdLoadFailed Applovin: " + error.getCode());
                // Falls back directly to Google SmallBanner_ID2, skipping SmallBanner_ID1.
                // SmallBanner_ID2 clears banner_id, which removes this MAX view.
                SmallBanner_ID2(activity, banner_id);

            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                Log.d("AD_LOG", "SmallBanner_ID1 onAdDisplayFailed Applovin: " + error.getCode());
                // A display failure takes the same fallback as a load failure.
                SmallBanner_ID2(activity, banner_id);
            }

            @Override
            public void onAdExpanded(MaxAd ad) {

            }

            @Override
            public void onAdCollapsed(MaxAd ad) {

            }
        });
        banner_id.addView(adView);
        // The request starts only after the view is in the container and the listener is set.
        adView.loadAd();

    }

    /**
     * Shows a 320x50 dp BANNER Google banner from banner unit ID1 in banner_id. A failure moves to
     * SmallBanner_ID2.
     */
    public static void SmallBanner_ID1(Activity activity, LinearLayout banner_id) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);//Small Banner
        adView.setAdUnitId(getBanner_ID1(activity));
        adView.loadAd(new AdRequest.Builder().build());
        // Clearing before adding keeps one banner in the container, whether the previous view was
        // a MAX banner or an earlier Google one.
        banner_id.removeAllViews();
        banner_id.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("AD_LOG", "SmallBanner_ID1 onAdLoaded: ");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.d("AD_LOG", "SmallBanner_ID1 onAdFailedToLoad: " + adError.getCode());
                SmallBanner_ID2(activity, banner_id);

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {

            }
        });
    }

    /**
     * End of the small banner chain, reached from SmallBanner_ID1 or the MAX banner. A failure
     * here is only logged.
     */
    public static void SmallBanner_ID2(Activity activity, LinearLayout banner_id) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);//Small Banner
        adView.setAdUnitId(getBanner_ID2(activity));
        adView.loadAd(new AdRequest.Builder().build());
        banner_id.removeAllViews();
        banner_id.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("AD_LOG", "SmallBanner_ID2 onAdLoaded: ");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.d("AD_LOG", "SmallBanner_ID2 onAdFailedToLoad: " + adError.getCode());
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {

            }
        });
    }
}
