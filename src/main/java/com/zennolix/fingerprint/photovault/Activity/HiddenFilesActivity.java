/*
 * Shows the hidden files of one vault folder, named by the "FolderName" intent extra, in one or
 * two HiddenFilesFragment pages, and lets the user select, preview, share, restore or delete them.
 * The folder name alone decides which fragments exist: "Photos" gives only a type-2 page, "Videos"
 * only a type-4 page, and any other name gives both. bothtabs, ResPagerAdapter and
 * updateSelectAllButton all branch on that same test. Selections live in the map held by
 * MyApplication, which the fragments also read, and fragments enter selection mode through their
 * State field, switched by updateSelectedView and backOptions. Restoring a selection runs
 * RestoreFiles off the main thread and then returns to MainActivity, while the import button may
 * first show an interstitial, falling back from one ad source to another before navigating.
 */
package com.zennolix.fingerprint.photovault.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.zennolix.fingerprint.Ads.AD_Constant;
import com.zennolix.fingerprint.Ads.Constant;
import com.zennolix.fingerprint.MainActivity;
import com.zennolix.fingerprint.R;
import com.zennolix.fingerprint.photovault.Fragment.FileInfo;
import com.zennolix.fingerprint.photovault.Fragment.HiddenFilesFragment;
import com.zennolix.fingerprint.photovault.ManagerClasses.DatabaseSqlLiteManager;
import com.zennolix.fingerprint.photovault.utils.NewFileUtils;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.bumptech.glide.Glide;
import com.gcm.MyApplication;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HiddenFilesActivity extends AppCompatActivity {
    /**
     * Built once in initData; its getItem also reassigns mCurrentFragment, so calling it for the
     * visible page is how the code reaches the fragment the user sees.
     */
    ResPagerAdapter pageradapter;
    TextView import_textview, restore_textview;
    /**
     * Read from the intent once in onCreate; it is also the key under which
     * databaseSqlLiteManager.deleteFile removes restored or deleted rows.
     */
    String foldername;
    /**
     * Created anew in each RestoreFiles.onPreExecute and dismissed in its onPostExecute.
     */
    ProgressDialog pDialog;
    /**
     * In a single-tab folder only one of mPhotoFragment and mVideoFragment is set and the other
     * stays null; mCurrentFragment follows whichever page getItem or instantiateItem last handled.
     */
    HiddenFilesFragment mCurrentFragment, mPhotoFragment, mVideoFragment;
    RelativeLayout tab_layout_parent, addcontain;
    private LinearLayout banner_native;
    private FrameLayout native_detail;
    private LottieAnimationView progressbar;

    /**
     * Half the tab strip's width, measured after layout; it is both the indicator's width and the
     * step its left margin moves per page.
     */
    private int indicatorWidth;
    RelativeLayout pager_layout, selectall_layout;
    LinearLayout restore_linearylayout;
    private View mIndicator;
    TabLayout tab_layout;
    ViewPager view_pager, preview_view_pager;
    private TextView tv_name;
    ImageView iv_ok_tick;
    /**
     * True only when both photo and video pages exist; guards every place that touches
     * mPhotoFragment and mVideoFragment together.
     */
    boolean bothtabs = false;
    /**
     * Index of the visible ViewPager page, updated by onPageSelected; 0 can mean the video page
     * when the folder is "Videos".
     */
    int selectedpage = 0;

    /**
     * Preview adapter, replaced wholesale by refreshPreviewAdapter rather than updated in place.
     */
    CustomPagerAdapter mCustomPagerAdapter;

    DatabaseSqlLiteManager databaseSqlLiteManager;


    /**
     * Finds the views, loads a native ad, builds the fragment pages for the folder from the intent
     * and wires the buttons; initData needs every view lookup above it to have run first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hidden_files);
        // Empties the shared selection map so counts and the Restore label start at zero rather
        // than carrying selections from an earlier screen.
        MyApplication.getAppContext().clearFileInfoList();

        banner_native = findViewById(R.id.banner_native);
        native_detail = findViewById(R.id.native_detail);
        addcontain = findViewById(R.id.addcontain);


        // The stored ad-network flag picks which native ad loader runs; either loader only touches
        // the ad views found just above.
        if (Constant.getis_Applovinads(HiddenFilesActivity.this).equalsIgnoreCase("true")) {
            Applovinbignative();
        } else {
            bignative();
        }

        tv_name = findViewById(R.id.tv_name);
        databaseSqlLiteManager = DatabaseSqlLiteManager.getDatabaseInstance(getApplicationContext());
        // A missing extra leaves this null, and the equalsIgnoreCase calls in initData then throw.
        foldername = getIntent().getStringExtra("FolderName");
        tv_name.setText(foldername);
        import_textview = findViewById(R.id.import_textview);

        mIndicator = findViewById(R.id.indicator);
        iv_ok_tick = findViewById(R.id.iv_ok_tick);
        iv_ok_tick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAll(v);
            }
        });

        pager_layout = findViewById(R.id.pager_layout);
        preview_view_pager = findViewById(R.id.preview_view_pager);

        restore_linearylayout = findViewById(R.id.restore_linearylayout);
        restore_textview = findViewById(R.id.restore_textview);
        selectall_layout = findViewById(R.id.selectall_layout);

        tab_layout = findViewById(R.id.tab_layout123);
        tab_layout_parent = findViewById(R.id.tab_layout_parent);
        view_pager = findViewById(R.id.view_pager);

        // Posted so it runs after the first layout pass, when getWidth returns the real width; for
        // a 1080 px strip the indicator becomes 540 px wide, one per tab.
        tab_layout.post(new Runnable() {
            @Override
            public void run() {
                indicatorWidth = tab_layout.getWidth() / 2;
                FrameLayout.LayoutParams indicatorParams = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();
                indicatorParams.width = indicatorWidth;
                mIndicator.setLayoutParams(indicatorParams);
            }
        });

        // Both buttons go through OnClick, which tells them apart by view id.
        LinearLayout import_button = findViewById(R.id.import_button);
        import_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnClick(v);
            }
        });
        LinearLayout restore_button = findViewById(R.id.restore_button);
        restore_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnClick(v);
            }
        });


        // Must come after the view lookups above, because it sets the pager adapter, the tab views
        // and pager_layout's weight.
        initData();

        // Must match initData: both tabs exist only when the folder is neither "Photos" nor
        // "Videos". Later code uses mPhotoFragment and mVideoFragment together only when this is
        // true, because in single-tab folders one of them is null.
        if (foldername.equalsIgnoreCase("Photos") || foldername.equalsIgnoreCase("Videos")) {
            bothtabs = false;
        } else {
            bothtabs = true;
        }
    }

    /**
     * Loads a small native ad only when the device is online, ads are switched on and an ad unit
     * id is stored; every other path gives addcontain full width and content height instead.
     */
    public void Applovinbignative() {
        if (Constant.isOnline(HiddenFilesActivity.this)) {
            if (Constant.getAD_STATUS(HiddenFilesActivity.this).equalsIgnoreCase("on")) {

                if (!Constant.getApplovin_native_small(HiddenFilesActivity.this).equalsIgnoreCase("")) {
                    Constant.LoadSmall_ApplovinNativeAdsID1(HiddenFilesActivity.this, native_detail, banner_native);

                    Constant.nativeAd = null;

                    Constant.LoadSmall_ApplovinNativeAdsID1(HiddenFilesActivity.this, native_detail, banner_native);
                } else {
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // With no ad to show, the container keeps only the height its children need.
                    addcontain.setLayoutParams(param);
                }

            } else {
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                addcontain.setLayoutParams(param);
            }
        } else {
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addcontain.setLayoutParams(param);
        }

    }

    /**
     * Same gating as Applovinbignative for the Google native ad, except that an empty native id
     * while online with ads on leaves addcontain's layout params untouched.
     */
    public void bignative() {

        if (Constant.isOnline(HiddenFilesActivity.this)) {
            if (Constant.getAD_STATUS(HiddenFilesActivity.this).equalsIgnoreCase("on")) {
                if (!Constant.getNative_ID1(HiddenFilesActivity.this).equalsIgnoreCase("")) {
                    Constant.LoadSmall_NativeAdsID1(HiddenFilesActivity.this, native_detail, banner_native);
                    Constant.GoogleNativeSmall = null;
                    Constant.LoadSmall_NativeAdsID1(HiddenFilesActivity.this, native_detail, banner_native);
                }
            } else {
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                addcontain.setLayoutParams(param);
            }
        } else {
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addcontain.setLayoutParams(param);
        }
    }


    /**
     * The home button takes the same path as the system back button, through backOptions.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back steps out one level at a time: first out of selection mode, then out of the open
     * preview, and only then to MainActivity. mCurrentFragment must already be set by initData,
     * since the first log line reads its State.
     */
    public void backOptions() {
        Log.d("MyMessage", "ONBACK STATE : " + mCurrentFragment.State + " " + bothtabs);
        if (bothtabs == true) {
            Log.d("MyMessage", "CHECK STATE : " + mPhotoFragment.State + "  : " + mVideoFragment.State);
            // Selection mode is entered on both fragments at once in updateSelectedView, so
            // leaving it resets both, whichever tab is visible.
            if (mPhotoFragment.State == 1 || mVideoFragment.State == 1) {
                MyApplication.getAppContext().clearFileInfoList();
                mPhotoFragment.State = 0;
                mVideoFragment.State = 0;
                mPhotoFragment.changevisiblestate();
                mVideoFragment.changevisiblestate();
                // Runs while selectall_layout is still visible, so updateSelectedView only
                // refreshes the hidden Restore bar and tick; hiding the row first would make it
                // re-enter selection mode and set both States back to 1.
                updateSelectedView(1, 0);

                if (selectall_layout.getVisibility() == View.VISIBLE) {
                    selectall_layout.setVisibility(View.GONE);
                    // Inside this branch bothtabs is true, so the weight goes back to the 8 that
                    // initData gives a two-tab layout.
                    if (bothtabs == true) {
                        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) pager_layout.getLayoutParams();
                        param.weight = 8;
                    } else {
                        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) pager_layout.getLayoutParams();
                        param.weight = 9;
                    }
                }
                return;
            }
        } else {
            if (mCurrentFragment.State == 1) {
                mCurrentFragment.State = 0;
                MyApplication.getAppContext().clearFileInfoList();
                mCurrentFragment.changevisiblestate();
                // Same order as the two-tab branch: the Restore bar is refreshed while the
                // select-all row is still visible, so selection mode is not re-entered.
                updateSelectedView(1, 0);

                if (selectall_layout.getVisibility() == View.VISIBLE) {
                    selectall_layout.setVisibility(View.GONE);
                    // Here bothtabs is false, so the weight goes back to the single-tab value 9
                    // from initData.
                    if (bothtabs == true) {
                        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) pager_layout.getLayoutParams();
                        param.weight = 8;
                    } else {
                        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) pager_layout.getLayoutParams();
                        param.weight = 9;
                    }
                }
                return;
            }
        }
        Log.d("MyMessage", "ONBACK VISIBILITY : " + preview_view_pager.getVisibility() + " : " + View.VISIBLE + " : " + View.GONE);
        // The preview is shown and hidden through its parent container, not the ViewPager itself.
        if (((ViewGroup) preview_view_pager.getParent()).getVisibility() == View.VISIBLE) {
            ((ViewGroup) preview_view_pager.getParent()).setVisibility(View.GONE);
        } else {
            MainActivity.backcount = 1;
            // Counts the back navigation as a button click toward the interstitial threshold
            // checked in OnClick.
            AD_Constant.btn_click = AD_Constant.btn_click + 1;
            // Uses an empty folder name and FLAG_ACTIVITY_CLEAR_TOP.
            CallIntent(HiddenFilesActivity.this, MainActivity.class, "");
        }
    }


    /**
     * Shows a non-cancelable loading dialog, loads a MaxInterstitialAd and shows it when loaded;
     * closing the ad navigates to navactivity, and a load or display failure falls back to
     * loadadmobads_ID2. When offline, with ads off or with no unit id, it navigates at once.
     */
    public void load_Applovin_Inter(final Class<?> navactivity, final String pos) {
        if (Constant.isOnline(HiddenFilesActivity.this)) {
            if (Constant.getAD_STATUS(HiddenFilesActivity.this).equalsIgnoreCase("on")) {
                if (!Constant.getApplovin_inter(HiddenFilesActivity.this).equals("")) {
                    final Dialog dialog = new Dialog(HiddenFilesActivity.this);
                    View view = LayoutInflater.from(HiddenFilesActivity.this).inflate(R.layout.adload_dialog, null);
                    dialog.setContentView(view);
                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    final MaxInterstitialAd interstitialAd = new MaxInterstitialAd(Constant.getApplovin_inter(HiddenFilesActivity.this), HiddenFilesActivity.this);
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
                            // Resetting both counters makes the time and click thresholds in
                            // OnClick count from zero again after an ad has been seen.
                            AD_Constant.start_admob = 0;
                            AD_Constant.btn_click = 0;
                            CallIntent(HiddenFilesActivity.this, navactivity, pos);
                        }

                        @Override
                        public void onAdClicked(MaxAd ad) {
                            Log.d("ORANGEEE", "onAdClicked: ");
                        }

                        @Override
                        public void onAdLoadFailed(String adUnitId, MaxError error) {
                            Log.d("ORANGEEE", "onAdLoadFailed Applovin: " + error.getCode() + " - " + error.getMessage());
                            dialog.dismiss();
                            // The loading dialog is dismissed before the fallback, because
                            // loadadmobads_ID2 shows no dialog of its own.
                            loadadmobads_ID2(navactivity, pos);
                        }

                        @Override
                        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                            Log.d("ORANGEEE", "onAdDisplayFailed Applovin: " + error.getCode() + " - " + error.getMessage());
                            dialog.dismiss();
                            loadadmobads_ID2(navactivity, pos);
                        }
                    });
                } else {
                    CallIntent(HiddenFilesActivity.this, navactivity, pos);
                }
            } else {
                CallIntent(HiddenFilesActivity.this, navactivity, pos);
            }
        } else {
            CallIntent(HiddenFilesActivity.this, navactivity, pos);
        }


    }


    /**
     * First Google interstitial attempt: same gating and loading dialog as load_Applovin_Inter,
     * with any load or show failure handed to loadadmobads_ID2 and a dismissed ad navigating to
     * navactivity.
     */
    public void loadadmobads_ID1(final Class<?> navactivity, final String pos) {

        if (Constant.isOnline(HiddenFilesActivity.this)) {
            if (Constant.getAD_STATUS(HiddenFilesActivity.this).equalsIgnoreCase("on")) {
                if (!Constant.getOther_ID1(HiddenFilesActivity.this).equals("")) {
                    final Dialog dialog = new Dialog(HiddenFilesActivity.this);
                    View view = LayoutInflater.from(HiddenFilesActivity.this).inflate(R.layout.adload_dialog, null);
                    dialog.setContentView(view);
                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(HiddenFilesActivity.this, Constant.getOther_ID1(HiddenFilesActivity.this),
                            adRequest, new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                    mInterstitialAd = interstitialAd;
                                    AD_Constant.isintertial_loaded = true;
                                    dialog.dismiss();
                                    // The ad is shown only while the activity is at least STARTED.
                                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        mInterstitialAd.show(HiddenFilesActivity.this);
                                    }
                                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            Log.d("TAG", "The ad was dismissed.");
                                            // Navigation is posted to the main thread before the
                                            // counters are reset and CallIntent runs.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    AD_Constant.isintertial_loaded = false;
                                                    AD_Constant.start_admob = 0;
                                                    AD_Constant.btn_click = 0;
                                                    CallIntent(HiddenFilesActivity.this, navactivity, pos);
                                                }
                                            });

                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            Log.d("TAG", "The ad failed to show.");
                                            dialog.dismiss();
                                            // Falls through to the second ad unit, which ends in
                                            // navigation whether it succeeds or fails.
                                            loadadmobads_ID2(navactivity, pos);
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // A Google interstitial can be shown only once, so the
                                            // reference is dropped as soon as it is on screen.
                                            mInterstitialAd = null;
                                            Log.d("TAG", "The ad was shown.");
                                        }
                                    });
                                }

                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    super.onAdFailedToLoad(loadAdError);
                                    mInterstitialAd = null;
                                    dialog.dismiss();
                                    loadadmobads_ID2(navactivity, pos);
                                }
                            });
                } else {
                    CallIntent(HiddenFilesActivity.this, navactivity, pos);
                }
            } else {
                CallIntent(HiddenFilesActivity.this, navactivity, pos);
            }
        } else {
            CallIntent(HiddenFilesActivity.this, navactivity, pos);
        }


    }


    /**
     * Last step of the ad chain: no loading dialog, and each failure callback shown navigates
     * directly instead of trying another source.
     */
    public void loadadmobads_ID2(final Class<?> navactivity, final String pos) {
        if (Constant.isOnline(HiddenFilesActivity.this)) {
            if (Constant.getAD_STATUS(HiddenFilesActivity.this).equalsIgnoreCase("on")) {
                if (!Constant.getOther_ID2(HiddenFilesActivity.this).equals("")) {

                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(HiddenFilesActivity.this, Constant.getOther_ID2(HiddenFilesActivity.this),
                            adRequest, new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                    mInterstitialAd = interstitialAd;
                                    AD_Constant.isintertial_loaded = true;
                                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        mInterstitialAd.show(HiddenFilesActivity.this);
                                    }
                                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            Log.d("TAG", "The ad was dismissed.");
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    AD_Constant.isintertial_loaded = false;
                                                    AD_Constant.start_admob = 0;
                                                    AD_Constant.btn_click = 0;
                                                    CallIntent(HiddenFilesActivity.this, navactivity, pos);
                                                }
                                            });

                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            Log.d("TAG", "The ad failed to show.");
                                            CallIntent(HiddenFilesActivity.this, navactivity, pos);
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
                                    CallIntent(HiddenFilesActivity.this, navactivity, pos);

                                }
                            });

                } else {
                    CallIntent(HiddenFilesActivity.this, navactivity, pos);
                }
            } else {
                CallIntent(HiddenFilesActivity.this, navactivity, pos);
            }
        } else {
            CallIntent(HiddenFilesActivity.this, navactivity, pos);
        }
    }

    /**
     * Shared by both Google loaders; it holds a loaded ad until that ad is shown or fails to load.
     */
    private InterstitialAd mInterstitialAd;


    /**
     * super.onBackPressed is not called, so back never simply finishes this activity; leaving goes
     * through backOptions and CallIntent.
     */
    @Override
    public void onBackPressed() {
        backOptions();
    }

    /**
     * Builds the fragments and titles for the folder. "Photos" skips the first block and yields
     * only a type-2 photo fragment titled "Photo"; "Videos" yields only a type-4 video fragment
     * titled "Video". Any other name creates both, with mCurrentFragment left on the photo
     * fragment because it is assigned second, and the titles reset to both below.
     */
    private void initData() {
        Log.d("MyMessage", "FOLDERNAME :" + foldername + ":");

        String[] resTitles = {"Photo", "Video"};

        if (foldername.equalsIgnoreCase("Photos") == false) {
            mCurrentFragment = mVideoFragment = HiddenFilesFragment.newInstance(4, foldername, databaseSqlLiteManager);
            resTitles = new String[]{"Video"};
        }
        if (foldername.equalsIgnoreCase("Videos") == false) {
            mCurrentFragment = mPhotoFragment = HiddenFilesFragment.newInstance(2, foldername, databaseSqlLiteManager);
            resTitles = new String[]{"Photo"};
        }

        if (foldername.equalsIgnoreCase("Photos") || foldername.equalsIgnoreCase("Videos")) {
            // One page cannot be limited lower than 1; with two pages a limit of 2 keeps both
            // fragments alive across swipes.
            view_pager.setOffscreenPageLimit(1);
            Log.d("MyMessage", "AFTER PAGE LIMIT 1");
        } else {
            view_pager.setOffscreenPageLimit(2);
            resTitles = new String[]{"Photo", "Video"};
            Log.d("MyMessage", "AFTER PAGE LIMIT 2");
        }
        // The number of titles sets the page count through ResPagerAdapter.getCount.
        pageradapter = new ResPagerAdapter(HiddenFilesActivity.this, getSupportFragmentManager(), resTitles);
        view_pager.setAdapter(pageradapter);

        if (foldername.equalsIgnoreCase("Photos") == true || foldername.equalsIgnoreCase("Videos") == true) {
            // A single-page folder hides the tab strip and gives its share of the weight to the
            // pager, 9 instead of 8.
            tab_layout_parent.setVisibility(View.GONE);
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) pager_layout.getLayoutParams();
            param.weight = 9;

        } else {
            // setupWithViewPager creates one tab per adapter title; getTabAt(1) exists here only
            // because this branch always builds two titles.
            tab_layout.setupWithViewPager(view_pager);
            View tabOne = getLayoutInflater().inflate(R.layout.custom_tab, null);
            TextView tabOne_text = tabOne.findViewById(R.id.nav_label);
            tabOne_text.setText("Photos");

            tab_layout.getTabAt(0).setCustomView(tabOne);

            View tabTwo = getLayoutInflater().inflate(R.layout.custom_tab, null);
            TextView tabTwo_text = tabTwo.findViewById(R.id.nav_label);
            tabTwo_text.setText("Videos");

            tab_layout.getTabAt(1).setCustomView(tabTwo);

            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) pager_layout.getLayoutParams();
            param.weight = 8;
        }

        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {
                // Slides the indicator with the swipe: on page 0 half way to page 1 with a width
                // of 540, the margin is (0.5 + 0) * 540 = 270 px.
                FrameLayout.LayoutParams indicatorParams = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();

                indicatorParams.leftMargin = (int) ((positionOffset + i) * indicatorWidth);
                mIndicator.setLayoutParams(indicatorParams);
            }

            @Override
            public void onPageSelected(int i) {
                // Kept so updateSelectAllButton knows which tab's counts to compare.
                selectedpage = i;
                Log.d("MyMessage", "SELECTED PAGE : " + selectall_layout);
                updateSelectAllButton();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Sets the select-all tick from the visible page: it shows as selected when the number
     * selected of that page's type is at least the number of files listed there. An empty page
     * gives 0 >= 0, so the tick shows as selected.
     */
    public void updateSelectAllButton() {
        int selected = 0;
        int available = 0;

        selected = MyApplication.getAppContext().getphotoSize();
        int videoSelected = MyApplication.getAppContext().getVideoSize();

        Log.d("MyMessage", "SELECTED PAGE : " + selectedpage);
        if (selectedpage == 0) {
            // In a "Videos" folder page 0 is the video fragment, so both counts switch to video.
            if (foldername.equalsIgnoreCase("Videos") == true) {
                available = mVideoFragment.mFileInfoList.size();
                selected = videoSelected;
            } else {
                available = mPhotoFragment.mFileInfoList.size();
            }
            if (selected >= available) {
                iv_ok_tick.setImageDrawable(getResources().getDrawable(R.drawable.item_selected));
            } else {
                iv_ok_tick.setImageDrawable(getResources().getDrawable(R.drawable.item_unselected));
            }
        }
        // Page 1 exists only in two-tab folders, where mVideoFragment is set.
        if (selectedpage == 1) {
            Log.d("MyMessage", videoSelected + " : " + mVideoFragment.mFileInfoList.size());
            if (videoSelected >= mVideoFragment.mFileInfoList.size()) {
                iv_ok_tick.setImageDrawable(getResources().getDrawable(R.drawable.item_selected));
            } else {
                iv_ok_tick.setImageDrawable(getResources().getDrawable(R.drawable.item_unselected));
            }
        }
        updaterestorebuttontext();
    }

    /**
     * getsize counts every selected file across both types, e.g. 3 photos and 2 videos give
     * "Restore(5)".
     */
    public void updaterestorebuttontext() {
        restore_textview.setText("Restore(" + MyApplication.getAppContext().getsize() + ")");
    }

    /**
     * State 1 means the selection changed: it updates the Restore bar and enters selection mode on
     * first use. Any other state opens the tapped file at position in the visible page, both in
     * the in-page preview and in a full-screen viewer activity; position must be a valid index in
     * that page's list.
     */
    public void updateSelectedView(int state, int position) {

        if (state == 1) {
            int size = MyApplication.getAppContext().getsize();
            // The Restore bar appears only while something is selected, so an empty selection
            // leaves nothing to restore.
            if (size > 0) {
                restore_textview.setText("Restore(" + size + ")");
                restore_linearylayout.setVisibility(View.VISIBLE);
            } else {
                restore_linearylayout.setVisibility(View.GONE);
                restore_textview.setText("Restore");
            }
            // Runs only on the first change after leaving selection mode; the pager gives one
            // weight unit to the select-all row (8 to 7 with tabs, 9 to 8 without).
            if (selectall_layout.getVisibility() == View.GONE) {
                selectall_layout.setVisibility(View.VISIBLE);
                if (bothtabs == true) {
                    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) pager_layout.getLayoutParams();
                    param.weight = 7;

                    // Both fragments enter selection mode together so switching tabs keeps
                    // checkboxes visible; in a single-tab folder the one fragment's State is not
                    // changed here.
                    mPhotoFragment.State = 1;
                    mVideoFragment.State = 1;
                    mPhotoFragment.changevisiblestate();
                    mVideoFragment.changevisiblestate();
                } else {
                    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) pager_layout.getLayoutParams();
                    param.weight = 8;
                }
            }
            updateSelectAllButton();
        } else {
            ((ViewGroup) preview_view_pager.getParent()).setVisibility(View.VISIBLE);
            Log.d("FINKI3232", "updateSelectedView: " + ((HiddenFilesFragment) pageradapter.getItem(view_pager.getCurrentItem())).mFileInfoList.get(position).getoriginalfilepath());
            Log.d("FINKI3232", "updateSelectedView5353: " + ((HiddenFilesFragment) pageradapter.getItem(view_pager.getCurrentItem())).mFileInfoList.get(position).getoriginalfilepath());
            // The item comes from getItem for the current page, which also reassigns
            // mCurrentFragment as a side effect. File type 2 opens as an image and 4 as a video;
            // every type also opens the preview on the tapped file.
            String path = ((HiddenFilesFragment) pageradapter.getItem(view_pager.getCurrentItem())).mFileInfoList.get(position).getoriginalfilepath();
            // Built after getItem has just pointed mCurrentFragment at the visible page, so the
            // preview shows the same list that was tapped; setCurrentItem with false jumps there
            // without animation.
            refreshPreviewAdapter();
            preview_view_pager.setCurrentItem(position, false);
            if (((HiddenFilesFragment) pageradapter.getItem(view_pager.getCurrentItem())).mFileInfoList.get(position).getFileType() == 2) {
                Log.d("FINKI3232", "updateSelectedView: " + path);
                Intent imgIntent = new Intent(HiddenFilesActivity.this, ShowImageActivity.class);
                imgIntent.putExtra("Path", path);
                startActivity(imgIntent);
            } else if (((HiddenFilesFragment) pageradapter.getItem(view_pager.getCurrentItem())).mFileInfoList.get(position).getFileType() == 4) {
                Intent videoIntent = new Intent(HiddenFilesActivity.this, PlayVideoActivity.class);
                videoIntent.putExtra("Path", path);
                startActivity(videoIntent);
            }
        }
    }

    /**
     * The import button counts a click and shows an interstitial when enough time has passed
     * (start_admob) or enough clicks have gathered, then opens Vault for this folder. For example,
     * with a click threshold of 3 and btn_click at 2, this click makes 3 and goes through an ad.
     * The restore button copies the selected entries out of the shared map into a list and hands
     * it to RestoreFiles.
     */
    public void OnClick(View v) {
        if (v.getId() == R.id.import_button) {
            AD_Constant.btn_click = AD_Constant.btn_click + 1;

            // The time test comes first; the click test is used only when the time threshold has
            // not been reached.
            if (AD_Constant.start_admob >= Constant.getAD_SECOND(this)) {
                if (Constant.getis_Applovinads(HiddenFilesActivity.this).equalsIgnoreCase("true")) {
                    load_Applovin_Inter(Vault.class, foldername);
                } else {
                    loadadmobads_ID1(Vault.class, foldername);
                }
            } else if (AD_Constant.btn_click >= Constant.getButton_click_no(this)) {

                if (Constant.getis_Applovinads(HiddenFilesActivity.this).equalsIgnoreCase("true")) {
                    load_Applovin_Inter(Vault.class, foldername);
                } else {
                    loadadmobads_ID1(Vault.class, foldername);
                }

            } else {
                CallIntent(HiddenFilesActivity.this, Vault.class, foldername);
            }
        } else if (v.getId() == R.id.restore_button) {

            // An empty selection still starts RestoreFiles, which then copies nothing and returns
            // to MainActivity.
            Map<String, FileInfo> file_info_list = MyApplication.getAppContext().getList();
            List<FileInfo> selectedfiles = new ArrayList<FileInfo>();
            for (Map.Entry<String, FileInfo> entry : file_info_list.entrySet()) {
                selectedfiles.add(entry.getValue());
            }
            new RestoreFiles(selectedfiles).execute();
        }
    }

    /**
     * The folder name parameter hides the field of the same name. FLAG_ACTIVITY_CLEAR_TOP finishes
     * any activities above an existing instance of the target in the task instead of stacking a
     * new one on top of them.
     */
    public void CallIntent(Context context, Class<?> target, String foldername) {
        Intent intent = new Intent(context, target);
        intent.putExtra("FolderName", foldername);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Synchronous, single-file restore used from the preview on the calling thread: it copies the
     * file at getoriginalfilepath to gethiddenfilepath, then removes the source, registers the
     * copy with the media scanner and deletes the database row. Those three steps run only after
     * the copy finished without an exception.
     */
    public void restorefile(FileInfo _file) {
        String input_file = _file.getoriginalfilepath();
        String output_file = _file.gethiddenfilepath();
        OutputStream outStream;

        Log.d("MyMessage", "INPUT PATH : " + input_file);
        Log.d("MyMessage", "OUTPUT PATH : " + output_file);
        try {
            long fileSize = new File(input_file).length();
            InputStream inStream = new FileInputStream(input_file);
            try {
                // If the destination cannot be opened, outStream stays null; the first write then
                // throws, the inner generic catch logs it, and the source file and its row are
                // left in place.
                outStream = new FileOutputStream(output_file);
            } catch (FileNotFoundException e) {
                Log.e("MyMessage", "ERROR 1 : " + e.getMessage());
                outStream = null;
            } catch (Exception e) {
                Log.e("MyMessage", "ERROR 2 : " + e.getMessage());
                outStream = null;
            }
            try {
                int count = 0;
                // at least one byte so that an empty file still reaches end of stream
                byte[] buffer = new byte[(int) Math.max(fileSize, 1)];
                // The buffer holds the whole file, so a normal file is copied in a single read and
                // write; a 5 MB file uses a 5 MB buffer.
                while ((count = inStream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, count);
                }

                outStream.flush();
                outStream.close();
                inStream.close();

                NewFileUtils.deleteFile(getApplicationContext(), Uri.fromFile(new File(input_file)));
                // Makes the restored file visible to the MediaStore index, so gallery apps can
                // list it.
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{output_file}, null, null);
                // The row is keyed by folder name and the source path, the same pair used when a
                // file is deleted from the preview.
                databaseSqlLiteManager.deleteFile(foldername, _file.getoriginalfilepath());
            } catch (FileNotFoundException e) {
                Log.e("MyMessage", "ERROR 1 : " + e.getMessage());
            } catch (Exception e) {
                Log.e("MyMessage", "ERROR 2 : " + e.getMessage());
            }
        } catch (FileNotFoundException e) {
            Log.e("MyMessage", "ERROR 1 : " + e.getMessage());
        } catch (Exception e) {
            Log.e("MyMessage", "ERROR 2 : " + e.getMessage());
        }
    }

    /**
     * Full-screen preview with one page per FileInfo: type 2 shows in a zoomable PhotoView loaded
     * by Glide with sharing, and type 4 shows in a VideoView behind a play button with the share
     * button hidden. file_info_list is the list passed in by refreshPreviewAdapter, the current
     * fragment's own list, so removals made through the fragment change what this adapter counts.
     */
    public class CustomPagerAdapter extends PagerAdapter {
        Context mContext;
        List<FileInfo> file_info_list;
        LayoutInflater mLayoutInflater;

        public CustomPagerAdapter(Context context, List<FileInfo> _file_info_list) {
            file_info_list = _file_info_list;
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return file_info_list.size();
        }

        /**
         * The layout's root view is the page object, so this cast and the one in destroyItem need
         * preview_layout's root to be a LinearLayout.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final View itemView = mLayoutInflater.inflate(R.layout.preview_layout, container, false);

            Log.d("MyMessage", "FILETYPE : " + file_info_list.get(position).getFileType() + " : " + file_info_list.get(position).getoriginalfilepath());
            final VideoView videoView = itemView.findViewById(R.id.videoView);
            final PhotoView imageView = itemView.findViewById(R.id.imageView);
            RelativeLayout videoparent = (RelativeLayout) videoView.getParent();
            // Types other than 2 and 4 match neither branch and keep the layout's default
            // visibilities.
            if (file_info_list.get(position).getFileType() == 2) {
                imageView.setVisibility(View.VISIBLE);
                videoparent.setVisibility(View.GONE);
                Glide.with(HiddenFilesActivity.this).load(file_info_list.get(position).getoriginalfilepath()).into(imageView);
                itemView.findViewById(R.id.imageView_share).setVisibility(View.VISIBLE);
            } else if (file_info_list.get(position).getFileType() == 4) {
                final ImageView playbutton = itemView.findViewById(R.id.imageView_playvideo);
                videoparent.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                videoView.setVideoURI(Uri.parse(file_info_list.get(position).getoriginalfilepath()));
                videoView.setMediaController(new MediaController(HiddenFilesActivity.this));
                playbutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        videoView.start();
                        playbutton.setVisibility(View.GONE);
                    }
                });
                // INVISIBLE rather than GONE keeps the button's space, so the other action buttons
                // do not shift between image and video pages.
                itemView.findViewById(R.id.imageView_share).setVisibility(View.INVISIBLE);
            }
            container.addView(itemView);
            // Each button captures this page's position; after a removal refreshPreviewAdapter
            // builds a new adapter, so every page is rebuilt with current positions.
            itemView.findViewById(R.id.imageView_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onImageClick(v, position);
                }
            });
            itemView.findViewById(R.id.imageView_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onImageClick(v, position);
                }
            });
            itemView.findViewById(R.id.imageView_restore).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onImageClick(v, position);
                }
            });
            itemView.findViewById(R.id.imageView_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onImageClick(v, position);
                }
            });
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }

        /**
         * Handles the four preview buttons for the file at position. Restore and delete both
         * remove the entry from the shared selection map, the fragment's list and its grid, then
         * rebuild the preview, which closes itself when no files remain.
         */
        public void onImageClick(View v, final int position) {
            switch (v.getId()) {
                case R.id.imageView_restore: {
                    // Runs the full copy on the current thread before the list is changed.
                    restorefile(file_info_list.get(position));
                    // The entry is read through file_info_list before the fragment's list drops
                    // it; when the preview was built from mCurrentFragment's list these are the
                    // same list, so reading after the remove would return the next file.
                    MyApplication.getAppContext().getList().remove(file_info_list.get(position).getoriginalfilepath());
                    mCurrentFragment.mFileInfoList.remove(position);
                    mCurrentFragment.mFileInfoAdapter.notifyDataSetChanged();
                    refreshPreviewAdapter();
                    break;
                }
                case R.id.imageView_delete: {
                    Log.d("MyMessage", "PATH : " + file_info_list.get(position).getoriginalfilepath() + " : " + position);
                    // Nothing is deleted until the user presses OK; dismissing the dialog
                    // otherwise leaves the file, row and list untouched.
                    AlertDialog alertDialog = new AlertDialog.Builder(HiddenFilesActivity.this).create();
                    alertDialog.setTitle("Delete File!");
                    alertDialog.setMessage("File will be deleted and cannot restore.");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The file, its database row and its selection entry are
                                    // removed first, and the list item last, because the earlier
                                    // calls still read file_info_list at position.
                                    NewFileUtils.deleteFile(getApplicationContext(), Uri.fromFile(new File(file_info_list.get(position).getoriginalfilepath())));
                                    databaseSqlLiteManager.deleteFile(foldername, file_info_list.get(position).getoriginalfilepath());
                                    MyApplication.getAppContext().getList().remove(file_info_list.get(position).getoriginalfilepath());
                                    mCurrentFragment.mFileInfoList.remove(position);
                                    mCurrentFragment.mFileInfoAdapter.notifyDataSetChanged();
                                    refreshPreviewAdapter();
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                    break;
                }
                case R.id.imageView_close: {
                    ((ViewGroup) preview_view_pager.getParent()).setVisibility(View.GONE);
                    break;
                }
                case R.id.imageView_share: {

                    if (file_info_list.get(position).getFileType() == 2) {
                        // Each share decodes the file and writes a fresh JPEG at quality 100 into
                        // a new MediaStore image row, so every share adds another entry to the
                        // shared image collection; an exception while writing is ignored and the
                        // chooser still opens.
                        Bitmap bmp = BitmapFactory.decodeFile(file_info_list.get(position).getoriginalfilepath());
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/jpeg");
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.TITLE, "title");
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        OutputStream outstream;
                        try {
                            outstream = getContentResolver().openOutputStream(uri);
                            bmp.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
                            outstream.close();
                        } catch (Exception e) {
                        }

                        share.putExtra(Intent.EXTRA_STREAM, uri);

                        startActivity(Intent.createChooser(share, "Share Image"));
                    }
                    // Videos are shared by the file path parsed as a URI, without copying them to
                    // a MediaStore entry.
                    if (file_info_list.get(position).getFileType() == 4) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("video/mp4");
                        share.putExtra(Intent.EXTRA_SUBJECT,
                                "Video");
                        share.putExtra(Intent.EXTRA_STREAM, Uri.parse(file_info_list.get(position).getoriginalfilepath()));
                        share.putExtra(Intent.EXTRA_TEXT, "photo video hide");
                        startActivity(Intent.createChooser(share, "Share video"));
                    }

                    break;
                }
            }
        }
    }

    /**
     * Serves the fragments that initData already built instead of creating new ones; page count
     * and titles come from sTitleArray.
     */
    public class ResPagerAdapter extends FragmentPagerAdapter {
        String[] sTitleArray;
        public ResPagerAdapter(HiddenFilesActivity activity, FragmentManager fm, String[] sTitleArray) {
            this(fm);
            this.sTitleArray = sTitleArray;
        }

        public ResPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only when the page's fragment is not already in the
         * FragmentManager. Position 0 is the video fragment in a "Videos" folder and the photo
         * fragment otherwise; position 1 is always the video fragment.
         */
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                Log.d("MyMessage", "SELECTED PAGE 0");
                if (foldername.equalsIgnoreCase("Videos") == true) {
                    mCurrentFragment = mVideoFragment;
                } else {
                    mCurrentFragment = mPhotoFragment;
                }
            } else if (position == 1) {
                Log.d("MyMessage", "SELECTED PAGE 1");
                mCurrentFragment = mVideoFragment;
            }
            return mCurrentFragment;
        }

        /**
         * The page shown may be one that the system recreated rather than one built in initData, so
         * the fields follow the page, as getItem does for a new one.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            mCurrentFragment = (HiddenFilesFragment) super.instantiateItem(container, position);
            // Position 0 outside a "Videos" folder is the photo page; position 0 in "Videos" and
            // position 1 in a two-tab folder are both the video page.
            if (position == 0 && !foldername.equalsIgnoreCase("Videos")) mPhotoFragment = mCurrentFragment;
            else mVideoFragment = mCurrentFragment;
            return mCurrentFragment;
        }

        @Override
        public int getCount() {
            return sTitleArray.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return sTitleArray[position];
        }
    }

    /**
     * A new adapter is built over the current fragment's live list, so the preview matches it
     * after a removal; with nothing left to show, the preview closes.
     */
    private void refreshPreviewAdapter() {
        mCustomPagerAdapter = new CustomPagerAdapter(HiddenFilesActivity.this, mCurrentFragment.mFileInfoList);
        // setAdapter starts the pager at page 0, so a caller that needs another page calls
        // setCurrentItem afterwards, as updateSelectedView does.
        preview_view_pager.setAdapter(mCustomPagerAdapter);
        mCustomPagerAdapter.notifyDataSetChanged();
        if (mCustomPagerAdapter.getCount() == 0) ((ViewGroup) preview_view_pager.getParent()).setVisibility(View.GONE);
    }

    /**
     * Reaches the visible page's fragment through getItem, which also moves mCurrentFragment to
     * it, then refreshes the tick for the new counts.
     */
    public void selectAll(View v) {
        ((HiddenFilesFragment) pageradapter.getItem(view_pager.getCurrentItem())).selectAll();
        updateSelectAllButton();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Restores a fixed list of files in the background. onPreExecute shows a horizontal progress
     * dialog on the main thread, doInBackground copies each file in turn and reports a per-file
     * percentage, and onPostExecute reports files still in the vault, clears the selection and
     * goes back to MainActivity, finishing this activity.
     */
    private class RestoreFiles extends AsyncTask<String, String, String> {
        /**
         * The initial list is replaced by the caller's list in the constructor, so clear() in
         * onPostExecute empties the list that OnClick built.
         */
        private List<FileInfo> _files = new ArrayList<FileInfo>();

        public RestoreFiles(List<FileInfo> files) {
            _files = files;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(HiddenFilesActivity.this);
            pDialog.setIndeterminate(false);
            // Matches the 0 to 100 percentages sent from doInBackground.
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setCancelable(false);
            pDialog.setTitle("Hide files");
            pDialog.setMessage("Hiding files. Please wait...");
            pDialog.show();
        }

        @Override
        public String doInBackground(String... params) {
            // Files are processed in list order, and a failure on one is logged and does not stop
            // the rest.
            int count = _files.size();
            for (int i = 0; i < count; i++) {
                String input_file = _files.get(i).getoriginalfilepath();
                String output_file = _files.get(i).gethiddenfilepath();
                OutputStream outStream;

                Log.d("MyMessage", "INPUT PATH : " + input_file);
                Log.d("MyMessage", "OUTPUT PATH : " + output_file);
                try {
                    long fileSize = new File(input_file).length();
                    InputStream inStream = new FileInputStream(input_file);
                    try {
                        outStream = new FileOutputStream(output_file);
                    } catch (FileNotFoundException e) {
                        Log.e("MyMessage", "ERROR 1 : " + e.getMessage());
                        // A file whose destination cannot be opened is skipped. Its input stream
                        // is closed and its database row and hidden copy are left as they were.
                        inStream.close();
                        continue;
                    } catch (Exception e) {
                        Log.e("MyMessage", "ERROR 2 : " + e.getMessage());
                        inStream.close();
                        continue;
                    }
                    try {
                        long total = 0;
                        int read = 0;
                        // copied in fixed-size chunks so large videos do not need the whole file in memory
                        byte[] buffer = new byte[8192];
                        while ((read = inStream.read(buffer)) != -1) {
                            total += read;

                            // Percent of the current file only, e.g. 300 of 1200 bytes gives 25;
                            // the dialog starts from this figure again for each file. An empty
                            // file reaches end of stream on its first read.
                            publishProgress("" + (int) ((total * 100) / fileSize));
                            outStream.write(buffer, 0, read);
                        }

                        outStream.flush();
                        outStream.close();
                        inStream.close();

                        // The source, its media index entry and its database row change only after
                        // the copy was fully written and both streams closed; a copy that throws
                        // leaves all three in place.
                        NewFileUtils.deleteFile(getApplicationContext(), Uri.fromFile(new File(input_file)));
                        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{output_file}, null, null);
                        databaseSqlLiteManager.deleteFile(foldername, _files.get(i).getoriginalfilepath());
                    } catch (FileNotFoundException e) {
                        Log.e("MyMessage", "ERROR 1 : " + e.getMessage());
                    } catch (Exception e) {
                        Log.e("MyMessage", "ERROR 2 : " + e.getMessage());
                    } finally {
                        outStream.close();
                        inStream.close();
                    }
                } catch (FileNotFoundException e) {
                    // A source that no longer exists makes FileInputStream throw here, so that
                    // file is only logged and the loop moves to the next one.
                    Log.e("MyMessage", "ERROR 1 : " + e.getMessage());
                } catch (Exception e) {
                    Log.e("MyMessage", "ERROR 2 : " + e.getMessage());
                }
            }
            return null;
        }

        @Override
        public void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            // Each published value is a whole-number percent string, parsed back for the dialog.
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }


        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed before the failure count is shown, so the toast is not
            // hidden behind it.
            pDialog.dismiss();
            // A file whose vault copy is still there was not restored.
            int failed = 0;
            for (FileInfo f : _files) if (new File(f.getoriginalfilepath()).exists()) failed++;
            if (failed > 0) Toast.makeText(HiddenFilesActivity.this, failed + " file(s) could not be restored", Toast.LENGTH_LONG).show();
            _files.clear();
            // Clears the shared map even when some files failed, so a retry needs a fresh
            // selection.
            MyApplication.getAppContext().clearFileInfoList();
            MainActivity.backcount = 1;
            // Unlike CallIntent, no flags are set; finishing afterwards removes this screen, so
            // back from MainActivity does not return to the restored folder.
            startActivity(new Intent(HiddenFilesActivity.this, MainActivity.class));
            finish();
        }
    }
}
