/*
 * Tests the first-run guide from a fresh install: the permission screen, four hint screens, the
 * start screen and the lock screen named by FIRST, plus the ad rules that can hold up a hint step.
 * Each test reads the ad settings JSON from stubs/data, can rewrite flags in it, serves it from a
 * local StandInServer and points both AD_Constant host URLs there, so the app's settings request
 * sees the chosen flags. setUp zeroes the static ad counters before each test, and tearDown stops
 * the server. Screens are driven through AppStart by view id names and checked by class name.
 */
package com.zennolix.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.zennolix.fingerprint.Ads.AD_Constant;
import com.zennolix.fingerprint.Ads.Constant;
import com.zennolix.fingerprint.Ads.MyService;
import com.zennolix.fingerprint.Ads.PermissionActivity;
import com.zennolix.fingerprint.Hints.Hint1_Activity;
import com.zennolix.fingerprint.Hints.Hint2_Activity;
import com.zennolix.fingerprint.Hints.Hint3_Activity;
import com.zennolix.fingerprint.Hints.Hint4_Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    /**
     * Class name of the lock screen the guide ends on; tests compare it with the class name of the
     * current screen.
     */
    private static final String FIRST = "com.zennolix.fingerprint.AppLock.FirstActivity";
    private StandInServer server;
    /**
     * JUnit builds a new test instance per test method, so each test gets its own AppStart and
     * activity stack.
     */
    private final AppStart start = new AppStart();

    @Before
    public void setUp() throws Exception {
        start.print = false;
        // Both fields are static and outlive a test, so counts left by an earlier test would
        // change whether a tap shows an ad; each test starts them at zero.
        AD_Constant.btn_click = 0;
        AD_Constant.start_admob = 0;
        // Called with no pairs, so the settings are served exactly as stored in the file.
        serve();
    }

    @After
    public void tearDown() {
        // Stops the test's last server, including one restarted by a second serve() call.
        server.stop();
    }

    /** Serves the stand-in's settings file with the given text replaced (pairs of old, new). */
    private void serve(String... replace) throws Exception {
        // Each call writes to a fresh temporary directory; the source JSON under stubs/data is
        // only read.
        File dir = Files.createTempDirectory("settings").toFile();
        String json = new String(Files.readAllBytes(new File("stubs/data/ad_settings.json").toPath()));
        // Arguments are read as old, new pairs, and String.replace changes every match. For
        // example, the pair ("\"aa_is_guide\": \"true\"", "\"aa_is_guide\": \"false\"") flips that
        // one flag. An odd count throws ArrayIndexOutOfBoundsException at replace[i + 1].
        for (int i = 0; i < replace.length; i += 2) json = json.replace(replace[i], replace[i + 1]);
        Files.write(new File(dir, "ad_settings.json").toPath(), json.getBytes());
        // On a second call in the same test, the earlier server is stopped so only the new
        // settings are served.
        if (server != null) server.stop();
        // Port 0 is passed and url() is read back afterwards, so no test hard-codes a port.
        server = new StandInServer(0, dir).start();
        // HOST_URL gets ads_settings.php appended to the server address, while HOST_URL1 stays the
        // bare base address.
        AD_Constant.HOST_URL = server.url() + "ads_settings.php";
        AD_Constant.HOST_URL1 = server.url();
    }

    /** Launches the app and lets the splash hand on; returns the screens opened by this start. */
    private List<String> launch() throws Exception {
        // The stack size before launching marks where this launch's screens begin, so screens left
        // by an earlier launch are not returned.
        int from = start.stack.size();
        start.launch();
        start.run(3500);
        List<String> screens = new ArrayList<>();
        // Entries are read with get() in stack order, so the list gives the class names in the
        // order the screens opened.
        for (int i = from; i < start.stack.size(); i++) screens.add(start.stack.get(i).get().getClass().getName());
        return screens;
    }

    private void tapAll(String... ids) throws Exception {
        for (String id : ids) start.tap(id);
    }

    private String current() {
        return start.current().getClass().getName();
    }

    @Test
    public void freshInstallWalksTheGuideByTapsAndTheSecondStartSkipsIt() throws Exception {
        launch();
        // A fresh install lands on the permission screen first.
        assertTrue(start.current() instanceof PermissionActivity);
        // Each step is tapped on the screen the previous step reached. rl_continue leaves the
        // permission screen, and the same guide1 id moves through every hint until StartActivity.
        String[] steps = {"rl_continue", "guide1", "guide1", "guide1", "guide1"};
        Class<?>[] screens = {Hint1_Activity.class, Hint2_Activity.class, Hint3_Activity.class,
                Hint4_Activity.class, StartActivity.class};
        for (int i = 0; i < screens.length; i++) {
            start.tap(steps[i]);
            assertEquals(screens[i].getName(), current());
        }
        // The guide-done flag is still false on StartActivity; only rl_start sets it.
        assertFalse(Constant.getguide(start.app));
        start.tap("rl_start");
        assertEquals(FIRST, current());
        assertTrue(Constant.getguide(start.app));

        // The user grants both permissions; the next start passes the permission screen by itself.
        AppOpsManager ops = (AppOpsManager) start.app.getSystemService(Context.APP_OPS_SERVICE);
        // Grants usage access and overlay drawing, the two permissions whose settings the
        // permission screen's rows open.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), start.app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        ShadowSettings.setCanDrawOverlays(true);
        List<String> second = launch();
        // The second start opens three screens: the launched one, then PermissionActivity, then
        // FIRST. No hint screen appears.
        assertEquals(3, second.size());
        assertEquals(PermissionActivity.class.getName(), second.get(1));
        assertEquals(FIRST, second.get(2));
    }

    @Test
    public void permissionRowsOpenTheirSettingsAndTheFlagsPickStartOrFirst() throws Exception {
        // With aa_is_guide served as false, rl_continue goes straight to StartActivity instead of
        // Hint1.
        serve("\"aa_is_guide\": \"true\"", "\"aa_is_guide\": \"false\"");
        launch();
        start.current().findViewById(R.id.rl_usage).performClick();
        // getNextStartedActivity consumes the recorded intent, so the next call reads the overlay
        // intent.
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", shadowOf(start.app).getNextStartedActivity().getAction());
        start.current().findViewById(R.id.rl_overlay).performClick();
        Intent overlay = shadowOf(start.app).getNextStartedActivity();
        // The overlay settings intent carries the app's own package as a package: URI.
        assertEquals("package:com.zennolix.fingerprint", overlay.getDataString());
        start.tap("rl_continue");
        assertEquals(StartActivity.class.getName(), current());

        // With aa_is_guide_continue also false, rl_continue skips StartActivity as well and lands
        // on FIRST.
        serve("\"aa_is_guide\": \"true\"", "\"aa_is_guide\": \"false\"",
                "\"aa_is_guide_continue\": \"true\"", "\"aa_is_guide_continue\": \"false\"");
        launch();
        start.tap("rl_continue");
        assertEquals(FIRST, current());
    }

    @Test
    public void backStepsThroughTheGuideAndTheExitDialogLeaves() throws Exception {
        launch();
        tapAll("rl_continue", "guide1", "guide1", "guide1", "guide1");
        assertEquals(StartActivity.class.getName(), current());
        // Back from StartActivity retraces the hints in reverse, one screen per tap.
        Class<?>[] back = {Hint4_Activity.class, Hint3_Activity.class, Hint2_Activity.class, Hint1_Activity.class};
        for (Class<?> c : back) {
            start.tap("back");
            assertEquals(c.getName(), current());
        }

        Activity hint1 = start.current();
        start.tap("back");
        // On Hint1, back shows an exit dialog instead of leaving.
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // dismiss closes the dialog and leaves Hint1 running.
        exit.findViewById(R.id.dismiss).performClick();
        assertFalse(exit.isShowing());
        assertFalse(hint1.isFinishing());

        start.tap("back");
        exit = ShadowDialog.getLatestDialog();
        // yes_button stops MyService, starts a CATEGORY_HOME intent and finishes Hint1, as the
        // three checks below show.
        exit.findViewById(R.id.yes_button).performClick();
        assertEquals(MyService.class.getName(), shadowOf(start.app).getNextStoppedService().getComponent().getClassName());
        assertTrue(shadowOf(start.app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(hint1.isFinishing());
    }

    @Test
    public void clickAndSecondRulesChooseBetweenAnAdAndGoingStraightOn() throws Exception {
        launch();
        // The ad checks below rely on btn_click and start_admob being zero from setUp.
        start.tap("rl_continue");
        // First tap: 1 click of 3, a few seconds of 30: straight on, no ad dialog.
        start.current().findViewById(R.id.guide1).performClick();
        // peekNextStartedActivity looks at the intent without consuming it, so follow() can still
        // open Hint2.
        assertEquals(Hint2_Activity.class.getName(), shadowOf(start.app).peekNextStartedActivity().getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());
        start.follow();

        // MyService counts 30 seconds: the second tap (2 clicks of 3) tries an ad first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // start_admob is counted up while the main looper runs; after 30 idle seconds it is at
        // least 30.
        assertTrue(AD_Constant.start_admob >= 30);
        start.current().findViewById(R.id.guide1).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // While the loading dialog shows, no activity has been started yet.
        assertNull(shadowOf(start.app).peekNextStartedActivity());
        // Both ad units answer "no fill"; the screen's fallback moves on and closes the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        // Opens the Hint3 intent started by the fallback.
        start.follow();
        assertEquals(Hint3_Activity.class.getName(), current());
        assertFalse(loading.isShowing());
    }
}
