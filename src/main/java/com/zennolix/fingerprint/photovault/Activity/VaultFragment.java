/*
 * Shows the vault's hidden-media folders as a two-column grid and handles what the user does with
 * them. On creation it may ask for all-files access, fills a native ad slot, and builds folderlist
 * from the database manager's folder map; the adapter renders that same list object. A tap on a
 * folder counts toward an interstitial: once a threshold is reached, one of the ad loaders runs,
 * and whichever path ends up opening the folder does so through CallIntent. A long press opens
 * folder options, which lead either to renaming through the database manager or to RestoreFiles, a
 * background task that copies hidden files back or deletes them and then restarts the home screen.
 */
package com.zennolix.fingerprint.photovault.Activity;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.zennolix.fingerprint.Ads.AD_Constant;
import com.zennolix.fingerprint.Ads.Constant;
import com.zennolix.fingerprint.MainActivity;
import com.zennolix.fingerprint.R;
import com.zennolix.fingerprint.photovault.ManagerClasses.DatabaseSqlLiteManager;
import com.zennolix.fingerprint.photovault.ModelClasses.FileData;
import com.zennolix.fingerprint.photovault.ModelClasses.Folder;
import com.zennolix.fingerprint.photovault.utils.NewFileUtils;
import com.zennolix.fingerprint.photovault.utils.RecyclerTouchListener;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.gcm.MyApplication;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VaultFragment extends Fragment {
    /**
     * Shared with FolderAdapter as its folder_list. The positions reported by the grid's touch
     * listener, and those passed into the option dialogs, are indexes into this list.
     */
    List<Folder> folderlist;
    /**
     * Obtained from DatabaseSqlLiteManager.getDatabaseInstance in onCreateView. Its foldersmap is
     * the source that every list rebuild copies from, and RestoreFiles also looks up file lists in
     * it.
     */
    DatabaseSqlLiteManager databaseSqlLiteManager;

    public RecyclerView folderrecyclerview;
    public FolderAdapter folderadapter;
    /**
     * Created and shown by RestoreFiles before the background work starts. It is updated from the
     * task's progress values and dismissed in onPostExecute.
     */
    ProgressDialog pDialog;
    /**
     * The AppOps operation name for all-files access. checkStorageApi30 queries it instead of a
     * runtime permission.
     */
    private static final String MANAGE_EXTERNAL_STORAGE_PERMISSION = "android:manage_external_storage";
    /**
     * Request code attached to the all-files access settings screen that is opened from the
     * permission dialog.
     */
    private static final int REQUEST_PERMISSIONS = 12343;
    private LinearLayout banner_native;
    private FrameLayout native_detail;
    /**
     * Container for the native ad. Whenever no native ad load is started, its width is set to
     * match the parent and its height to wrap its content.
     */
    RelativeLayout addcontain;
    private LinearLayout bannerad;
    /**
     * Holds the most recently loaded Google interstitial between its load callback and its show
     * callback. It is set to null once the ad has shown, or when a load fails.
     */
    private InterstitialAd mInterstitialAd;
    private LottieAnimationView progressbar;
    private Dialog dialog;

    /**
     * The list is created here, before onCreateView runs, so the adapter built there receives a
     * non-null list.
     */
    public VaultFragment() {
        this.folderlist = new ArrayList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_folders, container, false);

        // arePermissionDenied is true only on API 30 and above, and only when all-files access is
        // not granted. Below API 30, or when the AppOps lookup throws, no dialog appears.
        boolean permission = arePermissionDenied();
        if (permission == true) {
            // Builds a custom dialog from the permissiondailog layout. Its window background is
            // made transparent after show so that the layout's own shape is what appears.
            final Dialog dialog = new Dialog(getActivity());
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.permissiondailog,
                    null);
            dialog.setContentView(view);
            // Back presses and touches outside cannot cancel the dialog, so its submit button is
            // the only way to close it.
            dialog.setCancelable(false);
            dialog.show();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            RelativeLayout submit = dialog.findViewById(R.id.submit);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The check runs again at click time. If access was granted while the dialog
                    // was showing, the click only closes the dialog.
                    boolean permissiondenied = arePermissionDenied();
                    if (permissiondenied == false) {
                        return;
                    }

                    //operation when sdk version is 30 or above
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        //checks which OS version
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                            boolean permissionDenied = arePermissionDenied();
                            if (permissionDenied) {
                                //checks android 11 and above
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    // Opens the system screen where the user grants all-files
                                    // access. The request code lets a returned result be matched
                                    // to this request.
                                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                                    startActivityForResult(intent, REQUEST_PERMISSIONS);

                                }
                            }
                        }
                    }


                }
            });
        }

        // These three views are looked up before the ad loaders run, because both loaders either
        // fill native_detail and banner_native or resize addcontain.
        banner_native = rootView.findViewById(R.id.banner_native);
        native_detail = rootView.findViewById(R.id.native_detail);
        addcontain = rootView.findViewById(R.id.addcontain);

        // The stored flag picks the ad network for the native slot. The text true, in any letter
        // case, uses the AppLovin loader; any other value uses the Google loader.
        if (Constant.getis_Applovinads(getActivity()).equalsIgnoreCase("true")) {
            Applovinbignative();
        } else {
            bignative();

        }

        // The database manager, the layout manager and the adapter are all set up before
        // UpdateFolderList runs, because the first rebuild and every bind read from the manager.
        this.folderrecyclerview = rootView.findViewById(R.id.recyclerview_folders);
        this.databaseSqlLiteManager = DatabaseSqlLiteManager.getDatabaseInstance(getActivity().getApplicationContext());
        // Two columns: positions 0 and 1 form the first row, positions 2 and 3 the second, and so
        // on.
        this.folderrecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        this.folderrecyclerview.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives folderlist itself rather than a copy of it. Later rebuilds that
        // clear and refill the list therefore reach the adapter once it is notified.
        this.folderadapter = new FolderAdapter(this.folderlist, getActivity().getApplicationContext(), this.databaseSqlLiteManager);
        this.folderrecyclerview.setAdapter(this.folderadapter);


        // Filled after setAdapter but before the view is returned, so the grid's first layout
        // already sees the sorted folders.
        UpdateFolderList();
        // RecyclerTouchListener reports a position for each tap or long press, and that position
        // is used as an index into folderlist.
        this.folderrecyclerview.addOnItemTouchListener(new RecyclerTouchListener(getActivity().getApplicationContext(), this.folderrecyclerview, new RecyclerTouchListener.ClickListener() {
            public void onClick(View view, final int position) {


                // btn_click counts folder taps in the static AD_Constant state. An interstitial is
                // tried when start_admob has reached the AD_SECOND setting or when the tap count
                // has reached the Button_click_no setting. For example, with start_admob below its
                // threshold and a setting of 3, the first two taps open the folder directly and
                // the third tries an ad. The counters return to zero only when an ad is closed, so
                // after a failed ad the next tap tries again.
                AD_Constant.btn_click = AD_Constant.btn_click + 1;
                if (AD_Constant.start_admob >= Constant.getAD_SECOND(getActivity())) {
                    // The network for the interstitial is chosen by the same flag as the native
                    // slot.
                    if (Constant.getis_Applovinads(getActivity()).equalsIgnoreCase("true")) {
                        load_Applovin_Inter(HiddenFilesActivity.class, position);

                    } else {
                        loadadmobads_ID1(HiddenFilesActivity.class, position);
                    }
                } else if (AD_Constant.btn_click >= Constant.getButton_click_no(getActivity())) {
                    if (Constant.getis_Applovinads(getActivity()).equalsIgnoreCase("true")) {
                        load_Applovin_Inter(HiddenFilesActivity.class, position);

                    } else {
                        loadadmobads_ID1(HiddenFilesActivity.class, position);
                    }
                } else {
                    // Below both thresholds, the folder opens at once with no ad.
                    CallIntent(getActivity(), HiddenFilesActivity.class, position);

                }

            }

            public void onLongClick(View view, int position) {
                // A long press opens the options dialog for that position instead of opening the
                // folder.
                folderoptions(position);
            }
        }));


        return rootView;
    }

    /**
     * Returns true when the AppOps mode for all-files access is anything other than MODE_ALLOWED,
     * such as ignored, errored or default. Returns false if the lookup throws.
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    boolean checkStorageApi30() {
        try {
            AppOpsManager appOps = getActivity().getSystemService(AppOpsManager.class);
            // Checks the operation against this app's own uid and package name.
            int mode = appOps.unsafeCheckOpNoThrow(MANAGE_EXTERNAL_STORAGE_PERMISSION,
                    getActivity().getApplicationInfo().uid,
                    getActivity().getPackageName());

            return (mode != AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Wraps the API-level split: checkStorageApi30 is available only from API 30, so older devices
     * report nothing as denied.
     */
    private boolean arePermissionDenied() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return checkStorageApi30();
        }
        return false;
    }


    /**
     * Loads an AppLovin medium native ad into the slot only when Constant.isOnline is true, the ad
     * status reads on, an AppLovin native unit is configured and the dual flag reads true. In
     * every other case the container gets full width and a height that wraps its content.
     */
    @SuppressLint("MissingPermission")
    public void Applovinbignative() {
        if (Constant.isOnline(getActivity())) {
            if (Constant.getAD_STATUS(getActivity()).equalsIgnoreCase("on")) {

                // An empty unit string counts as no unit configured, and no load is attempted for
                // it.
                if (!Constant.getApplovin_native_medium(getActivity()).equalsIgnoreCase("")) {

                    if (Constant.getis_dualads(getActivity()).equalsIgnoreCase("true")) {

                        // Loads into native_detail, with banner_native passed alongside it.
                        // Between the two loader calls, the shared nativeMediumAd is set to null.
                        Constant.LoadMedium_ApplovinNativeAdsID1(getActivity(), native_detail, banner_native);
                        Constant.nativeMediumAd = null;
                        Constant.LoadMedium_ApplovinNativeAdsID1(getActivity(), native_detail, banner_native);


                    } else {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        addcontain.setLayoutParams(params);
                    }

                } else {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    addcontain.setLayoutParams(params);
                }

            } else {

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                addcontain.setLayoutParams(params);
            }
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            addcontain.setLayoutParams(params);
        }


    }

    /**
     * Google counterpart of Applovinbignative, with the same gates but using Native_ID1. When the
     * twist flag also reads true, the container is made to wrap its content before the ad loads.
     * In every case where no load starts, it gets the same full-width, wrap-content params.
     */
    public void bignative() {
        if (Constant.isOnline(getActivity())) {
            if (Constant.getAD_STATUS(getActivity()).equalsIgnoreCase("on")) {

                // Gates are checked from outermost to innermost: connectivity first, then ad
                // status, then the unit string, then the dual flag.
                if (!Constant.getNative_ID1(getActivity()).equalsIgnoreCase("")) {
                    if (Constant.getis_dualads(getActivity()).equalsIgnoreCase("true")) {
                        if (Constant.getis_twist(getActivity()).equalsIgnoreCase("true")) {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                            );
                            addcontain.setLayoutParams(params);
                        }

                        Constant.LoadMedium_NativeAdsID1(getActivity(), native_detail, banner_native);

                        Constant.GoogleNativeSmall = null;
                        Constant.LoadMedium_NativeAdsID1(getActivity(), native_detail, banner_native);

                    } else {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        addcontain.setLayoutParams(params);
                    }
                } else {


                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    addcontain.setLayoutParams(params);
                }
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                addcontain.setLayoutParams(params);
            }
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            addcontain.setLayoutParams(params);
        }


    }


    /**
     * Shows an AppLovin interstitial before opening the folder at pos in navactivity. A loading
     * dialog that cannot be cancelled stays up until the ad loads or fails. When the ad is hidden,
     * the counters are reset and the folder opens. A load or display failure falls back to the
     * second Google unit, loadadmobads_ID2. When offline, with ads off, or with no unit set, the
     * folder opens at once.
     */
    public void load_Applovin_Inter(final Class<?> navactivity, final int pos) {
        if (Constant.isOnline(getActivity())) {
            if (Constant.getAD_STATUS(getActivity()).equalsIgnoreCase("on")) {
                // Here the unit is compared with equals, so only an exactly empty string skips the
                // ad.
                if (!Constant.getApplovin_inter(getActivity()).equals("")) {

                    // This dialog cannot be cancelled, so the grid stays blocked until one of the
                    // listener callbacks dismisses it.
                    final Dialog dialog = new Dialog(getActivity());
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.adload_dialog,
                            null);
                    dialog.setContentView(view);
                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    // A new MaxInterstitialAd is built for every attempt, using the configured
                    // unit and the current activity.
                    final MaxInterstitialAd interstitialAd = new MaxInterstitialAd(Constant.getApplovin_inter(getActivity()), getActivity());
                    interstitialAd.loadAd();

                    interstitialAd.setListener(new MaxAdListener() {
                        @Override
                        public void onAdLoaded(MaxAd ad) {
                            dialog.dismiss();
                            // The ad is shown directly from the load callback, after the loading
                            // dialog has been dismissed so it does not sit over the ad.
                            interstitialAd.showAd();

                        }

                        @Override
                        public void onAdDisplayed(MaxAd ad) {
                            Log.d("ORANGEEE", "onAdDisplayed: ");
                        }

                        @Override
                        public void onAdHidden(MaxAd ad) {
                            Log.d("ORANGEEE", "onAdHidden: ");

                            // Both counters restart at zero only after an ad has actually been
                            // closed, so the thresholds must be reached again before the next
                            // interstitial.
                            AD_Constant.start_admob = 0;
                            AD_Constant.btn_click = 0;

                            // Opening the folder waits for the ad to be hidden, so the next screen
                            // starts only after the ad is gone.
                            CallIntent(getActivity(), navactivity, pos);

                        }

                        @Override
                        public void onAdClicked(MaxAd ad) {
                            Log.d("ORANGEEE", "onAdClicked: ");

                        }

                        @Override
                        public void onAdLoadFailed(String adUnitId, MaxError error) {
                            Log.d("ORANGEEE", "onAdLoadFailed Applovin: " + error.getCode() + " - " + error.getMessage());

                            // The dialog must be dismissed here, because loadadmobads_ID2 shows no
                            // dialog of its own and would otherwise leave this one on screen.
                            dialog.dismiss();

                            loadadmobads_ID2(navactivity, pos);

                        }

                        @Override
                        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                            // A display failure takes the same fallback as a load failure.
                            Log.d("ORANGEEE", "onAdDisplayFailed Applovin: " + error.getCode() + " - " + error.getMessage());
                            dialog.dismiss();
                            loadadmobads_ID2(navactivity, pos);

                        }
                    });

                } else {
                    CallIntent(getActivity(), navactivity, pos);
                }
            } else {
                CallIntent(getActivity(), navactivity, pos);
            }

        } else {
            CallIntent(getActivity(), navactivity, pos);
        }


    }

    /**
     * First Google interstitial attempt. It uses the same gates and loading dialog as
     * load_Applovin_Inter. A load or show failure moves on to loadadmobads_ID2, so a tap can try
     * two Google units before the folder opens without an ad.
     */
    public void loadadmobads_ID1(final Class<?> navactivity, final int pos) {
        if (Constant.isOnline(getActivity())) {
            if (Constant.getAD_STATUS(getActivity()).equalsIgnoreCase("on")) {
                if (!Constant.getOther_ID1(getActivity()).equals("")) {
                    final Dialog dialog = new Dialog(getActivity());
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.adload_dialog,
                            null);
                    dialog.setContentView(view);
                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    // A default request with no extra targeting, built fresh for each load.
                    AdRequest adRequest = new AdRequest.Builder().build();

                    InterstitialAd.load(getActivity(), Constant.getOther_ID1(getActivity()),
                            adRequest, new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(InterstitialAd interstitialAd) {
                                    // Stored in the field so that the show callback can clear it.
                                    // isintertial_loaded is raised in the shared AD_Constant state
                                    // while the ad is pending.
                                    mInterstitialAd = interstitialAd;

                                    AD_Constant.isintertial_loaded = true;

                                    dialog.dismiss();
                                    // The ad is shown only while the fragment is at least started,
                                    // so it does not appear over a screen the user has already
                                    // left.
                                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        mInterstitialAd.show(getActivity());
                                    }

                                    // This full-screen callback decides what happens after the ad:
                                    // dismissal opens the folder, and a failure to show tries the
                                    // second unit.
                                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            Log.d("TAG", "The ad was dismissed.");
                                            // The fragment needs to be attached here because
                                            // getActivity() is dereferenced. The posted Runnable
                                            // lowers the loaded flag, resets both counters and
                                            // then opens the folder.
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    AD_Constant.isintertial_loaded = false;

                                                    AD_Constant.start_admob = 0;
                                                    AD_Constant.btn_click = 0;

                                                    CallIntent(getActivity(), navactivity, pos);

                                                }
                                            });

                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            // Called when fullscreen content failed to show.
                                            Log.d("TAG", "The ad failed to show.");
                                            dialog.dismiss();
                                            loadadmobads_ID2(navactivity, pos);

                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // Called when fullscreen content is shown.
                                            // Make sure to set your reference to null so you don't
                                            // show it a second time.
                                            mInterstitialAd = null;
                                            Log.d("TAG", "The ad was shown.");
                                        }
                                    });

                                }

                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    // Handle the error
                                    super.onAdFailedToLoad(loadAdError);


                                    // A failed load leaves no ad to reuse, so the reference is
                                    // cleared before the second unit is tried.
                                    mInterstitialAd = null;
                                    dialog.dismiss();
                                    loadadmobads_ID2(navactivity, pos);
                                }
                            });
                } else {
                    CallIntent(getActivity(), navactivity, pos);
                }
            } else {
                CallIntent(getActivity(), navactivity, pos);
            }
        } else {
            CallIntent(getActivity(), navactivity, pos);
        }


    }

    /**
     * Last step of the fallback chain: the second Google unit, loaded without a dialog of its own.
     * A failed load or a failed show opens the folder directly, with no further fallback. A closed
     * ad resets the counters and opens the folder.
     */
    public void loadadmobads_ID2(final Class<?> navactivity, final int pos) {
        if (Constant.isOnline(getActivity())) {
            if (Constant.getAD_STATUS(getActivity()).equalsIgnoreCase("on")) {
                if (!Constant.getOther_ID2(getActivity()).equals("")) {
                    AdRequest adRequest = new AdRequest.Builder().build();

                    InterstitialAd.load(getActivity(), Constant.getOther_ID2(getActivity()),
                            adRequest, new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(InterstitialAd interstitialAd) {
                                    mInterstitialAd = interstitialAd;
                                    AD_Constant.isintertial_loaded = true;

                                    // The same lifecycle gate as the first unit applies, so the ad
                                    // is shown only while the fragment is at least started.
                                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        mInterstitialAd.show(getActivity());
                                    }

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

                                                    CallIntent(getActivity(), navactivity, pos);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            // Called when fullscreen content failed to show.
                                            Log.d("TAG", "The ad failed to show.");
                                            // No further unit is tried. The folder opens and the
                                            // counters keep their current values.
                                            CallIntent(getActivity(), navactivity, pos);
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // Called when fullscreen content is shown.
                                            // Make sure to set your reference to null so you don't
                                            // show it a second time.
                                            mInterstitialAd = null;
                                            Log.d("TAG", "The ad was shown.");
                                        }
                                    });

                                }

                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    // Handle the error
                                    super.onAdFailedToLoad(loadAdError);
                                    // The reference is cleared and the folder opens with no ad.
                                    mInterstitialAd = null;
                                    CallIntent(getActivity(), navactivity, pos);
                                }
                            });
                } else {
                    CallIntent(getActivity(), navactivity, pos);
                }
            } else {
                CallIntent(getActivity(), navactivity, pos);
            }
        } else {
            CallIntent(getActivity(), navactivity, pos);
        }
    }

    /**
     * Opens navclass with the name of the folder at pos as the FolderName extra. pos must still be
     * a valid index into folderlist when this runs, which can be after an ad has closed.
     */
    public void CallIntent(Context context, Class<?> navclass, int pos) {
        Intent intent = new Intent(context, navclass);
        intent.putExtra("FolderName", this.folderlist.get(pos).getName());
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of the target activity in the task
        // back to the top by finishing the activities above it, instead of stacking a second
        // instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);

    }

    /**
     * Builds a display name from Build.MANUFACTURER and Build.MODEL. When the model already begins
     * with the manufacturer, only the upper-cased model is returned; otherwise the result is the
     * upper-cased manufacturer, a space, and the model unchanged. The prefix test is
     * case-sensitive: maker with model Maker Z1 gives MAKER Maker Z1, while Maker with model Maker
     * Z1 gives MAKER Z1.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return model.toUpperCase();
        }
        return manufacturer.toUpperCase() + " " + model;
    }

    /**
     * Rebuilds folderlist from the database manager's foldersmap. Each map value becomes one list
     * entry, and the list is sorted by name ignoring case, so Work, photos and Videos come out as
     * photos, Videos, Work. The adapter is not notified here; the rename path calls
     * notifyDataSetChanged afterwards. Any exception is caught and dropped, which leaves the list
     * as far as it got.
     */
    public void UpdateFolderList() {

        // Copying into a fresh HashMap means the loop reads a snapshot of the entries rather than
        // the manager's own map.
        HashMap<String, Folder> foldersData = new HashMap<>();
        try {
            foldersData.putAll(this.databaseSqlLiteManager.foldersmap);
            // The list is cleared in place rather than reassigned, because FolderAdapter holds
            // this same list object.
            this.folderlist.clear();
            for (Map.Entry<String, Folder> entry : foldersData.entrySet()) {
                this.folderlist.add(entry.getValue());
            }
            // HashMap iteration order is unspecified, so this sort is what gives the grid a stable
            // alphabetical order.
            Collections.sort(this.folderlist, new Comparator<Folder>() {
                public int compare(Folder obj1, Folder obj2) {
                    return obj1.getName().compareToIgnoreCase(obj2.getName());
                }
            });
            int i;
            for (i = 0; i < this.folderlist.size() && !this.folderlist.get(i).getName().equalsIgnoreCase("Photos"); i++) {
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Performs the same rebuild as UpdateFolderList, step for step.
     */
    public void UpdateFolderList1() {

        HashMap<String, Folder> foldersData = new HashMap<>();
        try {
            foldersData.putAll(this.databaseSqlLiteManager.foldersmap);
            this.folderlist.clear();
            for (Map.Entry<String, Folder> entry : foldersData.entrySet()) {
                this.folderlist.add(entry.getValue());
            }
            Collections.sort(this.folderlist, new Comparator<Folder>() {
                public int compare(Folder obj1, Folder obj2) {
                    return obj1.getName().compareToIgnoreCase(obj2.getName());
                }
            });
            int i;
            for (i = 0; i < this.folderlist.size() && !this.folderlist.get(i).getName().equalsIgnoreCase("Photos"); i++) {
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Builds the long-press menu for the folder at position. Ordinary folders offer three items,
     * and Photos and Videos offer two. The chosen index is mapped either onto the rename dialog or
     * onto restoreAndDelete's two flags, isrestore and isdefaultfolder.
     */
    public void folderoptions(final int position) {
        String[] items = new String[]{"Edit Name", "Restore And Delete", "Delete"};
        // The default folders, Photos and Videos, get only the bulk restore and empty actions,
        // wherever they sort.
        final boolean isdefault = folderlist.get(position).getName().equalsIgnoreCase("Photos") || folderlist.get(position).getName().equalsIgnoreCase("Videos");
        if (isdefault) {
            items = new String[]{"Restore All", "Delete All"};
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        // The title view is inflated with the application context and shows the folder name in
        // upper case.
        View v = View.inflate(getActivity().getApplicationContext(), R.layout.folder_options_title, null);

        TextView tv = v.findViewById(R.id.textview_title);
        tv.setText(folderlist.get(position).getName().toUpperCase());
        tv.setTextSize(20.0f);
        dialog.setCustomTitle(v);
        dialog.setItems(items, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int index) {
                // Index 0 is Edit Name for ordinary folders but Restore All for default folders,
                // so the same index leads to different actions.
                if (index == 0) {
                    if (isdefault) {
                        restoreAndDelete(position, true, true);
                    } else {
                        showEditFolderNameDialog(position);
                    }
                }
                // Index 1 is Delete All on a default folder, which empties it without restoring.
                // On an ordinary folder it is Restore And Delete, which restores the folder's
                // files and then removes the folder.
                if (index == 1) {
                    if (isdefault) {
                        restoreAndDelete(position, false, true);
                    } else {
                        restoreAndDelete(position, true, false);
                    }
                }
                // Index 2 exists only in the three-item menu, so it is always a plain delete of an
                // ordinary folder.
                if (index == 2) {
                    restoreAndDelete(position, false, false);
                }
            }
        });
        dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Asks for a new name for the folder at position. On Save, the old and new names are passed to
     * ChangeTableName, and the grid is then rebuilt from the database map.
     */
    public void showEditFolderNameDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View v = View.inflate(getActivity().getApplicationContext(), R.layout.folder_options_title, null);
        TextView tv = v.findViewById(R.id.textview_title);
        tv.setText(folderlist.get(position).getName().toUpperCase());
        tv.setTextSize(20.0f);
        builder.setCustomTitle(v);
        LinearLayout dialogLayout = new LinearLayout(getActivity().getApplicationContext());
        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        TextView tv1 = new TextView(getActivity());
        // The margins are raw pixel values, so how large they look depends on screen density.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(30, 30, 30, 30);
        tv1.setLayoutParams(params);
        tv1.setText("Enter new folder name.");
        tv1.setTextSize(16.0f);
        dialogLayout.addView(tv1);
        // The input field has no hint or length limit, and whatever is typed goes to
        // ChangeTableName unchanged.
        final EditText input = new EditText(getActivity());
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params1.setMargins(30, 30, 30, 30);
        input.setLayoutParams(params1);
        input.setTextColor(Color.parseColor("#000000"));
        dialogLayout.addView(input);
        builder.setView(dialogLayout);


        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // The old name is read from folderlist at save time, so position must still point
                // at the same folder when Save is pressed.
                databaseSqlLiteManager.ChangeTableName(folderlist.get(position).getName(), input.getText().toString());
                // The list is rebuilt from the database map and re-sorted, so the grid is redrawn.
                UpdateFolderList();
                folderadapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Confirms a restore or delete for the folder at position, then runs RestoreFiles on that
     * folder's file list. The message depends on both flags: restore on a default folder restores
     * all data; restore on another folder restores its files and then deletes it; no restore on a
     * default folder empties it; and no restore on another folder deletes it along with its hidden
     * data.
     */
    public void restoreAndDelete(final int position, final boolean isrestore, final boolean isdefaultfolder) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View v = View.inflate(getActivity().getApplicationContext(), R.layout.folder_options_title, null);
        TextView tv = v.findViewById(R.id.textview_title);
        tv.setText(folderlist.get(position).getName().toUpperCase());
        tv.setTextSize(20.0f);
        builder.setCustomTitle(v);
        LinearLayout dialogLayout = new LinearLayout(getActivity().getApplicationContext());
        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        TextView tv1 = new TextView(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(30, 30, 30, 30);
        tv1.setLayoutParams(params);
        if (isrestore) {
            if (isdefaultfolder) {
                tv1.setText("Do you want to restore all data?");
            } else {
                tv1.setText("Do you want to delete this folder? \nContent will be restored before delete.");
            }
        } else if (isdefaultfolder) {
            tv1.setText("Do you want to empty this folder? \n All data will be lost.");
        } else {
            tv1.setText("Do you want to delete this folder? \nAll data hidden wil be lost.");
        }
        tv1.setTextSize(16.0f);
        dialogLayout.addView(tv1);
        builder.setView(dialogLayout);
        // The Yes choice sits in the builder's negative-button slot and No in the positive slot.
        // Swapping the two calls would change which side of the dialog confirms.
        builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {

            public void onClick(final DialogInterface dialog, int which) {
                // The file list is looked up in foldersmap by the folder's name at the moment Yes
                // is pressed, not taken from the list entry.
                new RestoreFiles(databaseSqlLiteManager.foldersmap.get(folderlist.get(position).getName()).getFile_list(), folderlist.get(position).getName(), isrestore, isdefaultfolder).execute();
            }
        });
        builder.setPositiveButton("No", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void requestNewInterstitial() {
    }

    /**
     * Binds each Folder in folder_list to a folder_item cell. Because the list object is the
     * fragment's folderlist, rebuilding that list changes what the grid shows once the adapter is
     * notified. As an inner class, it reads colours and drawables through the fragment's
     * getResources.
     */
    public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.MyViewHolder> {
        DatabaseSqlLiteManager databaseSqlLiteManager;
        public List<Folder> folder_list;
        Context context;

        /**
         * Holds the cell's views, looked up once per inflated folder_item so that binding does not
         * search the view tree again.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            private final TextView tv_name;
            private final LinearLayout rv_photo;
            public ImageView imageView_folderimg;
            public TextView itemscount;
            public ImageView icons;
            public LinearLayout background;
            LinearLayout ll_1;


            public MyViewHolder(View view) {
                super(view);
                this.itemscount = view.findViewById(R.id.textView_count);
                this.tv_name = view.findViewById(R.id.tv_name);
                this.imageView_folderimg = view.findViewById(R.id.imageView_folderimg);
                this.icons = view.findViewById(R.id.foldericon);
                this.background = view.findViewById(R.id.background);
                this.rv_photo = view.findViewById(R.id.rv_photo);
                this.ll_1 = view.findViewById(R.id.ll_1);



            }
        }

        /**
         * Stores the given list by reference, not as a copy.
         */
        public FolderAdapter(List<Folder> folder_list, Context context, DatabaseSqlLiteManager databaseSqlLiteManager) {
            this.folder_list = folder_list;
            this.context = context;
            this.databaseSqlLiteManager = databaseSqlLiteManager;
        }

        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_item, parent, false));
        }

        /**
         * Photos and Videos get fixed backgrounds, icons and white text, and show a count only
         * when they hold files. Other folders show their name with the first letter upper-cased,
         * and take colour and icon from the parity of their position. For example, a folder named
         * work with 3 files shows Work and ( 3 ); at position 5 the text is green with
         * folder_icon_1, and at position 4 it is yellow with folder_icon.
         */
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            String name = this.folder_list.get(position).getName();
            // The count comes from a database-manager lookup on every bind, not from the Folder
            // object.
            int size = this.databaseSqlLiteManager.getFoldersFiles(this.folder_list.get(position).getName()).size();
            // The name is matched ignoring case, but the label is always written as Photos.
            if (name.equalsIgnoreCase("Photos")) {
                if (size > 0) {
                    holder.ll_1.setBackground(getResources().getDrawable(R.drawable.photobox));
                    holder.icons.setImageResource(R.drawable.photos_icon);
                    holder.tv_name.setText("Photos");
                    holder.itemscount.setText(" ( " + size + " )");


                    holder.tv_name.setTextColor(getResources().getColor(R.color.white));
                    holder.itemscount.setTextColor(getResources().getColor(R.color.white));

                    // The early return skips the lines below, which set the same look but clear
                    // the count text.
                    return;
                }
                holder.ll_1.setBackground(getResources().getDrawable(R.drawable.photobox));

                holder.icons.setImageResource(R.drawable.photos_icon);
                holder.tv_name.setText("Photos");
                // The count is cleared explicitly, because a recycled cell may still show a number
                // from another folder.
                holder.itemscount.setText("");

                holder.tv_name.setTextColor(getResources().getColor(R.color.white));
                holder.itemscount.setTextColor(getResources().getColor(R.color.white));


            } else if (name.equalsIgnoreCase("Videos")) {
                if (size > 0) {
                    holder.ll_1.setBackground(getResources().getDrawable(R.drawable.videobox));
                    holder.icons.setImageResource(R.drawable.videos_icon);
                    holder.tv_name.setText("Videos");
                    holder.itemscount.setText(" ( " + size + " )");


                    holder.tv_name.setTextColor(getResources().getColor(R.color.white));
                    holder.itemscount.setTextColor(getResources().getColor(R.color.white));

                    return;
                }

                holder.ll_1.setBackground(getResources().getDrawable(R.drawable.videobox));

                holder.icons.setImageResource(R.drawable.videos_icon);
                holder.tv_name.setText("Videos");
                holder.itemscount.setText("");

                holder.tv_name.setTextColor(getResources().getColor(R.color.white));
                holder.itemscount.setTextColor(getResources().getColor(R.color.white));



            } else if (size > 0) {
                // The first character is upper-cased and the rest is kept, so myFiles becomes
                // MyFiles.
                holder.tv_name.setText(name.substring(0, 1).toUpperCase() + name.substring(1));
                holder.itemscount.setText("( " + size + " )");
                holder.icons.setImageResource(R.drawable.folder_icon);
                if (position % 2 == 0) {
                    holder.tv_name.setTextColor(getResources().getColor(R.color.folder_yellow));
                    holder.itemscount.setTextColor(getResources().getColor(R.color.folder_yellow));
                    holder.icons.setImageResource(R.drawable.folder_icon);
                } else if (position % 2 == 1) {
                    holder.tv_name.setTextColor(getResources().getColor(R.color.folder_green));
                    holder.itemscount.setTextColor(getResources().getColor(R.color.folder_green));
                    holder.icons.setImageResource(R.drawable.folder_icon_1);
                } else if (position % 2 == 2) {
                    holder.tv_name.setTextColor(getResources().getColor(R.color.video_blue));
                    holder.itemscount.setTextColor(getResources().getColor(R.color.video_blue));
                    holder.icons.setImageResource(R.drawable.folder_icon_2);
                } else {
                    holder.tv_name.setTextColor(getResources().getColor(R.color.folder_yellow));
                    holder.itemscount.setTextColor(getResources().getColor(R.color.folder_yellow));
                    holder.icons.setImageResource(R.drawable.folder_icon);
                }

            } else {
                holder.tv_name.setText(name.substring(0, 1).toUpperCase() + name.substring(1));
                holder.itemscount.setText("");
                if (position % 2 == 0) {
                    holder.tv_name.setTextColor(getResources().getColor(R.color.folder_yellow));
                    holder.itemscount.setTextColor(getResources().getColor(R.color.folder_yellow));
                    holder.icons.setImageResource(R.drawable.folder_icon);
                } else if (position % 2 == 1) {
                    holder.tv_name.setTextColor(getResources().getColor(R.color.folder_green));
                    holder.itemscount.setTextColor(getResources().getColor(R.color.folder_green));
                    holder.icons.setImageResource(R.drawable.folder_icon_1);
                } else if (position % 2 == 2) {
                    holder.tv_name.setTextColor(getResources().getColor(R.color.video_blue));
                    holder.itemscount.setTextColor(getResources().getColor(R.color.video_blue));
                    holder.icons.setImageResource(R.drawable.folder_icon_2);
                } else {
                    holder.tv_name.setTextColor(getResources().getColor(R.color.folder_yellow));
                    holder.itemscount.setTextColor(getResources().getColor(R.color.folder_yellow));
                    holder.icons.setImageResource(R.drawable.folder_icon);
                }

            }
        }

        public int getItemCount() {
            return this.folder_list.size();
        }
    }

    /**
     * Runs the restore or delete for one folder off the main thread. When isrestore is set, each
     * file is copied from its hidden path back to its original path. Then the hidden file is
     * deleted, the original path is scanned into the media store, and the file's row is removed.
     * When all files are processed, the folder table may be dropped and the home screen restarted.
     */
    private class RestoreFiles extends AsyncTask<String, String, String> {
        private List<FileData> _files = new ArrayList();
        private boolean isdefaultfolder;
        private boolean isrestore;
        private String foldername = "";

        public RestoreFiles(List<FileData> files, String foldername, boolean isrestore, boolean isdefaultfolder) {
            // The list is stored by reference, and onPostExecute clears this reference.
            this._files = files;
            this.foldername = foldername;
            this.isrestore = isrestore;
            this.isdefaultfolder = isdefaultfolder;
        }

        /**
         * The bar runs from 0 to 100 and cannot be cancelled, so the user waits until
         * onPostExecute dismisses it.
         */
        public void onPreExecute() {
            super.onPreExecute();
            VaultFragment.this.pDialog = new ProgressDialog(VaultFragment.this.getActivity());
            VaultFragment.this.pDialog.setIndeterminate(false);
            VaultFragment.this.pDialog.setMax(100);
            VaultFragment.this.pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            VaultFragment.this.pDialog.setCancelable(false);
            VaultFragment.this.pDialog.setTitle("Hide files");
            VaultFragment.this.pDialog.setMessage("Hiding files. Please wait...");
            VaultFragment.this.pDialog.show();
        }

        public String doInBackground(String... strings) {
            // The size is read once, so the loop walks exactly the files that were present when
            // the task began.
            int len = this._files.size();
            for (int i = 0; i < len; i++) {
                String inputPath = this._files.get(i).getHiddenpath();
                String outputPath = this._files.get(i).getOriginalpath();
                Log.d("MyMessage", "INPUT PATH : " + inputPath);
                Log.d("MyMessage", "OUTPUT PATH : " + outputPath);
                try {
                    if (this.isrestore) {
                        // The source length is the denominator for the per-file percentage below.
                        long filesize = new File(inputPath).length();
                        InputStream myInput = new FileInputStream(inputPath);
                        // a failed copy is logged and skipped, keeping the hidden file and its row
                        try {
                            OutputStream myOutput = new FileOutputStream(outputPath);
                            try {
                                // copied in fixed-size chunks, so a large video needs no buffer of
                                // its size; an empty file reaches end of stream on the first read
                                byte[] buffer = new byte[8192];
                                long downloadedFileSize = 0;
                                while (true) {
                                    int length = myInput.read(buffer);
                                    if (length != -1) {
                                        downloadedFileSize += length;
                                        // The percentage is per file. Multiplying by 100 before
                                        // dividing keeps small fractions from truncating to 0. For
                                        // a 20000-byte file, the reads bring the total to 8192,
                                        // 16384 and 20000 bytes, published as 40, 81 and 100; the
                                        // bar then starts again at the next file.
                                        publishProgress("" + ((int) ((100 * downloadedFileSize) / filesize)));
                                        myOutput.write(buffer, 0, length);
                                    } else {
                                        // End of stream: the output is flushed and both streams
                                        // are closed before the loop is left.
                                        myOutput.flush();
                                        myOutput.close();
                                        myInput.close();
                                        break;
                                    }
                                }
                            } catch (FileNotFoundException ne) {
                                Log.e("MyMessage", "ERROR 1 : " + ne.getMessage());
                                continue;
                            } catch (Exception e) {
                                Log.e("MyMessage", "ERROR 2 : " + e.getMessage());
                                continue;
                            } finally {
                                myOutput.close();
                            }
                        } catch (FileNotFoundException ne) {
                            Log.e("MyMessage", "ERROR 1 : " + ne.getMessage());
                            continue;
                        } catch (Exception e) {
                            Log.e("MyMessage", "ERROR 2 : " + e.getMessage());
                            continue;
                        } finally {
                            myInput.close();
                        }
                    }
                    // Reached after a successful copy, or immediately when isrestore is false, so
                    // a delete-only run removes the hidden file without copying it.
                    NewFileUtils.deleteFile(VaultFragment.this.getActivity().getApplicationContext(), Uri.fromFile(new File(inputPath)));
                    // The original path is passed to the media scanner so that the media store
                    // picks up a restored file at that path.
                    MediaScannerConnection.scanFile(VaultFragment.this.getActivity().getApplicationContext(), new String[]{outputPath}, null, null);
                    // The database row is removed by hidden path after the file is gone.
                    VaultFragment.this.databaseSqlLiteManager.deleteFile(this.foldername, this._files.get(i).getHiddenpath());
                } catch (FileNotFoundException ne2) {
                    // Failures in the delete, scan or database step are logged, and the loop moves
                    // on to the next file.
                    Log.e("MyMessage", "ERROR 1 : " + ne2.getMessage());
                } catch (Exception e2) {
                    Log.e("MyMessage", "ERROR 2 : " + e2.getMessage());
                }
            }
            return null;
        }

        public void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Values arrive from publishProgress as decimal strings, so they are parsed back to an
            // int.
            VaultFragment.this.pDialog.setProgress(Integer.parseInt(values[0]));
        }

        public void onPostExecute(String result) {
            // Default folders keep their table and are only emptied; any other folder's table is
            // dropped once none of its files is left, so a file whose restore failed keeps it.
            if (!this.isdefaultfolder && VaultFragment.this.databaseSqlLiteManager.getFoldersFiles(this.foldername).isEmpty()) {
                VaultFragment.this.databaseSqlLiteManager.deleteTable(this.foldername);
            }
            super.onPostExecute(result);
            VaultFragment.this.pDialog.dismiss();
            this._files.clear();
            // The application-wide file info list is cleared before the home screen is restarted.
            MyApplication.getAppContext().clearFileInfoList();
            // The home screen is opened again on its vault page and the hosting activity is
            // finished straight after, so the grid is rebuilt rather than refreshed in place.
            MainActivity.backcount = 1;
            VaultFragment.this.startActivity(new Intent(VaultFragment.this.getActivity(), MainActivity.class));
            VaultFragment.this.getActivity().finish();
        }
    }
}
