package com.gcm;

import android.content.Context;
import android.content.pm.PackageManager;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.welridor.lock.GestureConstant;
import com.zennolix.fingerprint.R;

import java.util.ArrayList;

/**
 * Gesture lock: the locked app's icon and a line of text over a surface to draw on. The drawn
 * gesture is recognized against the library that SaveGesturePatternLock keeps in the app's
 * private files ("gesture.txt", entry GestureConstant.GesterName). A match calls onCloseLock,
 * Back calls onBackCloseLock.
 */
public class GestureLockView extends GestureOverlayView {

    public interface LockCloseListener {
        void onCloseLock();

        void onBackCloseLock();
    }

    // The lowest recognizer score taken as the saved gesture: drawn again, a shape scores well
    // above it; under it, other shapes, even near ones such as an L for a C.
    static final double MIN_SCORE = 5.0;

    LockCloseListener lockCloseListener;
    GestureLibrary mLibrary;
    ImageView ivAppIcon;
    TextView txtMessage;

    public GestureLockView(Context context, String packageName, AttributeSet attrs, LockCloseListener listener) {
        super(context, attrs);
        lockCloseListener = listener;
        setBackgroundResource(R.drawable.applock_0);
        float density = getResources().getDisplayMetrics().density;

        ivAppIcon = new ImageView(context);
        try {
            ivAppIcon.setImageDrawable(context.getPackageManager().getApplicationIcon(packageName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        LayoutParams iconParams = new LayoutParams((int) (64 * density), (int) (64 * density), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        iconParams.topMargin = (int) (32 * density);
        addView(ivAppIcon, iconParams);

        txtMessage = new TextView(context);
        txtMessage.setTextColor(Color.WHITE);
        txtMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        txtMessage.setGravity(Gravity.CENTER);
        txtMessage.setText("Draw your gesture to unlock");
        LayoutParams messageParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP);
        messageParams.topMargin = (int) (104 * density);
        addView(txtMessage, messageParams);

        mLibrary = GestureLibraries.fromPrivateFile(context, "gesture.txt");
        mLibrary.load();
        addOnGesturePerformedListener(new OnGesturePerformedListener() {
            @Override
            public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
                ArrayList<Prediction> predictions = mLibrary.recognize(gesture);
                if (!predictions.isEmpty() && predictions.get(0).name.equals(GestureConstant.GesterName)
                        && predictions.get(0).score >= MIN_SCORE) {
                    if (lockCloseListener != null) {
                        lockCloseListener.onCloseLock();
                    }
                } else {
                    txtMessage.setText("Wrong gesture, try again");
                }
            }
        });
    }

    /**
     * As the lock service's overlay this view is its window's root, so Back comes here.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && lockCloseListener != null) {
                lockCloseListener.onBackCloseLock();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
