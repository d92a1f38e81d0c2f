/*
 * Runs the second PIN entry step of the app lock setup: the user re-enters a four-digit PIN on a
 * custom keypad, and it is checked against the PIN passed in the launching intent. onCreate reads
 * the intent extras, wires the views and listeners through initView, then applies a stored
 * background image or a default drawable. Each keypad listener plays an optional click sound and
 * edits the shared passcode string. FeelDot then redraws the four dots and, once four digits are
 * present, either starts the next screen or shakes the layout and resets the entry. When a
 * launched screen returns RESULT_OK for request code 1, this activity passes RESULT_OK up and
 * finishes.
 */
package com.zennolix.fingerprint.AppLock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennolix.fingerprint.R;
import com.cytenia.utils.Utils;

public class ConfirmActivity extends Activity {
    LinearLayout lout_main_passcode;
    RelativeLayout lout_num1, lout_num2, lout_num3, lout_num4, lout_num5, lout_num6, lout_num7, lout_num8, lout_num9, lout_num0,lout_numback,lout_clear;
    TextView txt_enter_password,txt_Confirm_password;
    ImageView img_dot, img_dot1, img_dot2, img_dot3, img_dot4;
    /**
     * PIN received from the launching intent under "Pin"; it is compared with the entry only when
     * four digits have been typed.
     */
    String setpin;
    /**
     * Digits entered so far, from zero to four characters, shared by every keypad listener,
     * backButtonClick, clearButtonClick and FeelDot.
     */
    String passcode = "";
    /**
     * Most recently created click player; each key press releases it before creating a new one,
     * and onDestroy releases the last one.
     */
    MediaPlayer mediaPlayer;

    String datas;
    /**
     * Chooses which screen follows a matching PIN.
     */
    private boolean from_main;

    // Decodes a Base64 encoded image into a bitmap
    public static Bitmap StringToBitMap(String image){
        try{
            // Base64.DEFAULT accepts standard Base64 with line breaks; malformed input makes
            // decode throw IllegalArgumentException, which the catch below turns into a null
            // result.
            byte[] encodeByte= Base64.decode(image,Base64.DEFAULT);
            // decodeByteArray returns null rather than throwing when the bytes are not a supported
            // image format, so a caller can get null from either path.
            Bitmap bitmap= BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            return bitmap;
        }catch(Exception e){
            e.getMessage();
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_activity);
        // from_main is false when the extra is absent, which sends a matching PIN to the email
        // confirmation screen.
        from_main = getIntent().getBooleanExtra("from_main",false);
        // The launching intent must carry an extras bundle holding "Pin"; getExtras() returns null
        // when there are no extras, and this line would then throw.
        setpin=getIntent().getExtras().getString("Pin");

        // initView must run before the background code below because it assigns
        // lout_main_passcode.
        initView();

        // The stored background is read twice, once with the activity and once with the
        // application context; when it is non-empty, it is decoded from Base64 and set as the root
        // layout background.
        if(!Utils.getFromUserDefaults(ConfirmActivity.this, "valid_background").equals("")){
            lout_main_passcode.setBackgroundDrawable(new BitmapDrawable(StringToBitMap(Utils.getFromUserDefaults(getApplicationContext(), "valid_background"))));
        }else{
            // applock_0 is the fallback when nothing is stored.
            lout_main_passcode.setBackgroundResource(R.drawable.applock_0);
        }
    }

    /**
     * Binds the keypad, dot and heading views, switches the heading to the confirm text, then
     * themes the keys and attaches the listeners; those last two steps use the views looked up
     * first.
     */
    public void initView() {
        //============================Number============================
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
        lout_numback = (RelativeLayout) findViewById(R.id.lout_numback);
        lout_clear = (RelativeLayout) findViewById(R.id.lout_clear);
//============================Main Layout============================
        lout_main_passcode = (LinearLayout) findViewById(R.id.lout_main_passcode);
        //============================Dot============================
        img_dot1 = (ImageView) findViewById(R.id.img_dot1);
        img_dot2 = (ImageView) findViewById(R.id.img_dot2);
        img_dot3 = (ImageView) findViewById(R.id.img_dot3);
        img_dot4 = (ImageView) findViewById(R.id.img_dot4);
//============================Text============================
        txt_enter_password = (TextView) findViewById(R.id.txt_enter_password);
        txt_Confirm_password = (TextView) findViewById(R.id.txt_Confirm_password);

        // Only the confirm heading is visible on this screen; GONE also removes the enter heading
        // from the layout space.
        txt_enter_password.setVisibility(View.GONE);
        txt_Confirm_password.setVisibility(View.VISIBLE);

        setButtonBackgrund();

        ButtonClick();
    }

