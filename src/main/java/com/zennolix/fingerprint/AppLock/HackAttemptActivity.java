/*
 * Lists stored intruder records, each with a captured image path, the package name of an app and a
 * timestamp, and lets the user wipe them all or open one image full-screen. init wires the views
 * and the delete confirmation, then calls setAdapter, which re-reads MediaDB on each call and
 * switches between the list and an empty-state text. A row tap updates shared counters in
 * AD_Constant that decide whether an interstitial ad comes first. A stored flag picks AppLovin or
 * AdMob, and the ad chain, after a dismissed ad or once its fallbacks run out, ends in CallIntent
 * opening ShowImageActivity with the image path.
 */
package com.zennolix.fingerprint.AppLock;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.zennolix.fingerprint.Ads.AD_Constant;
import com.zennolix.fingerprint.Ads.Constant;
import com.zennolix.fingerprint.R;
import com.zennolix.fingerprint.photovault.Activity.ShowImageActivity;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.cytenia.utils.Hack;
import com.cytenia.utils.MediaDB;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HackAttemptActivity extends AppCompatActivity {
    ListView listview;
    TextView textview;
    RelativeLayout lay_header, addcontain1;
    Button delete1;
    ImageView ivCancel;
    /**
     * Target views passed to the Constant native-ad loaders; addcontain1 is the outer container
     * whose layout params are reset when no native ad is requested.
     */
    private FrameLayout native_detail1;
    private LinearLayout banner_native1;
    /**
     * AdMob interstitial held from load until shown; both AdMob loaders overwrite it, and it is
     * set back to null once the ad shows or a load fails.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hack);
        // init must run after setContentView because it looks up views in that layout and fills
        // the list immediately.
        init();
        native_detail1 = (FrameLayout) findViewById(R.id.native_detail1);
        banner_native1 = (LinearLayout) findViewById(R.id.banner_native1);
        addcontain1 = (RelativeLayout) findViewById(R.id.addcontain1);
        // A stored string flag equal to "true", in any letter case, selects the AppLovin native
        // ad; any other value falls back to the Google native ad.
        if (Constant.getis_Applovinads(this).equalsIgnoreCase("true")) {
            smallApplovinnative();
        } else {
            smallnative();
        }
    }
    public void init() {
        listview = (ListView) findViewById(R.id.list);
        textview = (TextView) findViewById(R.id.textview);
        delete1 = (Button) findViewById(R.id.delete1);
        ivCancel = (ImageView) findViewById(R.id.ivCancel);
        // Made visible here, but the setAdapter call at the end of init hides it again when the
        // database has no records.
        delete1.setVisibility(View.VISIBLE);
        delete1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(HackAttemptActivity.this);
                alertDialogBuilder.setMessage("Are you sure?? Do you want to delete it?");
                alertDialogBuilder.setCancelable(true);
                alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Image files are removed first, then the database rows, so both stores
                        // are emptied together; setAdapter then re-queries and shows the empty
                        // state.
                        File privateAppDir = new File(Environment.getExternalStorageDirectory() + "/.PixnArt12/.hackImages/");
                        DeleteRecursive(privateAppDir);
                        MediaDB db = new MediaDB(HackAttemptActivity.this);
                        db.open();
                        db.deleteHack();
                        db.close();
                        setAdapter();
                    }
                });
                alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                alertDialogBuilder.create().show();
            }
        });
        // Initial fill of the list; the same method is reused after deletion to refresh it.
        setAdapter();
    }

    /**
     * Requests the small AppLovin native ad only when the device is online, the ad status is "on"
     * (any case) and a small native unit id is stored; each failing check takes the else branch
     * that only resizes the container.
     */
    private void smallApplovinnative() {
        if (Constant.isOnline(this)) {
            if (Constant.getAD_STATUS(this).equalsIgnoreCase("on")) {
                if (!Constant.getApplovin_native_small(this).equalsIgnoreCase("")) {
                    Constant.LoadSmall_ApplovinNativeAdsID1(this, native_detail1, banner_native1);
                    Constant.nativeAd = null;
                    Constant.LoadSmall_ApplovinNativeAdsID1(this, native_detail1, banner_native1);
                } else {
                    // No ad is requested, so the container gets full-width, wrap-content params
                    // instead of whatever size the layout gave it.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    addcontain1.setLayoutParams(params);
                }
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                addcontain1.setLayoutParams(params);
            }
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addcontain1.setLayoutParams(params);
        }
    }

    /**
     * Same three-level gate as smallApplovinnative, but checks the first Google native id and
     * loads through the Google native loader, clearing Constant.GoogleNativeSmall between its two
     * load calls.
     */
    private void smallnative() {
        if (Constant.isOnline(this)) {
            if (Constant.getAD_STATUS(this).equalsIgnoreCase("on")) {
                if (!Constant.getNative_ID1(this).equalsIgnoreCase("")) {
                    Constant.LoadSmall_NativeAdsID1(this, native_detail1, banner_native1);
                    Constant.GoogleNativeSmall = null;
                    Constant.LoadSmall_NativeAdsID1(this, native_detail1, banner_native1);
                } else {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    addcontain1.setLayoutParams(params);
                }
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                addcontain1.setLayoutParams(params);
            }
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addcontain1.setLayoutParams(params);
        }
    }

    /**
     * Opens MediaDB, reads every record and closes it before any view work, so the adapter gets a
     * plain list with no open database behind it.
     */
    public void setAdapter() {
        MediaDB db = new MediaDB(this);
        db.open();
        List<Hack> messages = db.getHacks();
        db.close();
        // With at least one record the list and delete button show and the empty text hides; with
        // zero rows, as right after a delete, the list and button hide and the text shows.
        if (messages.size() > 0) {
            listview.setVisibility(View.VISIBLE);
            delete1.setVisibility(View.VISIBLE);
            textview.setVisibility(View.GONE);

        } else {
            listview.setVisibility(View.GONE);
            delete1.setVisibility(View.GONE);
            textview.setVisibility(View.VISIBLE);
        }
        // A new adapter is built on every call, even for an empty list, so the old one is never
        // updated in place.
        customAdapter adapter = new customAdapter(HackAttemptActivity.this, messages);
        listview.setAdapter(adapter);
    }

    /**
     * Deletes depth-first: every child is removed before its parent, because File.delete fails on
     * a non-empty directory.
     */
    public void DeleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            File[] children = fileOrDirectory.listFiles();
            // listFiles returns null when the directory cannot be read, so that subtree is skipped
            // rather than throwing.
            if (children != null)
                for (File child : children)
                    DeleteRecursive(child);
        }
        // The boolean result is ignored, so a file that cannot be removed, or a path that does not
        // exist, fails silently.
        fileOrDirectory.delete();
    }

    /**
     * The super constructor receives only the row layout and no list, so the base adapter's own
     * storage stays empty; getCount and getView work from mList instead.
     */
    public class customAdapter extends ArrayAdapter<Hack> {

        Context mContext;
        LayoutInflater mInflater;
        /**
         * The initial empty list is replaced in the constructor by the caller's list reference.
         */
        List<Hack> mList = new ArrayList<Hack>();

        public customAdapter(Context context, List<Hack> userlist) {
            super(context, R.layout.list_hack);
            mContext = context;
            mInflater = LayoutInflater.from(context);
            mList = userlist;
        }

        @Override
        public int getCount() {
            // The row count comes from mList, since the base adapter holds no items.
            return mList.size();
        }

        @Override
        public long getItemId(int position) {
            // Each row's id is just its position in mList.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Inflated with a null parent, so the row root's layout params from XML are not
                // applied against the ListView.
                convertView = mInflater.inflate(R.layout.list_hack, null);
                holder = new ViewHolder();
                holder.front = (ImageView) convertView.findViewById(R.id.front);
                holder.app = (TextView) convertView.findViewById(R.id.app);
                holder.time = (TextView) convertView.findViewById(R.id.time);
                holder.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Hack mHack = mList.get(position);
            final String path = mHack.getPath();
            String app = mHack.getApp();
            Glide.with(mContext).load("file://" + path)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.iv_photo_back)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.front);

            holder.time.setText(mHack.getTimestamp());

            // Turns the stored package name into the app's visible label; if that package is not
            // installed, NameNotFoundException is caught and the label is left blank.
            try {
                final PackageManager pm = getPackageManager();
                ApplicationInfo ai;
                ai = pm.getApplicationInfo(app, PackageManager.GET_META_DATA);
                String applicationName = (String) pm.getApplicationLabel(ai);
                holder.app.setText(applicationName);

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                holder.app.setText("");
            }

            holder.ll_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The shared tap counter rises on every row tap, before deciding whether an ad
                    // comes first.
                    AD_Constant.btn_click++;

                    // An ad is tried when start_admob has reached the stored AD_SECOND value, or
                    // else when the tap count reaches the stored click number; for example, with a
                    // click number of 3 and start_admob below its threshold, taps 1 and 2 open the
                    // image directly and tap 3 tries an ad. Counters reset only when an ad is
                    // dismissed, so if no ad shows, the next tap tries again.
                    if (AD_Constant.start_admob >= Constant.getAD_SECOND(HackAttemptActivity.this)) {
                        if (Constant.getis_Applovinads(HackAttemptActivity.this).equalsIgnoreCase("true")) {
                            load_Applovin_Inter(ShowImageActivity.class, path);
                        } else {
                            loadadmobads_ID1(ShowImageActivity.class, path);
                        }
                    } else {
                        if (AD_Constant.btn_click >= Constant.getButton_click_no(HackAttemptActivity.this)) {
                            if (Constant.getis_Applovinads(HackAttemptActivity.this).equalsIgnoreCase("true")) {
                                load_Applovin_Inter(ShowImageActivity.class, path);
                            } else {
                                loadadmobads_ID1(ShowImageActivity.class, path);
                            }
                        } else {
                            CallIntent(HackAttemptActivity.this, ShowImageActivity.class, path);
                        }
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Cache of one row's child views, stored in the row's tag by getView.
     */
    private class ViewHolder {
        TextView app, time;
        ImageView front;
        LinearLayout ll_main;
    }

    /**
     * Shows an AppLovin interstitial behind a loading dialog, then opens the target. When offline,
     * with ads off or with an empty stored id, it navigates directly. On load or display failure
     * it closes the dialog and falls back to the second AdMob unit.
     */
    public void load_Applovin_Inter(final Class<?> navactivity, final String path) {
        if (Constant.isOnline(this)) {
            if (Constant.getAD_STATUS(this).equalsIgnoreCase("on")) {
                if (!Constant.getOther_ID1(this).equals("")) {
                    final Dialog dialog = new Dialog(HackAttemptActivity.this);
                    View view = LayoutInflater.from(HackAttemptActivity.this)
                            .inflate(R.layout.adload_dialog, null);
                    dialog.setContentView(view);
                    // Not cancelable, so Back cannot close the loading dialog; only the
                    // load-success and failure callbacks dismiss it.
                    dialog.setCancelable(false);
                    dialog.show();
                    // Applied after show so the dialog window is already created; the transparent
                    // background leaves only the inflated loading view visible.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                    // The ad unit id comes from the stored AppLovin interstitial setting, and this
                    // activity hosts the ad.
                    final MaxInterstitialAd interstitialAd = new MaxInterstitialAd(Constant.getApplovin_inter(this), this);
                    interstitialAd.loadAd();
                    interstitialAd.setListener(new MaxAdListener() {
                        @Override
                        public void onAdLoaded(MaxAd ad) {
                            // The loading dialog is closed before the ad is shown so it does not
                            // sit over or under the full-screen ad.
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
                            // Both counters go back to zero after the ad closes, so the threshold
                            // counting in getView starts over before the image opens.
                            AD_Constant.start_admob = 0;
                            AD_Constant.btn_click = 0;
                            CallIntent(HackAttemptActivity.this, navactivity, path);
                        }

                        @Override
                        public void onAdClicked(MaxAd ad) {
                            Log.d("ORANGEEE", "onAdClicked: ");
                        }

                        @Override
                        public void onAdLoadFailed(String adUnitId, MaxError error) {
                            Log.d("ORANGEEE", "onAdLoadFailed Applovin: " + error.getCode() + " - " + error.getMessage());
                            dialog.dismiss();
                            // Fallback goes to the second AdMob unit, which shows no loading
                            // dialog and navigates on any failure.
                            loadadmobads_ID2(navactivity, path);

                        }

                        @Override
                        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                            Log.d("ORANGEEE", "onAdDisplayFailed Applovin: " + error.getCode() + " - " + error.getMessage());
                            dialog.dismiss();
                            loadadmobads_ID2(navactivity, path);
                        }
                    });
                } else {
                    CallIntent(HackAttemptActivity.this, navactivity, path);

                }
            } else {
                CallIntent(HackAttemptActivity.this, navactivity, path);

            }
        } else {
            CallIntent(HackAttemptActivity.this, navactivity, path);
        }
    }

    /**
     * First AdMob attempt: the same online, status and id gate as the AppLovin path, a blocking
     * loading dialog, then a load of the first "other" interstitial unit. A load failure, or a
     * failure to show, falls back to loadadmobads_ID2.
     */
    public void loadadmobads_ID1(final Class<?> navactivity, final String path) {
        if (Constant.isOnline(this)) {
            if (Constant.getAD_STATUS(this).equalsIgnoreCase("on")) {
                if (!Constant.getOther_ID1(this).equals("")) {

                    final Dialog dialog = new Dialog(HackAttemptActivity.this);
                    View view = LayoutInflater.from(HackAttemptActivity.this)
                            .inflate(R.layout.adload_dialog, null);
                    dialog.setContentView(view);
                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(HackAttemptActivity.this, Constant.getOther_ID1(this), adRequest,
                            new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                    // The mInterstitialAd reference will be null until
                                    // an ad is loaded.
                                    mInterstitialAd = interstitialAd;
                                    // Shared flag marks that an interstitial is loaded; it is
                                    // cleared again in the dismissal handler.
                                    AD_Constant.isintertial_loaded = true;

                                    dialog.dismiss();

                                    // The ad is shown only while the activity is at least STARTED,
                                    // because showing a full-screen ad over a backgrounded
                                    // activity is not permitted; otherwise the image opens without it.
                                    if (HackAttemptActivity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        mInterstitialAd.show(HackAttemptActivity.this);
                                    } else {
                                        CallIntent(HackAttemptActivity.this, navactivity, path);
                                    }
                                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            // Called when fullscreen content is dismissed.
                                            Log.d("TAG", "The ad was dismissed.");

                                            // Counter resets and navigation are posted to the main
                                            // thread, so the activity start and shared state
                                            // change run there whichever thread delivers the
                                            // callback.
                                            HackAttemptActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    AD_Constant.isintertial_loaded = false;
                                                    AD_Constant.start_admob = 0;
                                                    AD_Constant.btn_click = 0;
                                                    CallIntent(HackAttemptActivity.this, navactivity, path);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            // Called when fullscreen content failed to show.
                                            Log.d("TAG", "The ad failed to show.");

                                            // The dialog was already dismissed in onAdLoaded;
                                            // dismissing it again has no effect before the
                                            // fallback starts.
                                            dialog.dismiss();

                                            loadadmobads_ID2(navactivity, path);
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
                                    super.onAdFailedToLoad(loadAdError);
                                    // Handle the error
                                    mInterstitialAd = null;

                                    // The loading dialog must be closed here, since no ad will
                                    // appear to cover it, before trying the second unit.
                                    dialog.dismiss();

                                    loadadmobads_ID2(navactivity, path);
                                }
                            });

                } else {
                    CallIntent(HackAttemptActivity.this, navactivity, path);
                }
            } else {
                CallIntent(HackAttemptActivity.this, navactivity, path);
            }
        } else {
            CallIntent(HackAttemptActivity.this, navactivity, path);
        }
    }

    /**
     * Last step of the fallback chain: the second AdMob unit loads with no loading dialog. Every
     * failure here, whether load, show, offline, ads off or an empty id, navigates straight to the
     * target, so no further ad is tried.
     */
    public void loadadmobads_ID2(final Class<?> navactivity, final String path) {
        if (Constant.isOnline(this)) {
            if (Constant.getAD_STATUS(this).equalsIgnoreCase("on")) {
                if (!Constant.getOther_ID2(this).equals("")) {

                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(HackAttemptActivity.this, Constant.getOther_ID2(this), adRequest,
                            new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                    // The mInterstitialAd reference will be null until
                                    // an ad is loaded.
                                    mInterstitialAd = interstitialAd;
                                    AD_Constant.isintertial_loaded = true;
                                    if (HackAttemptActivity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        mInterstitialAd.show(HackAttemptActivity.this);
                                    } else {
                                        // If the activity is below STARTED, the ad is not shown
                                        // and the target opens directly instead.
                                        CallIntent(HackAttemptActivity.this, navactivity, path);
                                    }

                                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            // Called when fullscreen content is dismissed.
                                            Log.d("TAG", "The ad was dismissed.");

                                            HackAttemptActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    AD_Constant.isintertial_loaded = false;
                                                    AD_Constant.start_admob = 0;
                                                    AD_Constant.btn_click = 0;
                                                    CallIntent(HackAttemptActivity.this, navactivity, path);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            // Called when fullscreen content failed to show.
                                            Log.d("TAG", "The ad failed to show.");
                                            // Unlike the first AdMob attempt, a show failure here
                                            // opens the target directly without resetting the
                                            // counters.
                                            CallIntent(HackAttemptActivity.this, navactivity, path);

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
                                    super.onAdFailedToLoad(loadAdError);
                                    // Handle the error
                                    mInterstitialAd = null;

                                    CallIntent(HackAttemptActivity.this, navactivity, path);
                                }
                            });

                } else {

                    CallIntent(HackAttemptActivity.this, navactivity, path);

                }
            } else {
                CallIntent(HackAttemptActivity.this, navactivity, path);
            }
        } else {
            CallIntent(HackAttemptActivity.this, navactivity, path);
        }
    }

    /**
     * Each ad branch ends here: the image path travels under the extra key "Path", which the
     * target screen reads.
     */
    public void CallIntent(Context main, Class<?> start, String path) {
        Intent intent = new Intent(main, start);
        intent.putExtra("Path", path);
        // setFlags replaces any other flags; CLEAR_TOP closes activities above an existing
        // instance of the target in this task instead of stacking another copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        main.startActivity(intent);
    }
}
