/*
 * Tests PIN locking: creating a PIN with a confirmation, answering the security question, granting
 * usage access, unlocking at launch, resetting a forgotten PIN and editing digits. Keys are tapped
 * by their id names, lout_num plus the digit, through AppStart. setUp turns vibration on in the
 * pref file, so a wrong entry can be checked by the vibrator's last duration. savePin writes a
 * ready PIN, login type 0 and a question and answer through Utils. The shadow AppOpsManager's
 * usage-access mode decides whether ConfirmEmailActivity stops at a permission dialog.
 */
package com.zennolix.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Process;
import android.os.Vibrator;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.cytenia.utils.Utils;
import com.zennolix.fingerprint.AppLock.ChangePasswordDoneActivity;
import com.zennolix.fingerprint.AppLock.ConfirmActivity;
import com.zennolix.fingerprint.AppLock.ConfirmEmailActivity;
import com.zennolix.fingerprint.AppLock.FirstActivity;
import com.zennolix.fingerprint.AppLock.LockScreenActivity;
import com.zennolix.fingerprint.AppLock.SettingPermissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PinLockTest {
    private final AppStart start = new AppStart();
    /**
     * Taken from start, so the tests and AppStart share one context.
     */
    private final Context app = start.app;

    @Before
    public void setUp() {
        start.print = false;
        // commit writes synchronously, so vibration is on before any screen opens.
        app.getSharedPreferences("pref", 0).edit().putString("Vibrate", "Yes").commit();
    }

    /** Opens FirstActivity as the guide's last screen does. */
    private void openFirst() throws Exception {
        // follow then opens the screen FirstActivity hands on to; with a saved PIN, that is
        // LockScreenActivity.
        start.open(new Intent(app, FirstActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        start.follow();
    }

    private void type(String pin) throws Exception {
        // Each character becomes a key id; for example, "12" taps lout_num1 then lout_num2.
        for (char c : pin.toCharArray()) start.tap("lout_num" + c);
    }

    private long vibrated() {
        Vibrator v = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // The shadow reports the duration of the last vibrate call.
        return shadowOf(v).getMilliseconds();
    }

    private void savePin() {
        Utils.saveToUserDefaults(app, "pin", "1234");
        // login_type 0 selects the PIN lock.
        Utils.saveIntegerToUserDefaults(app, "login_type", 0);
        Utils.saveToUserDefaults(app, "security_question", "In which city were you born?");
        Utils.saveToUserDefaults(app, "security_answer", "Paris");
    }

    @Test
    public void newUserSetsPinAnswersQuestionAllowsUsageAccessAndReachesHome() throws Exception {
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Usage access starts as ignored, so the answer step stops at the permission dialog.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        openFirst();
        type("1234");
        // The first four digits lead to ConfirmActivity for the repeat.
        assertTrue(start.current() instanceof ConfirmActivity);
        type("1243");
        // A repeat that differs stays on ConfirmActivity and vibrates for 200 ms.
        assertTrue(start.current() instanceof ConfirmActivity);
        assertEquals(200, vibrated());
        type("1234");
        assertTrue(start.current() instanceof ConfirmEmailActivity);

        start.tap("ivNext");
        // Next with an empty answer only shows a toast.
        assertEquals("Please enter security question answer..", ShadowToast.getTextOfLatestToast());
        ((EditText) start.current().findViewById(R.id.etAnswer)).setText("Blue");
        start.tap("ivNext");
        Dialog permission = ShadowDialog.getLatestDialog();
        assertTrue(permission.isShowing());
        permission.findViewById(R.id.ivTurnOn).performClick();
        // Gives ivTurnOn's step 1300 ms to reach SettingPermissionActivity.
        start.run(1300);
        assertTrue(start.current() instanceof SettingPermissionActivity);

        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Once usage access is allowed, a short run lets the settings screen move on to
        // MainActivity.
        start.run(100);
        assertTrue(start.current() instanceof MainActivity);
        assertEquals("1234", Utils.getFromUserDefaults(app, "pin"));
        assertEquals(0, Utils.getIntegerFromUserDefaults(app, "login_type"));
        // With the spinner left alone, the first question of array_question is stored.
        assertEquals(app.getResources().getStringArray(R.array.array_question)[0], Utils.getFromUserDefaults(app, "security_question"));
        assertEquals("Blue", Utils.getFromUserDefaults(app, "security_answer"));
    }

    @Test
    public void launchWithPinOpensLockScreenWhichTakesOnlyThatPin() throws Exception {
        savePin();
        // param_valid_sound 1 turns on the key click sound.
        Utils.saveIntegerToUserDefaults(app, "param_valid_sound", 1);
        // Registers a 60000 ms duration for the click resource so ShadowMediaPlayer can prepare
        // and start it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.click), new ShadowMediaPlayer.MediaInfo(60000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Keeps every MediaPlayer created, to check the first one's source and the last one's
        // state.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        openFirst();
        assertTrue(start.current() instanceof LockScreenActivity);
        type("4321");
        assertTrue(start.current() instanceof LockScreenActivity);
        // A wrong PIN keeps the lock screen, animates shakelayout and vibrates.
        assertNotNull(start.current().findViewById(R.id.shakelayout).getAnimation());
        assertEquals(200, vibrated());
        assertEquals(R.raw.click, shadowOf(players.get(0)).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(players.size() - 1)).getState());
        type("1234");
        assertTrue(start.current() instanceof MainActivity);
    }

    @Test
    public void forgotPinWithRightAnswerSetsNewPin() throws Exception {
        savePin();
        openFirst();
        start.tap("ivpopup");
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener directly with the menu_keyword item.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu_keyword));
        Dialog forgot = ShadowDialog.getLatestDialog();
        assertEquals("In which city were you born?", ((android.widget.TextView) forgot.findViewById(R.id.textQuestion)).getText().toString());
        ((EditText) forgot.findViewById(R.id.editAnswer)).setText("paris");
        forgot.findViewById(R.id.txt_ok).performClick();
        // The answer check is case-sensitive: "paris" is refused because the saved answer is
        // "Paris", and the dialog stays open.
        assertEquals("Answer miss matched...", ShadowToast.getTextOfLatestToast());
        assertTrue(forgot.isShowing());
        ((EditText) forgot.findViewById(R.id.editAnswer)).setText("Paris");
        forgot.findViewById(R.id.txt_ok).performClick();
        start.follow();
        // The right answer returns to FirstActivity, where a new PIN is entered and confirmed
        // below.
        assertTrue(start.current() instanceof FirstActivity);
        type("5678");
        type("5678");
        assertTrue(start.current() instanceof ChangePasswordDoneActivity);
        start.tap("ivDone");
        // The new PIN is stored once ivDone is tapped.
        assertEquals("5678", Utils.getFromUserDefaults(app, "pin"));
    }

    @Test
    public void backDropsOneDigitAndClearDropsTheEntry() throws Exception {
        openFirst();
        type("9");
        // lout_clear drops the whole pending entry.
        start.tap("lout_clear");
        type("129");
        // lout_numback removes the last digit: 129 becomes 12, and 34 then completes 1234.
        start.tap("lout_numback");
        type("34");
        // The completed entry reaches ConfirmActivity in the Pin extra.
        assertEquals("1234", start.current().getIntent().getStringExtra("Pin"));
        // The confirmation takes Back too, and neither entry reaches the log.
        type("258");
        start.tap("lout_numback");
        // No log message may contain either partial entry.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) assertFalse(item.msg, item.msg.contains("129") || item.msg.contains("258"));
    }

    @Test
    public void answerGoesHomeAtOnceWhenUsageAccessIsAlreadyAllowed() throws Exception {
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Opening ConfirmEmailActivity with a Pin extra skips PIN entry.
        start.open(new Intent(app, ConfirmEmailActivity.class).putExtra("Pin", "2468"));
        ((EditText) start.current().findViewById(R.id.etAnswer)).setText("Blue");
        start.tap("ivNext");
        // With usage access already allowed, no permission dialog appears: Next goes straight home
        // and stores the PIN.
        assertTrue(start.current() instanceof MainActivity);
        assertEquals("2468", Utils.getFromUserDefaults(app, "pin"));
    }
}
