/*
 * Tests the settings tab of MainActivity: toggle rows stored through Utils and redrawn after a
 * restart or a recreation, changing the security question, the lock-type dialog, the intruder,
 * share and privacy rows, rating, and the cleanup-reminder alarm. setUp opens the tab, and
 * openSettings repeats that to give a fresh page, as after a restart. icon reads the resource a
 * view's drawable was made from, so states are compared with R.drawable ids. fireCleanupReminder
 * fires the alarm aimed at CleanNotificationREceiver and reports whether notification 569
 * appeared. Intents sent out of the app are read from start.outside.
 */
package com.zennolix.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.cytenia.utils.Utils;
import com.lorvirio.service.CleanNotificationREceiver;
import com.patternlock.activity.SavePatternLockActivty;
import com.welridor.lock.SaveGesturePatternLock;
import com.zennolix.fingerprint.Ads.ActivityPrivacyPolicy;
import com.zennolix.fingerprint.Ads.Constant;
import com.zennolix.fingerprint.AppLock.ChangeEmailActivity;
import com.zennolix.fingerprint.AppLock.FirstActivity;
import com.zennolix.fingerprint.AppLock.HackAttemptActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final AppStart start = new AppStart();
    private final Context app = start.app;

    @Before
    public void setUp() throws Exception {
        start.print = false;
        // Every test begins on the settings tab.
        openSettings();
    }

    private void openSettings() throws Exception {
        start.open(new Intent(app, MainActivity.class));
        start.tap("tab_setting");
    }

    private int icon(int id) {
        // getCreatedFromResId gives the drawable's resource id.
        return shadowOf(((ImageView) start.current().findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void togglesAreStoredAndShownAfterARestart() throws Exception {
        // Each row is tapped once from its default, after which every key below reads 1.
        for (String row : new String[]{"lout_edapplock", "lout_sound", "lout_AppRminder", "lout_installalert", "lout_cleanup"}) {
            start.tap(row);
        }
        assertEquals(1, Utils.getIntegerFromUserDefaults(app, "valid_edapplock"));
        assertEquals(1, Utils.getIntegerFromUserDefaults(app, "param_valid_sound"));
        assertEquals(1, Utils.getIntegerFromUserDefaults(app, "new_app_reminder"));
        assertEquals(1, Utils.getIntegerFromUserDefaults(app, "app_install_alert"));
        assertEquals(1, Utils.getIntegerFromUserDefaults(app, "cleanup_reminder"));

        openSettings();
        // A fresh page draws the stored 1s this way: lock as switch_off, sound as sound_on,
        // install alert as sound_on, and reminder and cleanup as sound_off.
        assertEquals(R.drawable.switch_off, icon(R.id.ivlockunlock));
        assertEquals(R.drawable.sound_on, icon(R.id.sound));
        assertEquals(R.drawable.sound_off, icon(R.id.ivappRminder));
        assertEquals(R.drawable.sound_on, icon(R.id.ivInstallAlert));
        assertEquals(R.drawable.sound_off, icon(R.id.ivCleanup));
        // The first tap after a restart switches each back.
        start.tap("lout_edapplock");
        start.tap("lout_sound");
        // Both values drop back to 0, and the lock row now shows switch_on.
        assertEquals(0, Utils.getIntegerFromUserDefaults(app, "valid_edapplock"));
        assertEquals(0, Utils.getIntegerFromUserDefaults(app, "param_valid_sound"));
        assertEquals(R.drawable.switch_on, icon(R.id.ivlockunlock));
        // The page that the system builds again, as after a rotation, still reads and stores them.
        start.stack.get(start.stack.size() - 1).recreate();
        // The recreated page draws param_valid_sound 0 as sound_off.
        assertEquals(R.drawable.sound_off, icon(R.id.sound));
        start.tap("lout_sound");
        // A tap on the recreated page turns the stored 0 back into 1.
        assertEquals(1, Utils.getIntegerFromUserDefaults(app, "param_valid_sound"));
    }

    @Test
    public void changedSecurityQuestionIsUsedByForgotPin() throws Exception {
        // The user has rated the app already.
        Utils.saveLongToUserDefaults(app, "rate_time", System.currentTimeMillis());
        start.tap("lout_changeemail");
        ChangeEmailActivity change = (ChangeEmailActivity) start.current();
        ((Spinner) change.findViewById(R.id.spinner_question)).setSelection(2);
        start.tap("ivDone");
        // Done with an empty answer shows a toast and keeps the page open.
        assertEquals("Please Enter Answer !", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());
        ((EditText) change.findViewById(R.id.etAnswer)).setText("Rex");
        start.tap("ivDone");
        // Index 2 matches the spinner position chosen above.
        String question = app.getResources().getStringArray(R.array.array_question)[2];
        assertEquals(question, Utils.getFromUserDefaults(app, "security_question"));
        assertEquals("Rex", Utils.getFromUserDefaults(app, "security_answer"));

        // With a saved PIN, FirstActivity shows the lock with the forgot-PIN menu.
        Utils.saveToUserDefaults(app, "pin", "1234");
        start.open(new Intent(app, FirstActivity.class));
        start.follow();
        start.tap("ivpopup");
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu_keyword));
        Dialog forgot = ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) forgot.findViewById(R.id.textQuestion)).getText().toString());
        ((EditText) forgot.findViewById(R.id.editAnswer)).setText("Rex");
        forgot.findViewById(R.id.txt_ok).performClick();
        start.follow();
        assertTrue(start.current() instanceof FirstActivity);
        // The right answer reopens FirstActivity with from_main true.
        assertTrue(start.current().getIntent().getBooleanExtra("from_main", false));
    }

    @Test
    public void lockTypeDialogOpensEachLockSetup() throws Exception {
        // expected[i] pairs with choices[i]: pattern, PIN, gesture.
        Class<?>[] expected = {SavePatternLockActivty.class, FirstActivity.class, SaveGesturePatternLock.class};
        int[] choices = {R.id.lout_pattern, R.id.lout_pin, R.id.lout_gesture};
        for (int i = 0; i < choices.length; i++) {
            // MainActivity is opened again each round because follow() left the last round on a
            // setup screen.
            start.open(new Intent(app, MainActivity.class));
            start.tap("tab_setting");
            start.tap("rl_password");
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            dialog.findViewById(choices[i]).performClick();
            // Choosing a row closes the dialog.
            assertFalse(dialog.isShowing());
            Intent next = shadowOf(start.app).peekNextStartedActivity();
            assertEquals(expected[i].getName(), next.getComponent().getClassName());
            // Only the PIN choice carries from_main true.
            assertEquals(choices[i] == R.id.lout_pin, next.getBooleanExtra("from_main", false));
            start.follow();
        }
    }

    @Test
    public void intruderShareAndPrivacyRowsOpenTheirScreens() throws Exception {
        // The privacy URL is stored through Constant; the page must load exactly this address.
        Constant.set_privacy_policy(app, "http://127.0.0.1:8765/privacy_policy.html");
        start.tap("lout_intruder");
        assertTrue(start.current() instanceof HackAttemptActivity);

        openSettings();
        start.tap("rl_share");
        // The share row sends a chooser wrapping an ACTION_SEND intent; it is the last entry in
        // outside.
        Intent chooser = start.outside.get(start.outside.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        start.tap("rl_privacy");
        assertTrue(start.current() instanceof ActivityPrivacyPolicy);
        WebView web = start.current().findViewById(R.id.webview);
        assertEquals("http://127.0.0.1:8765/privacy_policy.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void rateOpensTheStoreOnceThenOnlyThanks() throws Exception {
        start.tap("lout_rate");
        // isRateShow is a static String set to "true" when the rate dialog opens.
        assertEquals("true", MainActivity.isRateShow);
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        start.run(100);
        // The positive button marks the app as rated, opens the store page for the app's package
        // and closes the dialog.
        assertTrue(Constant.getrate(app));
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                start.outside.get(start.outside.size() - 1).getDataString());
        assertFalse(rate.isShowing());

        start.tap("lout_rate");
        // Once the app is marked rated, a further tap only shows a toast.
        assertEquals("You have already given review to this app..", ShadowToast.getTextOfLatestToast());
    }

    /** Fires the home screen's cleanup-reminder alarm; true when the reminder (569) was posted. */
    private boolean fireCleanupReminder() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears notifications first, so a 569 left by an earlier fire cannot count.
        notifications.cancelAll();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Alarms are matched by the receiver class of their PendingIntent; only the first
            // match is fired.
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(CleanNotificationREceiver.class.getName())) {
                alarms.fireAlarm(alarm);
                shadowOf(Looper.getMainLooper()).idle();
                return shadowOf(notifications).getNotification(569) != null;
            }
        }
        // Also false when no cleanup alarm is scheduled.
        return false;
    }

    @Test
    public void theCleanupReminderAlarmPostsOnlyWithTheAppClosedAndTheReminderOn() throws Exception {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.pid = android.os.Process.myPid();
        // The app's process is listed as cached, which lets the reminder post.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(Collections.singletonList(process));
        assertTrue(fireCleanupReminder());

        // One tap on lout_cleanup stops the reminder; the next tap below brings it back.
        start.tap("lout_cleanup");
        assertFalse(fireCleanupReminder());

        // The app's own task is listed whether it is on top or left behind another app.
        start.tap("lout_cleanup");
        ActivityManager.RunningTaskInfo own = new ActivityManager.RunningTaskInfo();
        own.topActivity = new ComponentName(app, MainActivity.class);
        // With its own task listed and the process cached, the reminder still posts.
        shadowOf(am).setTasks(Collections.singletonList(own));
        assertTrue(fireCleanupReminder());
        // A foreground process blocks the reminder.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        assertFalse(fireCleanupReminder());
    }
}
