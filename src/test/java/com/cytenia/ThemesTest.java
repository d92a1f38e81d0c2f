/*
 * Drives the app's theme and wallpaper screens under Robolectric against a stub server, checking
 * what gets saved for the lock screens and what the lock overlay then draws. Each test points the
 * app's list URLs at the server. It builds theme packages from stubs/data with aapt, registers
 * them with the shadow package manager, seeds the stored theme list as JSON in preferences, and
 * then taps through rows and confirm dialogs. The until and shown helpers poll through start.run,
 * so a test waits for background work instead of asserting straight after a tap.
 */
package com.cytenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cytenia.adapter.NewWallPaperListAdapter;
import com.cytenia.adapter.OnlineThemeListAdapter;
import com.cytenia.adapter.OnlineWallPaperListAdapter;
import com.cytenia.adapter.ThemeListAdapter;
import com.cytenia.object.ThemeData;
import com.cytenia.utils.Constant1;
import com.cytenia.utils.DataBase;
import com.cytenia.utils.PrefUtils;
import com.cytenia.utils.Utils;
import com.gcm.LockViewExmple;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zennolix.fingerprint.AppLock.ChangeBackgroundActivity;
import com.zennolix.fingerprint.AppStart;
import com.zennolix.fingerprint.MainActivity;
import com.zennolix.fingerprint.R;
import com.lorvirio.service.AppService1;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ThemesTest {
    static final String OCEAN = "com.zennolix.applocktheme.ocean";
    private final AppStart start = new AppStart();
    /**
     * Serves the files under stubs/data; it is created in setUp and stopped in tearDown.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        start.print = false;
        server = new StandInServer(0, new File("stubs/data")).start();
        // These static URLs have to be set before any screen loads its lists, which is why setUp
        // assigns them ahead of every open.
        Constant1.LIST_THEME = server.url() + "applock_themes/index.php/api_theme/list_themes2";
        Constant1.ONLINE_WALLPAPER = server.url() + "services/rest/?method=flickr.photosets.getPhotos&format=json";
    }

    @After
    public void tearDown() throws Exception {
        start.destroyServices();
        server.stop();
    }

    /** Installs the theme package kept in stubs/data/themes, built by aapt, as the device would hold it. */
    private void installTheme(String pkg) throws Exception {
        // Uses the theme's unmodified res folder; the two-argument form lets a test point aapt at
        // a trimmed copy.
        installTheme(pkg, "stubs/data/themes/" + pkg + "/res");
    }

    private void installTheme(String pkg, String res) throws Exception {
        File apk = File.createTempFile("theme", ".apk");
        String dir = "stubs/data/themes/" + pkg;
        // aapt must be on the path and the framework resources must sit at this fixed location. A
        // non-zero exit fails the test on the next line rather than later with a missing apk.
        Process p = new ProcessBuilder("aapt", "package", "-f", "-M", dir + "/AndroidManifest.xml", "-S", res,
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath()).inheritIO().start();
        assertEquals(0, p.waitFor());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(start.app.getPackageManager()).installPackage(info);
        AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        // The Resources built over the apk's AssetManager are keyed by package name, so the app's
        // lookups of this package's drawables reach the files aapt packed. Removing the key, as
        // the second test does, makes the package look gone together with deletePackage.
        ShadowPackageManager.resources.put(pkg, new Resources(assets, start.app.getResources().getDisplayMetrics(), null));
    }

    /** The stored theme list as the install receiver leaves it: the app's own theme and the given installed one. */
    private void storeInstalled(String pkg) {
        List<ThemeData> list = new ArrayList<>();
        // Index 0 is the app's own theme and index 1 the installed one, which is why the tests tap
        // row 1 to apply the theme and row 0 to go back.
        list.add(theme(start.app.getPackageName(), "default", "Cancel"));
        list.add(theme(pkg, "Ocean", "banner"));
        PrefUtils.setTheme(start.app, new Gson().toJson(list));
    }

    private static ThemeData theme(String pkg, String name, String banner) {
        ThemeData t = new ThemeData();
        t.setPackagename(pkg);
        t.setBanner_name(name);
        t.setBanner_img(banner);
        // Marked downloaded, as an installed theme is; entries merged in from the server come back
        // with this set to false.
        t.setIs_download(true);
        return t;
    }

    private List<ThemeData> stored() {
        // The TypeToken keeps the generic List<ThemeData> type for Gson, which would otherwise
        // produce untyped maps.
        return new Gson().fromJson(PrefUtils.getTheme(start.app), new TypeToken<List<ThemeData>>() {
        }.getType());
    }

    private void until(BooleanSupplier done) throws Exception {
        // Polls at most 400 times with 50 ms of run time each, about 20 seconds. It then asserts,
        // so a condition that never holds fails here instead of hanging.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) start.run(50);
        assertTrue(done.getAsBoolean());
    }

    private static RecyclerView list(View v, Class<?> adapter) {
        // Searches the view tree depth-first; the first RecyclerView whose adapter is of the given
        // class wins, and null means no such list is attached yet.
        if (v instanceof RecyclerView && adapter.isInstance(((RecyclerView) v).getAdapter())) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = list(((ViewGroup) v).getChildAt(i), adapter);
                if (r != null) return r;
            }
        }
        return null;
    }

    private RecyclerView shown(Class<?> adapter, int items) throws Exception {
        View root = start.current().getWindow().getDecorView();
        // Requires the exact item count, not a minimum, so a list that is still filling keeps the
        // wait going. The tree is searched again on each poll because the RecyclerView may be
        // created after this call.
        until(() -> list(root, adapter) != null && list(root, adapter).getAdapter().getItemCount() == items);
        // The extra run lets the list lay out and bind its rows; findViewHolderForAdapterPosition
        // returns null for a position with no bound holder, and choose would then fail on it.
        start.run(100);
        return list(root, adapter);
    }

    /** Taps a row's view and answers "Yes". */
    private void choose(RecyclerView rv, int position, int view) throws Exception {
        // A view of 0 taps the row itself, and any other value is the id of a child view inside
        // it. The tap must open an AlertDialog, or the cast two lines down fails.
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        (view == 0 ? row : row.findViewById(view)).performClick();
        // Running 50 ms lets the dialog show, so getLatestDialog returns it rather than an older
        // dialog.
        start.run(50);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private Activity home() throws Exception {
        Activity a = start.open(new Intent(start.app, MainActivity.class));
        start.tap("tab_theme");
        return a;
    }

    @Test
    public void applyingAnInstalledThemeSavesItsKeysAndBackgroundsForTheLockScreens() throws Exception {
        installTheme(OCEAN);
        storeInstalled(OCEAN);
        home();
        // Two rows: the app's own theme and the one from storeInstalled.
        RecyclerView rv = shown(ThemeListAdapter.class, 2);
        choose(rv, 1, 0);
        // theme_type names the applied theme's package; the saved images are read only after it
        // has changed.
        until(() -> OCEAN.equals(Utils.getThemeType(start.app, "theme_type")));
        // Each digit key 0 to 9 needs both a plain and a pressed image, saved under image_n and
        // image_n_press.
        for (int n = 0; n <= 9; n++) {
            assertNotNull(Utils.getBitmap(start.app, "image_" + n));
            assertNotNull(Utils.getBitmap(start.app, "image_" + n + "_press"));
        }
        for (String key : new String[]{"clear", "clear_selected", "open_dot", "feel_dot", "pattern_normal", "pattern_active"}) {
            assertNotNull(key, Utils.getBitmap(start.app, key));
        }
        // The wallpaper test asserts the same width, 54, after the online night.png, and 72 after
        // a built-in wallpaper, so the width tells which background was saved last.
        assertEquals(54, ((BitmapDrawable) Utils.getBitmap(start.app, "digit_bg")).getBitmap().getWidth());
        assertNotNull(Utils.getBitmap(start.app, "pattern_bg"));
        // Gives the adapter time to refresh, so that layDone, the applied mark, shows on row 1.
        start.run(200);
        assertEquals(View.VISIBLE, rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layDone).getVisibility());

        // Back to the app's own theme: only the type changes, the lock screens draw their built-in keys.
        choose(rv, 0, 0);
        // Choosing row 0 must set theme_type back to the app's own package.
        until(() -> start.app.getPackageName().equals(Utils.getThemeType(start.app, "theme_type")));
    }

    @Test
    public void aThemeLackingAnImageOrNoLongerInstalledIsNotRecordedAsApplied() throws Exception {
        // res receives a copy of the theme's drawables without wall1.png, so aapt builds a theme
        // that lacks one image.
        File res = Files.createTempDirectory("theme").toFile(), drawables = new File(res, "drawable-nodpi");
        drawables.mkdirs();
        for (File f : new File("stubs/data/themes/" + OCEAN + "/res/drawable-nodpi").listFiles()) {
            if (!f.getName().equals("wall1.png")) Files.copy(f.toPath(), new File(drawables, f.getName()).toPath());
        }
        installTheme(OCEAN, res.getPath());
        storeInstalled(OCEAN);
        home();
        RecyclerView rv = shown(ThemeListAdapter.class, 2);
        // The copy ends, and the app's own theme stays applied.
        for (int i = 0; i < 2; i++) {
            // The first pass applies a theme missing an image. The second pass runs after the
            // removal at the end of the loop and applies a theme that is no longer installed.
            choose(rv, 1, 0);
            start.run(50);
            // This is taken right after confirming, so it is the loading dialog and not the
            // confirm dialog.
            Dialog loading = ShadowDialog.getLatestDialog();
            until(() -> !loading.isShowing());
            assertEquals(start.app.getPackageName(), Utils.getThemeType(start.app, "theme_type"));
            // Then the theme is uninstalled, and applied again.
            shadowOf(start.app.getPackageManager()).deletePackage(OCEAN);
            // The Resources entry is removed along with the package, so the app can no longer load
            // the theme's images on the second pass.
            ShadowPackageManager.resources.remove(OCEAN);
        }
    }

    @Test
    public void onlineThemesFromTheServerAreMergedIntoTheStoredList() throws Exception {
        home();
        // No theme is stored beforehand, so both online rows come straight from the server's list.
        RecyclerView online = shown(OnlineThemeListAdapter.class, 2);
        List<ThemeData> stored = stored();
        assertEquals(3, stored.size());
        assertEquals(start.app.getPackageName(), stored.get(0).getPackagename());
        assertEquals("Forest", stored.get(1).getBanner_name());
        assertEquals("com.zennolix.applocktheme.ocean", stored.get(2).getPackagename());
        assertEquals(server.url() + "themes/com.zennolix.applocktheme.ocean/res/drawable-nodpi/banner.png", stored.get(2).getBanner_img());
        // Online entries are not marked downloaded, and the installed list shows just one row, the
        // app's own theme.
        assertFalse(stored.get(1).getIs_download() || stored.get(2).getIs_download());
        assertEquals(1, list(start.current().getWindow().getDecorView(), ThemeListAdapter.class).getAdapter().getItemCount());

        // An online theme opens its store page, outside the app.
        online.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivTheme).performClick();
        assertEquals("market://details?id=com.zennolix.applocktheme.forest", shadowOf(start.app).getNextStartedActivity().getDataString());
        // With no app for the store link, the tap does nothing.
        shadowOf(start.app).checkActivities(true);
        // checkActivities(true) makes Robolectric throw on a start that no activity can handle.
        // The test passing means the app absorbs that case.
        online.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivTheme).performClick();
    }

    @Test
    public void anInstalledThemeIsNeitherOfferedOnlineNorStoredTwice() throws Exception {
        storeInstalled(OCEAN);
        home();
        // With ocean stored as installed, the server's ocean entry is not offered, which leaves
        // one online row.
        RecyclerView online = shown(OnlineThemeListAdapter.class, 1);
        assertEquals("Forest", ((OnlineThemeListAdapter) online.getAdapter()).data.get(0).getBanner_name());
        List<ThemeData> stored = stored();
        // There are still three entries: the server's ocean entry added no duplicate, and the
        // stored one keeps index 1 and its downloaded mark.
        assertEquals(3, stored.size());
        assertEquals(OCEAN, stored.get(1).getPackagename());
        assertTrue(stored.get(1).getIs_download());
    }

    @Test
    public void choosingABuiltInThenAnOnlineWallpaperSavesEachAsTheLockBackground() throws Exception {
        ChangeBackgroundActivity a = (ChangeBackgroundActivity) start.open(new Intent(start.app, ChangeBackgroundActivity.class));
        // Nine built-in wallpapers are listed; position 2 is saved under the name applock_2.
        RecyclerView grid = shown(NewWallPaperListAdapter.class, 9);
        choose(grid, 2, R.id.ivWallpaper);
        // wallpapaer_name holds the chosen wallpaper's name, or the full URL for an online one.
        until(() -> "applock_2".equals(Utils.getWallPaperName(start.app, "wallpapaer_name")));
        // Both lock backgrounds take the chosen wallpaper, as their equal widths show.
        assertEquals(72, ((BitmapDrawable) Utils.getBitmap(start.app, "digit_bg")).getBitmap().getWidth());
        assertEquals(72, ((BitmapDrawable) Utils.getBitmap(start.app, "pattern_bg")).getBitmap().getWidth());

        ((ViewGroup) ((ViewGroup) a.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(1).performClick();
        // After a tap on the second tab in the tab strip, the online list shows the server's two
        // wallpapers.
        RecyclerView online = shown(OnlineWallPaperListAdapter.class, 2);
        choose(online, 0, R.id.ivWallpaper);
        until(() -> (server.url() + "wallpapers/night.png").equals(Utils.getWallPaperName(start.app, "wallpapaer_name")));
        // Allows time for the download and for the adapter to mark row 0 with layDone.
        start.run(300);
        assertEquals(54, ((BitmapDrawable) Utils.getBitmap(start.app, "digit_bg")).getBitmap().getWidth());
        assertEquals(54, ((BitmapDrawable) Utils.getBitmap(start.app, "pattern_bg")).getBitmap().getWidth());
        assertEquals(View.VISIBLE, online.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layDone).getVisibility());

        // A later download that fails is reported as failed.
        ((OnlineWallPaperListAdapter) online.getAdapter()).data.get(1).setUrlO(server.url() + "wallpapers/missing.png");
        // Row 1's URL now points at a file the server lacks, so this download fails.
        choose(online, 1, R.id.ivWallpaper);
        until(() -> "Image Does Not exist or Network Error".equals(ShadowToast.getTextOfLatestToast()));
        // A failed download leaves the earlier choice in place.
        assertEquals(server.url() + "wallpapers/night.png", Utils.getWallPaperName(start.app, "wallpapaer_name"));
    }

    @Test
    public void thePinLockOverALockedAppShowsTheAppliedThemesKeysAndTheChosenWallpaper() throws Exception {
        installTheme(OCEAN);
        storeInstalled(OCEAN);
        home();
        // Applies the ocean theme and then a built-in wallpaper, to check how the two combine on
        // the lock overlay.
        choose(shown(ThemeListAdapter.class, 2), 1, 0);
        until(() -> OCEAN.equals(Utils.getThemeType(start.app, "theme_type")));
        start.open(new Intent(start.app, ChangeBackgroundActivity.class));
        choose(shown(NewWallPaperListAdapter.class, 9), 2, R.id.ivWallpaper);
        until(() -> "applock_2".equals(Utils.getWallPaperName(start.app, "wallpapaer_name")));

        // Beta is locked; home starts the lock service, which locks Beta when it comes to the front.
        PackageInfo beta = new PackageInfo();
        beta.packageName = "com.example.beta";
        beta.applicationInfo = new ApplicationInfo();
        beta.applicationInfo.packageName = beta.packageName;
        // Beta only needs to exist as an installed package; the HOME resolve info added next makes
        // com.example.home the launcher.
        shadowOf(start.app.getPackageManager()).installPackage(beta);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.home";
        launcher.activityInfo.name = "com.example.home.Main";
        shadowOf(start.app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), launcher);
        ContentValues row = new ContentValues();
        row.put("packagename", beta.packageName);
        // A getapppackage row with flag 1 marks Beta as locked, the same way LockServiceTest's
        // startLocking does.
        row.put("flag", "1");
        DataBase.getInstance().open();
        DataBase.getInstance().insert("getapppackage", row);
        Utils.saveToUserDefaults(start.app, "pin", "1234");
        // With lockService set, the service that MainActivity starts is read back as the last
        // entry of start.services.
        start.lockService = true;
        start.open(new Intent(start.app, MainActivity.class));
        start.follow();
        AppService1 service = (AppService1) start.services.get(start.services.size() - 1);
        UsageStatsManager usage = (UsageStatsManager) start.app.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usage).addEvent("com.example.home", System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
        // Home has to come to the front first, so the service resets its Lock preference to False;
        // only then does bringing Beta forward lock it.
        until(() -> "False".equals(service.getpreferences("Lock")));
        shadowOf(usage).addEvent(beta.packageName, System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
        WindowManager wm = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        List<LockViewExmple> locks = new ArrayList<>();
        // Lock views are collected from the service's window manager, since the overlay is added
        // there and not to an activity window.
        until(() -> {
            for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) if (v instanceof LockViewExmple) locks.add((LockViewExmple) v);
            return !locks.isEmpty();
        });
        LockViewExmple lock = locks.get(0);

        for (int n = 0; n <= 9; n++) {
            View key = lock.findViewById(start.app.getResources().getIdentifier("lout_num" + n, "id", start.app.getPackageName()));
            // getCurrent is the drawable for the key's present, unpressed state, so this compares
            // the plain key image with the image_n the theme saved.
            BitmapDrawable plain = (BitmapDrawable) ((StateListDrawable) key.getBackground()).getCurrent();
            assertTrue(plain.getBitmap().sameAs(((BitmapDrawable) Utils.getBitmap(start.app, "image_" + n)).getBitmap()));
        }
        // 72 is the width that the built-in applock_2 wallpaper gave digit_bg in the wallpaper
        // test, so the PIN pad shows the wallpaper chosen after the theme.
        assertEquals(72, ((BitmapDrawable) lock.findViewById(R.id.lout_main_passcode).getBackground()).getBitmap().getWidth());
    }
}