    /**
     * Applies number_press to the ten digit keys only when the integer setting "valid_teme" is 0;
     * any other value keeps the layout's own backgrounds, and the back and clear keys are not
     * changed here.
     */
    public void setButtonBackgrund(){
        if(Utils.getIntegerFromUserDefaults(ConfirmActivity.this, "valid_teme")==0){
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
        }
    }

    /**
     * All twelve listeners begin the same way: they release the previous click player, then create
     * and start a new one if "param_valid_sound" equals 1. Digit keys append their digit only
     * while fewer than four are held. For example, "12" plus a press on 3 becomes "123", and
     * FeelDot fills three dots.
     */
    private void ButtonClick() {
        lout_num1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releasing first keeps at most one player holding audio resources at a time.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                if (Utils.getIntegerFromUserDefaults(ConfirmActivity.this, "param_valid_sound") == 1) {
                    mediaPlayer = MediaPlayer.create(ConfirmActivity.this, R.raw.click);
                    mediaPlayer.start();
                }
                // When four digits are already present, as after a match while the next screen is
                // open, a digit press only plays the sound.
                if (passcode.length() != 4) {
                    passcode = passcode + "1";
                    FeelDot(passcode);
                }
            }
        });

        lout_num2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                if (Utils.getIntegerFromUserDefaults(ConfirmActivity.this, "param_valid_sound") == 1) {
                    mediaPlayer = MediaPlayer.create(ConfirmActivity.this, R.raw.click);
                    mediaPlayer.start();
                }
                if (passcode.length() != 4) {
                    passcode = passcode + "2";
                    FeelDot(passcode);
                }
            }
        });

        lout_num3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                if (Utils.getIntegerFromUserDefaults(ConfirmActivity.this, "param_valid_sound") == 1) {
                    mediaPlayer = MediaPlayer.create(ConfirmActivity.this, R.raw.click);
                    mediaPlayer.start();
                }
                if (passcode.length() != 4) {
                    passcode = passcode + "3";
                    FeelDot(passcode);
                }
            }
        });

        lout_num4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                if (Utils.getIntegerFromUserDefaults(ConfirmActivity.this, "param_valid_sound") == 1) {
                    mediaPlayer = MediaPlayer.create(ConfirmActivity.this, R.raw.click);
                    mediaPlayer.start();
                }
                if (passcode.length() != 4) {
                    passcode = passcode + "4";
                    FeelDot(passcode);
                }
            }
        });

        lout_num5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                if (Utils.getIntegerFromUserDefaults(ConfirmActivity.this, "param_valid_sound") == 1) {
                    mediaPlayer = MediaPlayer.create(ConfirmActivity.this, R.raw.click);
                    mediaPlayer.start();
                }
                if (passcode.length() != 4) {
                    passcode = passcode + "5";
                    FeelDot(passcode);
                }
            }
        });

        lout_num6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                if (Utils.getIntegerFromUserDefaults(ConfirmActivity.this, "param_valid_sound") == 1) {
                    mediaPlayer = MediaPlayer.create(ConfirmActivity.this, R.raw.click);
                    mediaPlayer.start();
                }
                if (passcode.length() != 4) {
                    passcode = passcode + "6";
                    FeelDot(passcode);
                }
            }
        });
        lout_num7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                if (Utils.getIntegerFromUserDefaults(ConfirmActivity.this, "param_valid_sound") == 1) {
                    mediaPlayer = MediaPlayer.create(ConfirmActivity.this, R.raw.click);
                    mediaPlayer.start();
                }
                if (passcode.length() != 4) {
                    passcode = passcode + "7";
                    FeelDot(passcode);
                }
            }
        });
        lout_num8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                if (Utils.getIntegerFromUserDefaults(ConfirmActivity.this, "param_valid_sound") == 1) {
                    mediaPlayer = MediaPlayer.create(ConfirmActivity.this, R.raw.click);
                    mediaPlayer.start();
                }
                if (passcode.length() != 4) {
                    passcode = passcode + "8";
                    FeelDot(passcode);
                }
            }
        });
        lout_num9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                if (Utils.getIntegerFromUserDefaults(ConfirmActivity.this, "param_valid_sound") == 1) {
                    mediaPlayer = MediaPlayer.create(ConfirmActivity.this, R.raw.click);
                    mediaPlayer.start();
                }
                if (passcode.length() != 4) {
                    passcode = passcode + "9";
                    FeelDot(passcode);
                }
            }
        });
        lout_num0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                if (Utils.getIntegerFromUserDefaults(ConfirmActivity.this, "param_valid_sound") == 1) {
                    mediaPlayer = MediaPlayer.create(ConfirmActivity.this, R.raw.click);
                    mediaPlayer.start();
                }
                if (passcode.length() != 4) {
                    passcode = passcode + "0";
                    FeelDot(passcode);
                }
            }
        });
        // Back and clear play the same click but ignore the four-digit limit; they only shorten or
        // empty passcode.
        lout_numback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                if (Utils.getIntegerFromUserDefaults(ConfirmActivity.this, "param_valid_sound") == 1) {
                    mediaPlayer = MediaPlayer.create(ConfirmActivity.this, R.raw.click);
                    mediaPlayer.start();
                }
                backButtonClick(passcode);
            }
        });
        lout_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                if (Utils.getIntegerFromUserDefaults(ConfirmActivity.this, "param_valid_sound") == 1) {
                    mediaPlayer = MediaPlayer.create(ConfirmActivity.this, R.raw.click);
                    mediaPlayer.start();
                }
                clearButtonClick();
            }
        });
    }

    /**
     * Drops the last digit and redraws, so "123" becomes "12" and two dots stay filled. The four
     * length branches run the same substring, and an empty entry is left as is. The method reads
     * its argument but writes the field, and the back listener passes the field itself.
     */
    public void backButtonClick(String passwords) {
        Log.e("clear",""+passwords.length());
        if (passwords.length()!=0) {
            if (passwords.length() == 1) {
                passcode = passwords.substring(0, passwords.length() - 1);
                FeelDot(passcode);
            } else if (passwords.length() == 2) {
                passcode = passwords.substring(0, passwords.length() - 1);
                FeelDot(passcode);
            } else if (passwords.length() == 3) {
                passcode = passwords.substring(0, passwords.length() - 1);
                FeelDot(passcode);
            } else if (passwords.length() == 4) {
                passcode = passwords.substring(0, passwords.length() - 1);
                FeelDot(passcode);
            }
        }
    }

    /**
     * Empties the entry in one step; FeelDot with an empty string only resets the dots and never
     * reaches the PIN comparison.
     */
    public void clearButtonClick(){
        passcode="";
        FeelDot(passcode);
    }

    /**
     * Redraws the four dots for the given entry and, at exactly four digits, checks it. The
     * parameter shadows the field of the same name, so resets write the field through
     * ConfirmActivity.this. The length checks are separate ifs, but at most one matches for a
     * given string.
     */
    public void FeelDot(String passcode) {
        Log.i("String Lenght", "" + passcode.length());
        if (passcode.length() == 0) {
            try {
                img_dot1.setBackgroundResource(R.drawable.open_dot);
                img_dot2.setBackgroundResource(R.drawable.open_dot);
                img_dot3.setBackgroundResource(R.drawable.open_dot);
                img_dot4.setBackgroundResource(R.drawable.open_dot);
            } catch (Exception e) {
                ConfirmActivity.this.passcode = "";
                FeelDot(ConfirmActivity.this.passcode);
            }
        }
        if (passcode.length() == 1) {
            try {
                img_dot1.setBackgroundResource(R.drawable.feel_dot);
                img_dot2.setBackgroundResource(R.drawable.open_dot);
                img_dot3.setBackgroundResource(R.drawable.open_dot);
                img_dot4.setBackgroundResource(R.drawable.open_dot);
            } catch (Exception e) {
                ConfirmActivity.this.passcode = "";
                FeelDot(ConfirmActivity.this.passcode);
            }
        }
        if (passcode.length() == 2) {
            try {
                img_dot1.setBackgroundResource(R.drawable.feel_dot);
                img_dot2.setBackgroundResource(R.drawable.feel_dot);
                img_dot3.setBackgroundResource(R.drawable.open_dot);
                img_dot4.setBackgroundResource(R.drawable.open_dot);
            } catch (Exception e) {
                ConfirmActivity.this.passcode = "";
                FeelDot(ConfirmActivity.this.passcode);
            }
        }
        if (passcode.length() == 3) {
            try {
                img_dot1.setBackgroundResource(R.drawable.feel_dot);
                img_dot2.setBackgroundResource(R.drawable.feel_dot);
                img_dot3.setBackgroundResource(R.drawable.feel_dot);
                img_dot4.setBackgroundResource(R.drawable.open_dot);
            } catch (Exception e) {
                ConfirmActivity.this.passcode = "";
                FeelDot(ConfirmActivity.this.passcode);
            }
        }
        if (passcode.length() == 4) {
            try {
                img_dot1.setBackgroundResource(R.drawable.feel_dot);
                img_dot2.setBackgroundResource(R.drawable.feel_dot);
                img_dot3.setBackgroundResource(R.drawable.feel_dot);
                img_dot4.setBackgroundResource(R.drawable.feel_dot);
            } catch (Exception e) {
                ConfirmActivity.this.passcode = "";
                FeelDot(ConfirmActivity.this.passcode);
            }

            // An exact string comparison; every caller here passes the current field value as the
            // argument.
            if (setpin.equals(passcode)) {
                // from_main chooses between the change-password completion screen and the email
                // confirmation screen, and both are started with request code 1, which
                // onActivityResult checks. The entry is not reset on a match, so the dots stay
                // full and digit presses are ignored while that screen is open.
                if(from_main){

                    Intent intent = new Intent(ConfirmActivity.this, ChangePasswordDoneActivity.class);

                    // This path sends the PIN under the lowercase key "pin" with a type of "0",
                    // while the other path bundles it under "Pin".
                    intent.putExtra("pin",passcode);
                    intent.putExtra("type", "0");

                    startActivityForResult(intent,1);


                }else{
                    Intent intent = new Intent(ConfirmActivity.this, ConfirmEmailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("Pin", passcode);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);
                }

            } else {
                // Pins do not match: shake, optionally vibrate, and start over
                try {
                    // The shake runs on the view with id shakelayout, which is looked up on each
                    // mismatch rather than kept in a field.
                    Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
                    findViewById(R.id.shakelayout).startAnimation(shake);
                    // The phone vibrates only when the "Vibrate" preference equals "Yes", ignoring
                    // case; an unset key reads as "0", so there is no vibration by default.
                    if (getpreferences("Vibrate").equalsIgnoreCase("Yes")) {
                        Vibrator v = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                        // vibrate(long) runs the motor for 200 milliseconds.
                        v.vibrate(200);
                    }
                    // Clearing the entry after a mismatch lets the user try again at once; the
                    // catch does the same reset, so a failure in the animation or the vibrator
                    // still leaves an empty entry.
                    ConfirmActivity.this.passcode = "";
                    FeelDot(ConfirmActivity.this.passcode);
                } catch (Exception e) {
                    ConfirmActivity.this.passcode = "";
                    FeelDot(ConfirmActivity.this.passcode);
                }
            }
        }
    }

    /**
     * Reads from the "pref" preferences file in private mode. A missing key yields "0", never
     * null.
     */
    private String getpreferences(String sharedName) {
        SharedPreferences settings;
        settings = getSharedPreferences("pref", MODE_PRIVATE);
        String Sharedvalue = settings.getString(sharedName, "0");
        return Sharedvalue;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request code 1 is passed up; any other result leaves this
        // screen open with its current entry.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back also reports RESULT_OK, so the caller gets the same result code as for a completed
        // flow.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the last click player created by the keypad listeners.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    /**
     * On API 21 and above, lets the window draw behind the system bars and makes the status and
     * navigation bars transparent. It then sets the given drawable resource as the window
     * background so it shows through them; on older versions it does nothing. Despite its name,
     * the parameter is a drawable resource id.
     */
    public static void setStatusBarGradiant(Activity activity, int statuscolor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // getDrawable(int) and getColor(int) on Resources are the overloads without a theme
            // argument.
            Drawable background = activity.getResources().getDrawable(statuscolor);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources()
                    .getColor(android.R.color.transparent));
            window.setNavigationBarColor(activity.getResources()
                    .getColor(android.R.color.transparent));
            window.setBackgroundDrawable(background);

        }

    }
}
