/*
 * Tests the photo vault end to end with Robolectric. A Media content provider registered under the
 * MediaStore authority serves three real files created in DCIM to the vault's queries. Helpers
 * drive the home screen's vault tab, the folder grid, a folder's screen, the import screen and the
 * folder option dialogs through the shared AppStart. Each test starts with the
 * DatabaseSqlLiteManager singleton cleared and checks results on disk under vaultDir, in the
 * counts shown on folder cells and in the database's folder map. Helpers look up views on
 * start.current(), so they must follow screen order: openVault before touch or option, and touch
 * before page, tapFile or holdFile.
 */
package com.zennolix.fingerprint.photovault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.fingerprint.AppStart;
import com.zennolix.fingerprint.Ads.Constant;
import com.zennolix.fingerprint.MainActivity;
import com.zennolix.fingerprint.R;
import com.zennolix.fingerprint.photovault.Activity.HiddenFilesActivity;
import com.zennolix.fingerprint.photovault.Activity.PlayVideoActivity;
import com.zennolix.fingerprint.photovault.Activity.ShowImageActivity;
import com.zennolix.fingerprint.photovault.Activity.Vault;
import com.zennolix.fingerprint.photovault.ManagerClasses.DatabaseSqlLiteManager;
import com.zennolix.fingerprint.photovault.picker.activity.ImagePicker;
import com.zennolix.fingerprint.photovault.picker.model.Image;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The vault: hiding device files into folders, listing, viewing, restoring, folder options. */
@RunWith(RobolectricTestRunner.class)
public class VaultTest {
    private final AppStart start = new AppStart();
    private File dcim, photo1, photo2, video;
    private String vaultDir;

