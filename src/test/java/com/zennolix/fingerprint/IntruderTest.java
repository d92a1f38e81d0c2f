/*
 * Tests the intruder feature: taking front-camera pictures on wrong lock entries, listing them on
 * HackAttemptActivity, showing one in ShowImageActivity and deleting them all. setUp registers a
 * back and a front camera with ShadowCamera and installs a package labelled Chat, so rows can show
 * an app name. wrongEntry copies what a lock screen does by attaching a SurfaceView and calling
 * CameraFuncation.tackPicture. Each wrong entry is then expected as a file under folder and a
 * record in MediaDB. The last test removes the front camera and checks that nothing is saved.
 */
package com.zennolix.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.hardware.Camera;
import android.os.Environment;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cytenia.utils.CameraFuncation;
import com.cytenia.utils.MediaDB;
import com.zennolix.fingerprint.Ads.AD_Constant;
import com.zennolix.fingerprint.AppLock.HackAttemptActivity;
import com.zennolix.fingerprint.photovault.Activity.ShowImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class IntruderTest {
    private final AppStart start = new AppStart();
    /**
     * Where the pictures are expected; deleting all entries must remove the folder itself, not
     * just empty it.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory() + "/.PixnArt12/.hackImages/");

    @Before
    public void setUp() {
        start.print = false;
        // btn_click is static, so it is reset here to keep a value from an earlier test out of
        // this one.
        AD_Constant.btn_click = 0;
        // The device: a back camera (0), a front camera (1) and the locked app.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Index 0 is the back camera and index 1 the front camera; the first test expects camera 1
        // to be the one opened.
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        // Gives com.example.chat the non-localized label Chat so its rows read "Chat";
        // com.example.gone is never installed.
        install("com.example.chat", "Chat");
    }

    private void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(start.app.getPackageManager()).installPackage(info);
    }

    /** What a lock screen does on a wrong entry: a SurfaceView on the screen and tackPicture. */
    private void wrongEntry(String pkg) throws Exception {
        Activity screen = start.current();
        SurfaceView surface = new SurfaceView(screen);
        ((ViewGroup) screen.getWindow().getDecorView()).addView(surface, 1, 1);
        // The SurfaceView is attached to the decor view first, so it is in a window when
        // CameraFuncation receives it. pkg is the app whose lock was failed, and it is later
        // resolved to a label on the intruder page.
        new CameraFuncation(screen.getApplicationContext(), surface).tackPicture(pkg);
        // Gives the capture 100 ms to finish before the caller counts files.
        start.run(100);
    }

    private HackAttemptActivity openIntruderPage() throws Exception {
        // open returns the started activity; it is cast because callers read HackAttemptActivity's
        // views.
        HackAttemptActivity page = (HackAttemptActivity) start.open(new Intent(start.app, HackAttemptActivity.class));
        // 500 ms lets the list and its image loads settle before rows are read.
        start.run(500);
        return page;
    }

    private void answer(int button) throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        start.run(100);
    }

    @Test
    public void wrongEntriesAreListedOpenedAndDeleted() throws Exception {
        start.open(new Intent(start.app, MainActivity.class));
        wrongEntry("com.example.chat");
        wrongEntry("com.example.chat");
        // The front camera, id 1 from setUp, is the one opened.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // Two wrong entries give two picture files.
        assertEquals(2, folder.listFiles().length);

        HackAttemptActivity page = openIntruderPage();
        ListView list = page.findViewById(R.id.list);
        assertEquals(2, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("Chat", ((TextView) row.findViewById(R.id.app)).getText().toString());
        assertEquals("Chat", ((TextView) list.getChildAt(1).findViewById(R.id.app)).getText().toString());
        // Glide has faded from the placeholder to the picture read from the file.
        TransitionDrawable faded = (TransitionDrawable) ((ImageView) row.findViewById(R.id.front)).getDrawable();
        assertTrue(faded.getDrawable(1) instanceof BitmapDrawable);

        // ll_main opens ShowImageActivity with the picture's path in the Path extra.
        start.tap("ll_main");
        ShowImageActivity shown = (ShowImageActivity) start.current();
        // The shown path lies inside folder.
        assertTrue(new File(shown.getIntent().getStringExtra("Path")).getParentFile().equals(folder));
        start.run(500);
        assertTrue(((ImageView) shown.findViewById(R.id.iv)).getDrawable() instanceof BitmapDrawable);
        start.tap("back");
        start.run(100);

        // delete1 asks for confirmation first; the negative answer keeps both rows.
        start.tap("delete1");
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, list.getCount());
        start.tap("delete1");
        // Confirming removes every entry: the empty text shows, the list and the delete button
        // hide, and the folder is gone.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.textview).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.delete1).getVisibility());
        assertFalse(folder.exists());
    }

    @Test
    public void afterDeletingAllTheNextIntruderIsSavedAgainAndARemovedAppShowsNoName() throws Exception {
        start.open(new Intent(start.app, MainActivity.class));
        wrongEntry("com.example.chat");
        openIntruderPage();
        start.tap("delete1");
        answer(DialogInterface.BUTTON_POSITIVE);

        // Leaves the intruder page before the next wrong entry.
        start.tap("back");
        // com.example.gone is not installed, so its row gets an empty app name.
        wrongEntry("com.example.gone");
        // Saving creates the folder again after the delete removed it, and it holds just the new
        // file.
        assertEquals(1, folder.listFiles().length);
        MediaDB db = new MediaDB(start.app);
        db.open();
        // MediaDB holds one record, so the delete also removed the earlier entry's record.
        assertEquals(1, db.getHacks().size());
        db.close();
        ListView list = openIntruderPage().findViewById(R.id.list);
        View row = list.getChildAt(0);
        assertEquals("", ((TextView) row.findViewById(R.id.app)).getText().toString());
        // The time text is filled even when the app name is empty.
        assertFalse(((TextView) row.findViewById(R.id.time)).getText().toString().isEmpty());
    }

    @Test
    public void aPhoneWithoutAFrontCameraTakesNoPicture() throws Exception {
        // Drops both cameras from setUp; the one re-added keeps CameraInfo's default facing, 0,
        // which is CAMERA_FACING_BACK.
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo back = new Camera.CameraInfo();
        ShadowCamera.addCameraInfo(0, back);
        start.open(new Intent(start.app, MainActivity.class));
        wrongEntry("com.example.chat");
        // Without a front camera, no folder is created and the page shows its empty text.
        assertFalse(folder.exists());
        TextView empty = openIntruderPage().findViewById(R.id.textview);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
