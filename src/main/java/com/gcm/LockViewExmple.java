package com.gcm;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytenia.utils.CameraFuncation;
import com.cytenia.utils.Utils;
import com.zennolix.fingerprint.R;

/**
 * The PIN lock that the lock service lays over a locked app, on LockScreenActivity's layout: the
 * app's icon, four dots and a keypad, with the applied theme's keys and background. Four digits
 * that match the saved "pin" (as LockScreenActivity checks it) close the lock; a wrong PIN empties
 * the entry and takes an intruder photo tagged with the locked app. Back gives up and leaves the
 * app.
 */
public class LockViewExmple extends FrameLayout {
    String passcode = "";
    String packagename;
    LockCloseListener listener;
    ImageView img_dot, img_dot1, img_dot2, img_dot3, img_dot4;
    CameraFuncation cameraFuncation;

    public interface LockCloseListener {
        void onCloseLock();

        void onBackCloseLock();
    }

    public LockViewExmple(Context context, String packagename, AttributeSet attrs, LockCloseListener listener) {
        super(context, attrs);
        this.packagename = packagename;
        this.listener = listener;
        LayoutInflater.from(context).inflate(R.layout.activity_new, this, true);
        ((TextView) findViewById(R.id.txt_enter_password)).setText("Enter PIN code");
        // The forgot-PIN menu needs an activity; the overlay has none.
        findViewById(R.id.ivpopup).setVisibility(GONE);
        cameraFuncation = new CameraFuncation(context.getApplicationContext(), (SurfaceView) findViewById(R.id.picSurfaceView));
        img_dot = (ImageView) findViewById(R.id.img_dot);
        img_dot1 = (ImageView) findViewById(R.id.img_dot1);
        img_dot2 = (ImageView) findViewById(R.id.img_dot2);
        img_dot3 = (ImageView) findViewById(R.id.img_dot3);
        img_dot4 = (ImageView) findViewById(R.id.img_dot4);
        try {
            img_dot.setImageDrawable(context.getPackageManager().getApplicationIcon(packagename));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int[] keys = {R.id.lout_num0, R.id.lout_num1, R.id.lout_num2, R.id.lout_num3, R.id.lout_num4,
                R.id.lout_num5, R.id.lout_num6, R.id.lout_num7, R.id.lout_num8, R.id.lout_num9};
        // The keys and background as LockScreenActivity's setButtonBackgrund and
        // LoadBackgroundImage draw them: an applied theme's images, else the built-in ones.
        boolean ownTheme = Utils.getThemeType(context, "theme_type").equals(context.getPackageName());
        Drawable background = Utils.getBitmap(context, "digit_bg");
        if (ownTheme && background == null) {
            findViewById(R.id.lout_main_passcode).setBackgroundResource(R.drawable.applock_0);
        } else {
            findViewById(R.id.lout_main_passcode).setBackground(background);
        }
        if (!ownTheme) {
            for (int i = 0; i < keys.length; i++) {
                findViewById(keys[i]).setBackground(key(context, "image_" + i, "image_" + i + "_press"));
            }
            findViewById(R.id.lout_clear).setBackground(key(context, "clear", "clear_selected"));
        }
        for (int i = 0; i < keys.length; i++) {
            final String digit = String.valueOf(i);
            findViewById(keys[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (passcode.length() <= 3) {
                        passcode = passcode + digit;
                        FeelDot(passcode);
                    }
                }
            });
        }
        findViewById(R.id.lout_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passcode.length() != 0) {
                    passcode = passcode.substring(0, passcode.length() - 1);
                    FeelDot(passcode);
                }
            }
        });
        setFocusableInTouchMode(true);
        requestFocus();
        FeelDot(passcode);
    }

    /**
     * A key's saved theme images: the pressed one when pressed or focused, else the plain one.
     */
    static StateListDrawable key(Context context, String normal, String pressed) {
        StateListDrawable key = new StateListDrawable();
        Drawable press = Utils.getBitmap(context, pressed);
        key.addState(new int[]{android.R.attr.state_pressed}, press);
        key.addState(new int[]{android.R.attr.state_focused}, press);
        key.addState(new int[0], Utils.getBitmap(context, normal));
        return key;
    }

    /**
     * Fills one dot for each digit entered; at four digits checks the PIN.
     */
    public void FeelDot(String passcode1) {
        ImageView[] dots = {img_dot1, img_dot2, img_dot3, img_dot4};
        for (int i = 0; i < dots.length; i++) {
            dots[i].setBackgroundResource(i < passcode1.length() ? R.drawable.feel_dot : R.drawable.open_dot);
        }
        if (passcode1.length() == 4) {
            if (passcode1.equalsIgnoreCase(Utils.getFromUserDefaults(getContext(), "pin"))) {
                Log.e("LockViewExmple", "unlocked " + packagename);
                listener.onCloseLock();
            } else {
                passcode = "";
                FeelDot(passcode);
                cameraFuncation.tackPicture(packagename);
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            listener.onBackCloseLock();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
