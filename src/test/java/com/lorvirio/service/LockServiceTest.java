/*
 * Exercises the app lock end to end under Robolectric. It covers choosing apps to lock in
 * MainActivity's list, the AppService1 overlay that covers a locked app once usage events bring it
 * to the front, and the receivers for boot, screen, dial code and package changes. setUp installs
 * two launcher apps and a default home activity. startLocking seeds a PIN and locked rows before
 * the service starts. Because the service runs its own threads, idle sleeps in real time between
 * main-looper idles, and until and lockView poll on that.
 */
package com.lorvirio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.cytenia.utils.DataBase;
import com.cytenia.utils.DataBaseNew;
import com.cytenia.utils.PrefUtils;
import com.cytenia.utils.Utils;
import com.gcm.GestureLockView;
import com.gcm.LockViewExmple;
import com.patternlock.PatternLockView;
import com.zennolix.fingerprint.AppLock.HackAttemptActivity;
import com.zennolix.fingerprint.AppStart;
import com.zennolix.fingerprint.MainActivity;
import com.zennolix.fingerprint.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {
    private final AppStart start = new AppStart();
    /**
     * The same Application as start.app, used here for preferences, the package manager and
     * broadcasts.
     */
    private final Application app = start.app;

    @Before
    public void setUp() {
        start.print = false;
        // Set for every test; startLocking relies on MainActivity then starting AppService1 as the
        // last entry in start.services.
        start.lockService = true;
        install("com.example.alpha", "Alpha", Intent.CATEGORY_LAUNCHER);
        install("com.example.beta", "Beta", Intent.CATEGORY_LAUNCHER);
        // The home app, as the launcher answers for it.
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "com.example.home";
        home.activityInfo.name = "com.example.home.Main";
        // Marked default as the HOME answer; the app list leaves this package out, and the service
        // treats it as home.
        home.isDefault = true;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
    }

    @After
    public void tearDown() throws Exception {
        start.destroyServices();
    }

    /** An installed app with one activity answering MAIN in the given category. */
    private void install(String pkg, String label, String category) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        // The activity is named pkg + ".Main". The filter, with DEFAULT added, lets queries for
        // MAIN in the given category find it, which is how the app list sees Alpha and Beta.
        ComponentName c = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(c);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(category);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(c, filter);
    }

    private void idle(long ms) throws Exception {
        for (long t = 0; t < ms; t += 50) {
            // A real sleep lets the service's own threads advance, and idling the main looper then
            // runs what they posted. ms is rounded up to a multiple of 50, so idle(75) sleeps
            // twice.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void until(BooleanSupplier done) throws Exception {
        // At most 400 rounds of idle(50), about 20 seconds, before the final assert fails.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) idle(50);
        assertTrue(done.getAsBoolean());
    }

    private List<String> lockedApps() {
        List<String> apps = new ArrayList<>();
        DataBase db = DataBase.getInstance();
        db.open();
        // Collects every row of getapppackage in cursor order; the shared instance is opened here
        // and not closed.
        Cursor c = db.fetchAll("getapppackage");
        while (c.moveToNext()) apps.add(c.getString(c.getColumnIndex("packagename")));
        c.close();
        return apps;
    }

    private String listFlag(String pkg) {
        DataBaseNew db = new DataBaseNew(app);
        db.open();
        Cursor c = db.getPackageList(pkg);
        // Column 2 holds the flag; null means the package has no row at all, as after a plain
        // uninstall.
        String flag = c.moveToFirst() ? c.getString(2) : null;
        c.close();
        db.close();
        return flag;
    }

    private ListView openAppList() throws Exception {
        MainActivity main = (MainActivity) start.open(new Intent(app, MainActivity.class));
        ListView list = main.findViewById(R.id.list_apps);
        // Waits up to 100 rounds, about 5 seconds, for rows to appear, but does not fail if the
        // list stays empty.
        for (int i = 0; i < 100 && list.getAdapter().getCount() == 0; i++) idle(50);
        return list;
    }

    private void tapRow(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a fresh row each time, so rows that are off
            // screen can still be read.
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.txtappname)).getText().toString().equals(name)) {
                // performItemClick drives the list's item click listener as a tap would; the idle
                // then runs anything it posted.
                list.performItemClick(row, i, 0);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // A missing label fails the test and names the label.
        throw new AssertionError("no row " + name);
    }

    private boolean checked(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.txtappname)).getText().toString().equals(name)) {
                return ((CheckBox) row.findViewById(R.id.tgOnOff)).isChecked();
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void lockTwoAppsAndUnlockOne() throws Exception {
        ListView list = openAppList();
        // The one-time note, then the launcher apps by name (the home app and this app are left out).
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.txtappname)).getText().toString());
        }
        assertEquals(Arrays.asList("Alpha", "Beta"), names);

        // With overlay permission granted, a tap locks or unlocks instead of asking for
        // permission.
        ShadowSettings.setCanDrawOverlays(true);
        tapRow(list, "Alpha");
        tapRow(list, "Beta");
        // Alpha, tapped twice, is locked and then unlocked, which leaves only Beta in
        // getapppackage. Both apps keep a row in the package list, with flag 0 or 1.
        tapRow(list, "Alpha");
        assertEquals(Arrays.asList("com.example.beta"), lockedApps());
        assertEquals("0", listFlag("com.example.alpha"));
        assertEquals("1", listFlag("com.example.beta"));
        assertFalse(checked(list, "Alpha"));
        assertTrue(checked(list, "Beta"));

        // Opened again, the page reads the list from its cache with the flags kept.
        list = openAppList();
        assertTrue(checked(list, "Beta"));
        assertFalse(checked(list, "Alpha"));
    }

    @Test
    public void withoutOverlayPermissionATapAsksForItAndLocksNothing() throws Exception {
        ListView list = openAppList();
        // Without the permission, the tap shows the ask dialog and changes nothing.
        ShadowSettings.setCanDrawOverlays(false);
        tapRow(list, "Alpha");
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.ll_permit).performClick();
        // The settings page is started for a result from the activity in front, with this app's
        // package as its data.
        Intent settings = shadowOf(start.current()).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertTrue(lockedApps().isEmpty());
        assertFalse(checked(list, "Alpha"));
    }

    @Test
    public void aScanStillRunningWhenTheAppListCloses() throws Exception {
        install("com.example.applocktheme.blue", "Blue", Intent.CATEGORY_LAUNCHER);
        List<Runnable> tasks = new ArrayList<>();
        // Background AsyncTask work is queued here instead of run, so the activity can be
        // destroyed before the scan starts.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        start.open(new Intent(app, MainActivity.class));
        // The first activity on the stack is paused, stopped and destroyed before any queued task
        // runs.
        start.stack.get(0).pause().stop().destroy();
        // The queued tasks then run by hand on the test thread, against an activity that is
        // already destroyed.
        for (Runnable task : tasks) task.run();
        // The scan goes on to the end and records the theme app it found.
        assertFalse(PrefUtils.getTheme(app).isEmpty());
    }

    private List<View> overlays(Context service) {
        WindowManager wm = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        // Robolectric's window manager shadow keeps the views added through it, and that is where
        // the service's lock overlays appear.
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    private LockViewExmple lockView(Context service, long ms) throws Exception {
        // Polls every 50 ms up to ms, so lockView(service, 1000) checks 20 times; null means no
        // lock view was added.
        for (long t = 0; t < ms; t += 50) {
            for (View v : overlays(service)) if (v instanceof LockViewExmple) return (LockViewExmple) v;
            idle(50);
        }
        return null;
    }

    private void type(View lock, String digits) {
        for (char d : digits.toCharArray()) {
            // Digit keys are found by resource name, lout_num0 to lout_num9, so every char must be
            // a digit.
            lock.findViewById(app.getResources().getIdentifier("lout_num" + d, "id", app.getPackageName())).performClick();
        }
        // A single idle after all the digits lets the lock react to the full entry.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** PIN 1234 and the given apps locked; home shows the app list and starts the lock service (app lock is on by default). */
    private AppService1 startLocking(String... pkgs) throws Exception {
        Utils.saveToUserDefaults(app, "pin", "1234");
        DataBase.getInstance().open();
        for (String pkg : pkgs) {
            ContentValues row = new ContentValues();
            row.put("packagename", pkg);
            row.put("flag", "1");
            DataBase.getInstance().insert("getapppackage", row);
        }
        start.open(new Intent(app, MainActivity.class));
        // follow carries out the starts that MainActivity asked for. The service is then taken as
        // the last entry of start.services, which must be an AppService1.
        start.follow();
        return (AppService1) start.services.get(start.services.size() - 1);
    }

    /** Brings the app to the front, as the usage events tell it. */
    private void toFront(String pkg) {
        UsageStatsManager usage = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        // A MOVE_TO_FOREGROUND event at the current time is how the service learns which app is in
        // front.
        shadowOf(usage).addEvent(pkg, System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
    }

    /** Home in front: the service resets the lock flag, so that the next locked app locks. */
    private void home(AppService1 service) throws Exception {
        toFront("com.example.home");
        until(() -> "False".equals(service.getpreferences("Lock")));
    }

    @Test
    public void theServiceLaysThePinLockOverALockedAppAndTheRightPinRemovesIt() throws Exception {
        AppService1 service = startLocking("com.example.beta");
        home(service);
        toFront("com.example.alpha");
        // Waits until the service has seen Alpha, then confirms that no lock view appears for this
        // unlocked app within a second.
        until(() -> "com.example.alpha".equals(service.runningPackageName));
        assertEquals(null, lockView(service, 1000));

        toFront("com.example.beta");
        // The 20-second bound gives the service's threads time to notice Beta.
        LockViewExmple lock = lockView(service, 20000);
        assertNotNull(lock);
        // Beta stays in front for 18 minutes, so its last usage event falls out of the service's window.
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).simulateTimeChange(-18 * 60 * 1000);
        // Even with no recent event for Beta, the lock must stay in place.
        idle(1500);
        assertTrue(overlays(service).contains(lock));
        type(lock, "1235");
        // A wrong PIN leaves the overlay up; the idle gives the service time to react before the
        // check.
        idle(300);
        assertTrue(overlays(service).contains(lock));
        type(lock, "1234");
        // The right PIN removes the overlay straight after type's single idle.
        assertFalse(overlays(service).contains(lock));
    }

    @Test
    public void theServiceLaysThePatternOrGestureLockAsTheLockTypeSays() throws Exception {
        // login_type 1 yields the pattern lock; the loop switches to 3 for the gesture lock on its
        // second pass.
        Utils.saveIntegerToUserDefaults(app, "login_type", 1);
        AppService1 service = startLocking("com.example.beta");
        Class<?>[] views = {PatternLockView.class, GestureLockView.class};
        for (Class<?> view : views) {
            home(service);
            toFront("com.example.beta");
            View shown = null;
            for (long t = 0; t < 20000 && shown == null; t += 50) {
                for (View v : overlays(service)) if (view.isInstance(v)) shown = v;
                idle(50);
            }
            assertNotNull(view.getSimpleName(), shown);
            // hideLock clears the overlay so the next pass starts with none, and home then resets
            // the Lock flag again.
            service.hideLock();
            Utils.saveIntegerToUserDefaults(app, "login_type", 3);
        }
    }

    @Test
    public void aSecondLockedAppOpenedStraightAfterUnlockingAnotherIsLockedToo() throws Exception {
        install("com.example.gamma", "Gamma", Intent.CATEGORY_LAUNCHER);
        // Beta and Gamma are both locked, and Beta is unlocked first.
        AppService1 service = startLocking("com.example.beta", "com.example.gamma");
        home(service);
        toFront("com.example.beta");
        LockViewExmple beta = lockView(service, 20000);
        type(beta, "1234");
        assertFalse(overlays(service).contains(beta));
        // From recent apps, without passing Home.
        toFront("com.example.gamma");
        // Gamma must still be locked even though nothing passed through home after Beta's unlock.
        assertNotNull(lockView(service, 20000));
        assertEquals("com.example.gamma", service.lastAppLockPackage);
    }

    @Test
    public void aWrongPinOverALockedAppTakesAnIntruderPhotoListedUnderThatApp() throws Exception {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // A front camera has to exist for the wrong PIN to produce a photo.
        ShadowCamera.addCameraInfo(0, front);
        AppService1 service = startLocking("com.example.beta");
        home(service);
        toFront("com.example.beta");
        type(lockView(service, 20000), "1235");
        HackAttemptActivity page = (HackAttemptActivity) start.open(new Intent(app, HackAttemptActivity.class));
        ListView list = page.findViewById(R.id.list);
        // The intruder list shows one entry, under the app's label and not its package.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Beta", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.app)).getText().toString());
    }

    @Test
    public void theToolTilesOpenTheirScreens() throws Exception {
        MainActivity main = (MainActivity) start.open(new Intent(app, MainActivity.class));
        String[][] tiles = {{"rl_booster", "Cleaner.Activity.BoostActivity"}, {"rl_clear", "Cleaner.Activity.CleanActivity"},
                {"rl_cooler", "Cleaner.Activity.CoolActivity"}, {"rl_economize", "Cleaner.Activity.BatterySaverActivity"},
                {"rl_theme", "AppLock.ChangeBackgroundActivity"}};
        for (String[] tile : tiles) {
            // Tile ids are looked up by name. Each click must start the matching activity within
            // 40 polls, about 2 seconds, or next stays null and the test fails.
            main.findViewById(app.getResources().getIdentifier(tile[0], "id", app.getPackageName())).performClick();
            Intent next = null;
            for (int i = 0; i < 40 && next == null; i++) {
                idle(50);
                next = shadowOf(app).getNextStartedActivity();
            }
            assertEquals("com.zennolix.fingerprint." + tile[1], next.getComponent().getClassName());
        }
    }

    @Test
    public void aBootBroadcastRestartsTheServiceWhileAppLockIsOn() throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The receivers run on the main looper, and follow then carries out the service starts
        // they made.
        shadowOf(Looper.getMainLooper()).idle();
        start.follow();
        // Two starts: one from the boot receiver and one from the install receiver, as the later
        // comment counts. The first is AppService1.
        assertEquals(2, start.services.size());
        assertTrue(start.services.get(0) instanceof AppService1);

        // With app lock off the boot receiver leaves it; only the install receiver's start remains.
        Utils.saveIntegerToUserDefaults(app, "valid_edapplock", 1);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        start.follow();
        // Only one more start is added, 2 + 1 = 3, because the boot receiver skips the service
        // when valid_edapplock is 1.
        assertEquals(3, start.services.size());
    }

    @Test
    public void theRunningServiceStopsWithTheScreenAndStartsAgainWithIt() throws Exception {
        startLocking("com.example.beta");
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        start.follow();
        // The stopped service is destroyed, and its threads end.
        until(() -> AppStart.threadsIn(AppService1.class.getName()) == 0);
        // Screen on must create a new service, the second entry in start.services.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        start.follow();
        assertEquals(2, start.services.size());
        AppService1 service = (AppService1) start.services.get(1);
        // Exactly one SCREEN_ON receiver exists, so restarting the service did not register a
        // second one.
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_ON)).size());
        home(service);
        toFront("com.example.beta");
        assertNotNull(lockView(service, 20000));
        int locks = 0;
        for (View v : overlays(service)) if (v instanceof LockViewExmple) locks++;
        // Only one lock view is added, not one per service start.
        assertEquals(1, locks);
        // The new service runs with two threads named after AppService1.
        assertEquals(2, AppStart.threadsIn(AppService1.class.getName()));
    }

    @Test
    public void theDialCodeOpensHomeOnlyWhileTheIconIsHidden() throws Exception {
        // The intent names LaunchAppDial directly, so it reaches that receiver whatever the
        // manifest filter says.
        Intent code = new Intent("android.provider.Telephony.SECRET_CODE", Uri.parse("android_secret_code://12345"))
                .setComponent(new ComponentName(app, LaunchAppDial.class));
        app.sendBroadcast(code);
        shadowOf(Looper.getMainLooper()).idle();
        // With ishide unset, the code starts nothing.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        // commit writes synchronously, unlike apply, so the receiver reads true on the next
        // broadcast.
        app.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putBoolean("ishide", true).commit();
        app.sendBroadcast(code);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anInstallBroadcastOffersToLockTheNewAppOnceAPinExists() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        install("com.example.gamma", "Gamma", Intent.CATEGORY_LAUNCHER);
        // Robolectric keeps no data scheme of the manifest's filter, so the broadcasts name the receiver.
        ComponentName receiver = new ComponentName(app, AppInstallNotifyReceiver.class);
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.gamma")).setComponent(receiver);
        // With no PIN yet there is no offer dialog, but the new app still gets a package list row
        // with flag 0.
        app.sendBroadcast(added);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals("0", listFlag("com.example.gamma"));

        Utils.saveToUserDefaults(app, "pin", "1234");
        // This app is not in front.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.pid = android.os.Process.myPid();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        // This process is the only one listed, and it has a background importance.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(process));
        app.sendBroadcast(added);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("Lock Gamma?", ((TextView) offer.findViewById(R.id.tvAppNmae)).getText().toString());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The offer comes with a notification under id 12.
        assertNotNull(shadowOf(nm).getNotification(12));
        // tvlovck accepts the offer and locks Gamma.
        offer.findViewById(R.id.tvlovck).performClick();
        assertEquals(Arrays.asList("com.example.gamma"), lockedApps());
        assertEquals("1", listFlag("com.example.gamma"));

        // An update: removed and added again, each marked as replacing. The lock stays, and no second offer.
        Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.gamma")).setComponent(receiver);
        // The two replacing broadcasts are sent back to back and idled once, as an update delivers
        // them.
        app.sendBroadcast(new Intent(removed).putExtra(Intent.EXTRA_REPLACING, true));
        app.sendBroadcast(new Intent(added).putExtra(Intent.EXTRA_REPLACING, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("com.example.gamma"), lockedApps());
        assertEquals("1", listFlag("com.example.gamma"));
        // getLatestDialog still returns the first offer, so no new dialog was made.
        assertEquals(offer, ShadowDialog.getLatestDialog());

        app.sendBroadcast(removed);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lockedApps().isEmpty());
        // A plain removal drops the app from both tables, leaving no locked row and no package
        // list row.
        assertEquals(null, listFlag("com.example.gamma"));
    }
}
