/*
 * Shows a four-digit PIN pad in front of a locked app and decides what happens once the entry is
 * complete. Each digit tap appends to passcode and calls FeelDot, which redraws four progress
 * dots. At four digits FeelDot compares the entry with the stored "pin" value. A mismatch shakes
 * the screen, may vibrate, clears the entry and asks CameraFuncation to take a picture tagged with
 * the locked package. A match either opens MainActivity or finishes with RESULT_OK. The keypad
 * look comes from setButtonBackgrund and LoadBackgroundImage, a security-question dialog offers a
 * second way in, and the "Lock" preference is written on success and reset in onStop.
 */
package com.zennolix.fingerprint.AppLock;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Base64;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.lorvirio.service.ServicePreference;
import com.zennolix.fingerprint.MainActivity;
import com.zennolix.fingerprint.R;
import com.cytenia.utils.CameraFuncation;
import com.cytenia.utils.ConnectionDetector;
import com.cytenia.utils.Utils;

public class LockScreenActivity extends Activity {
    /**
     * Digits typed so far, kept between 0 and 4 characters: digit keys only append while the
     * length is at most 3, and FeelDot empties it after a wrong four-digit entry.
     */
    String passcode;
    /**
     * Wrong four-digit entries; FeelDot sets it back to 0 right after incrementing it, so between
     * entries it is always 0.
     */
    int passwordTry;
    /**
     * Back presses since the activity was created; it is never reset, so once it reaches 2 every
     * later back press goes straight home.
     */
    int count;
    Drawable icon;
    TextView txt_password;
    ConnectionDetector connectionDetector;
    MediaPlayer mediaPlayer;
    Boolean isInternetPresent;
    /**
     * Set to true only on the success branch that saves Lock=True, cleared in onStart and read in
     * onStop to decide whether to write Lock=False.
     */
    Boolean isCorrectPasswordEntered;
    TextView txt_enter_password, tvForgotPass;
    String packagename;
    /**
     * Package whose launcher icon is shown and which is passed to the camera helper; taken from
     * the "Packagename" extra, or this app's own package when the intent has no extras.
     */
    String lockedPackage;
    /**
     * When true, a correct PIN opens MainActivity for a result instead of finishing directly; it
     * stays false when the intent has no extras.
     */
    boolean from_app;
    /**
     * img_dot shows the locked app's icon and is shaken on a wrong PIN; img_dot1 to img_dot4 are
     * the four progress dots that FeelDot fills from left to right.
     */
    ImageView img_dot, img_dot1, img_dot2, img_dot3, img_dot4;
    RelativeLayout lout_num1, lout_num2, lout_num3, lout_num4, lout_num5, lout_num6;
    RelativeLayout lout_num7, lout_num8, lout_num9, lout_num0, lout_clear, lout_main_passcode;
    ImageView ivpopup;
    /**
     * Normal and pressed key images, loaded only when a custom theme is active; each pair feeds
     * one StateListDrawable in setButtonBackgrund.
     */
    Drawable backgroundDrawable, numaber_icon0, numaber_icon1, numaber_icon2, numaber_icon3, numaber_icon4, numaber_icon5;
    Drawable numaber_icon6, numaber_icon7, numaber_icon8, numaber_icon9, numaber_iconclear, number_selected0, number_selected1;
    Drawable number_selected2, number_selected3, number_selected4, number_selected5, number_selected6, number_selected7, number_selected8, number_selected9, number_selectedclear;
    Drawable backgroundDrawable1;
    /**
     * Camera helper bound to picSurfaceView, used by FeelDot to take a picture after each wrong
     * PIN.
     */
    private CameraFuncation cameraFuncation;
    private SurfaceView surfaceView;

    /**
     * Gives the Boolean wrapper fields real values, so code that unboxes them never meets null,
     * and starts with an empty entry and zero counters.
     */
    public LockScreenActivity() {
        count = 0;
        isCorrectPasswordEntered = false;
        isInternetPresent = false;
        this.passcode = "";
        this.passwordTry = 0;
    }

