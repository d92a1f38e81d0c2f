/*
 * Shows a settings screen whose rows switch integer flags kept through Utils user defaults: the
 * lock, the sound, the new-app reminder, the install alert and the cleanup reminder. It also has
 * rows that open the change-email screen and the store listing. onCreate calls init to find the
 * views and buttonClick to attach listeners, then sets each row's icon from its stored flag.
 * buttonClick relies on init having run, because the listeners use the fields that init fills. Two
 * network calls post the saved email to server endpoints read from string resources, and the
 * uninstall-prevention call starts from onActivityResult.
 */
package com.zennolix.fingerprint;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zennolix.fingerprint.AppLock.ChangeEmailActivity;
import com.cytenia.object.AppThemeInfo;
import com.cytenia.utils.Utils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class SettingActivity extends AppCompatActivity {
    /**
     * The lock and sound rows also keep their on/off state in the view's selected flag, while the
     * other toggle rows read their flag from storage on every tap.
     */
    RelativeLayout lout_edapplock, lout_sound, lout_rate, lout_cleanup, lout_changeemail, lout_AppRminder, lout_installalert;
    ImageView ivlockunlock, sound, hackIv, ivappRminder, ivInstallAlert, ivCleanup;
    Toolbar toolbar;
    ProgressDialog progressDialog;
    AppThemeInfo appThemeInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_setting);
        init();
        buttonClick();
        // Each check maps a stored 0 or 1 to an icon. The lock and sound rows also set selected
        // here, so their click handlers, which go by isSelected, start out matching the stored
        // value.
        if (Utils.getIntegerFromUserDefaults(SettingActivity.this, "valid_edapplock") == 0) {
            ivlockunlock.setImageResource(R.drawable.lock_unlock);
        } else {
            lout_edapplock.setSelected(true);
            ivlockunlock.setImageResource(R.drawable.edapplock);
        }
        if (Utils.getIntegerFromUserDefaults(SettingActivity.this, "param_valid_sound") == 1) {
            lout_sound.setSelected(true);
            sound.setImageResource(R.drawable.sound_on);
        } else {
            sound.setImageResource(R.drawable.sound_off);
        }
        // For new_app_reminder and cleanup_reminder a stored 0 shows sound_on, while
        // app_install_alert shows sound_off for 0; the click handlers use the same pairings.
        if (Utils.getIntegerFromUserDefaults(SettingActivity.this, "new_app_reminder") == 0) {
            ivappRminder.setImageResource(R.drawable.sound_on);
        } else {
            ivappRminder.setImageResource(R.drawable.sound_off);
        }
        if (Utils.getIntegerFromUserDefaults(SettingActivity.this, "app_install_alert") == 0) {
            ivInstallAlert.setImageResource(R.drawable.sound_off);
        } else {
            ivInstallAlert.setImageResource(R.drawable.sound_on);
        }
        if (Utils.getIntegerFromUserDefaults(SettingActivity.this, "cleanup_reminder") == 0) {
            ivCleanup.setImageResource(R.drawable.sound_on);
        } else {
            ivCleanup.setImageResource(R.drawable.sound_off);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Must run after setContentView, since findViewById before that returns null and the
     * setImageResource calls in onCreate would then throw.
     */
    public void init() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Setting");
        // Up navigation hands RESULT_OK to an activity that started this one for a result, then
        // closes the screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               setResult(RESULT_OK);
                finish();
            }
        });
        lout_edapplock = findViewById(R.id.lout_edapplock);
        lout_sound = findViewById(R.id.lout_sound);
        lout_rate = findViewById(R.id.lout_rate);
        lout_AppRminder = findViewById(R.id.lout_AppRminder);
        lout_installalert = findViewById(R.id.lout_installalert);
        lout_cleanup = findViewById(R.id.lout_cleanup);
        lout_changeemail = findViewById(R.id.lout_changeemail);
        ivlockunlock = findViewById(R.id.ivlockunlock);
        sound = findViewById(R.id.sound);
        ivappRminder = findViewById(R.id.ivappRminder);
        ivInstallAlert = findViewById(R.id.ivInstallAlert);
        ivCleanup = findViewById(R.id.ivCleanup);

        ///model number
        String deviceName = Build.MANUFACTURER
                + " " + Build.MODEL;
        // The manufacturer and model are only logged; the string is not kept anywhere.
        Log.e("model no", "" + deviceName);

    }

    /**
     * Each listener saves its new flag before or together with the icon change, so reopening the
     * screen shows the same state.
     */
    public void buttonClick() {

        lout_changeemail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this, ChangeEmailActivity.class);
                startActivity(intent);
            }
        });

        lout_cleanup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the stored flag and flips it. A stored 1 becomes 0 and shows sound_on; any
                // other value, 0 included, becomes 1 and shows sound_off.
                if (Utils.getIntegerFromUserDefaults(getApplicationContext(), "cleanup_reminder") == 1) {
                    Utils.saveIntegerToUserDefaults(getApplicationContext(), "cleanup_reminder", 0);
                    ivCleanup.setImageResource(R.drawable.sound_on);
                } else {
                    Utils.saveIntegerToUserDefaults(getApplicationContext(), "cleanup_reminder", 1);
                    ivCleanup.setImageResource(R.drawable.sound_off);
                }
            }
        });
        lout_installalert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flip as the cleanup row, but with the opposite icons: a 1 becomes 0 with
                // sound_off, and anything else becomes 1 with sound_on.
                if (Utils.getIntegerFromUserDefaults(getApplicationContext(), "app_install_alert") == 1) {
                    Utils.saveIntegerToUserDefaults(getApplicationContext(), "app_install_alert", 0);
                    ivInstallAlert.setImageResource(R.drawable.sound_off);
                } else {
                    Utils.saveIntegerToUserDefaults(getApplicationContext(), "app_install_alert", 1);
                    ivInstallAlert.setImageResource(R.drawable.sound_on);
                }

            }
        });
        lout_AppRminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flip and icon pairing as the cleanup row, applied to the new_app_reminder
                // key.
                if (Utils.getIntegerFromUserDefaults(getApplicationContext(), "new_app_reminder") == 1) {
                    Utils.saveIntegerToUserDefaults(getApplicationContext(), "new_app_reminder", 0);
                    ivappRminder.setImageResource(R.drawable.sound_on);
                } else {
                    Utils.saveIntegerToUserDefaults(getApplicationContext(), "new_app_reminder", 1);
                    ivappRminder.setImageResource(R.drawable.sound_off);
                }
            }
        });
        lout_edapplock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current state comes from the view's selected flag, not from storage, so this
                // depends on onCreate having synced it. The new value is written with the activity
                // as context.
                if (lout_edapplock.isSelected()) {
                    lout_edapplock.setSelected(false);
                    ivlockunlock.setImageResource(R.drawable.lock_unlock);
                    Utils.saveIntegerToUserDefaults(SettingActivity.this, "valid_edapplock", 0);
                } else {
                    lout_edapplock.setSelected(true);
                    ivlockunlock.setImageResource(R.drawable.edapplock);
                    Utils.saveIntegerToUserDefaults(SettingActivity.this, "valid_edapplock", 1);
                }
            }
        });
        lout_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Works like the lock row: selected means sound is on, and tapping stores the
                // opposite value, 0 or 1.
                if (lout_sound.isSelected()) {
                    lout_sound.setSelected(false);
                    sound.setImageResource(R.drawable.sound_off);
                    Utils.saveIntegerToUserDefaults(SettingActivity.this, "param_valid_sound", 0);
                } else {
                    lout_sound.setSelected(true);
                    sound.setImageResource(R.drawable.sound_on);
                    Utils.saveIntegerToUserDefaults(SettingActivity.this, "param_valid_sound", 1);
                }
            }
        });
        lout_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a view intent for the store web page of this package name. If no
                // installed app can handle that URL, startActivity throws
                // ActivityNotFoundException.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="
                        + getApplicationContext().getPackageName()));
                startActivity(intent);
            }
        });
    }

    /**
     * Writes a boolean to the private "pref" file with commit, which blocks until the write
     * finishes. This file is separate from the integer flags handled through Utils.
     */
    private void SavePreferences(String key, Boolean value) {
        SharedPreferences sharedPreferences;
        SharedPreferences.Editor editor;
        sharedPreferences = getSharedPreferences("pref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Reads a boolean from the same "pref" file and returns false when the key is absent.
     */
    private Boolean getpreferences(String key) {
        boolean isActive = false;
        SharedPreferences sharedPreferences;
        sharedPreferences = getSharedPreferences("pref", Context.MODE_PRIVATE);
        isActive = sharedPreferences.getBoolean(key, false);
        return isActive;
    }

    /**
     * Posts the stored email and the given code to the URL held in R.string.app_hide. The call
     * returns at once, and the result arrives later in ApplicationHideResponseHandler.
     */
    private void sendApplicationHide(String code){
        RequestParams params = new RequestParams();
        params.put("email", Utils.getFromUserDefaults(getApplicationContext(), "valid_email"));
        params.put("code", code);
        Log.e("app hide response", "" + params);
        AsyncHttpClient client = new AsyncHttpClient();
        // The timeout is set in milliseconds, so 60 * 1000 allows 60 seconds.
        client.setTimeout(60 * 1000);
        client.post(getString(R.string.app_hide), params, new ApplicationHideResponseHandler());
    }

    /**
     * Sends the same kind of request as sendApplicationHide but without a code, posted to
     * R.string.uninstall_prevent and answered in PreventUninstallResponseHandler.
     */
    private void preventUninstall() {
        RequestParams params = new RequestParams();
        params.put("email", Utils.getFromUserDefaults(getApplicationContext(), "valid_email"));
        Log.e("app hide response", "" + params);
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60 * 1000);
        client.post(getString(R.string.uninstall_prevent), params, new PreventUninstallResponseHandler());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions must hold, so a different request code or a cancelled result does
        // nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 17) {
            preventUninstall();
        }
    }

    /**
     * Receives the result of preventUninstall. Only a successful response produces user feedback.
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

        /**
         * The callback runs on the thread that made the request, here the main thread, so showing
         * a Toast directly is allowed.
         */
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Toast.makeText(SettingActivity.this, "Please check your email. we sent notification to your email!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        }
    }

    /**
     * Receives the result of sendApplicationHide and reports success with the same message as the
     * uninstall handler.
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
            // new String(byte[]) decodes the body with the platform default charset.
            String content = new String(responseBody);
            Toast.makeText(SettingActivity.this, "Please check your email. we sent notification to your email!", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        }
    }
}
