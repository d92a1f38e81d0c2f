/*
 * Collects a security question and answer, saves them along with the PIN passed in by the previous
 * screen, and then opens MainActivity. On Lollipop and later it first needs usage access, except
 * on LG devices without "Nexus" in the name. Access counts if app-ops allows it or a usage-stats
 * query finds a foreground app. Otherwise a dialog leads the user to the system usage access
 * settings. There, an app-ops watcher saves the same preferences, relaunches MainActivity in a new
 * task and finishes this screen once access is granted. The small native ad area is filled by one
 * of two loaders, chosen by a stored flag.
 */
package com.zennolix.fingerprint.AppLock;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.zennolix.fingerprint.Ads.Constant;
import com.zennolix.fingerprint.MainActivity;
import com.zennolix.fingerprint.R;
import com.cytenia.utils.AlertMessages;
import com.cytenia.utils.Utils;

import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class ConfirmEmailActivity extends Activity {

    /**
     * Request code sent with the GET_ACCOUNTS request in Grant_Permission;
     * onRequestPermissionsResult catches this code and drops the result instead of passing it to
     * the superclass.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 124;
    EditText etAnswer;
    Button tvNext;
    AlertMessages message;
    Spinner spinner_question;
    RelativeLayout addcontain1;
    private LinearLayout banner_native1;
    private FrameLayout native_detail1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_confirmemail);

        message = new AlertMessages(this);
        // The button is looked up by the id ivNext; its click handler drives every path out of
        // this screen.
        tvNext = (Button) findViewById(R.id.ivNext);
        spinner_question = (Spinner) findViewById(R.id.spinner_question);
        etAnswer = (EditText) findViewById(R.id.etAnswer);
        // Initializing a String Array
        String[] questions = getResources().getStringArray(R.array.array_question);

        // Initializing an ArrayAdapter
        ArrayAdapter arrayAdapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, questions);

        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_question.setAdapter(arrayAdapter);


        // Both callbacks are empty because the choice is read from getSelectedItem only when Next
        // is clicked.
        spinner_question.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        native_detail1 =  findViewById(R.id.native_detail1);

        banner_native1 = (LinearLayout) findViewById(R.id.banner_native1);
        addcontain1 = (RelativeLayout) findViewById(R.id.addcontain1);

        // The flag is compared case-insensitively with "true"; any other value, including an empty
        // string, falls through to smallnative.
        if (Constant.getis_Applovinads(ConfirmEmailActivity.this).equalsIgnoreCase("true")) {
            smallApplovinnative();
        } else {
            smallnative();
        }

        tvNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // An empty answer only shows a toast and saves nothing; the check has no trim, so
                // an answer of only spaces passes.
                if (etAnswer.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please enter security question answer..", Toast.LENGTH_SHORT).show();
                } else {
                    // The keyboard is hidden only when an input method is taking text and some
                    // view has focus, since hideSoftInputFromWindow needs that view's window
                    // token.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    if (imm.isAcceptingText()) {
                        View v = getCurrentFocus();
                        if (v != null) {
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                    }
                    // Below Lollipop the else branch saves the PIN and opens MainActivity with no
                    // usage access check at all.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        String manufacturer = android.os.Build.MANUFACTURER;
                        String model = android.os.Build.MODEL;
                        // Example: manufacturer "LGE" and model "Nexus 5" give "LGE Nexus 5".
                        // Lowercased, it contains both "lg" and "nexus", so the Nexus branch below
                        // is taken. Any manufacturer or model text containing "lg" matches the
                        // outer test.
                        String device = manufacturer + " " + model;
                        // Answer and question are stored before any permission branch, so they
                        // persist even when the dialog is shown and then cancelled.
                        Utils.saveToUserDefaults(getApplicationContext(), "security_answer", etAnswer.getText().toString());
                        Utils.saveToUserDefaults(getApplicationContext(), "security_question", spinner_question.getSelectedItem().toString());

                        if (device.toLowerCase().contains("LG".toLowerCase())) {

                            if (device.toLowerCase().contains("Nexus".toLowerCase())) {

                                // LG Nexus devices go through the same usage access checks as
                                // non-LG devices.
                                Context context = getApplicationContext();
                                if (isUsageAccessAllowed(context)) {
                                    //SavePreferences.. Main Activity
                                    Utils.saveToUserDefaults(ConfirmEmailActivity.this, "pin", getIntent().getExtras().getString("Pin"));

                                    Utils.saveIntegerToUserDefaults(ConfirmEmailActivity.this, "login_type", 0);
                                    // Request code 1 lets onActivityResult close this screen when
                                    // MainActivity returns RESULT_OK.
                                    startActivityForResult(new Intent(ConfirmEmailActivity.this, MainActivity.class), 1);
                                } else {
                                    // Fallback when app-ops does not report MODE_ALLOWED: a
                                    // non-null package from the usage-stats query is taken as
                                    // proof of access.
                                    String Current_app = printForegroundTask();
                                    if (Current_app != null) {
                                        //SavePreferences.. Main Activity
                                        Utils.saveToUserDefaults(ConfirmEmailActivity.this, "pin", getIntent().getExtras().getString("Pin"));
                                        Utils.saveIntegerToUserDefaults(ConfirmEmailActivity.this, "login_type", 0);
                                        // Started with startActivity, not for a result, so
                                        // MainActivity's result never reaches onActivityResult
                                        // from this path.
                                        startActivity(new Intent(ConfirmEmailActivity.this, MainActivity.class));
                                    } else {
                                        // Neither check passed, so the user is asked to turn on
                                        // usage access.
                                        displayDialogue();
                                    }
                                }
                            } else {
                                // LG devices without "Nexus" in the name skip the usage access
                                // check and go straight on.
                                Utils.saveToUserDefaults(ConfirmEmailActivity.this, "pin", getIntent().getExtras().getString("Pin"));
                                Utils.saveIntegerToUserDefaults(ConfirmEmailActivity.this, "login_type", 0);
                                startActivityForResult(new Intent(ConfirmEmailActivity.this, MainActivity.class), 1);

                            }

                        } else {
                            Context context = getApplicationContext();
                            if (isUsageAccessAllowed(context)) {
                                //SavePreferences.. Main Activity
                                Utils.saveToUserDefaults(ConfirmEmailActivity.this, "pin", getIntent().getExtras().getString("Pin"));
                                Utils.saveIntegerToUserDefaults(ConfirmEmailActivity.this, "login_type", 0);
                                startActivityForResult(new Intent(ConfirmEmailActivity.this, MainActivity.class), 1);

                            } else {
                                // Same fallback as the Nexus branch: a non-null foreground package
                                // lets the user continue without the MODE_ALLOWED result.
                                String Current_app = printForegroundTask();
                                if (Current_app != null) {
                                    //SavePreferences.. Main Activity
                                    Utils.saveToUserDefaults(ConfirmEmailActivity.this, "pin", getIntent().getExtras().getString("Pin"));
                                    Utils.saveIntegerToUserDefaults(ConfirmEmailActivity.this, "login_type", 0);
                                    startActivity(new Intent(ConfirmEmailActivity.this, MainActivity.class));
                                } else {
                                    displayDialogue();
                                }
                            }
                        }
                    } else {
                        //SavePreferences.. Main Activity
                        Utils.saveToUserDefaults(ConfirmEmailActivity.this, "pin", getIntent().getExtras().getString("Pin"));
                        Utils.saveIntegerToUserDefaults(ConfirmEmailActivity.this, "login_type", 0);
                        startActivityForResult(new Intent(ConfirmEmailActivity.this, MainActivity.class), 1);

                    }

                }
            }
        });


    }

    // Returns true when usage access is already allowed for this app
    public static boolean isUsageAccessAllowed(Context context) {
        // checkOpNoThrow returns a mode rather than throwing; every mode other than MODE_ALLOWED,
        // including MODE_DEFAULT, yields false.
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns the package of the most recently used app, or null when the query finds nothing.
     */
    public String printForegroundTask() {
        String currentApp;
        ActivityManager am = (ActivityManager) this
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Before Lollipop the top activity of the single newest running task gives the
            // package.
            currentApp = am.getRunningTasks(1).get(0).topActivity.getPackageName();
            return currentApp;
        } else {
            long time = System.currentTimeMillis();
            UsageStatsManager usm = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
            // The window reaches 1000 * 1000 ms = 1,000,000 ms, about 16.7 minutes, back from now;
            // a null or empty list falls through to return null.
            List<UsageStats> appList = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, time - 1000 * 1000, time);
            if (appList != null && appList.size() > 0) {
                // Keyed by last-used time, so lastKey is the newest entry. Example: A used at 100
                // and B at 250 gives lastKey 250 and returns B's package. Two entries with the
                // same time keep only the later one in the list.
                SortedMap<Long, UsageStats> mySortedMap = new TreeMap<Long,
                        UsageStats>();
                for (UsageStats usageStats : appList) {
                    mySortedMap.put(usageStats.getLastTimeUsed(),
                            usageStats);
                }
                if (!mySortedMap.isEmpty()) {
                    currentApp = mySortedMap.get(
                            mySortedMap.lastKey()).getPackageName();
                    return currentApp;
                }
            }
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK closes this screen and passes RESULT_OK up; any other
        // result leaves it open.
        if (resultCode == RESULT_OK && requestCode == 1) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {

            case REQUEST_CODE_ASK_PERMISSIONS:
                // The result is not used
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Returns true when GET_ACCOUNTS is already granted. Otherwise it asks for it and returns
     * false at once, before the user answers.
     */
    public boolean Grant_Permission() {
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.GET_ACCOUNTS)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS},
                    REQUEST_CODE_ASK_PERMISSIONS);
            return false;
        } else {
            // Already Granted Permission
            return true;
        }
    }

    public void displayDialogue() {
        try {

            // Inflated with no parent, because the dialog builder takes the view through setView.
            View layout = LayoutInflater.from(ConfirmEmailActivity.this).inflate(R.layout.lout_permission, null, false);
            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(ConfirmEmailActivity.this);
            alertDialog.setView(layout);
            final AlertDialog dialog = alertDialog.create();
            Button ivTurnOn = layout.findViewById(R.id.ivTurnOn);
            ivTurnOn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Turn On re-runs the foreground query and opens the settings flow only if it
                    // still yields null. The dialog is dismissed either way.
                    String Current_app = printForegroundTask();
                    if (Current_app == null) {
                        hasPermissionToUsageAccess();
                    }
                    dialog.dismiss();
                }
            });
            TextView tvcancel = (TextView) layout.findViewById(R.id.tvcancel);
            tvcancel.setOnClickListener(new View.OnClickListener() {
               @Override
                public void onClick(View v) {
                   dialog.dismiss();
               }
            });
            dialog.show();
        } catch (Exception e) {

        }
    }

    public boolean hasPermissionToUsageAccess() {
        // Below Marshmallow this returns true without checking app-ops.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                    getPackageName());

            if (mode == AppOpsManager.MODE_ALLOWED) {
                return true;
            } else {
                // The watcher is registered before settings are opened, so a grant made while the
                // user is in the settings screen is caught here.
                appOpsManager.startWatchingMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        getApplicationContext().getPackageName(),
                        new AppOpsManager.OnOpChangedListener() {
                            @Override
                            public void onOpChanged(String op, String packageName) {
                                // The callback fires on a change to the op, so the mode is read
                                // again and only MODE_ALLOWED acts.
                                int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                                        Process.myUid(), getPackageName());
                                if (mode == AppOpsManager.MODE_ALLOWED) {
                                    // Watching stops before anything else, so further mode changes
                                    // cannot launch MainActivity a second time.
                                    appOpsManager.stopWatchingMode(this);
                                    //savePreferences.. Main Activity
                                    Utils.saveToUserDefaults(ConfirmEmailActivity.this, "pin", getIntent().getExtras().getString("Pin"));
                                    Utils.saveIntegerToUserDefaults(ConfirmEmailActivity.this, "login_type", 0);
                                    Intent intent = new Intent(ConfirmEmailActivity.this, MainActivity.class);
                                    // NEW_TASK with CLEAR_TASK replaces the back stack, so neither
                                    // this screen nor the settings screen is returned to.
                                    // RESULT_OK is set before finish so the caller receives it.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    setResult(RESULT_OK);
                                    startActivity(intent);
                                    finish();

                                }
                            }
                        });
                requestAccessPermission();
                return false;
            }
        } else {
            return true;
        }
    }

    private void requestAccessPermission() {
        try {
            // Opens the system usage access list. After 1200 ms, SettingPermissionActivity is
            // started as well, with SINGLE_TOP. The Handler is bound to the calling thread's
            // looper, which is the main thread when called from the dialog's click listener.
            startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(ConfirmEmailActivity.this, SettingPermissionActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            }, 1200);
        } catch (Exception e) {

        }
    }

    @Override
    public void onBackPressed() {
        // Back reports RESULT_OK just as a completed setup does, so the caller gets the same
        // result either way.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * True only when app-ops reports MODE_ALLOWED and the last 1000 * 10 ms = 10 seconds have
     * usage stats. A null AppOpsManager leaves the mode at MODE_IGNORED, giving false. Example:
     * access granted but no stats in those 10 seconds gives false.
     */
    public static boolean hasPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppOpsManager appOps = (AppOpsManager) context
                    .getSystemService(Context.APP_OPS_SERVICE);
            int mode = AppOpsManager.MODE_IGNORED;
            if (appOps != null) {
                mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        android.os.Process.myUid(), context.getPackageName());
            }
            if (mode == AppOpsManager.MODE_ALLOWED) {
                long time = System.currentTimeMillis();
                UsageStatsManager usm = (UsageStatsManager) context
                        .getSystemService(Context.USAGE_STATS_SERVICE);
                List<UsageStats> stats = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY,
                        time - (1000 * 10), time);
                if (stats != null && !stats.isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Loads an ad only when online, AD_STATUS is "on" (any case) and the stored ad id is
     * non-empty. Each other case sets addcontain1 to MATCH_PARENT by WRAP_CONTENT instead.
     */
    private void smallApplovinnative() {
        if (Constant.isOnline(this)) {

            if (Constant.getAD_STATUS(ConfirmEmailActivity.this).equalsIgnoreCase("on")) {
                if (Constant.getApplovin_native_small(ConfirmEmailActivity.this).equalsIgnoreCase("")) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    addcontain1.setLayoutParams(params);
                } else {
                    // The loader is called twice, with the shared static Constant.nativeAd set to
                    // null between the calls, so the second call starts with that field empty.
                    Constant.LoadSmall_ApplovinNativeAdsID1(ConfirmEmailActivity.this, native_detail1, banner_native1);
                    Constant.nativeAd = null;
                    Constant.LoadSmall_ApplovinNativeAdsID1(ConfirmEmailActivity.this, native_detail1, banner_native1);
                }
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                addcontain1.setLayoutParams(params);
            }
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addcontain1.setLayoutParams(params);
        }
    }


    /**
     * Same gating as smallApplovinnative, but it checks the id from getNative_ID1 and uses the
     * other loader.
     */
    private void smallnative() {
        if (Constant.isOnline(this)) {

            if (Constant.getAD_STATUS(ConfirmEmailActivity.this).equalsIgnoreCase("on")) {
                if (Constant.getNative_ID1(ConfirmEmailActivity.this).equalsIgnoreCase("")) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    addcontain1.setLayoutParams(params);
                } else {
                    // As in smallApplovinnative, the loader runs twice, with the shared static
                    // Constant.GoogleNativeSmall set to null between the calls.
                    Constant.LoadSmall_NativeAdsID1(ConfirmEmailActivity.this, native_detail1, banner_native1);
                    Constant.GoogleNativeSmall = null;
                    Constant.LoadSmall_NativeAdsID1(ConfirmEmailActivity.this, native_detail1, banner_native1);
                }
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                addcontain1.setLayoutParams(params);
            }
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addcontain1.setLayoutParams(params);
        }
    }
}
