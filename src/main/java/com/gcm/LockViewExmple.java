package com.gcm;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cytenia.utils.Utils;
import com.zennolix.fingerprint.R;

/**
 * The PIN lock that the lock service lays over a locked app: the app's icon, four dots and a
 * keypad. Four digits that match the saved "pin" (as LockScreenActivity checks it) close the lock;
 * a wrong PIN empties the entry. Back gives up and leaves the app.
 */
public class LockViewExmple extends FrameLayout {
    String passcode = "";
    String packagename;
    LockCloseListener listener;
    ImageView img_dot, img_dot1, img_dot2, img_dot3, img_dot4;

    public interface LockCloseListener {
        void onCloseLock();

        void onBackCloseLock();
    }

    public LockViewExmple(Context context, String packagename, AttributeSet attrs, LockCloseListener listener) {
        super(context, attrs);
        this.packagename = packagename;
        this.listener = listener;
        LayoutInflater.from(context).inflate(R.layout.lock_view_pin, this, true);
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
