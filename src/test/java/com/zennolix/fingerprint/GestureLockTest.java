/*
 * Tests the gesture lock: saving a drawn shape, unlocking with it at launch and through a window
 * overlay, and refusing a blank pad or a single tap. Shapes are lists of x, y fractions of a
 * view's size, which stroke turns into one touch sequence, so the same shape fits any view size.
 * The *_AGAIN copies are drawn slightly off and are expected to match, while the other shapes are
 * refused. AppStart opens the screens and follows those the app starts.
 */
package com.zennolix.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytenia.utils.Utils;
import com.gcm.GestureLockView;
import com.welridor.lock.GestureLockActivity;
import com.welridor.lock.SaveGesturePatternLock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {
    /**
     * x, y pairs: L goes down from (0.3, 0.3) to (0.3, 0.8), then right to (0.7, 0.8); Z has four
     * points and V three.
     */
    static final float[] L = {0.3f, 0.3f, 0.3f, 0.8f, 0.7f, 0.8f};
    static final float[] Z = {0.3f, 0.3f, 0.7f, 0.3f, 0.3f, 0.8f, 0.7f, 0.8f};
    static final float[] V = {0.2f, 0.3f, 0.5f, 0.8f, 0.8f, 0.3f};
    // The same shapes drawn again a little off.
    static final float[] L_AGAIN = {0.32f, 0.28f, 0.31f, 0.82f, 0.72f, 0.79f};
    static final float[] Z_AGAIN = {0.28f, 0.32f, 0.71f, 0.29f, 0.31f, 0.78f, 0.69f, 0.82f};
    /**
     * lockService stays false, so services under com.lorvirio.service. are only recorded in
     * outside, not started.
     */
    private final AppStart start = new AppStart();

    @Before
    public void setUp() {
        start.print = false;
    }

    /** Draws one stroke through the points (x, y as fractions of the view's size), 10 moves a leg. */
    static void stroke(View v, float... xy) {
        // All events share the down time t, and each later event comes 16 ms after the one before.
        long t = SystemClock.uptimeMillis();
        int w = v.getWidth(), h = v.getHeight(), n = 0;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xy[0] * w, xy[1] * h, 0));
        for (int i = 2; i < xy.length; i += 2) {
            for (int k = 1; k <= 10; k++) {
                // Linear steps from one point to the next: for L's first leg at k = 5, x = 0.3w
                // and y = (0.3 + 0.5 × 0.5)h = 0.55h; k = 10 lands exactly on the next point.
                float x = (xy[i - 2] + (xy[i] - xy[i - 2]) * k / 10) * w, y = (xy[i - 1] + (xy[i + 1] - xy[i - 1]) * k / 10) * h;
                v.dispatchTouchEvent(MotionEvent.obtain(t, t + ++n * 16, MotionEvent.ACTION_MOVE, x, y, 0));
            }
        }
        // n already counts the moves, so for L (2 legs, 20 moves) the up comes at t + 21 × 16 = t
        // + 336 ms; a single point gives no moves and an up at t + 16.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + ++n * 16, MotionEvent.ACTION_UP, xy[xy.length - 2] * w, xy[xy.length - 1] * h, 0));
        // Lets the view's posted work finish before the test reads its message or the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static String message(ViewGroup lock) {
        // The message is read from the second child of the lock's view group.
        return ((TextView) lock.getChildAt(1)).getText().toString();
    }

    /** The settings dialog's "gesture" choice: SaveGesturePatternLock, one stroke, Confirm. */
    void saveGesture(float... xy) throws Exception {
        // open puts the screen on AppStart's stack, so tap finds its views by id name.
        Activity save = start.open(new Intent(start.app, SaveGesturePatternLock.class));
        stroke(save.findViewById(R.id.savegestures), xy);
        start.tap("continues");
        assertTrue(save.isFinishing());
    }

    @Test
    public void setGestureThenUnlockAtLaunchWrongFirst() throws Exception {
        saveGesture(L);
        // The test expects saving a gesture to set login_type to 3.
        assertEquals(3, Utils.getIntegerFromUserDefaults(start.app, "login_type"));
        // Kept in the app's private files, out of other apps' reach.
        assertTrue(new File(start.app.getFilesDir(), "gesture.txt").exists());

        // What FirstActivity.OPENLOCKEDSCREEN opens for login_type 3.
        Activity lock = start.open(new Intent(start.app, GestureLockActivity.class)
                .putExtra("from_app", true).putExtra("Packagename", start.app.getPackageName()));
        // The root view of the lock screen's layout, which is the first child of the content
        // frame.
        ViewGroup view = (ViewGroup) ((ViewGroup) lock.findViewById(android.R.id.content)).getChildAt(0);
        stroke(view, V);
        // follow() opens any screen the app started, so current() shows whether the lock let the
        // user in.
        start.follow();
        assertSame(lock, start.current());
        assertEquals("Wrong gesture, try again", message(view));
        stroke(view, L_AGAIN);
        start.follow();
        assertTrue(start.current() instanceof MainActivity);
    }

    @Test
    public void overlayTakesTheSavedGestureOnly() throws Exception {
        saveGesture(Z);
        List<String> calls = new ArrayList<>();
        GestureLockView overlay = new GestureLockView(start.app, "com.example.locked", null, new GestureLockView.LockCloseListener() {
            @Override
            public void onCloseLock() {
                calls.add("close");
            }

            @Override
            public void onBackCloseLock() {
                calls.add("back");
            }
        });
        WindowManager wm = (WindowManager) start.app.getSystemService(Activity.WINDOW_SERVICE);
        // A full-size overlay window (-1 is MATCH_PARENT); idling afterwards lets it be laid out,
        // so stroke has a width and height to scale by.
        wm.addView(overlay, new WindowManager.LayoutParams(-1, -1, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, 0, PixelFormat.TRANSLUCENT));
        shadowOf(Looper.getMainLooper()).idle();
        // Of the other shapes an L comes nearest to a Z; still refused.
        stroke(overlay, L);
        assertEquals("Wrong gesture, try again", message(overlay));
        assertTrue(calls.isEmpty());
        stroke(overlay, Z_AGAIN);
        // Back arrives as a key-up event; the expected calls hold the close from the accepted Z
        // first, then back.
        overlay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(List.of("close", "back"), calls);
    }

    @Test
    public void confirmWantsAStrokeAndRedrawClearsIt() throws Exception {
        Activity save = start.open(new Intent(start.app, SaveGesturePatternLock.class));
        start.tap("continues");
        // Confirm with nothing drawn shows this toast and keeps the screen open.
        assertEquals("Please draw pattern first!", ShadowToast.getTextOfLatestToast());
        stroke(save.findViewById(R.id.savegestures), L);
        start.tap("redaw");
        // Cleared so that the next check cannot pass on the earlier toast.
        ShadowToast.reset();
        start.tap("continues");
        assertEquals("Please draw pattern first!", ShadowToast.getTextOfLatestToast());
        assertFalse(save.isFinishing());
        // A tap on the pad starts no gesture to store either.
        stroke(save.findViewById(R.id.savegestures), 0.5f, 0.5f);
        start.tap("continues");
        assertFalse(save.isFinishing());
        // None of the attempts saved a gesture, so the test expects no login type of 3, only 0.
        assertEquals(0, Utils.getIntegerFromUserDefaults(start.app, "login_type"));
    }
}