    /** The device's media store as the vault's queries read it: rows inserted per content Uri. */
    public static class Media extends ContentProvider {
        /**
         * Rows are keyed by the exact content Uri, so images and videos are kept in separate
         * lists.
         */
        final Map<Uri, List<ContentValues>> rows = new HashMap<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor has only the requested columns; a column absent from a row's
            // ContentValues comes back as null. Selection, arguments and sort order are ignored,
            // so every row for the Uri is returned in insertion order, and an unknown Uri gives an
            // empty cursor.
            MatrixCursor c = new MatrixCursor(projection);
            for (ContentValues v : rows.getOrDefault(uri, new ArrayList<>())) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) row[i] = v.get(projection[i]);
                c.addRow(row);
            }
            return c;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.computeIfAbsent(uri, k -> new ArrayList<>()).add(values);
            // The id is the list size after adding, so ids start at 1 per Uri: beach.jpg gets
            // .../1, cake.png .../2, and party.mp4, in the video list, .../1.
            return ContentUris.withAppendedId(uri, rows.get(uri).size());
        }

        @Override public String getType(Uri uri) { return null; }
        /**
         * Delete and update change nothing and report 0 rows.
         */
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        start.print = false;
        // Clearing the singleton makes getDatabaseInstance build a new manager, so no folder state
        // held in memory by an earlier test's instance is reused.
        DatabaseSqlLiteManager.instance = null;
        // A new Media per test, so the media store starts empty and holds only the rows that
        // media() inserts below.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Media());
        dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dcim.mkdirs();
        photo1 = media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "beach.jpg");
        photo2 = media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "cake.png");
        video = media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "party.mp4");
        vaultDir = start.app.getFilesDir() + "/" + start.app.getString(R.string.app_name);
    }

    private File media(Uri uri, String name) throws Exception {
        File f = new File(dcim, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Known contents let a restore be verified by reading the file back, as in "bytes of
            // beach.jpg".
            out.write(("bytes of " + name).getBytes());
        }
        ContentValues v = new ContentValues();
        // Only the DATA path is stored; any query asking for other columns gets nulls for them.
        v.put(MediaStore.MediaColumns.DATA, f.getPath());
        start.app.getContentResolver().insert(uri, v);
        return f;
    }

    // ---- driving the screens ----

    private RecyclerView openVault() throws Exception {
        // Each call opens a new MainActivity on top of whatever is showing, then switches to the
        // vault tab.
        start.open(new Intent(start.app, MainActivity.class));
        start.tap("tab_vault");
        start.run(200);
        return grid();
    }

    private RecyclerView grid() {
        return start.current().findViewById(R.id.recyclerview_folders);
    }

    private void waitFor(BooleanSupplier done) throws Exception {
        // Up to 100 rounds of run(100); if the condition never holds, the final assertTrue fails
        // the test instead of it hanging.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) start.run(100);
        assertTrue(done.getAsBoolean());
    }

    private View cell(RecyclerView rv, String name) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Only children currently laid out in the RecyclerView are searched, and names match
            // ignoring case.
            TextView tv = rv.getChildAt(i).findViewById(R.id.tv_name);
            if (tv.getText().toString().equalsIgnoreCase(name)) return rv.getChildAt(i);
        }
        throw new AssertionError("no folder " + name);
    }

    private String count(String folder) {
        // Trimmed text: an empty folder shows "", one hidden file shows "( 1 )".
        return ((TextView) cell(grid(), folder).findViewById(R.id.textView_count)).getText().toString().trim();
    }

    /** Touches a folder cell: a tap, or a press held past the long-press time. */
    private void touch(String folder, boolean hold) throws Exception {
        RecyclerView rv = grid();
        View c = cell(rv, folder);
        // Child left and top are relative to the RecyclerView, so the centre is in the coordinates
        // its dispatchTouchEvent expects.
        float x = c.getLeft() + c.getWidth() / 2f, y = c.getTop() + c.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Idling the main looper 1000 ms between down and up lets the long-press callback fire; a
        // tap sends up immediately with the same down time t.
        if (hold) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        start.follow();
    }

    /** The grid of the page showing in a folder or import screen. */
    private GridView page() {
        ViewGroup pager = start.current().findViewById(R.id.view_pager);
        FragmentActivity a = (FragmentActivity) start.current();
        // The current item is used only in the failure message.
        int item = ((androidx.viewpager.widget.ViewPager) pager).getCurrentItem();
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            View v = f.getView();
            // The page shown is the fragment whose view is a direct child of the pager and whose
            // menu is visible; ViewPager's fragment adapters set menu visibility only on the
            // primary item.
            if (v != null && v.getParent() == pager && pager.indexOfChild(v) >= 0 && f.isMenuVisible())
                return v.findViewById(R.id.gv);
        }
        throw new AssertionError("no page " + item);
    }

    private int indexOf(GridView gv, String name) throws Exception {
        // The adapter may be attached after the screen opens, so this waits before reading it.
        waitFor(() -> gv.getAdapter() != null);
        for (int i = 0; i < gv.getAdapter().getCount(); i++) {
            // Inflating each item with a null convertView reads every name, not just laid-out
            // cells; names must match exactly, unlike cell.
            View v = gv.getAdapter().getView(i, null, gv);
            if (((TextView) v.findViewById(R.id.tv_file_name)).getText().toString().equals(name)) return i;
        }
        throw new AssertionError("no file " + name);
    }

    private void tapFile(String name) throws Exception {
        GridView gv = page();
        // A tap goes through the GridView's click handling, then follow runs as after a folder
        // touch.
        gv.performItemClick(null, indexOf(gv, name), 0);
        shadowOf(Looper.getMainLooper()).idle();
        start.follow();
    }

    private void holdFile(String name) throws Exception {
        GridView gv = page();
        // The long-click listener is called directly with a null view; it must already be set on
        // the grid.
        gv.getOnItemLongClickListener().onItemLongClick(gv, null, indexOf(gv, name), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the grid: opens the folder, imports the named device files into it, back to the grid. */
    private void hide(String folder, int tab, String... names) throws Exception {
        // The folder must be tapped on the grid, so this only works from the vault tab.
        touch(folder, false);
        assertTrue(start.current() instanceof HiddenFilesActivity);
        start.tap("import_button");
        assertTrue(start.current() instanceof Vault);
        start.run(300);
        ((androidx.viewpager.widget.ViewPager) start.current().findViewById(R.id.view_pager)).setCurrentItem(tab);
        start.run(300);
        for (String n : names) tapFile(n);
        // The import label must count every tapped file before confirming, e.g. two names give
        // "Import(2)".
        assertEquals("Import(" + names.length + ")", ((TextView) start.current().findViewById(R.id.import_textview)).getText().toString());
        start.tap("import_button");
        // The import ends back on MainActivity; the extra run lets the grid refresh its counts.
        waitFor(() -> start.current() instanceof MainActivity);
        start.run(300);
    }

    // ---- tests ----

    @Test
    public void hideListAndRestore() throws Exception {
        // Photos and Videos exist without being created (two folders when none are added), so Work
        // is added directly to the database before the grid loads.
        DatabaseSqlLiteManager.getDatabaseInstance(start.app).createFolderTable("Work");
        openVault();
        assertEquals("", count("Photos"));
        hide("Photos", 0, "beach.jpg");
        hide("Videos", 0, "party.mp4");
        hide("Work", 0, "cake.png");
        assertEquals("( 1 )", count("Photos"));
        assertEquals("( 1 )", count("Videos"));
        assertEquals("( 1 )", count("Work"));
        // Hiding moves the file: the DCIM copies are gone while the vault copies exist.
        assertFalse(photo1.exists());
        assertFalse(video.exists());
        assertTrue(new File(vaultDir + "/Photos/beach.jpg").exists());
        assertTrue(new File(vaultDir + "/Work/cake.png").exists());

        touch("Photos", false);
        // A long press on a file selects it, turning the button into Restore(1).
        holdFile("beach.jpg");
        assertEquals("Restore(1)", ((TextView) start.current().findViewById(R.id.restore_textview)).getText().toString());
        start.tap("restore_button");
        waitFor(() -> start.current() instanceof MainActivity);
        start.run(300);
        // The restore writes the file back to its original DCIM path with its original bytes, and
        // the folder count returns to "".
        assertTrue(photo1.exists());
        assertEquals("bytes of beach.jpg", new String(java.nio.file.Files.readAllBytes(photo1.toPath())));
        assertFalse(new File(vaultDir + "/Photos/beach.jpg").exists());
        assertEquals("", count("Photos"));
    }

    /** Takes a folder's "Restore And Delete" and lets the restore run until the screen moves on. */
    private void restoreFolder(String folder) throws Exception {
        Activity home = start.current();
        // The label is read before the click, so a wrong menu order fails here rather than running
        // another action.
        assertEquals("Restore And Delete", option(folder, 1));
        // In this dialog the negative button starts the restore and delete.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The restore ends by leaving the home activity it started from, so the wait compares
        // against it.
        waitFor(() -> start.current() != home);
        start.run(300);
    }

    private AlertDialog dialog() {
        // Idling first lets a dialog shown by posted work appear before the latest one is taken;
        // it must be an androidx AlertDialog or the cast fails.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static EditText editText(View v) {
        // Depth-first search returning the first EditText, or null when the tree has none.
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = editText(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        return null;
    }

    /** Long-presses a folder and picks an item of its options menu; returns the item's label. */
    private String option(String folder, int item) throws Exception {
        touch(folder, true);
        AlertDialog menu = dialog();
        // The label is read before performItemClick, since the click may dismiss the menu.
        String label = String.valueOf(menu.getListView().getAdapter().getItem(item));
        menu.getListView().performItemClick(null, item, item);
        return label;
    }

    @Test
    public void folderOptionsRenameThenRestoreAndDelete() throws Exception {
        DatabaseSqlLiteManager.getDatabaseInstance(start.app).createFolderTable("Work");
        openVault();
        hide("Work", 0, "cake.png");

        assertEquals("Edit Name", option("Work", 0));
        AlertDialog rename = dialog();
        editText(rename.getWindow().getDecorView()).setText("Zoo");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Tapping the vault tab again reloads the grid so the renamed folder is listed.
        start.tap("tab_vault");
        start.run(200);
        assertEquals("( 1 )", count("Zoo"));
        assertTrue(DatabaseSqlLiteManager.getDatabaseInstance(start.app).foldersmap.containsKey("Zoo"));

        restoreFolder("Zoo");
        assertTrue(photo2.exists());
        assertFalse(new File(vaultDir + "/Work/cake.png").exists());
        assertFalse(DatabaseSqlLiteManager.getDatabaseInstance(start.app).foldersmap.containsKey("Zoo"));
        // After restore and delete only the two built-in folders remain on the grid.
        assertEquals(2, grid().getAdapter().getItemCount());
    }

    @Test
    public void folderRestoreKeepsWhatItCannotWrite() throws Exception {
        DatabaseSqlLiteManager.getDatabaseInstance(start.app).createFolderTable("Work");
        // An empty file at the storage root, hidden together with cake.png.
        File empty = new File(Environment.getExternalStorageDirectory(), "empty.jpg");
        assertTrue(empty.createNewFile());
        ContentValues v = new ContentValues();
        v.put(MediaStore.MediaColumns.DATA, empty.getPath());
        start.app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        openVault();
        hide("Work", 0, "cake.png", "empty.jpg");
        // the folder that cake.png came from is gone by the restore
        for (File f : dcim.listFiles()) f.delete();
        // delete only succeeds on an empty directory, so the files are removed first; cake.png's
        // original path then has no parent directory.
        assertTrue(dcim.delete());

        restoreFolder("Work");
        // The file whose location still exists is restored and leaves the vault; cake.png stays,
        // so the count is still one.
        assertTrue(empty.exists());
        assertFalse(new File(vaultDir + "/Work/empty.jpg").exists());
        assertTrue(new File(vaultDir + "/Work/cake.png").exists());
        assertEquals("( 1 )", count("Work"));
    }

    @Test
    public void renamedFolderRedrawsAndKeepsItsOptions() throws Exception {
        DatabaseSqlLiteManager.getDatabaseInstance(start.app).createFolderTable("Work");
        openVault();
        // The rename goes through the same menu item 0 as in the earlier test.
        option("Work", 0);
        AlertDialog rename = dialog();
        editText(rename.getWindow().getDecorView()).setText("Album");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        start.run(200);
        // now sorted before Photos, it is still a folder of the user's own
        assertEquals("Edit Name", option("Album", 0));
    }

    @Test
    public void foldersRecordedOnceOverStarts() throws Exception {
        openVault();
        // Dropping the singleton forces the second openVault to build a new manager from what was
        // stored; two folders means the built-in ones were not recorded again.
        DatabaseSqlLiteManager.instance = null;
        openVault();
        assertEquals(2, DatabaseSqlLiteManager.getDatabaseInstance(start.app).getAllFolders().size());
    }

    @Test
    public void failedHideListsNothingAndSaysSo() throws Exception {
        openVault();
        touch("Photos", false);
        start.tap("import_button");
        start.run(300);
        tapFile("beach.jpg");
        // removed, e.g. by another app, before the import
        assertTrue(photo1.delete());
        start.tap("import_button");
        waitFor(() -> start.current() instanceof MainActivity);
        start.run(300);
        assertEquals("", count("Photos"));
        // The failed file is left off the grid and reported in a toast with the count of files.
        assertEquals("1 file(s) could not be hidden", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recreatedFolderScreenListsAndSelects() throws Exception {
        openVault();
        hide("Photos", 0, "beach.jpg");
        touch("Photos", false);
        start.run(300);
        // Recreating the top activity checks that the folder screen lists its files again and that
        // a long press still selects.
        start.stack.get(start.stack.size() - 1).recreate();
        start.run(300);
        holdFile("beach.jpg");
        assertEquals("Restore(1)", ((TextView) start.current().findViewById(R.id.restore_textview)).getText().toString());
    }

    @Test
    public void opensPhotoAndVideo() throws Exception {
        DatabaseSqlLiteManager.getDatabaseInstance(start.app).createFolderTable("Work");
        openVault();
        hide("Work", 0, "cake.png");
        hide("Videos", 0, "party.mp4");
        // a photo on the first tab of a two-tab folder whose video tab is empty
        touch("Work", false);
        start.run(300);
        tapFile("cake.png");
        assertTrue(start.current() instanceof ShowImageActivity);
        // The viewer receives the vault path of the file, not its original DCIM path.
        assertEquals(vaultDir + "/Work/cake.png", start.current().getIntent().getStringExtra("Path"));

        openVault();
        touch("Videos", false);
        start.run(300);
        tapFile("party.mp4");
        assertTrue(start.current() instanceof PlayVideoActivity);
        assertEquals(vaultDir + "/Videos/party.mp4", start.current().getIntent().getStringExtra("Path"));
    }

    @Test
    public void previewOverTappedPhotoRestoresIt() throws Exception {
        openVault();
        hide("Photos", 0, "beach.jpg", "cake.png");
        touch("Photos", false);
        start.run(300);
        // The grid index is taken before opening the viewer so the preview position can be
        // compared with it.
        int cake = indexOf(page(), "cake.png");
        tapFile("cake.png");
        assertTrue(start.current() instanceof ShowImageActivity);
        start.tap("back");
        androidx.viewpager.widget.ViewPager preview = start.current().findViewById(R.id.preview_view_pager);
        // Returning from the viewer shows the preview pager's container with one page per hidden
        // photo, opened at the tapped photo.
        assertEquals(View.VISIBLE, ((View) preview.getParent()).getVisibility());
        assertEquals(2, preview.getAdapter().getCount());
        assertEquals(cake, preview.getCurrentItem());
        // the page laid out at the pager's scroll is the one showing
        View[] showing = new View[1];
        waitFor(() -> {
            for (int i = 0; i < preview.getChildCount(); i++)
                if (preview.getChildAt(i).getWidth() > 0 && preview.getChildAt(i).getLeft() == preview.getScrollX()) showing[0] = preview.getChildAt(i);
            return showing[0] != null;
        });
        // The restore button on the showing page restores that photo, here cake.png.
        showing[0].findViewById(R.id.imageView_restore).performClick();
        start.run(300);
        assertEquals("bytes of cake.png", new String(java.nio.file.Files.readAllBytes(photo2.toPath())));
        assertFalse(new File(vaultDir + "/Photos/cake.png").exists());
        // Both the folder's grid and the preview pager drop to one item after the restore.
        assertEquals(1, page().getAdapter().getCount());
        assertEquals(1, preview.getAdapter().getCount());
    }

    @Test
    public void allFilesAccessAskedOnlyWhenNotAllowed() throws Exception {
        // The permission note flag is set first, as both vault openings below expect.
        Constant.setpermissionnote(start.app, true);
        AppOpsManager ops = start.app.getSystemService(AppOpsManager.class);
        int uid = start.app.getApplicationInfo().uid;
        // With all-files access allowed, opening the vault shows no dialog at all.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, uid, start.app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        openVault();
        assertNull(ShadowDialog.getLatestDialog());

        // Changing the app-op to errored makes the next openVault show the request dialog.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, uid, start.app.getPackageName(), AppOpsManager.MODE_ERRORED);
        openVault();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.submit).performClick();
        assertFalse(ask.isShowing());
        // Submitting dismisses the dialog and starts the system's all-files-access settings
        // screen.
        assertEquals(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, shadowOf(start.app).getNextStartedActivity().getAction());
    }

    @Test
    public void imagePickerReturnsChosenImagesUpToLimit() throws Exception {
        Activity home = start.open(new Intent(start.app, MainActivity.class));
        // A limit of 1 and request code 7; the picker is opened from the intent the home activity
        // started for a result.
        ImagePicker.create(home).limit(1).start(7);
        Activity picker = start.open(shadowOf(home).getNextStartedActivityForResult().intent);
        GridView gv = picker.findViewById(R.id.gv_images);
        gv.performItemClick(null, 0, 0);
        // The second tap is beyond the limit, so only the first image, beach.jpg inserted first in
        // setUp, is returned.
        gv.performItemClick(null, 1, 1);
        start.tap("tv_done");
        ArrayList<Image> chosen = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("selectedImages");
        assertEquals(1, chosen.size());
        assertEquals(photo1.getPath(), chosen.get(0).getPath());
    }
}
