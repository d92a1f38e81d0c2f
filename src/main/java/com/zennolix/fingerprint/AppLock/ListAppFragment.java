/*
 * Lists the device's launcher apps so the user can lock or unlock each one, and offers five
 * shortcut tiles that may show a full-screen ad before opening another screen. onCreateView picks
 * a banner network from a stored preference and shows a one-time notes dialog. initView then wires
 * the tiles and either reads cached package rows from DataBaseNew (getappList) or rescans launcher
 * activities with GetAppsInfo, which fills listpackage off the main thread and hands it to the
 * adapter in onPostExecute. Tapping a row records the new lock state in both DataBase and
 * DataBaseNew. Tile ads try load_Applovin_Inter or loadadmobads_ID1 first, fall back to
 * loadadmobads_ID2, and each branch is written to end in Constant.CallIntent for the target
 * screen.
 */
package com.zennolix.fingerprint.AppLock;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.zennolix.fingerprint.Ads.AD_Constant;
import com.zennolix.fingerprint.Ads.Constant;
import com.zennolix.fingerprint.Cleaner.Activity.BatterySaverActivity;
import com.zennolix.fingerprint.Cleaner.Activity.BoostActivity;
import com.zennolix.fingerprint.Cleaner.Activity.CleanActivity;
import com.zennolix.fingerprint.Cleaner.Activity.CoolActivity;
import com.zennolix.fingerprint.R;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.cytenia.adapter.MyAdapter;
import com.cytenia.object.PackageInfoClass;
import com.cytenia.object.ThemeData;
import com.cytenia.utils.Constant1;
import com.cytenia.utils.DataBase;
import com.cytenia.utils.DataBaseNew;
import com.cytenia.utils.PrefUtils;
import com.cytenia.utils.Utils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ListAppFragment extends Fragment {
    /**
     * Shared database helper that is replaced with a new instance in initView, in each row tap and
     * for each app in the background scan, so it holds whichever instance was created last.
     */
    DataBaseNew db1;
    MyAdapter adapter;
    /**
     * Host activity kept from onAttach; the background scan and the theme helpers use it rather
     * than getActivity() to reach the package manager and resources.
     */
    Activity activity;
    PackageInfo pkgInfo;
    String packagename;
    RelativeLayout rl_booster, rl_clear, rl_cooler, rl_economize, rl_theme;
    ProgressBar progressLarge;
    private FrameLayout native_detail;
    private LinearLayout banner_native;
    /**
     * Root of the inflated layout; initView finds its child views through this field, so it must
     * be assigned before initView runs.
     */
    View view;
    /**
     * Rows shown in the list, replaced wholesale by getappList and by the background scan; the
     * row-click handler reads app names from it at the same position it uses for the adapter.
     */
    ArrayList<PackageInfoClass> listpackage;
    /**
     * Theme entries decoded from and re-encoded to the JSON string kept by
     * PrefUtils.getTheme/setTheme.
     */
    ArrayList<ThemeData> appDatas;
    Gson gson = new Gson();
    ActivityManager mgr;
    ListView lvapp;
    RelativeLayout addcontain;
    /**
     * Most recently loaded AdMob interstitial; cleared once the ad is shown or fails to load.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the fragment is hosted by an Activity; any other Context would throw
        // ClassCastException here.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_list_apps, container, false);
        native_detail = view.findViewById(R.id.native_detail);
        banner_native = view.findViewById(R.id.banner_native);
        addcontain = view.findViewById(R.id.addcontain);
        // Only the string "true", in any letter case, selects the AppLovin banner; every other
        // value, including an empty one, takes the AdMob banner path.
        if (Constant.getis_Applovinads(getActivity()).equalsIgnoreCase("true")) {
            Applovin_banner();
        } else {
            Small_banner();
        }


        // The notes dialog appears until its submit button stores the flag; because it is not
        // cancelable, back presses and outside taps do not close it.
        if (!Constant.getpermissionnote(getActivity())) {
            final Dialog dialog = new Dialog(getActivity());
            // This local view shadows the field, so the field still holds the fragment root that
            // onCreateView returns.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.notesdailog, null);
            dialog.setContentView(view);
            dialog.setCancelable(false);
            dialog.show();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            RelativeLayout submit = dialog.findViewById(R.id.submit);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constant.setpermissionnote(getActivity(), true);
                    dialog.dismiss();
                }
            });
        }
        // Runs after the banner setup and the dialog, and depends on the view field set above.
        initView();

        return view;
    }

    public void initView() {
        db1 = new DataBaseNew(getActivity());
        listpackage = new ArrayList<>();
        adapter = new MyAdapter(getActivity());

        lvapp = (ListView) view.findViewById(R.id.list_apps);
        rl_booster = view.findViewById(R.id.rl_booster);
        rl_clear = view.findViewById(R.id.rl_clear);
        rl_cooler = view.findViewById(R.id.rl_cooler);
        rl_economize = view.findViewById(R.id.rl_economize);
        rl_theme = view.findViewById(R.id.rl_theme);

        // Each tile click first increments the shared click counter, then tries an ad when the
        // elapsed-time counter has reached the configured seconds or the click counter has reached
        // the configured click count, and otherwise navigates directly. Example: with a limit of
        // 30 seconds, 3 clicks and start_admob at 10, the first two clicks navigate straight away
        // and the third tries an ad. The counters are reset only in the ad-dismissal callbacks.
        rl_booster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AD_Constant.btn_click++;
                if (AD_Constant.start_admob >= Constant.getAD_SECOND(getActivity())) {
                    if (Constant.getis_Applovinads(getActivity()).equalsIgnoreCase("true")) {
                        load_Applovin_Inter(BoostActivity.class);
                    } else {
                        loadadmobads_ID1(BoostActivity.class);
                    }
                } else {
                    if (AD_Constant.btn_click >= Constant.getButton_click_no(getActivity())) {
                        if (Constant.getis_Applovinads(getActivity()).equalsIgnoreCase("true")) {
                            load_Applovin_Inter(BoostActivity.class);
                        } else {
                            loadadmobads_ID1(BoostActivity.class);
                        }
                    } else {
                        Constant.CallIntent(getActivity(), BoostActivity.class);
                    }
                }
            }
        });

        // Same ad decision as the booster tile, with CleanActivity as the destination.
        rl_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AD_Constant.btn_click++;
                if (AD_Constant.start_admob >= Constant.getAD_SECOND(getActivity())) {
                    if (Constant.getis_Applovinads(getActivity()).equalsIgnoreCase("true")) {
                        load_Applovin_Inter(CleanActivity.class);
                    } else {
                        loadadmobads_ID1(CleanActivity.class);
                    }
                } else {
                    if (AD_Constant.btn_click >= Constant.getButton_click_no(getActivity())) {
                        if (Constant.getis_Applovinads(getActivity()).equalsIgnoreCase("true")) {
                            load_Applovin_Inter(CleanActivity.class);
                        } else {
                            loadadmobads_ID1(CleanActivity.class);
                        }
                    } else {
                        Constant.CallIntent(getActivity(), CleanActivity.class);
                    }
                }
            }
        });

        // Same ad decision as the booster tile, with CoolActivity as the destination.
        rl_cooler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AD_Constant.btn_click++;
                if (AD_Constant.start_admob >= Constant.getAD_SECOND(getActivity())) {
                    if (Constant.getis_Applovinads(getActivity()).equalsIgnoreCase("true")) {
                        load_Applovin_Inter(CoolActivity.class);
                    } else {
                        loadadmobads_ID1(CoolActivity.class);
                    }
                } else {
                    if (AD_Constant.btn_click >= Constant.getButton_click_no(getActivity())) {
                        if (Constant.getis_Applovinads(getActivity()).equalsIgnoreCase("true")) {
                            load_Applovin_Inter(CoolActivity.class);
                        } else {
                            loadadmobads_ID1(CoolActivity.class);
                        }
                    } else {
                        Constant.CallIntent(getActivity(), CoolActivity.class);
                    }
                }
            }
        });

        // Same ad decision as the booster tile, with BatterySaverActivity as the destination.
        rl_economize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AD_Constant.btn_click++;
                if (AD_Constant.start_admob >= Constant.getAD_SECOND(getActivity())) {
                    if (Constant.getis_Applovinads(getActivity()).equalsIgnoreCase("true")) {
                        load_Applovin_Inter(BatterySaverActivity.class);
                    } else {
                        loadadmobads_ID1(BatterySaverActivity.class);
                    }
                } else {
                    if (AD_Constant.btn_click >= Constant.getButton_click_no(getActivity())) {
                        if (Constant.getis_Applovinads(getActivity()).equalsIgnoreCase("true")) {
                            load_Applovin_Inter(BatterySaverActivity.class);
                        } else {
                            loadadmobads_ID1(BatterySaverActivity.class);
                        }
                    } else {
                        Constant.CallIntent(getActivity(), BatterySaverActivity.class);
                    }
                }
            }
        });

        // Same ad decision as the booster tile, with ChangeBackgroundActivity as the destination.
        rl_theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AD_Constant.btn_click++;
                if (AD_Constant.start_admob >= Constant.getAD_SECOND(getActivity())) {
                    if (Constant.getis_Applovinads(getActivity()).equalsIgnoreCase("true")) {
                        load_Applovin_Inter(ChangeBackgroundActivity.class);
                    } else {
                        loadadmobads_ID1(ChangeBackgroundActivity.class);
                    }
                } else {
                    if (AD_Constant.btn_click >= Constant.getButton_click_no(getActivity())) {
                        if (Constant.getis_Applovinads(getActivity()).equalsIgnoreCase("true")) {
                            load_Applovin_Inter(ChangeBackgroundActivity.class);
                        } else {
                            loadadmobads_ID1(ChangeBackgroundActivity.class);
                        }
                    } else {
                        Constant.CallIntent(getActivity(), ChangeBackgroundActivity.class);
                    }
                }
            }
        });

        progressLarge = (ProgressBar) view.findViewById(R.id.progressLarge);
        // The adapter is attached while it is still empty; getappList or the background task fills
        // it afterwards.
        lvapp.setOnItemClickListener(mItemClickListener);
        lvapp.setAdapter(adapter);
        // The db1 opened here is closed once the cache has been looked at.
        db1.open();
        // The cursor is used only for its row count, which decides between the cached list and a
        // full rescan.
        Cursor cur = db1.getPackageList();
        // Rescan installed apps when nothing is cached yet or after returning from the overlay settings
        if (cur.getCount() == 0 || Constant1.isOpenSystemOverly) {
            cur.close();
            db1.close();
            // The rescan runs asynchronously, and the progress bar stays visible until
            // onPostExecute hides it.
            new GetAppsInfo().execute();
        } else {
            cur.close();
            db1.close();
            // The cached path runs synchronously on the main thread and fills the adapter before
            // initView returns.
            getappList();
        }

    }

    /**
     * Loads an AppLovin banner into banner_native only when the device is online, the ad status is
     * "on", the banner unit id is non-empty and dual ads is "true". Every other combination
     * instead resets addcontain to full width and content height.
     */
    private void Applovin_banner() {
        if (Constant.isOnline(getActivity())) {
            if (Constant.getAD_STATUS(getActivity()).equalsIgnoreCase("on")) {
                if (!Constant.getApplovin_banner(getActivity()).equalsIgnoreCase("")) {
                    if (Constant.getis_dualads(getActivity()).equalsIgnoreCase("true")) {
                        Constant.SmallApplovinBanner_ID1(getActivity(), banner_native);
                    } else {
                        LinearLayout.LayoutParams params_apparance =
                                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        addcontain.setLayoutParams(params_apparance);
                    }
                } else {
                    LinearLayout.LayoutParams params_apparance =
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    addcontain.setLayoutParams(params_apparance);
                }
            } else {
                LinearLayout.LayoutParams params_apparance =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                addcontain.setLayoutParams(params_apparance);
            }
        } else {
            LinearLayout.LayoutParams params_apparance =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            addcontain.setLayoutParams(params_apparance);
        }
    }

    /**
     * Same gating as Applovin_banner, but checks the AdMob banner id and loads the AdMob banner
     * into banner_native.
     */
    private void Small_banner() {
        if (Constant.isOnline(getActivity())) {
            if (Constant.getAD_STATUS(getActivity()).equalsIgnoreCase("on")) {
                if (!Constant.getBanner_ID1(getActivity()).equalsIgnoreCase("")) {
                    if (Constant.getis_dualads(getActivity()).equalsIgnoreCase("true")) {
                        Constant.SmallBanner_ID1(getActivity(), banner_native);
                    } else {
                        LinearLayout.LayoutParams params =
                                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        addcontain.setLayoutParams(params);
                    }
                } else {
                    LinearLayout.LayoutParams params =
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    addcontain.setLayoutParams(params);
                }
            } else {
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                addcontain.setLayoutParams(params);
            }
        } else {
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            addcontain.setLayoutParams(params);
        }
    }

    /**
     * Toggles the lock state of the tapped app. Without the draw-over-other-apps permission, it
     * only shows a dialog whose button opens the system overlay settings for this package, and
     * nothing is toggled.
     */
    AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
            try {
                if (!Settings.canDrawOverlays(getActivity())) {
                    final Dialog dialog = new Dialog(activity);
                    View view1 = LayoutInflater.from(activity).inflate(R.layout.dialogpermission, null);
                    dialog.setContentView(view1);
                    dialog.setCancelable(true);
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    (dialog.findViewById(R.id.ll_permit)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:" + getActivity().getPackageName()));
                            // Request code 0 is used for the settings screen; no result handling
                            // appears in this class.
                            startActivityForResult(myIntent, 0);
                            dialog.dismiss();
                        }
                    });
                } else {
                    // Example: with the header flag at 1, a tap at position 3 toggles adapter item
                    // 2 and a tap at position 0 is ignored.
                    int pos = position;
                    // Skip the list header row when one is present
                    if (Constant1.LIST_HEADER_ADDED == 1) {
                        if (pos == 0) {
                            return;
                        }
                        pos = pos - 1;
                    }
                    // The lock sound plays only when the stored integer preference equals 1, and
                    // the player is released when playback completes so each tap can create a new
                    // one.
                    if (Utils.getIntegerFromUserDefaults(getActivity(), "param_valid_sound") == 1) {
                        MediaPlayer lockSound = MediaPlayer.create(getActivity(), R.raw.lock_sound);
                        lockSound.setOnCompletionListener(MediaPlayer::release);
                        lockSound.start();
                    }

                    // A status of false means the app is currently unlocked, so this branch locks
                    // it.
                    if (!adapter.getItem(pos).status) {
                        Toast.makeText(getActivity(), " Locked :" + listpackage.get(pos).getAppname(), Toast.LENGTH_SHORT).show();
                        ContentValues cv = new ContentValues();
                        cv.put("packagename", adapter.getItem(pos).getAppsPackagename());
                        cv.put("flag", "1");
                        DataBase db = DataBase.getInstance();
                        db1 = new DataBaseNew(getActivity());
                        db.open();
                        // The visible selection changes only if this insert returns something
                        // other than -1; the DataBaseNew flag is updated to "1" either way.
                        long insertid = db.insert("getapppackage", cv);
                        db.close();
                        // Failures while updating DataBaseNew are swallowed, so the selection step
                        // below still runs.
                        try {
                            db1.open();
                            db1.updateAppList(adapter.getItem(pos).getAppsPackagename(), "1");
                            db1.close();

                        } catch (Exception e) {
                        }
                        if (insertid != -1) {
                            adapter.setSelected(pos, true);
                        }
                    } else {
                        Toast.makeText(getActivity(), listpackage.get(pos).getAppname() + " Unlocked", Toast.LENGTH_SHORT).show();
                        DataBase db = DataBase.getInstance();
                        db1 = new DataBaseNew(getActivity());
                        db.open();
                        // The condition is built by concatenating the package name into the clause
                        // and removes only rows that have flag=1.
                        db.delete("getapppackage", "packagename='" + adapter.getItem(pos).getAppsPackagename() + "' and flag=1");
                        db.close();
                        db1.open();
                        db1.updateAppList(adapter.getItem(pos).getAppsPackagename(), "0");
                        db1.close();
                        // Unlocking always clears the selection, whatever the delete or update
                        // did.
                        adapter.setSelected(pos, false);
                    }
                }
            } catch (Exception e) {
                // Any exception in the toggle is only printed, so the steps after the failing call
                // are skipped.
                e.printStackTrace();
            }
        }

    };

    /**
     * Shows an AppLovin interstitial before opening navactivity. When offline, when the ad status
     * is not "on" or when the interstitial unit id is empty, it navigates at once. Otherwise a
     * non-cancelable loading dialog stays up until the ad loads or fails. Closing the ad resets
     * both counters and navigates, and a load or display failure hands over to loadadmobads_ID2
     * rather than loadadmobads_ID1.
     */
    public void load_Applovin_Inter(Class<?> navactivity) {
        if (Constant.isOnline(getActivity())) {
            if (Constant.getAD_STATUS(getActivity()).equalsIgnoreCase("on")) {
                if (!Constant.getApplovin_inter(getActivity()).equals("")) {
                    final Dialog dialog = new Dialog(getActivity());
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.adload_dialog, null);
                    dialog.setContentView(view);
                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // A new ad object is created for every call, so nothing loaded by an earlier
                    // tile click is reused.
                    MaxInterstitialAd interstitialAd = new MaxInterstitialAd(Constant.getApplovin_inter(getActivity()), getActivity());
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
                            AD_Constant.start_admob = 0;
                            AD_Constant.btn_click = 0;
                            Constant.CallIntent(getActivity(), navactivity);
                        }

                        @Override
                        public void onAdClicked(MaxAd ad) {
                            Log.d("ORANGEEE", "onAdClicked: ");
                        }

                        @Override
                        public void onAdLoadFailed(String adUnitId, MaxError error) {
                            Log.d("ORANGEEE", "onAdLoadFailed Applovin: " + error.getCode() + " - " + error.getMessage());
                            dialog.dismiss();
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
                    Constant.CallIntent(getActivity(), navactivity);
                }
            } else {
                Constant.CallIntent(getActivity(), navactivity);
            }
        } else {
            Constant.CallIntent(getActivity(), navactivity);
        }
    }

    /**
     * Loads the first AdMob interstitial behind the same online, status and non-empty-id checks as
     * the AppLovin path, with a non-cancelable loading dialog shown while it loads. A load failure
     * or a show failure dismisses the dialog and moves on to loadadmobads_ID2.
     */
    public void loadadmobads_ID1(Class<?> navactivity) {
        if (Constant.isOnline(getActivity())) {
            if (Constant.getAD_STATUS(getActivity()).equalsIgnoreCase("on")) {
                if (!Constant.getOther_ID1(getActivity()).equals("")) {
                    final Dialog dialog = new Dialog(getActivity());
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.adload_dialog, null);
                    dialog.setContentView(view);
                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(getActivity(), Constant.getOther_ID1(getActivity()), adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            mInterstitialAd = interstitialAd;
                            // The shared loaded flag is set here and cleared only when the ad is
                            // dismissed.
                            AD_Constant.isintertial_loaded = true;
                            dialog.dismiss();
                            // The ad is shown only while the fragment is at least STARTED; below
                            // that state it stays in mInterstitialAd without being shown, and the
                            // full-screen callback below cannot fire for it.
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) mInterstitialAd.show(getActivity());

                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    Log.d("TAG", "The ad was dismissed.");
                                    // Navigation and the counter resets are posted to the UI
                                    // thread of the current host activity.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            AD_Constant.isintertial_loaded = false;
                                            AD_Constant.start_admob = 0;
                                            AD_Constant.btn_click = 0;
                                            Constant.CallIntent(getActivity(), navactivity);
                                        }
                                    });
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    Log.d("TAG", "The ad failed to show.");
                                    dialog.dismiss();
                                    loadadmobads_ID2(navactivity);
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // The reference is dropped once the ad is on screen, so the
                                    // field never holds an ad that has already been shown.
                                    mInterstitialAd = null;
                                    Log.d("TAG", "The ad was shown.");
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // After clearing the field and closing the dialog, the second ad id is
                            // tried.
                            mInterstitialAd = null;
                            dialog.dismiss();
                            loadadmobads_ID2(navactivity);
                        }
                    });
                } else {
                    Constant.CallIntent(getActivity(), navactivity);
                }
            } else {
                Constant.CallIntent(getActivity(), navactivity);
            }
        } else {
            Constant.CallIntent(getActivity(), navactivity);
        }
    }

    /**
     * Last fallback in the ad chain, loaded without a loading dialog. A failure to load or to show
     * navigates straight to navactivity instead of trying another ad.
     */
    public void loadadmobads_ID2(Class<?> navactivity) {
        if (Constant.isOnline(getActivity())) {
            if (Constant.getAD_STATUS(getActivity()).equalsIgnoreCase("on")) {
                if (!Constant.getOther_ID2(getActivity()).equals("")) {

                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(getActivity(), Constant.getOther_ID2(getActivity()), adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            mInterstitialAd = interstitialAd;
                            AD_Constant.isintertial_loaded = true;
                            // Same STARTED check as in loadadmobads_ID1.
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) mInterstitialAd.show(getActivity());

                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    Log.d("TAG", "The ad was dismissed.");
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            AD_Constant.isintertial_loaded = false;
                                            AD_Constant.start_admob = 0;
                                            AD_Constant.btn_click = 0;
                                            Constant.CallIntent(getActivity(), navactivity);
                                        }
                                    });
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    Log.d("TAG", "The ad failed to show.");
                                    Constant.CallIntent(getActivity(), navactivity);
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
                            // When loading fails here, the chain stops and the user goes directly
                            // to the target screen.
                            Constant.CallIntent(getActivity(), navactivity);
                        }
                    });
                } else {
                    Constant.CallIntent(getActivity(), navactivity);
                }
            } else {
                Constant.CallIntent(getActivity(), navactivity);
            }
        } else {
            Constant.CallIntent(getActivity(), navactivity);
        }
    }


    /**
     * Hides the progress bar only when it exists and is currently visible.
     */
    private void dismissProgressDialog() {
        if (progressLarge != null && progressLarge.getVisibility() == View.VISIBLE) {
            progressLarge.setVisibility(View.GONE);
        }

    }


    /**
     * Rebuilds the list from the cached DataBaseNew rows. Column 1 holds the package name (also
     * used as the icon key), column 2 holds the lock flag where "1" means locked, and column 3
     * holds the label with '^' in place of apostrophes. Rows whose package matches the stored
     * "app_name" value are skipped.
     */
    public void getappList() {

        listpackage = new ArrayList<>();

        DataBaseNew dbn = new DataBaseNew(activity);
        dbn.open();

        Cursor cur = dbn.getPackageList();

        // On an empty cursor, listpackage stays a new empty list and the adapter is not updated.
        if (cur.getCount() > 0) {

            if (cur.moveToFirst()) {

                do {

                    if (!(cur.getString(1).equalsIgnoreCase(Utils.getFromUserDefaults(activity, "app_name")))) {
                        PackageInfoClass pic = new PackageInfoClass();
                        pic.setAppname(cur.getString(3).replace("^", "'"));
                        pic.setAppsPackagename(cur.getString(1));
                        pic.setAppsIcon(cur.getString(1));

                        if (cur.getString(2).equals("1"))
                            pic.status = true;
                        else
                            pic.status = false;
                        Log.d("YASHHH", "getappList: " + pic.getAppname());
                        listpackage.add(pic);


                    }
                } while (cur.moveToNext());
            }

            // compareTo on String is case-sensitive, so "Zoom" sorts before "calc" because
            // uppercase letters come first.
            Collections.sort(listpackage, new Comparator<PackageInfoClass>() {
                public int compare(PackageInfoClass emp1, PackageInfoClass emp2) {
                    return emp1.getAppname().compareTo(emp2.getAppname());
                }
            });

            adapter.AddMydata(listpackage);

        }
        cur.close();
        dbn.close();

    }


    /**
     * Background rescan of launcher apps. onPreExecute shows the progress bar, doInBackground
     * builds listpackage and writes new packages to DataBaseNew, and onPostExecute sorts the list
     * and passes it to the adapter. The String result is always null.
     */
    public class GetAppsInfo extends AsyncTask<String, String, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressLarge.setVisibility(View.VISIBLE);

        }

        @Override
        public String doInBackground(String... arg0) {

            // The list is replaced on the worker thread and is read back in onPostExecute once the
            // scan ends.
            listpackage = new ArrayList<>();
            Log.d("YASHHH3232", "packageName: " + listpackage.size());
            // Querying ACTION_MAIN with CATEGORY_LAUNCHER returns one entry per launcher activity,
            // so an app can appear more than once.
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            try {

                List<ResolveInfo> pkgAppsList = activity.getPackageManager()
                        .queryIntentActivities(mainIntent, 0);
                if (null != pkgAppsList && pkgAppsList.size() > 0) {
                    for (int i = 0; i < pkgAppsList.size(); i++) {

                        String appLabel = pkgAppsList.get(i).activityInfo.applicationInfo
                                .loadLabel(activity.getPackageManager())
                                .toString();
                        String packageName = pkgAppsList.get(i).activityInfo.packageName;
                        Log.d("YASHHH3232", "packageName: " + packageName);

                        // Entries are de-duplicated by label, ignoring case. Example: an app with
                        // two launcher activities yields the same application label twice, and
                        // only the first is kept; two different packages with the same label also
                        // collapse into one row.
                        boolean flag = true;

                        for (int p = 0; p < listpackage.size(); p++) {
                            if (listpackage.get(p).getAppname()
                                    .equalsIgnoreCase(appLabel)) {
                                flag = false;
                                break;
                            }
                        }

                        // The current home screen is resolved for each entry, and that package, a
                        // fixed Google launcher package and the package stored under "app_name"
                        // are all left out of the list.
                        Intent intent2 = new Intent(Intent.ACTION_MAIN);
                        intent2.addCategory(Intent.CATEGORY_HOME);
                        ResolveInfo resolveInfo = activity.getPackageManager().resolveActivity(intent2, 0);
                        String currentHomePackage = resolveInfo.activityInfo.packageName;

                        if (!packageName.equals(currentHomePackage) && !packageName.equals("com.google.android.launcher") && !packageName.equalsIgnoreCase(Utils.getFromUserDefaults(activity, "app_name"))) {

                            if (flag) {
                                db1 = new DataBaseNew(activity);
                                PackageInfoClass pic1 = new PackageInfoClass();
                                pic1.setAppname(appLabel);
                                pic1.setAppsPackagename(packageName);
                                pic1.setAppsIcon(packageName);

                                listpackage.add(pic1);

                                db1.open();

                                // A row is inserted only when DataBaseNew has no entry for this
                                // package yet, so existing rows are left unchanged.
                                Cursor cur = db1.getPackageList(packageName);
                                if (cur == null) {
                                    cur.close();
                                } else if (cur.getCount() > 0) {
                                    cur.close();
                                } else {
                                    Log.d("YASHHH", "doInBackground: ");
                                    // Apostrophes are stored as '^' in the database
                                    db1.inserAppList(packageName, "0", appLabel.replace("'", "^"), "1");

                                    // New packages whose name contains the theme_packagename
                                    // string resource are also registered as themes through
                                    // adddata.
                                    if (activity!=null && packageName.contains(activity.getResources().getString(R.string.theme_packagename))) {
                                        adddata(packageName, appLabel);
                                    }

                                    cur.close();
                                }

                                db1.open();
                                // The status is true only when the lookup with "1" returns at
                                // least one row; an empty result leaves the app shown as unlocked.
                                Cursor cur1 = db1.getPackageListUnique(packageName, "1");
                                if (cur1 == null) {
                                    pic1.status = false;
                                    cur1.close();
                                } else if (cur1.getCount() > 0) {
                                    pic1.status = true;
                                    cur1.close();
                                } else {
                                    pic1.status = false;
                                    cur1.close();
                                }
                                db1.close();

                            }
                        }
                    }
                }

            } catch (Exception e) {
            }

            // Exceptions during the scan are swallowed above, so whatever part of the list was
            // built is still passed on to onPostExecute.
            return null;

        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // Clearing the flag means the next initView reads the cache instead of rescanning,
            // unless the cache is empty.
            Constant1.isOpenSystemOverly = false;

            Collections.sort(listpackage, new Comparator<PackageInfoClass>() {
                public int compare(PackageInfoClass emp1, PackageInfoClass emp2) {
                    return emp1.getAppname().compareTo(emp2.getAppname());
                }
            });
            progressLarge.setVisibility(View.GONE);

            // Runs on the main thread after the scan, so the adapter is updated from the UI
            // thread.
            adapter.AddMydata(listpackage);
        }

    }


    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }


    /**
     * Keeps the JSON theme list in preferences up to date for a theme package found during the
     * scan. With no stored list, it seeds a default entry for this app with theme id "0", plus an
     * entry with id "1" for the given package only if that package has a drawable named "banner".
     * With a stored list, it replaces a matching entry in place with a copy marked downloaded, or
     * appends a new id "1" entry when the banner drawable exists.
     */
    public void adddata(String packagename, String appLabel) {

        ThemeData mThemeData = new ThemeData();
        Type ttype = new TypeToken<List<ThemeData>>() {
        }.getType();
        if (PrefUtils.getTheme(activity).equals("")) {
            appDatas = new ArrayList<>();
            ThemeData mThemeData1 = new ThemeData();
            mThemeData1.setPackagename(activity.getPackageName());
            mThemeData1.setTheme_id("0");
            mThemeData1.setBanner_name("default");
            mThemeData1.setBanner_img(activity.getString(android.R.string.cancel));
            mThemeData1.setIs_download(true);
            appDatas.add(mThemeData1);
            ThemeData mThemeData2 = new ThemeData();
            mThemeData2.setIs_download(true);
            mThemeData2.setBanner_img("banner");
            mThemeData2.setBanner_name(appLabel);
            mThemeData2.setTheme_id("1");
            mThemeData2.setPackagename(packagename);
            if (getDrawable(packagename, "banner") != null) {
                appDatas.add(mThemeData2);
            }
            PrefUtils.setTheme(activity, gson.toJson(appDatas));
        } else {
            appDatas = gson.fromJson(PrefUtils.getTheme(activity), ttype);

            mThemeData.setPackagename(packagename);
            // The lookup uses a ThemeData with only the package name set, so whether a match is
            // found depends on ThemeData's equality method.
            if (appDatas.indexOf(mThemeData) != -1) {
                int pos = appDatas.indexOf(mThemeData);

                ThemeData mThemeData2 = new ThemeData();
                mThemeData2.setIs_download(true);
                mThemeData2.setBanner_img(appDatas.get(pos).getBanner_img());
                mThemeData2.setBanner_name(appDatas.get(pos).getBanner_name());
                mThemeData2.setPackagename(appDatas.get(pos).getPackagename());
                mThemeData2.setTheme_id(appDatas.get(pos).getTheme_id());

                // Removing and then inserting at the same index keeps the entry's position in the
                // list while setting its downloaded flag to true.
                appDatas.remove(pos);
                appDatas.add(pos, mThemeData2);

            } else {
                ThemeData mThemeData2 = new ThemeData();
                mThemeData2.setIs_download(true);
                mThemeData2.setBanner_img("banner");
                mThemeData2.setBanner_name(appLabel);
                mThemeData2.setTheme_id("1");
                mThemeData2.setPackagename(packagename);
                if (getDrawable(packagename, "banner") != null) {
                    appDatas.add(mThemeData2);
                }
            }

            PrefUtils.setTheme(activity, gson.toJson(appDatas));
        }

    }

    /**
     * Fetches a named drawable from another installed package's resources. It returns null when
     * the package is not found or when the identifier lookup returns 0, meaning no such resource.
     * Only NameNotFoundException is caught, so a drawable that is not a BitmapDrawable throws from
     * the cast and reaches the caller.
     */
    public Bitmap getDrawable(String packageName, String drawableName) {

        try {
            Resources resources = activity.getPackageManager().getResourcesForApplication(packageName);
            int resourceId = resources.getIdentifier(drawableName, "drawable", packageName);
            if (resourceId == 0) {
                return null;
            } else {
                Log.d("tag", "resID = " + resourceId);

                Drawable drawable = resources.getDrawable(resourceId);
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

                Log.d("tag", "resID = " + resourceId);


                return bitmap;
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        // The progress bar is hidden before the fragment is destroyed, in case a scan is still
        // showing it.
        dismissProgressDialog();
        super.onDestroy();
    }


}
