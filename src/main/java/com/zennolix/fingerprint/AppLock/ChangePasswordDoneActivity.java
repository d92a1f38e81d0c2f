/*
 * Confirms a new lock credential. Pressing done commits the pin and login type passed in the
 * starting intent to user defaults and returns RESULT_OK. Pressing back also returns RESULT_OK but
 * saves nothing. onCreate finds the ad views, picks the AppLovin or Google small native ad path by
 * the stored flag, and then initView wires the button.
 */
package com.zennolix.fingerprint.AppLock;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zennolix.fingerprint.Ads.AD_Constant;
import com.zennolix.fingerprint.R;
import com.cytenia.utils.Utils;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class ChangePasswordDoneActivity extends AppCompatActivity {

    Toolbar toolbar;
    Button ivDone;

    /**
     * Ad container reset to full width and content height when no native ad is requested.
     */
    RelativeLayout addcontain1;
    private FrameLayout native_detail1;
    private LinearLayout banner_native1;
    private InterstitialAd mInterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepassword);
        native_detail1 = findViewById(R.id.native_detail1);
        banner_native1 = findViewById(R.id.banner_native1);
        addcontain1 = findViewById(R.id.addcontain1);

        if (com.zennolix.fingerprint.Ads.Constant.getis_Applovinads(this).equalsIgnoreCase("true")) {
            smallApplovinnative();
        } else {
            smallnative();
        }
        // initView runs after the ad setup and needs only the done button from the layout.
        initView();
    }

    private void initView() {
        ivDone = (Button) findViewById(R.id.ivDone);

        ivDone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The "type" extra must be present, since equals is called on it directly. "0"
                // stores login_type 0 and the pin. "1" also copies file_name_temp into file_name
                // and stores login_type 1. Any other value saves nothing but still reports
                // RESULT_OK.
                if (getIntent().getStringExtra("type").equals("0")) {
                    Utils.saveIntegerToUserDefaults(getApplicationContext(), "login_type", 0);
                    Utils.saveToUserDefaults(getApplicationContext(), "pin", getIntent().getStringExtra("pin"));
                } else if (getIntent().getStringExtra("type").equals("1")) {
                    // Moves the pending file name to its committed key before the login type
                    // switches to 1.
                    Utils.saveToUserDefaults(getApplicationContext(), "file_name", Utils.getFromUserDefaults(getApplicationContext(), "file_name_temp"));
                    Utils.saveIntegerToUserDefaults(getApplicationContext(), "login_type", 1);
                    Utils.saveToUserDefaults(getApplicationContext(), "pin", getIntent().getStringExtra("pin"));
                }
                // Done and back both report RESULT_OK, so the result alone does not show whether
                // anything was saved.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        // Back adds one to the shared AD_Constant.btn_click counter and leaves user defaults
        // untouched.
        AD_Constant.btn_click++;
        finish();
    }

    /**
     * Requests the small AppLovin native ad only when online, the ad status is "on" in any case
     * and the AppLovin small id is non-empty; otherwise addcontain1 is reset to match-parent width
     * and wrap-content height.
     */
    private void smallApplovinnative() {
        if (com.zennolix.fingerprint.Ads.Constant.isOnline(ChangePasswordDoneActivity.this)) {
            if (com.zennolix.fingerprint.Ads.Constant.getAD_STATUS(ChangePasswordDoneActivity.this).equalsIgnoreCase("on")) {
                if (!com.zennolix.fingerprint.Ads.Constant.getApplovin_native_small(ChangePasswordDoneActivity.this).equalsIgnoreCase("")) {
                    com.zennolix.fingerprint.Ads.Constant.LoadSmall_ApplovinNativeAdsID1(ChangePasswordDoneActivity.this, native_detail1, banner_native1);
                    com.zennolix.fingerprint.Ads.Constant.nativeAd = null;
                    com.zennolix.fingerprint.Ads.Constant.LoadSmall_ApplovinNativeAdsID1(ChangePasswordDoneActivity.this, native_detail1, banner_native1);

                } else {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    addcontain1.setLayoutParams(params);
                }
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                addcontain1.setLayoutParams(params);
            }
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            addcontain1.setLayoutParams(params);
        }
    }

    /**
     * Google counterpart: it checks getNative_ID1 and clears Constant.GoogleNativeSmall between
     * the two small loads, with the same layout fallback.
     */
    private void smallnative() {
        if (com.zennolix.fingerprint.Ads.Constant.isOnline(ChangePasswordDoneActivity.this)) {
            if (com.zennolix.fingerprint.Ads.Constant.getAD_STATUS(ChangePasswordDoneActivity.this).equalsIgnoreCase("on")) {
                if (!com.zennolix.fingerprint.Ads.Constant.getNative_ID1(ChangePasswordDoneActivity.this).equalsIgnoreCase("")) {
                    com.zennolix.fingerprint.Ads.Constant.LoadSmall_NativeAdsID1(ChangePasswordDoneActivity.this, native_detail1, banner_native1);
                    com.zennolix.fingerprint.Ads.Constant.GoogleNativeSmall = null;
                    com.zennolix.fingerprint.Ads.Constant.LoadSmall_NativeAdsID1(ChangePasswordDoneActivity.this, native_detail1, banner_native1);

                } else {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    addcontain1.setLayoutParams(params);
                }
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                addcontain1.setLayoutParams(params);
            }
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            addcontain1.setLayoutParams(params);
        }
    }

}
