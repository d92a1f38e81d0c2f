/*
 * Builds the app lock's settings page. It inflates the layout, wires each row to a handler and
 * draws each switch icon from integers stored through Utils. Toggle rows read and write those
 * stored integers directly. Rows that open another screen first pass through a click counter in
 * AD_Constant, which decides whether an interstitial plays first: AppLovin or AdMob ID1, then
 * AdMob ID2, and the target screen opens when the ad closes or the attempts fail. Results from the
 * password screens come back through onActivityResult, and two HTTP posts send the stored email to
 * endpoints held in string resources.
 */
package com.zennolix.fingerprint;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.zennolix.fingerprint.Ads.AD_Constant;
import com.zennolix.fingerprint.Ads.ActivityPrivacyPolicy;
import com.zennolix.fingerprint.Ads.Constant;
import com.zennolix.fingerprint.Ads.RateDialog;
import com.zennolix.fingerprint.AppLock.ChangeEmailActivity;
import com.zennolix.fingerprint.AppLock.FirstActivity;
import com.zennolix.fingerprint.AppLock.HackAttemptActivity;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.cytenia.object.AppThemeInfo;
import com.cytenia.utils.Utils;
import com.welridor.lock.SaveGesturePatternLock;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.patternlock.activity.SavePatternLockActivty;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment behind the settings page; its views come from fragment_setting and are bound in init
 * before any handler can fire.
 */
public class SettingFragment extends Fragment {
    /**
     * Host activity used for stored-value reads, writes, preferences and toasts. The one-argument
     * constructor sets it and onCreateView replaces it with getActivity(), so after the
     * no-argument constructor it stays null until the view is created.
     */
    Activity activity;
    /**
     * Clickable rows of the settings layout, all looked up in init.
     */
    RelativeLayout lout_AppRminder, lout_installalert, lout_cleanup, lout_changeemail, lout_intruder, lout_edapplock, lout_sound, lout_rate;
    /**
     * Icons drawn from stored values: ivlockunlock for valid_edapplock, sound for
     * param_valid_sound, ivappRminder for new_app_reminder, ivInstallAlert for app_install_alert
     * and ivCleanup for cleanup_reminder.
     */
    ImageView sound, ivlockunlock, ivappRminder, ivCleanup, ivInstallAlert;
    RelativeLayout rl_password, rl_privacy, rl_share;
    ProgressDialog progressDialog;
    AppThemeInfo appThemeInfo;
    /**
     * Request code that onActivityResult answers by checking the overlay permission and then,
     * after a delay, asking for camera and storage permissions.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 1234;

    /**
     * Public no-argument constructor the framework uses to recreate the fragment; activity is
     * filled in later by onCreateView.
     */
    public SettingFragment() {
    }