    /**
     * Decodes Base64 text with the DEFAULT flags, then turns the bytes into a Bitmap; returns null
     * when decoding throws, for example on malformed Base64, and BitmapFactory itself returns null
     * for bytes it cannot read.
     */
    public static Bitmap StringToBitMap(String encodedString) {
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * Sets fitsSystemWindows and clipToPadding on every direct child of the content frame that is
     * a ViewGroup, so that child is padded clear of the system bars and does not draw into that
     * padding.
     */
    private void setRootView(Activity act) {
        ViewGroup content = act.findViewById(android.R.id.content);

        for (int i = 0, size = content.getChildCount(); i < size; ++i) {
            View v = content.getChildAt(i);

            if (v instanceof ViewGroup) {
                v.setFitsSystemWindows(true);
                ((ViewGroup) v).setClipToPadding(true);
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set first, because every findViewById call below and both theming
        // methods depend on it.
        setContentView(R.layout.activity_new);

        Log.e("Applock while","Lock open to password screen-->>");

        connectionDetector = new ConnectionDetector(LockScreenActivity.this);
        isInternetPresent = connectionDetector.isConnectingToInternet();

        surfaceView = (SurfaceView) findViewById(R.id.picSurfaceView);
        // The helper needs the surface view already found, and it must exist before the first
        // wrong PIN reaches FeelDot.
        cameraFuncation = new CameraFuncation(getApplicationContext(), surfaceView);

        ivpopup = (ImageView) findViewById(R.id.ivpopup);
        lout_num1 = (RelativeLayout) findViewById(R.id.lout_num1);
        lout_num2 = (RelativeLayout) findViewById(R.id.lout_num2);
        lout_num3 = (RelativeLayout) findViewById(R.id.lout_num3);
        lout_num4 = (RelativeLayout) findViewById(R.id.lout_num4);
        lout_num5 = (RelativeLayout) findViewById(R.id.lout_num5);
        lout_num6 = (RelativeLayout) findViewById(R.id.lout_num6);
        lout_num7 = (RelativeLayout) findViewById(R.id.lout_num7);
        lout_num8 = (RelativeLayout) findViewById(R.id.lout_num8);
        lout_num9 = (RelativeLayout) findViewById(R.id.lout_num9);
        lout_num0 = (RelativeLayout) findViewById(R.id.lout_num0);
        lout_clear = (RelativeLayout) findViewById(R.id.lout_clear);
        tvForgotPass = (TextView) findViewById(R.id.tvForgotPass);
        lout_main_passcode = (RelativeLayout) findViewById(R.id.lout_main_passcode);


        img_dot = (ImageView) findViewById(R.id.img_dot);
        img_dot1 = (ImageView) findViewById(R.id.img_dot1);
        img_dot2 = (ImageView) findViewById(R.id.img_dot2);
        img_dot3 = (ImageView) findViewById(R.id.img_dot3);
        img_dot4 = (ImageView) findViewById(R.id.img_dot4);
        txt_enter_password = (TextView) findViewById(R.id.txt_enter_password);

        txt_password = (TextView) findViewById(R.id.txt_password);
        txt_enter_password.setText("Enter PIN code");

        // Theming runs after all keypad and background views are looked up, since both methods set
        // backgrounds on those fields directly.
        setButtonBackgrund();
        LoadBackgroundImage();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.lockedPackage = extras.getString("Packagename");
            from_app = getIntent().getBooleanExtra("from_app", false);
        } else {
            this.lockedPackage = getPackageName();
        }
        // If the package is not installed, icon stays null and setImageDrawable(null) simply
        // leaves img_dot empty.
        try {
            this.icon = getPackageManager().getApplicationIcon(this.lockedPackage);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        this.img_dot.setImageDrawable(this.icon);
        // Listeners are attached only after the theme and icon are in place, so no tap can reach
        // FeelDot before the dot views exist.
        ButtonClick();

        // PopupMenu exists from API 11 (HONEYCOMB), so newer devices get the popup icon and older
        // ones get the plain forgot-PIN link; both routes lead to displaysecurityDialogue.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ivpopup.setVisibility(View.VISIBLE);
            tvForgotPass.setVisibility(View.GONE);
        }
        else
        {
            ivpopup.setVisibility(View.GONE);
            tvForgotPass.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Returns true only when READ_PHONE_STATE is already granted; it checks the permission and
     * never requests it.
     */
    public boolean Grant_Permission() {
        boolean notGranted = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)!= PackageManager.PERMISSION_GRANTED;

        if (notGranted)
            return false;
        else
            return true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player created by the most recent key tap, if any.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }


    /**
     * Styles the keypad. When the stored theme_type equals this app's package name, the built-in
     * number_press drawable is applied to the ten digit keys only, and the clear key keeps its
     * layout background. Otherwise a normal and a pressed image is loaded for each digit and for
     * the clear key, and each pair is combined into a StateListDrawable.
     */
    public void setButtonBackgrund() {

        if (Utils.getThemeType(LockScreenActivity.this.getApplicationContext(), "theme_type").equals(getPackageName())) {

            lout_num1.setBackgroundResource(R.drawable.number_press);
            lout_num2.setBackgroundResource(R.drawable.number_press);
            lout_num3.setBackgroundResource(R.drawable.number_press);
            lout_num4.setBackgroundResource(R.drawable.number_press);
            lout_num5.setBackgroundResource(R.drawable.number_press);
            lout_num6.setBackgroundResource(R.drawable.number_press);
            lout_num7.setBackgroundResource(R.drawable.number_press);
            lout_num8.setBackgroundResource(R.drawable.number_press);
            lout_num9.setBackgroundResource(R.drawable.number_press);
            lout_num0.setBackgroundResource(R.drawable.number_press);

            return;

        } else {


            numaber_icon0 = Utils.getBitmap(LockScreenActivity.this.getApplicationContext(), "image_0");
            number_selected0 = Utils.getBitmap(LockScreenActivity.this.getApplicationContext(), "image_0_press");

            numaber_icon1 = Utils.getBitmap(LockScreenActivity.this.getApplicationContext(), "image_1");
            number_selected1 = Utils.getBitmap(LockScreenActivity.this.getApplicationContext(), "image_1_press");

            numaber_icon2 = Utils.getBitmap(LockScreenActivity.this.getApplicationContext(), "image_2");
            number_selected2 = Utils.getBitmap(LockScreenActivity.this.getApplicationContext(), "image_2_press");

            numaber_icon3 = Utils.getBitmap(LockScreenActivity.this.getApplicationContext(), "image_3");
            number_selected3 = Utils.getBitmap(LockScreenActivity.this.getApplicationContext(), "image_3_press");

            numaber_icon4 = Utils.getBitmap(LockScreenActivity.this.getApplicationContext(), "image_4");
            number_selected4 = Utils.getBitmap(LockScreenActivity.this.getApplicationContext(), "image_4_press");

            numaber_icon5 = Utils.getBitmap(LockScreenActivity.this.getApplicationContext(), "image_5");
            number_selected5 = Utils.getBitmap(LockScreenActivity.this.getApplicationContext(), "image_5_press");

            numaber_icon6 = Utils.getBitmap(LockScreenActivity.this.getApplicationContext(), "image_6");
            number_selected6 = Utils.getBitmap(LockScreenActivity.this.getApplicationContext(), "image_6_press");

            numaber_icon7 = Utils.getBitmap(LockScreenActivity.this.getApplicationContext(), "image_7");
            number_selected7 = Utils.getBitmap(LockScreenActivity.this.getApplicationContext(), "image_7_press");

            numaber_icon8 = Utils.getBitmap(LockScreenActivity.this.getApplicationContext(), "image_8");
            number_selected8 = Utils.getBitmap(LockScreenActivity.this.getApplicationContext(), "image_8_press");

            numaber_icon9 = Utils.getBitmap(LockScreenActivity.this.getApplicationContext(), "image_9");
            number_selected9 = Utils.getBitmap(LockScreenActivity.this.getApplicationContext(), "image_9_press");

            numaber_iconclear = Utils.getBitmap(LockScreenActivity.this.getApplicationContext(), "clear");
            number_selectedclear = Utils.getBitmap(LockScreenActivity.this.getApplicationContext(), "clear_selected");

            // A StateListDrawable uses the first entry whose states match, and an empty state
            // array matches every state, so the pressed and focused entries must come before the
            // default; with the default first, the pressed image would never show.
            StateListDrawable stateListDrawable1 = new StateListDrawable();
            stateListDrawable1.addState(new int[]{android.R.attr.state_pressed}, number_selected1);
            stateListDrawable1.addState(new int[]{android.R.attr.state_focused}, number_selected1);
            stateListDrawable1.addState(new int[0], numaber_icon1);
            // setBackgroundDrawable is the older name for setBackground and does the same job
            // here.
            lout_num1.setBackgroundDrawable(stateListDrawable1);


            StateListDrawable stateListDrawable2 = new StateListDrawable();
            stateListDrawable2.addState(new int[]{android.R.attr.state_pressed}, number_selected2);
            stateListDrawable2.addState(new int[]{android.R.attr.state_focused}, number_selected2);
            stateListDrawable2.addState(new int[0], numaber_icon2);
            lout_num2.setBackgroundDrawable(stateListDrawable2);

            StateListDrawable stateListDrawable3 = new StateListDrawable();
            stateListDrawable3.addState(new int[]{android.R.attr.state_pressed}, number_selected3);
            stateListDrawable3.addState(new int[]{android.R.attr.state_focused}, number_selected3);
            stateListDrawable3.addState(new int[0], numaber_icon3);
            lout_num3.setBackgroundDrawable(stateListDrawable3);

            StateListDrawable stateListDrawable4 = new StateListDrawable();
            stateListDrawable4.addState(new int[]{android.R.attr.state_pressed}, number_selected4);
            stateListDrawable4.addState(new int[]{android.R.attr.state_focused}, number_selected4);
            stateListDrawable4.addState(new int[0], numaber_icon4);
            lout_num4.setBackgroundDrawable(stateListDrawable4);

            StateListDrawable stateListDrawable5 = new StateListDrawable();
            stateListDrawable5.addState(new int[]{android.R.attr.state_pressed}, number_selected5);
            stateListDrawable5.addState(new int[]{android.R.attr.state_focused}, number_selected5);
            stateListDrawable5.addState(new int[0], numaber_icon5);
            lout_num5.setBackgroundDrawable(stateListDrawable5);

            StateListDrawable stateListDrawable6 = new StateListDrawable();
            stateListDrawable6.addState(new int[]{android.R.attr.state_pressed}, number_selected6);
            stateListDrawable6.addState(new int[]{android.R.attr.state_focused}, number_selected6);
            stateListDrawable6.addState(new int[0], numaber_icon6);
            lout_num6.setBackgroundDrawable(stateListDrawable6);

            StateListDrawable stateListDrawable7 = new StateListDrawable();
            stateListDrawable7.addState(new int[]{android.R.attr.state_pressed}, number_selected7);
            stateListDrawable7.addState(new int[]{android.R.attr.state_focused}, number_selected7);
            stateListDrawable7.addState(new int[0], numaber_icon7);
            lout_num7.setBackgroundDrawable(stateListDrawable7);

            StateListDrawable stateListDrawable8 = new StateListDrawable();
            stateListDrawable8.addState(new int[]{android.R.attr.state_pressed}, number_selected8);
            stateListDrawable8.addState(new int[]{android.R.attr.state_focused}, number_selected8);
            stateListDrawable8.addState(new int[0], numaber_icon8);
            lout_num8.setBackgroundDrawable(stateListDrawable8);

            StateListDrawable stateListDrawable9 = new StateListDrawable();
            stateListDrawable9.addState(new int[]{android.R.attr.state_pressed}, number_selected9);
            stateListDrawable9.addState(new int[]{android.R.attr.state_focused}, number_selected9);
            stateListDrawable9.addState(new int[0], numaber_icon9);
            lout_num9.setBackgroundDrawable(stateListDrawable9);

            StateListDrawable stateListDrawable0 = new StateListDrawable();
            stateListDrawable0.addState(new int[]{android.R.attr.state_pressed}, number_selected0);
            stateListDrawable0.addState(new int[]{android.R.attr.state_focused}, number_selected0);
            stateListDrawable0.addState(new int[0], numaber_icon0);
            lout_num0.setBackgroundDrawable(stateListDrawable0);

            StateListDrawable stateListDrawable11 = new StateListDrawable();
            stateListDrawable11.addState(new int[]{android.R.attr.state_pressed}, number_selectedclear);
            stateListDrawable11.addState(new int[]{android.R.attr.state_focused}, number_selectedclear);
            stateListDrawable11.addState(new int[0], numaber_iconclear);
            lout_clear.setBackgroundDrawable(stateListDrawable11);

            return;
        }
    }

    /**
     * Picks the keypad background. A custom theme uses the stored "digit_bg" image as it is; the
     * built-in theme uses that stored image when one exists and falls back to the applock_0
     * drawable when the lookup returns null.
     */
    public void LoadBackgroundImage() {
        if (!Utils.getThemeType(LockScreenActivity.this.getApplicationContext(), "theme_type").equals(getPackageName())) {
             lout_main_passcode.setBackground(Utils.getBitmap(LockScreenActivity.this.getApplicationContext(), "digit_bg"));
        } else {

            if (Utils.getBitmap(LockScreenActivity.this.getApplicationContext(), "digit_bg") == null) {
                lout_main_passcode.setBackgroundResource(R.drawable.applock_0);
            }
            else
            {
                lout_main_passcode.setBackgroundDrawable(Utils.getBitmap(LockScreenActivity.this.getApplicationContext(), "digit_bg"));
            }

        }
    }


    /**
     * Wires every tap target. The forgot link and the popup icon both lead to the
     * security-question dialog, each digit key appends one character and calls FeelDot, and the
     * clear key removes the last digit.
     */
    private void ButtonClick() {
        tvForgotPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displaysecurityDialogue();
            }
        });

        ivpopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilterPopup(view);
            }
        });


        this.lout_num1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The previous tap's player is released before a new one may be created, so each
                // tap leaves at most one live player in the field.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }

                // The click sound plays only when the stored param_valid_sound integer is exactly
                // 1.
                if (Utils.getIntegerFromUserDefaults(LockScreenActivity.this, "param_valid_sound") == 1) {
                    mediaPlayer = MediaPlayer.create(LockScreenActivity.this, R.raw.click);
                    mediaPlayer.start();
                }

                // Caps the entry at four digits: "123" becomes "1234" and FeelDot then checks it,
                // while taps on a full entry are ignored until FeelDot clears it or the screen
                // closes.
                if (LockScreenActivity.this.passcode.length() <= 3) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(LockScreenActivity.this.passcode);
                    stringBuilder.append("1");
                    LockScreenActivity.this.passcode = stringBuilder.toString();
                    // FeelDot receives the updated string, so it must be called after the
                    // assignment for the new dot count and the four-digit check to see the added
                    // digit.
                    LockScreenActivity.this.FeelDot(LockScreenActivity.this.passcode);
                }
            }
        });
        // Same steps as key 1, appending "2"; keys 3 to 9 and 0 below follow the identical pattern
        // with their own digit.
        this.lout_num2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                if (Utils.getIntegerFromUserDefaults(LockScreenActivity.this, "param_valid_sound") == 1) {

                    mediaPlayer = MediaPlayer.create(LockScreenActivity.this, R.raw.click);
                    mediaPlayer.start();
                }

                if (LockScreenActivity.this.passcode.length() <= 3) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(LockScreenActivity.this.passcode);
                    stringBuilder.append("2");
                    LockScreenActivity.this.passcode = stringBuilder.toString();
                    LockScreenActivity.this.FeelDot(LockScreenActivity.this.passcode);
                }
            }
        });
        this.lout_num3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                if (Utils.getIntegerFromUserDefaults(LockScreenActivity.this, "param_valid_sound") == 1) {

                    mediaPlayer = MediaPlayer.create(LockScreenActivity.this, R.raw.click);
                    mediaPlayer.start();
                }
                if (LockScreenActivity.this.passcode.length() <= 3) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(LockScreenActivity.this.passcode);
                    stringBuilder.append("3");
                    LockScreenActivity.this.passcode = stringBuilder.toString();
                    LockScreenActivity.this.FeelDot(LockScreenActivity.this.passcode);
                }
            }
        });
        this.lout_num4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                if (Utils.getIntegerFromUserDefaults(LockScreenActivity.this, "param_valid_sound") == 1) {

                    mediaPlayer = MediaPlayer.create(LockScreenActivity.this, R.raw.click);
                    mediaPlayer.start();
                }
                if (LockScreenActivity.this.passcode.length() <= 3) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(LockScreenActivity.this.passcode);
                    stringBuilder.append("4");
                    LockScreenActivity.this.passcode = stringBuilder.toString();
                    LockScreenActivity.this.FeelDot(LockScreenActivity.this.passcode);
                }
            }
        });
        this.lout_num5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                if (Utils.getIntegerFromUserDefaults(LockScreenActivity.this, "param_valid_sound") == 1) {

                    mediaPlayer = MediaPlayer.create(LockScreenActivity.this, R.raw.click);
                    mediaPlayer.start();
                }
                if (LockScreenActivity.this.passcode.length() <= 3) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(LockScreenActivity.this.passcode);
                    stringBuilder.append("5");
                    LockScreenActivity.this.passcode = stringBuilder.toString();
                    LockScreenActivity.this.FeelDot(LockScreenActivity.this.passcode);
                }
            }
        });
        this.lout_num6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                if (Utils.getIntegerFromUserDefaults(LockScreenActivity.this, "param_valid_sound") == 1) {

                    mediaPlayer = MediaPlayer.create(LockScreenActivity.this, R.raw.click);
                    mediaPlayer.start();
                }
                if (LockScreenActivity.this.passcode.length() <= 3) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(LockScreenActivity.this.passcode);
                    stringBuilder.append("6");
                    LockScreenActivity.this.passcode = stringBuilder.toString();
                    LockScreenActivity.this.FeelDot(LockScreenActivity.this.passcode);
                }
            }
        });
        this.lout_num7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                if (Utils.getIntegerFromUserDefaults(LockScreenActivity.this, "param_valid_sound") == 1) {

                    mediaPlayer = MediaPlayer.create(LockScreenActivity.this, R.raw.click);
                    mediaPlayer.start();
                }
                if (LockScreenActivity.this.passcode.length() <= 3) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(LockScreenActivity.this.passcode);
                    stringBuilder.append("7");
                    LockScreenActivity.this.passcode = stringBuilder.toString();
                    LockScreenActivity.this.FeelDot(LockScreenActivity.this.passcode);
                }
            }
        });
        this.lout_num8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                if (Utils.getIntegerFromUserDefaults(LockScreenActivity.this, "param_valid_sound") == 1) {

                    mediaPlayer = MediaPlayer.create(LockScreenActivity.this, R.raw.click);
                    mediaPlayer.start();
                }
                if (LockScreenActivity.this.passcode.length() <= 3) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(LockScreenActivity.this.passcode);
                    stringBuilder.append("8");
                    LockScreenActivity.this.passcode = stringBuilder.toString();
                    LockScreenActivity.this.FeelDot(LockScreenActivity.this.passcode);
                }
            }
        });
        this.lout_num9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                if (Utils.getIntegerFromUserDefaults(LockScreenActivity.this, "param_valid_sound") == 1) {

                    mediaPlayer = MediaPlayer.create(LockScreenActivity.this, R.raw.click);
                    mediaPlayer.start();
                }
                if (LockScreenActivity.this.passcode.length() <= 3) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(LockScreenActivity.this.passcode);
                    stringBuilder.append("9");
                    LockScreenActivity.this.passcode = stringBuilder.toString();
                    LockScreenActivity.this.FeelDot(LockScreenActivity.this.passcode);
                }
            }
        });
        this.lout_num0.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                if (Utils.getIntegerFromUserDefaults(LockScreenActivity.this, "param_valid_sound") == 1) {

                    mediaPlayer = MediaPlayer.create(LockScreenActivity.this, R.raw.click);
                    mediaPlayer.start();
                }
                if (LockScreenActivity.this.passcode.length() <= 3) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(LockScreenActivity.this.passcode);
                    stringBuilder.append("0");
                    LockScreenActivity.this.passcode = stringBuilder.toString();
                    LockScreenActivity.this.FeelDot(LockScreenActivity.this.passcode);
                }
            }
        });
        // Plays the same click as the digit keys, then removes only the last digit rather than the
        // whole entry.
        this.lout_clear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                if (Utils.getIntegerFromUserDefaults(LockScreenActivity.this, "param_valid_sound") == 1) {

                    mediaPlayer = MediaPlayer.create(LockScreenActivity.this, R.raw.click);
                    mediaPlayer.start();
                }
                backButtonClick(LockScreenActivity.this.passcode);
            }
        });
    }

    /**
     * Removes the last character when the entry holds 1 to 4 digits, for example "123" becomes
     * "12", and redraws the dots; an empty entry is left unchanged.
     */
    public void backButtonClick(String backpasscode) {
        Log.e("clear", "" + backpasscode.length());

        if (backpasscode.length() != 0) {
            if (backpasscode.length() == 1) {
                this.passcode = backpasscode.substring(0, backpasscode.length() - 1);

                FeelDot(this.passcode);
                return;
            } else if (backpasscode.length() == 2) {
                this.passcode = backpasscode.substring(0, backpasscode.length() - 1);

                FeelDot(this.passcode);
                return;
            } else if (backpasscode.length() == 3) {
                this.passcode = backpasscode.substring(0, backpasscode.length() - 1);

                FeelDot(this.passcode);
                return;
            } else if (backpasscode.length() == 4) {
                this.passcode = backpasscode.substring(0, backpasscode.length() - 1);

                FeelDot(this.passcode);
                return;
            }
        }
    }


    /**
     * Empties the entry and redraws all four dots as open.
     */
    private void clearButtonClick() {
        this.passcode = "";
        FeelDot(this.passcode);
    }

    /**
     * Fills the first n dots for an entry of length n. The lengths are tested with separate ifs,
     * so after a wrong PIN the nested FeelDot("") redraws empty dots and the outer call then
     * carries on only inside its own length-4 block.
     */
    public void FeelDot(String passcode1) {
        Log.i("String Lenght", "" + passcode1.length());

        if (passcode1.length() == 0) {
            try {
                this.img_dot1.setBackgroundResource(R.drawable.open_dot);
                this.img_dot2.setBackgroundResource(R.drawable.open_dot);
                this.img_dot3.setBackgroundResource(R.drawable.open_dot);
                this.img_dot4.setBackgroundResource(R.drawable.open_dot);
            } catch (Exception e) {
                // If a dot cannot be redrawn, the entry is cleared and drawn as empty so the dots
                // and passcode stay in step.
                this.passcode = "";
                FeelDot(this.passcode);
            }
        }

        if (passcode1.length() == 1) {
            try {
                this.img_dot1.setBackgroundResource(R.drawable.feel_dot);
                this.img_dot2.setBackgroundResource(R.drawable.open_dot);
                this.img_dot3.setBackgroundResource(R.drawable.open_dot);
                this.img_dot4.setBackgroundResource(R.drawable.open_dot);
            } catch (Exception e) {
                this.passcode = "";
                FeelDot(this.passcode);
            }
        }
        if (passcode1.length() == 2) {
            try {
                this.img_dot1.setBackgroundResource(R.drawable.feel_dot);
                this.img_dot2.setBackgroundResource(R.drawable.feel_dot);
                this.img_dot3.setBackgroundResource(R.drawable.open_dot);
                this.img_dot4.setBackgroundResource(R.drawable.open_dot);
            } catch (Exception e) {
                this.passcode = "";
                FeelDot(this.passcode);
            }
        }
        if (passcode1.length() == 3) {
            try{
                this.img_dot1.setBackgroundResource(R.drawable.feel_dot);
                this.img_dot2.setBackgroundResource(R.drawable.feel_dot);
                this.img_dot3.setBackgroundResource(R.drawable.feel_dot);
                this.img_dot4.setBackgroundResource(R.drawable.open_dot);
            } catch (Exception e) {
                this.passcode="";
                FeelDot(this.passcode);
            }

        }
        if (passcode1.length() == 4) {
            try
            {
                this.img_dot1.setBackgroundResource(R.drawable.feel_dot);
                this.img_dot2.setBackgroundResource(R.drawable.feel_dot);
                this.img_dot3.setBackgroundResource(R.drawable.feel_dot);
                this.img_dot4.setBackgroundResource(R.drawable.feel_dot);
            } catch (Exception e) {
                this.passcode = "";
                FeelDot(this.passcode);
            }

            // Checks this.passcode, not the passcode1 argument; every caller in this class passes
            // the current passcode, so both hold the same value. The comparison ignores case,
            // which changes nothing for digit-only input.
            if (!this.passcode.equalsIgnoreCase(Utils.getFromUserDefaults(this, "pin"))) {
                try {
                    // One shake animation runs on both the app icon and shakelayout.
                    Animation anim = AnimationUtils.loadAnimation(this, R.anim.shake);
                    this.img_dot.startAnimation(anim);
                    findViewById(R.id.shakelayout).startAnimation(anim);
                    // Vibrates for 200 ms only when the "Vibrate" preference equals "Yes" in any
                    // case; a missing key reads as "0", so the default is no vibration.
                    if (getpreferences("Vibrate").equalsIgnoreCase("Yes")) {
                        ((Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
                    }
                    // The entry is cleared before the picture is requested, so the next tap starts
                    // a fresh PIN.
                    this.passcode = "";
                    FeelDot(this.passcode);

                    // a wrong PIN triggers a photo of the intruder
                    this.passwordTry++;
                    // After the increment the counter is at least 1, so this branch runs on every
                    // wrong entry: a picture is taken each time and the counter goes back to 0.
                    if (this.passwordTry >= 1) {
                        this.passwordTry = 0;
                        if (cameraFuncation != null) {
                            cameraFuncation.tackPicture(lockedPackage);
                        }
                    }
                } catch (Exception e) {
                    this.passcode = "";
                    FeelDot(this.passcode);
                }
            } else if (from_app) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivityForResult(intent, 58);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
                new ServicePreference(getApplicationContext()).SetLockUnlock(true);
                setResult(RESULT_OK);
                finish();
            } else {
                // On every other API level, Lock=True is saved and the flag is set, so onStop
                // leaves that value in place when finish stops the activity.
                SavePreferences("Lock", "True");
                isCorrectPasswordEntered = true;

                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Starts the launch intent of the given package and shows "Can't open app" when the package
     * has no launch intent or starting it throws.
     */
    public void openApp(final String packagename) {
        try {
            Intent intent = this.getPackageManager().getLaunchIntentForPackage(packagename);
            if (intent == null) {
                Toast.makeText(this, "Can't open app", Toast.LENGTH_SHORT).show();
                return;
            }

            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            this.startActivity(intent);

        } catch (Exception en) {
            Toast.makeText(this, "Can't open app", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * super is never called, so back never closes the lock screen. The first press only shows a
     * hint, and the second and later presses send a HOME intent so the locked app stays covered.
     */
    @Override
    public void onBackPressed() {
        count++;
        if (count < 2) {
            Toast.makeText(this, "Press again to exit!", Toast.LENGTH_SHORT).show();
        } else {
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
        }
    }

    /**
     * commit writes to the "pref" file before returning, so the value is already stored when
     * finish follows.
     */
    private void SavePreferences(String key, String value) {
        SharedPreferences sharedPreferences = getSharedPreferences("pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }


    /**
     * Reads a string from the "pref" file and returns "0" when the key is absent.
     */
    private String getpreferences(String key) {
        SharedPreferences prefs = getSharedPreferences("pref", Context.MODE_PRIVATE);
        return prefs.getString(key, "0");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        Log.e("onpause", "true");
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clearing the flag on each start means every visible session needs its own correct PIN
        // before onStop will leave Lock=True.
        isCorrectPasswordEntered = false;
    }


    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen without a correct PIN, whether by going home, switching away or the
        // API-22 success branch, writes Lock=False.
        if (!isCorrectPasswordEntered) {
            SavePreferences("Lock", "False");
        }
    }

    /**
     * Builds a popup themed through a ContextThemeWrapper over the application context. Only the
     * menu_keyword item is handled, opening the security-question dialog and returning true; every
     * other item returns false.
     */
    public void showFilterPopup(View v) {

        PopupMenu popup = new PopupMenu( new ContextThemeWrapper(getApplicationContext(),R.style.YourActionBarWidget), v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_popup, popup.getMenu());

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_keyword:

                        displaysecurityDialogue();
                        return true;

                    default:
                        return false;
                }
            }
        });

        popup.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("onactivity result", "true");
        // Finishes with RESULT_OK whatever the request code or result, so returning from
        // MainActivity (58) or FirstActivity (1) both close the lock screen.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Shows the stored security question in a cancelable dialog. A typed answer that exactly
     * matches the stored answer, case included, opens FirstActivity with from_main set and request
     * code 1, then closes the dialog. A mismatch shows a toast and keeps the dialog open for
     * another try.
     */
    public void displaysecurityDialogue() {

        final Dialog dialog = new Dialog(LockScreenActivity.this);
        LayoutInflater layoutInflater = LayoutInflater.from(LockScreenActivity.this);
        View promptView = layoutInflater.inflate(R.layout.edittext_forgotpassword_layout, null);
        dialog.setContentView(promptView);
        dialog.setCancelable(true);
        dialog.show();
        // The window exists once show() has run, and the transparent background lets the inflated
        // layout supply the visible frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        final EditText editText = (EditText) dialog.findViewById(R.id.editAnswer);
        TextView textView = (TextView) dialog.findViewById(R.id.textQuestion);
        textView.setText(Utils.getFromUserDefaults(getApplicationContext(), "security_question"));
        // The question is drawn in a font file loaded from the app's assets.
        textView.setTypeface(Typeface.createFromAsset(getAssets(), "helvetica_normal.ttf"));

        RelativeLayout ok = (RelativeLayout) dialog.findViewById(R.id.txt_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The answer must match exactly with equals, unlike the PIN check, which ignores
                // case.
                if (editText.getText().toString().equals(Utils.getFromUserDefaults(getApplicationContext(), "security_answer"))) {
                    Intent intent = new Intent(getApplicationContext(), FirstActivity.class);
                    intent.putExtra("from_main", true);
                    startActivityForResult(intent, 1);
                    dialog.dismiss();
                } else {
                    Toast.makeText(getApplicationContext(), "Answer miss matched...", Toast.LENGTH_SHORT).show();
                }
            }
        });
        RelativeLayout cancel = (RelativeLayout) dialog.findViewById(R.id.txt_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
