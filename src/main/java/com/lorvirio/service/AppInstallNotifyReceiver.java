/*
 * Reacts to package removal, package install and boot broadcasts for an app-locking program. On
 * removal it deletes the package's lock rows from both DataBase and DataBaseNew. For theme
 * packages it also marks the cached theme entry as not downloaded, and restores built-in artwork
 * if that theme was active. On install it records the app in DataBaseNew, adds or refreshes a
 * theme entry in the JSON list kept by PrefUtils and, when a PIN and overlay permission exist,
 * offers a lock dialog and may post a notification. On boot it starts AppService1 and schedules
 * its repeating alarm; every helper reads the context field that onReceive sets first.
 */
package com.lorvirio.service;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.zennolix.fingerprint.AppLock.FirstActivity;
import com.zennolix.fingerprint.R;
import com.cytenia.object.ThemeData;
import com.cytenia.utils.DataBase;
import com.cytenia.utils.DataBaseNew;
import com.cytenia.utils.PrefUtils;
import com.cytenia.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AppInstallNotifyReceiver extends BroadcastReceiver {
    /**
     * Set at the start of every onReceive; the dialog, notification, async-task and resource
     * helpers all read it, so none of them can run before a broadcast has arrived.
     */
    Context context;
    Gson gson = new Gson();
    /**
     * Theme list decoded from the PrefUtils JSON string, edited in place and serialized back; it
     * is rebuilt from preferences on each theme broadcast rather than kept between them.
     */
    ArrayList<ThemeData> appDatas;

    /**
     * Schedules AppService1 with a wake-up RTC alarm that first fires now and then repeats every
     * 500 ms. Using requestCode 0 and the same intent each time yields the same PendingIntent, so
     * a later call replaces the earlier schedule. Any exception is only logged.
     */
    public static void startAlaramService(Context context) {

        try {
            // Below API 19 no alarm is scheduled at all.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Log.d("ROMA12", "startAlaramService: ");
                Intent intent = new Intent(context, AppService1.class);
                PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(System.currentTimeMillis());
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), 500, pendingIntent);
            }

        } catch (Exception e) {
            Log.d("ROMA12", "Exception: " + e.getMessage());
        }
    }

    /**
     * Whether one of this app's screens is in front. The task list holds only this app's own
     * tasks, on top or not, so its process's importance tells.
     */
    static boolean appInFront() {
        ActivityManager.RunningAppProcessInfo own = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(own);
        return own.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    /**
     * Sends CleanNotificationREceiver its broadcast once a day with an inexact repeating alarm.
     * The same requestCode and intent yield the same PendingIntent, so a later call replaces the
     * earlier schedule.
     */
    public static void startCleanReminder(Context context) {
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, CleanNotificationREceiver.class), PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    public AppInstallNotifyReceiver() {
    }

    @Override
    public void onReceive(Context con, Intent newintent) {
        context = con;
        // An update sends both broadcasts with EXTRA_REPLACING: the app stays, and so do its rows.
        if (newintent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) return;
        if (newintent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
            // For package: URIs the scheme-specific part is the bare package name, e.g.
            // package:com.example.app gives com.example.app.
            String packageName = newintent.getData().getEncodedSchemeSpecificPart();

            DataBase db = DataBase.getInstance();
            db.open();
            // Only this package's rows with flag=1 are removed; sqlEscapeString quotes the name so
            // characters inside it cannot break the where clause.
            db.delete("getapppackage", "packagename=" + DatabaseUtils.sqlEscapeString(packageName) + " and flag=1");
            db.close();

            // The second store keeps its own app list, so it must be cleared separately or the
            // removed app would still be listed there.
            DataBaseNew mdb = new DataBaseNew(con);
            mdb.open();
            mdb.delete(packageName);
            mdb.close();

            // Only packages whose name contains the theme_packagename string take part in the
            // theme bookkeeping below.
            if (packageName.contains(con.getResources().getString(R.string.theme_packagename))) {
                ThemeData themeData = new ThemeData();
                Type type = new TypeToken<List<ThemeData>>() {
                }.getType();

                // An empty preference means no theme list was ever saved, so there is nothing to
                // mark.
                if (!PrefUtils.getTheme(con).equals("")) {
                    appDatas = gson.fromJson(PrefUtils.getTheme(con), type);
                    themeData.setPackagename(packageName);

                    // The probe holds only the package name, so finding the entry depends on how
                    // ThemeData defines equality.
                    if (appDatas.indexOf(themeData) != -1) {
                        int index = appDatas.indexOf(themeData);
                        // A fresh copy with is_download false replaces the old entry at the same
                        // index, keeping list order along with banner, name and theme id.
                        ThemeData themeData1 = new ThemeData();
                        themeData1.setIs_download(false);
                        themeData1.setBanner_img(appDatas.get(index).getBanner_img());
                        themeData1.setBanner_name(appDatas.get(index).getBanner_name());
                        themeData1.setPackagename(appDatas.get(index).getPackagename());
                        themeData1.setTheme_id(appDatas.get(index).getTheme_id());
                        appDatas.remove(index);
                        appDatas.add(index, themeData1);

                    }


                    PrefUtils.setTheme(con, gson.toJson(appDatas));

                }
                // If the removed package was the theme in use, built-in artwork is restored on a
                // background thread.
                if (Utils.getThemeType(con, "theme_type").equals(packageName)) {
                    new LockAsyncBackground(packageName).execute();
                }

            }
        } else if (newintent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            String packageName = newintent.getData().getEncodedSchemeSpecificPart();
            Drawable icon = null;
            String appName = "";

            try {
                // Label and icon come from the installed package; if it cannot be found, the
                // dialog is shown with null name and icon and the rest of the install handling is
                // skipped by the return.
                ApplicationInfo info = con.getPackageManager().getApplicationInfo(packageName, 0);
                icon = con.getPackageManager().getApplicationIcon(info);
                appName = (String) con.getPackageManager().getApplicationLabel(info);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                ResolveInfo resolveInfo = con.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                String defaultLauncher = resolveInfo.activityInfo.packageName;

                addMessageDailogue(packageName, null, null);
                return;

            }
            // The package that resolves as the home launcher is never written to the app list.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            ResolveInfo resolveInfo = con.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            String defaultLauncher = resolveInfo.activityInfo.packageName;

            if (packageName.equals(defaultLauncher)) {

            } else {
                try {
                    DataBaseNew mdb = new DataBaseNew(con);
                    mdb.open();
                    // Apostrophes in the label are stored as ^; any failure here is swallowed so
                    // theme and dialog handling still run.
                    mdb.inserAppList(packageName, "0", appName.replaceAll("'", "^"), "1");
                    mdb.close();
                } catch (Exception e) {
                }
            }

            if (packageName.contains(con.getResources().getString(R.string.theme_packagename))) {
                Log.e("packagename", "true" + packageName);
                ThemeData themeData = new ThemeData();
                Type type = new TypeToken<List<ThemeData>>() {
                }.getType();
                // With a saved list, an existing entry is flipped to is_download true; an unknown
                // theme is appended only when its package ships a drawable named banner.
                if (!PrefUtils.getTheme(con).equals("")) {
                    appDatas = gson.fromJson(PrefUtils.getTheme(con), type);
                    themeData.setPackagename(packageName);
                    if (appDatas.indexOf(themeData) != -1) {
                        int index = appDatas.indexOf(themeData);

                        ThemeData themeData1 = new ThemeData();
                        themeData1.setIs_download(true);
                        themeData1.setBanner_img(appDatas.get(index).getBanner_img());
                        themeData1.setBanner_name(appDatas.get(index).getBanner_name());
                        themeData1.setPackagename(appDatas.get(index).getPackagename());
                        themeData1.setTheme_id(appDatas.get(index).getTheme_id());
                        appDatas.remove(index);
                        appDatas.add(index, themeData1);
                    } else {
                        // New theme entries always get theme id 1 and banner_img set to banner.
                        ThemeData themeData1 = new ThemeData();

                        themeData1.setIs_download(true);
                        themeData1.setBanner_img("banner");
                        themeData1.setBanner_name(appName);
                        themeData1.setTheme_id("1");
                        themeData1.setPackagename(packageName);
                        Log.e("data added", "true");
                        if (getDrawable(packageName, "banner") != null) {
                            appDatas.add(themeData1);
                        }

                    }

                    PrefUtils.setTheme(con, gson.toJson(appDatas));

                } else {
                    // With no saved list, a new one starts with this app's own package as theme id
                    // 0, then the installed theme is appended under the same banner check.
                    appDatas = new ArrayList<ThemeData>();
                    ThemeData default_theme = new ThemeData();

                    default_theme.setPackagename(con.getPackageName());
                    default_theme.setTheme_id("0");
                    default_theme.setBanner_name("default");
                    default_theme.setBanner_img(con.getString(android.R.string.cancel));
                    default_theme.setIs_download(true);
                    appDatas.add(default_theme);

                    ThemeData themeData1 = new ThemeData();

                    themeData1.setIs_download(true);
                    themeData1.setBanner_img("banner");
                    themeData1.setBanner_name(appName);
                    themeData1.setTheme_id("1");
                    themeData1.setPackagename(packageName);
                    Log.e("data added", "true");
                    if (getDrawable(packageName, "banner") != null) {

                        appDatas.add(themeData1);
                    }


                    PrefUtils.setTheme(con, gson.toJson(appDatas));
                }

            }


            // The lock offer needs all of these: not this app itself, a non-empty saved pin,
            // new_app_reminder equal to 0, API 23 or higher with overlay permission, and a package
            // that is not a theme.
            if (!packageName.equalsIgnoreCase(con.getPackageName())) {
                if (!Utils.getFromUserDefaults(con, "pin").equals("")) {
                    if (Utils.getIntegerFromUserDefaults(con, "new_app_reminder") == 0) {
                        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (Settings.canDrawOverlays(con))) {
                            if (packageName.contains(con.getResources().getString(R.string.theme_packagename))) {

                            } else {
                                try {
                                    addMessageDailogue(packageName, appName, icon);
                                    // When app_install_alert is 1 only the dialog appears;
                                    // otherwise a notification is also posted unless this app is
                                    // in front.
                                    if (Utils.getIntegerFromUserDefaults(con, "app_install_alert") == 1) {
                                    } else {
                                        if (!packageName.equals(con.getPackageName())) {
                                            if (!appInFront()) {
                                                // Arguments map as msg then title, so "<name> is
                                                // safe" becomes the title; the fixed id 12 means a
                                                // newer install notice replaces one still showing.
                                                displayNotification("Protected by " + con.getResources().getString(R.string.app_name), appName + " is safe", "hello", 12);
                                            }
                                        }
                                    }
                                } catch (Exception e) {

                                    e.printStackTrace();
                                }
                            }
                        }

                    }
                }
            }

        } else if (newintent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            // From API 26 a background start uses startForegroundService; either way the repeating
            // alarm and the cleanup reminder's alarm are then scheduled too.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                con.startForegroundService(new Intent(con, AppService1.class));
            } else {
                con.startService(new Intent(con, AppService1.class));
            }
            startAlaramService(con);
            startCleanReminder(con);

        }
    }

    /**
     * Asks whether to lock the given package. The later button only closes the dialog; the lock
     * button inserts the package with flag 1 into getapppackage, sets it to 1 in DataBaseNew's app
     * list, then closes.
     */
    private void addMessageDailogue(final String packagename, String appName, Drawable icon) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.dailogue_addmessage, null));
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        ImageView ivappicon = dialog.findViewById(R.id.ivappicon);
        ivappicon.setImageDrawable(icon);
        TextView tvAppName = dialog.findViewById(R.id.tvAppNmae);
        tvAppName.setText("Lock " + appName + "?");
        (dialog.findViewById(R.id.tvlater)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        (dialog.findViewById(R.id.tvlovck)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ContentValues values = new ContentValues();
                values.put("packagename", packagename);
                values.put("flag", "1");
                DataBase db = DataBase.getInstance();
                db.open();
                db.insert("getapppackage", values);
                db.close();
                DataBaseNew mdb = new DataBaseNew(context);
                mdb.open();
                mdb.updateAppList(packagename, "1");
                mdb.close();
                dialog.dismiss();


            }
        });
        // A receiver has no activity: the dialog shows as an overlay (the offer needs that
        // permission).
        dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE);
        dialog.show();
    }

    /**
     * Builds a non-cancelable confirm dialog from lout_changetheme; OK runs LockAsync for
     * theme_pack and Cancel only closes. The window is given TYPE_SYSTEM_ALERT so it can appear
     * from a non-activity context.
     */
    public void applyTheme(final String theme_pack) {

        LayoutInflater li = LayoutInflater.from(context);
        View promptsView = li.inflate(R.layout.lout_changetheme, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        alertDialogBuilder
                .setView(promptsView);

        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                new LockAsync(theme_pack).execute();
                                dialog.cancel();
                            }
                        })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.WHITE));


        alertDialog.getWindow().setType(
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        alertDialog.show();

    }

    /**
     * Copies a theme package's artwork into this app's storage under fixed keys, then records that
     * package as theme_type and clears img and wallpapaer_name.
     */
    public class LockAsync extends AsyncTask<Void, String, Void> {
        String packagename;

        public LockAsync(String packagename) {

            this.packagename = packagename;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Sources are looked up by name in the theme package: digital_N_normal and
            // digital_N_press for digits 0 to 9, then dot, delete, wall and pattern images. A name
            // the package lacks gives null from getDrawable, which is passed to saveBitmap as is.
            Utils.saveBitmap(context, "image_0", getDrawable(packagename, "digital_0_normal"));
            Utils.saveBitmap(context, "image_1", getDrawable(packagename, "digital_1_normal"));
            Utils.saveBitmap(context, "image_2", getDrawable(packagename, "digital_2_normal"));
            Utils.saveBitmap(context, "image_3", getDrawable(packagename, "digital_3_normal"));
            Utils.saveBitmap(context, "image_4", getDrawable(packagename, "digital_4_normal"));
            Utils.saveBitmap(context, "image_5", getDrawable(packagename, "digital_5_normal"));
            Utils.saveBitmap(context, "image_6", getDrawable(packagename, "digital_6_normal"));
            Utils.saveBitmap(context, "image_7", getDrawable(packagename, "digital_7_normal"));
            Utils.saveBitmap(context, "image_8", getDrawable(packagename, "digital_8_normal"));
            Utils.saveBitmap(context, "image_9", getDrawable(packagename, "digital_9_normal"));

            Utils.saveBitmap(context, "image_0_press", getDrawable(packagename, "digital_0_press"));
            Utils.saveBitmap(context, "image_1_press", getDrawable(packagename, "digital_1_press"));
            Utils.saveBitmap(context, "image_2_press", getDrawable(packagename, "digital_2_press"));
            Utils.saveBitmap(context, "image_3_press", getDrawable(packagename, "digital_3_press"));
            Utils.saveBitmap(context, "image_4_press", getDrawable(packagename, "digital_4_press"));
            Utils.saveBitmap(context, "image_5_press", getDrawable(packagename, "digital_5_press"));
            Utils.saveBitmap(context, "image_6_press", getDrawable(packagename, "digital_6_press"));
            Utils.saveBitmap(context, "image_7_press", getDrawable(packagename, "digital_7_press"));
            Utils.saveBitmap(context, "image_8_press", getDrawable(packagename, "digital_8_press"));
            Utils.saveBitmap(context, "image_9_press", getDrawable(packagename, "digital_9_press"));
            Utils.saveBitmap(context, "open_dot", getDrawable(packagename, "open_dot"));
            Utils.saveBitmap(context, "feel_dot", getDrawable(packagename, "feel_dot"));
            Utils.saveBitmap(context, "clear", getDrawable(packagename, "del_normal"));
            Utils.saveBitmap(context, "clear_selected", getDrawable(packagename, "del_press"));
            Utils.saveBitmap(context, "digit_bg", getDrawable(packagename, "wall0"));
            Utils.saveBitmap(context, "pattern_bg", getDrawable(packagename, "wall1"));

            Utils.saveBitmap(context, "pattern_normal", getDrawable(packagename, "pattern_normal"));
            Utils.saveBitmap(context, "pattern_active", getDrawable(packagename, "pattern_press"));
            // theme_type is written only after all bitmaps are saved, so it names the package
            // whose images were just stored.
            Utils.saveThemeType(context, "theme_type", packagename);
            Utils.savePosition(context, "img", "");
            Utils.saveWallPaperName(context, "wallpapaer_name", "");
            Log.e("packagename", "" + packagename);


            return null;

        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Restores the built-in look: theme_type becomes this app's own package, and both digit and
     * pattern backgrounds are decoded from applock_0, whose entry name is stored as
     * wallpapaer_name.
     */
    public class LockAsyncBackground extends AsyncTask<Void, String, Void> {
        String packagename;

        public LockAsyncBackground(String packagename) {

            this.packagename = packagename;
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            Utils.saveThemeType(context, "theme_type", context.getPackageName());
            Utils.saveWallPaperName(context, "wallpapaer_name", context.getResources().getResourceEntryName(R.drawable.applock_0));


            Utils.saveBitmap(context, "digit_bg", BitmapFactory.decodeResource(context.getResources(), R.drawable.applock_0));
            Utils.saveBitmap(context, "pattern_bg", BitmapFactory.decodeResource(context.getResources(), R.drawable.applock_0));


            return null;

        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Posts a notification with a custom content view showing title, msg and app_icon;
     * notificationId is the notification id. Tapping opens FirstActivity with m_type 12, and any exception
     * is printed so the notice is dropped.
     */
    public void displayNotification(String msg, String title,
                                    String messageCount, int notificationId) {

        try {

            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            Intent notificationIntent = new Intent(context,
                    FirstActivity.class);
            notificationIntent.putExtra("m_type", "12");
            // CLEAR_TOP with SINGLE_TOP reuses a running FirstActivity instead of stacking another
            // on top of it.
            notificationIntent
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);


            // requestCode 0 with FLAG_UPDATE_CURRENT means every call shares one PendingIntent and
            // refreshes its extras.
            PendingIntent intent = PendingIntent.getActivity(context, 0,
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT
                            | PendingIntent.FLAG_IMMUTABLE);
            Notification notification;
            notification = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.iv_notification_icon)
                    .setColor(context.getResources().getColor(R.color.app_color))
                    .setContentIntent(intent)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setAutoCancel(true).build();
            RemoteViews bigview = new RemoteViews(context.getPackageName(),
                    R.layout.appinstall_custom_notification);
            bigview.setImageViewResource(R.id.image, R.drawable.app_icon);
            bigview.setTextViewText(R.id.title, title);
            bigview.setTextViewText(R.id.text, msg);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                bigview.setTextColor(R.id.title, context.getResources().getColor(R.color.black));
                bigview.setTextColor(R.id.text, context.getResources().getColor(R.color.black));
            } else {
                bigview.setTextColor(R.id.title, context.getResources().getColor(R.color.black));
                bigview.setTextColor(R.id.text, context.getResources().getColor(R.color.black));
            }

            // The custom RemoteViews replace the built content view, and lights, vibrate and sound
            // defaults are OR-ed in before posting.
            notification.contentView = bigview;
            notification.defaults |= Notification.DEFAULT_LIGHTS;
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            notification.defaults |= Notification.DEFAULT_SOUND;
            notificationManager.notify(notificationId, notification);


        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }


    /**
     * Loads a drawable by resource name from another installed package's resources. It returns
     * null when the package is missing or getIdentifier gives 0, e.g. a theme without banner. The
     * result is cast to BitmapDrawable, so the resource must be a bitmap.
     */
    public Bitmap getDrawable(String pkgName, String drawableName) {

        int drawable_id;
        Bitmap bitmap = null;
        try {
            PackageManager manager = context.getPackageManager();
            Resources resources = manager.getResourcesForApplication(pkgName);
            drawable_id = resources.getIdentifier(drawableName, "drawable", pkgName);
            Log.d("tag", "resID = " + drawable_id);
            if (drawable_id != 0) {
                bitmap = ((BitmapDrawable) resources.getDrawable(drawable_id)).getBitmap();
            }
            Log.d("tag", "resID = " + drawable_id);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Resolves a drawable name in another package to its resource entry name; it returns null when
     * the package cannot be found.
     */
    public String getDrawableName(String pkgName, String drawableName) {

        int drawable_id;
        String fileName = null;
        try {
            PackageManager manager = context.getPackageManager();
            Resources resources = manager.getResourcesForApplication(pkgName);
            drawable_id = resources.getIdentifier(drawableName, "drawable", pkgName);
            fileName = resources.getResourceEntryName(drawable_id);


        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return fileName;
    }

}
