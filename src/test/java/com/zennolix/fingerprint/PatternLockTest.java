/*
 * Tests pattern locks: setting a pattern in SavePatternLockActivty, unlocking with it on
 * PatternLockActivity, and checking it on a PatternLockView overlay. draw turns dot numbers into
 * touch positions on a 3-by-3 grid, sends them as one down-move-up gesture and then idles the main
 * looper so the view handles the result. content and message find the lock layout and its message
 * text by child index. drawNewPattern enters a pattern and its confirmation; the overlay test
 * shows the new pattern is only used after ivDone is tapped.
 */
package com.zennolix.fingerprint;

import static org.junit.Assert.assertEquals;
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
import com.patternlock.PatternLockView;
import com.patternlock.activity.PatternLockActivity;
import com.patternlock.activity.SavePatternLockActivty;
import com.zennolix.fingerprint.AppLock.ChangePasswordDoneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PatternLockTest {
    private final AppStart start = new AppStart();

    @Before
    public void setUp() {
        start.print = false;
    }

    /** Drags a finger across the grid's dots, numbered 1 to 9 row by row. */
    static void draw(View grid, int... dots) {
        long t = SystemClock.uptimeMillis();
        // s is three quarters of the grid's shorter side, the square the dots are taken to fill;
        // the int math divides before the float steps.
        int s = Math.min(grid.getWidth(), grid.getHeight()) * 3 / 4;
        for (int i = 0; i < dots.length; i++) {
            // The column is (dot - 1) % 3, centred at (2c + 1)/6 of s, with the square centred
            // across the width. On a 400x600 grid, s = 300, and dot 5 has c = 1, so x = 50 +
            // 300*3/6 = 200.
            float x = (grid.getWidth() - s) / 2 + s * (2 * ((dots[i] - 1) % 3) + 1) / 6f;
            // The row is (dot - 1) / 3, and the square starts two thirds of the spare height down.
            // On the same grid the square starts at (600-300)*2/3 = 200, so dot 5 (row 1) has y =
            // 200 + 150 = 350.
            float y = (grid.getHeight() - s) * 2 / 3 + s * (2 * ((dots[i] - 1) / 3) + 1) / 6f;
            // Every event shares downTime t and they are spaced 50 ms apart; the first is
            // ACTION_DOWN and the rest are ACTION_MOVE.
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == dots.length - 1) {
                // An ACTION_UP 20 ms after the last move ends the gesture on the final dot.
                grid.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50 + 20, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        // Runs work the view posted during the gesture before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ViewGroup content(Activity a) {
        // Takes the first child of the activity's content frame as the lock layout.
        return (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
    }

    static String message(ViewGroup lock) {
        // Reads child 1 of the layout as the message TextView, so a reordered layout breaks this
        // cast.
        return ((TextView) lock.getChildAt(1)).getText().toString();
    }

    /** The settings dialog's "pattern" choice: SavePatternLockActivty, the pattern drawn twice. */
    Activity drawNewPattern(int... dots) throws Exception {
        Activity save = start.open(new Intent(start.app, SavePatternLockActivty.class));
        // Drawn twice: first the pattern, then its confirmation.
        draw(content(save), dots);
        draw(content(save), dots);
        // Opens the screen the matching confirmation started.
        start.follow();
        return start.current();
    }

    @Test
    public void setPatternThenUnlockAtLaunchWrongFirst() throws Exception {
        assertTrue(drawNewPattern(1, 2, 3, 5, 7, 8, 9) instanceof ChangePasswordDoneActivity);
        start.tap("ivDone");
        // Done stores login_type 1.
        assertEquals(1, Utils.getIntegerFromUserDefaults(start.app, "login_type"));

        // What FirstActivity.OPENLOCKEDSCREEN opens for login_type 1.
        Activity lock = start.open(new Intent(start.app, PatternLockActivity.class)
                .putExtra("from_app", true).putExtra("Packagename", start.app.getPackageName()));
        // A pattern other than the saved one keeps the lock screen up with the wrong-pattern
        // message.
        draw(content(lock), 1, 2, 3, 6, 9);
        start.follow();
        assertSame(lock, start.current());
        assertEquals("Wrong pattern, try again", message(content(lock)));
        // The saved pattern leads to MainActivity.
        draw(content(lock), 1, 2, 3, 5, 7, 8, 9);
        start.follow();
        assertTrue(start.current() instanceof MainActivity);
    }

    @Test
    public void aConfirmationThatDiffersStartsOver() throws Exception {
        Activity save = start.open(new Intent(start.app, SavePatternLockActivty.class));
        draw(content(save), 1, 4, 7, 8);
        // The confirmation differs, so the screen shows the mismatch message and starts over.
        draw(content(save), 3, 5, 7);
        assertEquals("Patterns did not match, draw an unlock pattern", message(content(save)));
        draw(content(save), 3, 5, 7);
        start.follow();
        // After the reset, that draw counted only as the first entry, so the screen is still
        // there; the next draw confirms it.
        assertSame(save, start.current());
        draw(content(save), 3, 5, 7);
        start.follow();
        assertTrue(start.current() instanceof ChangePasswordDoneActivity);
    }

    @Test
    public void overlayTakesTheSavedPatternOnlyAfterDone() throws Exception {
        // 1,5,9,6 is saved and confirmed with ivDone; 7,5,3 is drawn but left with back, so it is
        // never saved.
        drawNewPattern(1, 5, 9, 6);
        start.tap("ivDone");
        drawNewPattern(7, 5, 3);
        start.tap("back");

        List<String> calls = new ArrayList<>();
        // The listener records which callback fires, in order.
        PatternLockView overlay = new PatternLockView(start.app, "com.example.locked", null, new PatternLockView.LockCloseListener() {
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
        // -1 for width and height is MATCH_PARENT. Adding the overlay to the window manager gives
        // it a size that draw can map dots onto.
        wm.addView(overlay, new WindowManager.LayoutParams(-1, -1, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, 0, PixelFormat.TRANSLUCENT));
        shadowOf(Looper.getMainLooper()).idle();
        // The abandoned pattern is refused, so the overlay uses the one saved with Done.
        draw(overlay, 7, 5, 3);
        assertEquals("Wrong pattern, try again", message(overlay));
        draw(overlay, 1, 5, 9, 6);
        // A full back key press, down then up, gives "back" after the "close" caused by the right
        // pattern.
        overlay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        overlay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(List.of("close", "back"), calls);
    }
}