    /**
     * Stores the given activity; onCreateView later overwrites it with the activity the fragment
     * is attached to.
     */
    @SuppressLint("ValidFragment")
    public SettingFragment(Activity fragmentActivity) {
        this.activity = fragmentActivity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        // Assigned before init and buttonClick, so every handler and the icon setup below use the
        // attached activity for Utils calls.
        activity = getActivity();
        init(view);
        // Must follow init: buttonClick sets listeners on fields that init fills, and calling it
        // first would dereference null views.
        buttonClick();

        // The stored values map to icons as follows. valid_edapplock 0 shows switch_on, and
        // param_valid_sound 1 shows sound_on. new_app_reminder and cleanup_reminder at 0 show the
        // "on" icon, while app_install_alert at 0 shows the "off" icon. The click handlers keep
        // the same mapping, and the lock and sound rows take their selected state from the stored
        // value, since their handlers read it from there.
        if (Utils.getIntegerFromUserDefaults(activity, "valid_edapplock") == 0) {
            ivlockunlock.setImageResource(R.drawable.switch_on);
        } else {
            // Example: a stored 1 leaves the row selected, so the first click takes the deselect
            // branch, stores 0 and shows switch_on. Any nonzero value counts as selected here.
            lout_edapplock.setSelected(true);
            ivlockunlock.setImageResource(R.drawable.switch_off);
        }

        if (Utils.getIntegerFromUserDefaults(activity, "param_valid_sound") == 1) {
            // Example: a stored 1 selects the row, so the first click deselects it, stores 0 and
            // shows sound_off; any other value leaves it unselected.
            lout_sound.setSelected(true);
            sound.setImageResource(R.drawable.sound_on);
        } else {
            sound.setImageResource(R.drawable.sound_off);
        }

        if (Utils.getIntegerFromUserDefaults(activity, "new_app_reminder") == 0) {
            ivappRminder.setImageResource(R.drawable.sound_on);
        } else {
            ivappRminder.setImageResource(R.drawable.sound_off);
        }

        if (Utils.getIntegerFromUserDefaults(activity, "app_install_alert") == 0) {
            ivInstallAlert.setImageResource(R.drawable.sound_off);
        }else {
            ivInstallAlert.setImageResource(R.drawable.sound_on);
        }

        if (Utils.getIntegerFromUserDefaults(activity, "cleanup_reminder") == 0) {
            ivCleanup.setImageResource(R.drawable.sound_on);
        }else {
            ivCleanup.setImageResource(R.drawable.sound_off);
        }


        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Binds the rows and icons from the inflated view and attaches handlers to the intruder,
     * password, privacy and share rows. buttonClick covers the remaining rows and relies on the
     * fields filled here.
     */
    public void init(View view) {
        lout_intruder = view.findViewById(R.id.lout_intruder);
        lout_edapplock = view.findViewById(R.id.lout_edapplock);
        lout_sound = view.findViewById(R.id.lout_sound);
        lout_rate = view.findViewById(R.id.lout_rate);
        lout_AppRminder = view.findViewById(R.id.lout_AppRminder);
        lout_installalert = view.findViewById(R.id.lout_installalert);
        lout_cleanup = view.findViewById(R.id.lout_cleanup);
        lout_changeemail = view.findViewById(R.id.lout_changeemail);
        ivlockunlock = view.findViewById(R.id.ivlockunlock);
        sound = view.findViewById(R.id.sound);

        ivappRminder = view.findViewById(R.id.ivappRminder);
        ivInstallAlert = view.findViewById(R.id.ivInstallAlert);
        ivCleanup = view.findViewById(R.id.ivCleanup);

        rl_password = view.findViewById(R.id.rl_password);
        rl_privacy = view.findViewById(R.id.rl_privacy);
        rl_share = view.findViewById(R.id.rl_share);
        lout_intruder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every click is counted, including those that open the screen directly; within
                // this file the count goes back to 0 only after an interstitial is closed.
                AD_Constant.btn_click++;
                // An ad is used when start_admob has reached the AD_SECOND value or the click
                // count has reached the configured click number. Example: with a click number of 3
                // and start_admob below AD_SECOND, clicks one and two open the screen at once and
                // click three goes through an ad.
                if (AD_Constant.start_admob >= Constant.getAD_SECOND(getActivity())) {
                    // Only the text true, in any letter case, picks AppLovin; any other value goes
                    // to AdMob ID1.
                    if (Constant.getis_Applovinads(getActivity()).equalsIgnoreCase("true")) {
                        load_Applovin_Inter(HackAttemptActivity.class);
                    } else {
                        loadadmobads_ID1(HackAttemptActivity.class);
                    }
                } else if (AD_Constant.btn_click >= Constant.getButton_click_no(getActivity())) {
                    if (Constant.getis_Applovinads(getActivity()).equalsIgnoreCase("true")) {
                        load_Applovin_Inter(HackAttemptActivity.class);
                    } else {
                        loadadmobads_ID1(HackAttemptActivity.class);
                    }
                } else {
                    // Neither threshold reached: open the intruder screen with no ad.
                    Constant.CallIntent(getActivity(), HackAttemptActivity.class);
                }

            }
        });
        rl_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changePassDialogue();
            }
        });

        rl_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Constant.CallIntent(getActivity(), ActivityPrivacyPolicy.class);

            }
        });
        rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception while building or starting the chooser is caught and dropped, so
                // the click then has no visible effect.
                try {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");

                    String shareBody = "https://play.google.com/store/apps/details?id=" + "com.zennolix.fingerprint.private.vault";

                    String shareSub = "\n Try this amazing App Lock Application..";
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    // The text body is the fixed line followed by the store address, with the app
                    // name as the subject.
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareSub + "\n" + shareBody + "\n\n");
                    startActivity(Intent.createChooser(sharingIntent, "choose one"));
                } catch (Exception e) {
                }

            }
        });
    }

    /**
     * Offers three lock types in a dialog, and each choice starts its setup screen and dismisses
     * the dialog. Pattern and PIN are started from this fragment with codes 2 and 1, so their
     * results reach onActivityResult here. Gesture is started from the host activity with code 4,
     * so its result goes to that activity's onActivityResult instead.
     */
    private void changePassDialogue(){
        View dialogView = getLayoutInflater().inflate(R.layout.dialogue_changepass,null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogView);
        builder.setCancelable(true);
        AlertDialog alertDialog = builder.create();
        // The transparent window background lets the inflated layout's own background show instead
        // of the default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

        LinearLayout lout_pattern = dialogView.findViewById(R.id.lout_pattern);
        LinearLayout lout_pin = dialogView.findViewById(R.id.lout_pin);
        LinearLayout lout_gesture = dialogView.findViewById(R.id.lout_gesture);


        lout_pattern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 2 has no case in onActivityResult, so the pattern screen's result
                // only reaches super.
                startActivityForResult(new Intent(getActivity(), SavePatternLockActivty.class), 2);
                alertDialog.dismiss();
            }
        });

        lout_pin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(),FirstActivity.class);
                intent.putExtra("from_main",true);
                // Request code 1: when this returns RESULT_OK, onActivityResult sets RESULT_OK on
                // the host activity and finishes it.
                startActivityForResult(intent, 1);
                alertDialog.dismiss();
            }
        });

        lout_gesture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().startActivityForResult(new Intent(getActivity(), SaveGesturePatternLock.class), 4);
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Collects the camera and write-storage permissions not yet granted and asks for them in one
     * system request with code 124. When both are already granted it does nothing.
     * permissionsNeeded only records names whose rationale should not be shown. Both branches send
     * the same collected list, so that record does not change what is asked. onActivityResult
     * calls this two seconds after the overlay check passes.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void Get_CameraAndStorage_Permission() {

        List<String> permissionsNeeded = new ArrayList<String>();

        final List<String> permissionsList = new ArrayList<String>();
        if (!addPermission(permissionsList, Manifest.permission.CAMERA))
            permissionsNeeded.add("Camera");
        if (!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            permissionsNeeded.add("write storage");

        // An empty list means both permissions are granted, so no request is made.
        if (permissionsList.size() <= 0) {

        } else {
            if (permissionsNeeded.size() > 0) {
                // The loop bound of 1 means the request is sent once.
                for (int i = 0; i < 1; i++)
                    requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 124);
            } else {


                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 124);
                return;
            }
        }
        return;
    }

    /**
     * Adds the permission to the list when it is not granted. Returns false only in that case and
     * only when no rationale should be shown, which includes a permission never asked for before.
     * Returns true when it is granted or a rationale is due.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (getActivity().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            if (!shouldShowRequestPermissionRationale(permission))
                return false;
        }
        return true;
    }

    /**
     * Attaches handlers to the email, cleanup, install-alert, reminder, lock, sound and rate rows.
     * It needs init to have filled the view fields first.
     */
    public void buttonClick() {
        // Same ad gating as the intruder row, with ChangeEmailActivity as the target screen.
        lout_changeemail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AD_Constant.btn_click++;
                if (AD_Constant.start_admob >= Constant.getAD_SECOND(getActivity())) {
                    if (Constant.getis_Applovinads(getActivity()).equalsIgnoreCase("true")) {
                        load_Applovin_Inter(ChangeEmailActivity.class);
                    } else {
                        loadadmobads_ID1(ChangeEmailActivity.class);
                    }

                } else if (AD_Constant.btn_click >= Constant.getButton_click_no(getActivity())) {
                    if (Constant.getis_Applovinads(getActivity()).equalsIgnoreCase("true")) {
                        load_Applovin_Inter(ChangeEmailActivity.class);
                    } else {
                        loadadmobads_ID1(ChangeEmailActivity.class);
                    }

                } else {
                    Constant.CallIntent(getActivity(), ChangeEmailActivity.class);
                }
            }
        });

        // Only an exact stored 1 flips to 0 and the on icon; any other value is stored as 1 with
        // the off icon. This matches onCreateView, where 0 draws on.
        lout_cleanup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Utils.getIntegerFromUserDefaults(activity,"cleanup_reminder") == 1){
                    Utils.saveIntegerToUserDefaults(activity, "cleanup_reminder",0);
                    ivCleanup.setImageResource(R.drawable.sound_on);

                }else {
                    Utils.saveIntegerToUserDefaults(activity,"cleanup_reminder",1);
                    ivCleanup.setImageResource(R.drawable.sound_off);
                }
            }
        });

        // Icon meaning is the reverse of cleanup: a stored 1 becomes 0 with the off icon, and
        // anything else becomes 1 with the on icon, matching how onCreateView draws this row.
        lout_installalert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Utils.getIntegerFromUserDefaults(activity,"app_install_alert") == 1){
                    Utils.saveIntegerToUserDefaults(activity, "app_install_alert",0);
                    ivInstallAlert.setImageResource(R.drawable.sound_off);

                }else {
                    Utils.saveIntegerToUserDefaults(activity,"app_install_alert",1);
                    ivInstallAlert.setImageResource(R.drawable.sound_on);
                }
            }
        });

        // Same rule as cleanup: an exact 1 becomes 0 and shows on, and any other value becomes 1
        // and shows off.
        lout_AppRminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Utils.getIntegerFromUserDefaults(activity,"new_app_reminder") == 1){
                    Utils.saveIntegerToUserDefaults(activity, "new_app_reminder",0);
                    ivappRminder.setImageResource(R.drawable.sound_on);
                }else {
                    Utils.saveIntegerToUserDefaults(activity,"new_app_reminder",1);
                    ivappRminder.setImageResource(R.drawable.sound_off);
                }
            }
        });


        lout_edapplock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch is chosen by the view's selected flag, set from the stored
                // valid_edapplock value when the page is built. Selecting the row stores 1 and
                // shows switch_off.
                if (lout_edapplock.isSelected()) {
                    lout_edapplock.setSelected(false);
                    ivlockunlock.setImageResource(R.drawable.switch_on);
                    Utils.saveIntegerToUserDefaults(activity,
                            "valid_edapplock", 0);
                } else {
                    lout_edapplock.setSelected(true);
                    ivlockunlock.setImageResource(R.drawable.switch_off);
                    Utils.saveIntegerToUserDefaults(activity,
                            "valid_edapplock", 1);
                }
            }
        });

        // Tests the selected flag set in onCreateView from param_valid_sound. Selecting stores 1
        // with sound_on and deselecting stores 0 with sound_off, the opposite icon sense from the
        // lock row.
        lout_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lout_sound.isSelected()) {
                    lout_sound.setSelected(false);
                    sound.setImageResource(R.drawable.sound_off);
                    Utils.saveIntegerToUserDefaults(activity,
                            "param_valid_sound", 0);
                } else {
                    lout_sound.setSelected(true);
                    sound.setImageResource(R.drawable.sound_on);
                    Utils.saveIntegerToUserDefaults(activity,
                            "param_valid_sound", 1);
                }
            }
        });

        // A true rate flag from Constant only shows a toast. Otherwise MainActivity.isRateShow is
        // set to the text true before the rating dialog opens.
        lout_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean alreadyRated = Constant.getrate(getActivity());

                if (alreadyRated) {
                    Toast.makeText(getActivity(), "You have already given review to this app..", Toast.LENGTH_SHORT).show();
                } else {
                    MainActivity.isRateShow = "true";
                    RateDialog rateDialog = new RateDialog(getActivity(), false);
                    rateDialog.show();
                }
            }
        });

    }

    /**
     * Opens navactivity, with an AppLovin interstitial first when the device is online, AD_STATUS
     * is on in any letter case and an AppLovin unit id is stored. If any of those checks fails,
     * the screen opens straight away.
     */
    public void load_Applovin_Inter(final Class<?> navactivity) {

        if (Constant.isOnline(getActivity())) {
            if (Constant.getAD_STATUS(getActivity()).equalsIgnoreCase("on")) {
                if (!Constant.getApplovin_inter(getActivity()).equals("")) {
                    // The non-cancelable dialog covers the page while the ad loads and is
                    // dismissed on load or on either failure, so the page takes no input in
                    // between.
                    final Dialog dialog = new Dialog(getActivity());
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    View dialogLayout = inflater.inflate(R.layout.adload_dialog, null);
                    dialog.setContentView(dialogLayout);
                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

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

                        // Closing the ad resets both counters, so the next ad again needs the full
                        // click count or start_admob to climb back, and then the target screen
                        // opens.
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

                        // A load failure hands over to AdMob ID2, which shows no loading dialog
                        // and opens the screen itself on its own failures.
                        @Override
                        public void onAdLoadFailed(String adUnitId, MaxError error) {
                            Log.d("ORANGEEE", "onAdLoadFailed Applovin: " + error.getCode() + " - " + error.getMessage());
                            dialog.dismiss();
                            loadadmobads_ID2(navactivity);
                        }

                        // A display failure takes the same fallback as a load failure.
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
     * Most recent AdMob interstitial, shared by the ID1 and ID2 loaders. It is set on load and
     * cleared once the ad has shown or failed to load.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Same online, AD_STATUS and empty-id gate as the AppLovin path, but with AdMob's Other_ID1
     * unit. Any failure to load or show passes to loadadmobads_ID2.
     */
    public void loadadmobads_ID1(final Class<?> navactivity) {
        if (Constant.isOnline(getActivity())) {
            if (Constant.getAD_STATUS(getActivity()).equalsIgnoreCase("on")) {
                if (!Constant.getOther_ID1(getActivity()).equals("")) {
                    final Dialog dialog = new Dialog(getActivity());
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    View dialogLayout = inflater.inflate(R.layout.adload_dialog, null);
                    dialog.setContentView(dialogLayout);
                    dialog.setCancelable(false);


                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    AdRequest adRequest = new AdRequest.Builder().build();

                    InterstitialAd.load(getActivity(), Constant.getOther_ID1(getActivity()), adRequest, new InterstitialAdLoadCallback() {
                        @SuppressLint("NewApi")
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                            mInterstitialAd = interstitialAd;
                            // isintertial_loaded is set here, and in this file it is cleared again
                            // only when the ad is dismissed.
                            AD_Constant.isintertial_loaded = true;
                            dialog.dismiss();
                            // The ad is shown only while the fragment is at least STARTED.
                            // Otherwise the target screen opens without it.
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                mInterstitialAd.show(getActivity());
                            } else {
                                Constant.CallIntent(getActivity(), navactivity);
                            }
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    Log.d("TAG", "The ad was dismissed.");
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            // Clears the loaded flag and both counters before
                                            // opening the screen, so the next click starts a fresh
                                            // count toward the click number.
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

                                    // A show failure closes the dialog and tries the second ad
                                    // unit.
                                    dialog.dismiss();
                                    loadadmobads_ID2(navactivity);
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // The reference is dropped once the ad is on screen; the
                                    // dismissal callback does not read it.
                                    mInterstitialAd = null;

                                    Log.d("TAG", "The ad was shown.");
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // Load failure: drop any stored ad, close the loading dialog and try
                            // the second unit.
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
     * Last interstitial attempt, using Other_ID2 with no loading dialog. A load or show failure
     * opens navactivity directly without trying further, so the chain ends here. Example: ID1
     * fails to load, ID2 loads and shows, and the screen opens when that ad is dismissed.
     */
    public void loadadmobads_ID2(final Class<?> navactivity) {

        if (Constant.isOnline(getActivity())) {
            if (Constant.getAD_STATUS(getActivity()).equalsIgnoreCase("on")) {
                if (!Constant.getOther_ID2(getActivity()).equals("")) {
                    AdRequest adRequest = new AdRequest.Builder().build();

                    InterstitialAd.load(getActivity(), Constant.getOther_ID2(getActivity()), adRequest, new InterstitialAdLoadCallback() {
                        @SuppressLint("NewApi")
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                            mInterstitialAd = interstitialAd;
                            AD_Constant.isintertial_loaded = true;
                            // Same STARTED check as ID1: if the page is not started, the ad is not
                            // shown and the screen opens at once.
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                mInterstitialAd.show(getActivity());
                            } else {
                                Constant.CallIntent(getActivity(), navactivity);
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
                                            Constant.CallIntent(getActivity(), navactivity);

                                        }
                                    });

                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    Log.d("TAG", "The ad failed to show.");

                                    // A show failure ends the chain by opening the screen without
                                    // an ad.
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
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            mInterstitialAd = null;

                            // A load failure also ends the chain with plain navigation.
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
     * Writes a boolean into the private preferences file named pref through the activity field.
     * commit writes synchronously before returning.
     */
    private void SavePreferences(String key, Boolean value) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("pref",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Reads a boolean from the same pref file and gives false for a key never written.
     */
    private Boolean getpreferences(String key) {
        SharedPreferences sharedPreference = activity.getSharedPreferences("pref",
                Context.MODE_PRIVATE);
        return sharedPreference.getBoolean(key, false);
    }

    /**
     * Handles three request codes through separate checks. Code 17 is covered below.
     * REQUEST_CODE_ASK_PERMISSIONS continues to the camera and storage request when overlay
     * drawing is allowed on Android 6.0 or later. Code 1 with RESULT_OK, the PIN screen, sets
     * RESULT_OK on the host activity and finishes it. Any other code only reaches super.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 17 on success triggers the uninstall-prevention request.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 17:
                    preventUninstall();
                    break;
            }
        }
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Without overlay permission the method returns here, and no permission request is
                // scheduled.
                if (Settings.canDrawOverlays(getActivity())) {

                } else {
                    return;
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The request waits 2000 ms; the new Handler uses the looper of the thread this
                // runs on, which for activity results is the main thread.
                new Handler().postDelayed(new Runnable() {
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    @Override
                    public void run() {
                        Get_CameraAndStorage_Permission();
                    }
                }, 2000);


            }
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();

        }
    }

    /**
     * Posts the stored valid_email under the key email to the endpoint in the uninstall_prevent
     * string resource, with a 60000 ms timeout. PreventUninstallResponseHandler takes the reply.
     * getString needs the fragment to be attached when this runs.
     */
    private void preventUninstall() {
        RequestParams params = new RequestParams();
        params.put("email", Utils.getFromUserDefaults(activity, "valid_email"));
        Log.e("app hide response", params + "");
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60000);
        client.post(getString(R.string.uninstall_prevent), params,
                new PreventUninstallResponseHandler());
    }

    /**
     * A success shows a confirmation toast through the stored activity, a failure says that the
     * request did not go through.
     */
    class PreventUninstallResponseHandler extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinish() {
            super.onFinish();

        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            Toast.makeText(activity, "Please check your email. We sent notification to your email.", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                              Throwable error) {
            Toast.makeText(activity, "Request failed. Please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the stored email address and the given code to the app-hide endpoint.
     *
     * @param code
     */
    private void sendApplicationHide(String code) {
        // Builds the same request shape as preventUninstall plus the code parameter. It uses the
        // same 60000 ms timeout and sends the reply to ApplicationHideResponseHandler.
        RequestParams params = new RequestParams();
        params.put("email", Utils.getFromUserDefaults(activity, "valid_email"));
        params.put("code", code);
        Log.e("app hide response", params + "");
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60000);
        client.post(getString(R.string.app_hide), params,
                new ApplicationHideResponseHandler());
    }

    /**
     * On success, shows a confirmation toast through the activity field; a failure is ignored and
     * shows nothing.
     */
    class ApplicationHideResponseHandler extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinish() {
            super.onFinish();

        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            Toast.makeText(activity, "Please check your Email. we sent notification to your Email.", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                              Throwable error) {
        }
    }


}
