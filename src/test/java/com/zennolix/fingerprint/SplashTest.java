/*
 * Tests the splash screen's start-up with Robolectric, serving a settings JSON over HTTP from a
 * StandInServer. Before each test, AD_Constant's two static host URLs are pointed at a freshly
 * started server. The test then launches the splash through the shared AppStart and advances it
 * with run. Checks cover the settings stored in Constant, the server's downloads counter, and
 * which activity follows the splash. serve(String...) builds an edited copy of the settings file
 * and hands it to serve(File), which replaces the running server; tearDown stops whichever server
 * is current.
 */
package com.zennolix.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zennolix.fingerprint.Ads.AD_Constant;
import com.zennolix.fingerprint.Ads.Constant;
import com.zennolix.fingerprint.Ads.PermissionActivity;
import com.zennolix.fingerprint.Ads.SpleshActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private StandInServer server;
    private final AppStart start = new AppStart();

    @Before
    public void setUp() throws Exception {
        start.print = false;
        // setUp serves the unchanged stubs/data directory; a test that needs other settings calls
        // serve(String...), which stops this server and starts another.
        serve(new File("stubs/data"));
    }

    /** Serves the stand-in's settings file with the given text replaced (pairs of old, new). */
    private void serve(String... replace) throws Exception {
        // Each call writes into a new temporary directory holding only ad_settings.json, so
        // stubs/data itself is never changed and no earlier variant carries over.
        File dir = java.nio.file.Files.createTempDirectory("settings").toFile();
        String json = new String(java.nio.file.Files.readAllBytes(new File("stubs/data/ad_settings.json").toPath()));
        // Arguments are read as (old, new) pairs, each replacing every literal occurrence; an odd
        // count throws ArrayIndexOutOfBoundsException at the last old value. Example: four strings
        // give two replacements, at i = 0 and i = 2.
        for (int i = 0; i < replace.length; i += 2) json = json.replace(replace[i], replace[i + 1]);
        java.nio.file.Files.write(new File(dir, "ad_settings.json").toPath(), json.getBytes());
        serve(dir);
    }

    private void serve(File dir) throws Exception {
        // Only one server runs at a time: the previous one, including the one from setUp, is
        // stopped before the new one starts.
        if (server != null) server.stop();
        server = new StandInServer(0, dir).start();
        // These are static fields, so every new server must overwrite them; the settings request
        // uses the ads_settings.php path, while HOST_URL1 keeps the bare base URL.
        AD_Constant.HOST_URL = server.url() + "ads_settings.php";
        AD_Constant.HOST_URL1 = server.url();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void launchShowsVersionStoresSettingsAndMovesOn() throws Exception {
        SpleshActivity splash = (SpleshActivity) start.launch();
        // The version label is checked before run, so it must already be set when launch returns,
        // independent of the settings download.
        assertEquals("Version : 1.0", ((TextView) splash.findViewById(R.id.tv_appversion)).getText().toString());
        start.run(3500);
        assertEquals("on", Constant.getAD_STATUS(splash));
        assertEquals(30, Constant.getAD_SECOND(splash));
        assertEquals(3, Constant.getButton_click_no(splash));
        assertEquals("standin-inter-1", Constant.getOther_ID1(splash));
        assertEquals("true", Constant.getGuidScreen_Visibility(splash));
        // A single launch must reach the server's download counter exactly once.
        assertEquals(1, server.downloads.get());
        assertTrue(start.current() instanceof PermissionActivity);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withTheServerDownTheSplashMovesOnOnce() throws Exception {
        // Stopping the server before launch makes the settings request fail; counting
        // PermissionActivity entries across the whole stack, not just the top, means a second
        // start from another path would fail the test.
        server.stop();
        start.launch();
        start.run(3500);
        long permissions = start.stack.stream().filter(c -> c.get() instanceof PermissionActivity).count();
        assertEquals(1, permissions);
    }

    @Test
    public void backOnTheSplashStopsItMovingOn() throws Exception {
        start.launch();
        // Back is tapped before run, so a stack still holding one activity after 3500 shows
        // nothing was started later.
        start.tap("back");
        start.run(3500);
        assertEquals(1, start.stack.size());
    }

    @Test
    public void downloadCounterIsSentOncePerInstall() throws Exception {
        start.launch();
        start.run(3500);
        // Second launch in the same app after the first one finished; the counter staying at 1
        // shows the sent state outlives a launch.
        start.launch();
        start.run(500);
        assertEquals(1, server.downloads.get());
    }

    @Test
    public void emptySecondsKeepTheStoredValueAndAMissingKeyStopsTheLaterFields() throws Exception {
        // Blanks ads_second and deletes the whole aa_is_guide line with its comma so the JSON
        // still parses. The expected 20 and "false" differ from the 30 and "true" read after a
        // full download in the first test, so neither the blank value nor the guide visibility
        // replaced what was stored; button clicks still read 3.
        serve("\"ads_second\": \"30\"", "\"ads_second\": \"\"", "\"aa_is_guide\": \"true\",", "");
        SpleshActivity splash = (SpleshActivity) start.launch();
        start.run(3500);
        assertEquals(20, Constant.getAD_SECOND(splash));
        assertEquals(3, Constant.getButton_click_no(splash));
        assertEquals("true", Constant.getguidecontiune(splash));
        assertEquals("false", Constant.getGuidScreen_Visibility(splash));
        assertEquals("com.com.test", Constant.getapp(splash));
    }

    @Test
    public void killSwitchOpensTheRedirectAppInsteadOfTheGuide() throws Exception {
        serve("\"aa_is_applive\": \"true\"", "\"aa_is_applive\": \"false\"");
        start.launch();
        Intent redirect = null;
        // Polls up to 70 rounds: each sleeps 50 ms of real time so the settings response can
        // arrive, idles the main looper by 50 ms, then takes the next started activity, keeping
        // only an ACTION_VIEW intent so other screens started on the way are skipped.
        for (int i = 0; i < 70 && redirect == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(start.app).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) redirect = next;
        }
        assertEquals("market://details?id=com.example.redirect", redirect.getData().toString());
    }
}
