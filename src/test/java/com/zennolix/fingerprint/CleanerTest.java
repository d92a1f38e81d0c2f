/*
 * Drives the cleaner screens through AppStart and checks what each one ends or deletes, the text
 * it shows and the time stamps it saves in cleaner_prefs. Robolectric's activity manager, memory
 * info, battery broadcast and storage are set up before each screen opens. Each test opens its
 * activity directly and lets AppStart.run pump the main looper, so the app's delayed steps and the
 * screens it starts follow. It then reads the top screen through the text and shown helpers.
 */
package com.zennolix.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.zennolix.fingerprint.Cleaner.Activity.BatterySaverActivity;
import com.zennolix.fingerprint.Cleaner.Activity.BoostActivity;
import com.zennolix.fingerprint.Cleaner.Activity.CleanActivity;
import com.zennolix.fingerprint.Cleaner.Activity.CleanResultActivity;
import com.zennolix.fingerprint.Cleaner.Activity.CoolActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CleanerTest {
    /**
     * A fresh AppStart for each test; its lockService flag stays false, so services under
     * com.lorvirio.service. are only recorded in outside, not started.
     */
    private final AppStart start = new AppStart();
    private ShadowActivityManager activityManager;

    @Before
    public void setUp() {
        start.print = false;
        // The shadow lets the tests set the process list and memory info and read back which
        // package was ended.
        activityManager = shadowOf((ActivityManager) start.app.getSystemService(Context.ACTIVITY_SERVICE));
    }

    /** Running processes: the given other apps in the background, then this app itself. */
    private void running(String... packages) {
        // One slot more than the packages, for this app. With two packages, the others get pids
        // 100 and 101 and are marked cached, and this app gets pid 102 as foreground, so only the
        // given packages count as background ones.
        ActivityManager.RunningAppProcessInfo[] list = new ActivityManager.RunningAppProcessInfo[packages.length + 1];
        for (int i = 0; i <= packages.length; i++) {
            String name = i < packages.length ? packages[i] : start.app.getPackageName();
            list[i] = new ActivityManager.RunningAppProcessInfo(name, 100 + i, new String[]{name});
            list[i].importance = i < packages.length ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
                    : ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        }
        activityManager.setProcesses(Arrays.asList(list));
    }

    /**
     * Both helpers read the top screen, so they follow whatever AppStart last opened or returned
     * to.
     */
    private String text(int id) {
        return ((TextView) start.current().findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return start.current().findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * The default is 0, so a value above 0 shows the app wrote the time stamp.
     */
    private long pref(String key) {
        return start.app.getSharedPreferences("cleaner_prefs", Context.MODE_PRIVATE).getLong(key, 0);
    }

    /**
     * Writes size zero bytes and creates any missing parent folders, so the file's length is
     * exactly size.
     */
    private static File junk(File dir, String name, int size) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    @Test
    public void boostEndsTheBackgroundAppsAndShowsTheMemoryFreed() throws Exception {
        running("com.example.music", "com.example.game");
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4 GiB total and 1 GiB free before the boost: a shift by 30 gives GiB, a shift by 20
        // gives MiB.
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        activityManager.setMemoryInfo(memory);
        // The system gives back the memory of the ended processes once the boost has run.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            task.run();
            memory.availMem += 512L << 20;
        });
        start.open(new Intent(start.app, BoostActivity.class));
        // AppStart.run steps the looper 50 ms at a time, 50 steps here, and opens any screen the
        // app starts.
        start.run(2500);

        // The shadow keeps the last package passed to killBackgroundProcesses, so the game, listed
        // second, must be the last one ended.
        assertEquals("com.example.game", activityManager.getBackgroundPackage());
        assertEquals("Memory freed: 512 MB", text(R.id.tv_optimized_info));
        assertEquals("Done", text(R.id.tvOptimize));
        assertTrue(shown(R.id.fmResult) && shown(R.id.btnComplate));
        assertTrue(pref("boost_time") > 0 && pref("boost_time_main") > 0);

        // The tap finds the view by its id name and then calls follow(), which opens MainActivity
        // once the app starts it.
        start.tap("btnComplate");
        assertTrue(start.current() instanceof MainActivity);
    }

    @Test
    public void cleanDeletesTheJunkAndShowsTheCleanedSize() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        File[] junk = {
                junk(start.app.getCacheDir(), "thumbs/a.cache", 4096),
                junk(start.app.getExternalCacheDir(), "b.cache", 1024),
                junk(storage, "Download/old.tmp", 1024)};
        // The test expects this file to be kept while the .cache and .tmp files go.
        File photo = junk(storage, "Download/photo.jpg", 700);

        start.open(new Intent(start.app, CleanActivity.class));
        start.run(2500);

        assertTrue(start.current() instanceof CleanResultActivity);
        for (File file : junk) assertFalse(file.getPath(), file.exists());
        assertTrue(photo.exists());
        // 4096 + 1024 + 1024 = 6144 bytes, shown as 6 KB; the 700-byte photo is not counted.
        assertEquals("6 KB of junk cleaned", text(R.id.tv_optimized_info));
        assertTrue(shown(R.id.btnComplate));
        assertTrue(pref("clean_time") > 0);
    }

    @Test
    public void withNothingToCleanTheResultSaysSoAndBackGoesHome() throws Exception {
        start.open(new Intent(start.app, CleanActivity.class));
        start.run(1500);
        // With no files made, the size is 0 and its unit is B.
        assertEquals("0 B of junk cleaned", text(R.id.tv_optimized_info));
        start.tap("back");
        assertTrue(start.current() instanceof MainActivity);
    }

    @Test
    public void coolDownAndBatterySaverEndBackgroundAppsAndShowTheBattery() throws Exception {
        // Sent sticky, so the app can read it later without a receiver that was live at send time.
        // Temperature is in tenths of a degree: 385 gives 38.5 °C; level 57 of scale 100 gives
        // 57%.
        start.app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 385)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
        running("com.example.video");
        start.open(new Intent(start.app, CoolActivity.class));
        start.run(2000);
        assertEquals("com.example.video", activityManager.getBackgroundPackage());
        assertEquals("Background apps closed. Battery temperature: 38.5 °C", text(R.id.tv_optimized_info));
        assertTrue(shown(R.id.fmResult) && shown(R.id.btnComplate));
        start.tap("btnComplate");
        // Only finishing is checked here, not which screen comes next.
        assertTrue(start.current().isFinishing());

        // Replaces the earlier process list, so the package read back next can only come from the
        // battery saver's run.
        running("com.example.maps");
        start.open(new Intent(start.app, BatterySaverActivity.class));
        start.run(2000);
        assertEquals("com.example.maps", activityManager.getBackgroundPackage());
        assertEquals("Background apps closed. Battery: 57%", text(R.id.tv_optimized_info));
        assertTrue(shown(R.id.btnComplate));
    }
}
