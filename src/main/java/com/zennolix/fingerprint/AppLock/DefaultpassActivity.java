/*
 * Shows a four-digit keypad screen that checks what the user types against a fixed default PIN,
 * after first showing a dialog that cannot be cancelled. Digit, back and clear taps edit the
 * shared passcode buffer, and every change goes through FeelDot. FeelDot redraws the four dots
 * and, once four digits are present, compares them with setpin. A mismatch shakes the layout, may
 * vibrate, and resets the buffer. A match either opens ChangePasswordDoneActivity when launched
 * with from_main, or shows a second dialog whose buttons lead elsewhere, and RESULT_OK from a
 * child started with request code 1 is passed back up.
 */
package com.zennolix.fingerprint.AppLock;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennolix.fingerprint.Ads.Constant;
import com.zennolix.fingerprint.R;
import com.cytenia.utils.Utils;

public class DefaultpassActivity extends Activity{
    /**
     * Reloaded from R.anim.shake on every mismatch and run on the shakelayout view.
     */
    private Animation shakeNow;
    /**
     * Set from the "from_main" intent extra in onCreate, false when absent; it picks which branch
     * runs after a correct PIN.
     */
    private boolean from_main;
    TextView txt_enter_password,txt_Confirm_password;
    ImageView img_dot,img_dot1,img_dot2,img_dot3,img_dot4;
    /**
     * setpin is the only value a four-digit entry is compared against in FeelDot.
     */
    String setpin,datas;
    RelativeLayout lout_num1,lout_num2,lout_num3,lout_num4,lout_num5,lout_num6,lout_num7,lout_num8,lout_num9,lout_num0,lout_numback,lout_clear;
    LinearLayout lout_main_passcode;
    /**
     * At most one click player is held at a time: each key tap releases the previous one before
     * creating another, and onDestroy releases the last.
     */
    MediaPlayer mediaPlayer;
    /**
     * Decodes a Base64 string with DEFAULT flags into bytes, then into a Bitmap; any exception
     * during decoding returns null, and BitmapFactory also yields null when the bytes are not an
     * image.
     */
    public static Bitmap StringToBitMap(String encodedString) {
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            return bitmap;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_activity);
        // The intent extra decides later whether a matching PIN starts ChangePasswordDoneActivity
        // or shows the second dialog.
        from_main = getIntent().getBooleanExtra("from_main", false);
        // factory default passcode
        setpin="0000";

        LayoutInflater li = LayoutInflater.from(DefaultpassActivity.this);

        // Inflated with no parent, so the dialog's content view is this layout alone.
        View promptsView = li.inflate(R.layout.defaultpass_dailog, null);
        final Dialog dialog = new Dialog(DefaultpassActivity.this);
        dialog.setContentView(promptsView);

        // Not cancelable, so back presses and outside touches do not dismiss it; only its submit
        // or cancel button can.
        dialog.setCancelable(false);
        dialog.show();

        // Applied after show, and makes the window behind the dialog layout transparent so only
        // the layout's own drawing is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final RelativeLayout submit = (RelativeLayout) dialog
                .findViewById(R.id.submit);
        RelativeLayout cancel = (RelativeLayout) dialog
                .findViewById(R.id.cancel);
        cancel.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {

                // Only the cancel button records the flag through Constant.setdefaultpass with
                // true; submit just closes the dialog and leaves it as it was.
                Constant.setdefaultpass(DefaultpassActivity.this,true);

                dialog.dismiss();
            }

        });
        submit.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }

        });
        // Must run before the background check below, because lout_main_passcode is only assigned
        // inside initView.
        initView();
        // An empty stored value means no custom background, so the bundled applock_0 drawable is
        // used; otherwise the stored Base64 string is decoded into the background image.
        if(!Utils.getFromUserDefaults(this, "valid_background").equals(""))
        {
            lout_main_passcode.setBackgroundDrawable(new BitmapDrawable(StringToBitMap(Utils.getFromUserDefaults(getApplicationContext(),"valid_background"))));
        }
        else
        {
            lout_main_passcode.setBackgroundResource(R.drawable.applock_0);
        }
    }
    /**
     * Binds every keypad, dot and label view, shows the enter prompt while hiding the confirm
     * prompt, then themes the keys and attaches listeners, which use the fields bound above.
     */
    public void initView(){
        lout_num1=(RelativeLayout)findViewById(R.id.lout_num1);
        lout_num2=(RelativeLayout)findViewById(R.id.lout_num2);
        lout_num3=(RelativeLayout)findViewById(R.id.lout_num3);
        lout_num4=(RelativeLayout)findViewById(R.id.lout_num4);
        lout_num5=(RelativeLayout)findViewById(R.id.lout_num5);
        lout_num6=(RelativeLayout)findViewById(R.id.lout_num6);
        lout_num7=(RelativeLayout)findViewById(R.id.lout_num7);
        lout_num8=(RelativeLayout)findViewById(R.id.lout_num8);
        lout_num9=(RelativeLayout)findViewById(R.id.lout_num9);
        lout_num0=(RelativeLayout)findViewById(R.id.lout_num0);
        lout_numback=(RelativeLayout)findViewById(R.id.lout_numback);
        lout_clear=(RelativeLayout)findViewById(R.id.lout_clear);
        lout_main_passcode=(LinearLayout)findViewById(R.id.lout_main_passcode);
        img_dot1=(ImageView)findViewById(R.id.img_dot1);
        img_dot2=(ImageView)findViewById(R.id.img_dot2);
        img_dot3=(ImageView)findViewById(R.id.img_dot3);
        img_dot4=(ImageView)findViewById(R.id.img_dot4);
        txt_enter_password=(TextView)findViewById(R.id.txt_enter_password);
        txt_Confirm_password=(TextView)findViewById(R.id.txt_Confirm_password);
        txt_enter_password.setVisibility(View.VISIBLE);
        txt_Confirm_password.setVisibility(View.GONE);
        setButtonBackgrund();
        ButtonClick();
    }
    public void setButtonBackgrund(){
        // Only when the stored "valid_teme" value is 0 do the ten digit keys get the number_press
        // background; back and clear keep their layout background, and any other value leaves
        // every key as the layout defines it.
        if(Utils.getIntegerFromUserDefaults(DefaultpassActivity.this,"valid_teme")==0){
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
     * Digit buffer shared by all key handlers, holding zero to four characters; clear and a
     * mismatch reset it to "", and back trims its last character.
     */
    String passcode = "";
    /**
     * Attaches twelve listeners, one for each of the ten digits plus back and clear, and every one
     * first plays the optional click sound.
     */
    private void ButtonClick() {
        lout_num1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v){
                // Releasing before replacing keeps a single live player even when keys are tapped
                // quickly.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                // The click sound plays only when the stored "param_valid_sound" value is exactly
                // 1.
                if(Utils.getIntegerFromUserDefaults(DefaultpassActivity.this,"param_valid_sound")==1){
                    mediaPlayer = MediaPlayer.create(DefaultpassActivity.this, R.raw.click);
                    mediaPlayer.start();
                }
                // Caps entry at four digits: with "123" a tap on 1 gives "1231" and triggers the
                // comparison, while a fifth tap is ignored. After a match the buffer keeps its
                // four digits, so further digit taps do nothing until back or clear.
                if (passcode.length() != 4) {
                    passcode += "1";
                    FeelDot(passcode);
                }
            }
        });

        lout_num2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v){
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                if(Utils.getIntegerFromUserDefaults(DefaultpassActivity.this,"param_valid_sound")==1){
                    mediaPlayer = MediaPlayer.create(DefaultpassActivity.this, R.raw.click);
                    mediaPlayer.start();
                }
                if (passcode.length() != 4) {
                    passcode += "2";
                    FeelDot(passcode);
                }
            }
        });

        lout_num3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v){
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                if(Utils.getIntegerFromUserDefaults(DefaultpassActivity.this,"param_valid_sound")==1){
                    mediaPlayer = MediaPlayer.create(DefaultpassActivity.this, R.raw.click);
                    mediaPlayer.start();
                }
                if (passcode.length() != 4) {
                    passcode += "3";
                    FeelDot(passcode);
                }
            }
        });

        lout_num4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v){
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                if(Utils.getIntegerFromUserDefaults(DefaultpassActivity.this,"param_valid_sound")==1){
                    mediaPlayer = MediaPlayer.create(DefaultpassActivity.this, R.raw.click);
                    mediaPlayer.start();
                }
                if (passcode.length() != 4) {
                    passcode += "4";
                    FeelDot(passcode);
                }
            }
        });

        lout_num5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v){
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                if(Utils.getIntegerFromUserDefaults(DefaultpassActivity.this,"param_valid_sound")==1){
                    mediaPlayer = MediaPlayer.create(DefaultpassActivity.this, R.raw.click);
                    mediaPlayer.start();
                }
                if (passcode.length() != 4) {
                    passcode += "5";
                    FeelDot(passcode);
                }
            }
        });

        lout_num6.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v){
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                if(Utils.getIntegerFromUserDefaults(DefaultpassActivity.this,"param_valid_sound")==1){
                    mediaPlayer = MediaPlayer.create(DefaultpassActivity.this, R.raw.click);
                    mediaPlayer.start();
                }
                if (passcode.length() != 4) {
                    passcode += "6";
                    FeelDot(passcode);
                }
            }
        });

        lout_num7.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v){
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                if(Utils.getIntegerFromUserDefaults(DefaultpassActivity.this,"param_valid_sound")==1){
                    mediaPlayer = MediaPlayer.create(DefaultpassActivity.this, R.raw.click);
                    mediaPlayer.start();
                }
                if (passcode.length() != 4) {
                    passcode += "7";
                    FeelDot(passcode);
                }
            }
        });
        lout_num8.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v){
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                if(Utils.getIntegerFromUserDefaults(DefaultpassActivity.this,"param_valid_sound")==1){
                    mediaPlayer = MediaPlayer.create(DefaultpassActivity.this, R.raw.click);
                    mediaPlayer.start();
                }
                if (passcode.length() != 4) {
                    passcode += "8";
                    FeelDot(passcode);
                }
            }
        });

        lout_num9.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v){
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                if(Utils.getIntegerFromUserDefaults(DefaultpassActivity.this,"param_valid_sound")==1){
                    mediaPlayer = MediaPlayer.create(DefaultpassActivity.this, R.raw.click);
                    mediaPlayer.start();
                }
                if (passcode.length() != 4) {
                    passcode += "9";
                    FeelDot(passcode);
                }
            }
        });
        lout_num0.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v){
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                if(Utils.getIntegerFromUserDefaults(DefaultpassActivity.this,"param_valid_sound")==1){
                    mediaPlayer = MediaPlayer.create(DefaultpassActivity.this, R.raw.click);
                    mediaPlayer.start();
                }
                if (passcode.length() != 4) {
                    passcode += "0";
                    FeelDot(passcode);
                }
            }
        });
        lout_numback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v){
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                if(Utils.getIntegerFromUserDefaults(DefaultpassActivity.this,"param_valid_sound")==1){
                    mediaPlayer = MediaPlayer.create(DefaultpassActivity.this, R.raw.click);
                    mediaPlayer.start();
                }
                // Passes the current buffer; backButtonClick writes the shortened value back into
                // passcode itself.
                backButtonClick(passcode);
            }
        });
        lout_clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v){
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                if(Utils.getIntegerFromUserDefaults(DefaultpassActivity.this,"param_valid_sound")==1){
                    mediaPlayer = MediaPlayer.create(DefaultpassActivity.this, R.raw.click);
                    mediaPlayer.start();
                }
                // Empties the buffer and redraws all dots as open.
                clearButtonClick();
            }
        });


    }
    /**
     * For lengths 1 to 4 it drops the last character, stores the result in passcode and redraws,
     * so "123" becomes "12" with two dots filled. An empty buffer is left unchanged, and longer
     * buffers cannot occur because digit taps stop at four.
     */
    public void backButtonClick(String pin_code){
        // Logs the length before trimming, under the tag "clear" at error level.
        Log.e("clear",""+pin_code.length());
        if (pin_code.length() != 0) {
            if (pin_code.length() == 1) {

                pin_code = pin_code.substring(0, pin_code.length() - 1);
                passcode=pin_code.toString();
                FeelDot(pin_code);
            }
            else if (pin_code.length() == 2) {

                pin_code = pin_code.substring(0, pin_code.length() - 1);
                passcode=pin_code.toString();
                FeelDot(pin_code);
            }
            else if (pin_code.length() == 3) {

                pin_code = pin_code.substring(0, pin_code.length() - 1);
                passcode=pin_code.toString();
                FeelDot(pin_code);
            }
            else if (pin_code.length() == 4) {

                pin_code = pin_code.substring(0, pin_code.length() - 1);
                passcode=pin_code.toString();
                FeelDot(pin_code);
            }
        }

    }
    /**
     * Resets the buffer and the dots together, so the next digit starts a new attempt.
     */
    public void clearButtonClick(){
        passcode="";
        FeelDot("");

    }
    /**
     * Maps buffer length 0 to 4 onto that many filled dots from the left; other lengths change
     * nothing. Only the length-4 branch goes on to compare with setpin, so drawing and checking
     * happen in one call.
     */
    public void FeelDot(String password){
        Log.i("String Lenght", "" + password.length());
        if (password.length() == 0) {
            try {
                img_dot1.setBackgroundResource(R.drawable.open_dot);
                img_dot2.setBackgroundResource(R.drawable.open_dot);
                img_dot3.setBackgroundResource(R.drawable.open_dot);
                img_dot4.setBackgroundResource(R.drawable.open_dot);
            } catch (Exception e) {
                // If setting a dot background throws, the buffer is emptied and the method calls
                // itself with "" to redraw every dot as open.
                passcode="";
                FeelDot(passcode);
            }
        }
        if (password.length() == 1) {
            try {
                img_dot1.setBackgroundResource(R.drawable.feel_dot);
                img_dot2.setBackgroundResource(R.drawable.open_dot);
                img_dot3.setBackgroundResource(R.drawable.open_dot);
                img_dot4.setBackgroundResource(R.drawable.open_dot);
            } catch (Exception e) {
                passcode="";
                FeelDot(passcode);
            }
        }
        if (password.length() == 2) {
            try {
                img_dot1.setBackgroundResource(R.drawable.feel_dot);
                img_dot2.setBackgroundResource(R.drawable.feel_dot);
                img_dot3.setBackgroundResource(R.drawable.open_dot);
                img_dot4.setBackgroundResource(R.drawable.open_dot);
            } catch (Exception e) {
                passcode="";
                FeelDot(passcode);
            }
        }
        if (password.length() == 3) {
            try {
                img_dot1.setBackgroundResource(R.drawable.feel_dot);
                img_dot2.setBackgroundResource(R.drawable.feel_dot);
                img_dot3.setBackgroundResource(R.drawable.feel_dot);
                img_dot4.setBackgroundResource(R.drawable.open_dot);
            } catch (Exception e) {
                passcode="";
                FeelDot(passcode);
            }
        }
        // The dots are filled before the check, so the fourth dot shows briefly even when the
        // entry is wrong.
        if (password.length() == 4) {
            try {
                img_dot1.setBackgroundResource(R.drawable.feel_dot);
                img_dot2.setBackgroundResource(R.drawable.feel_dot);
                img_dot3.setBackgroundResource(R.drawable.feel_dot);
                img_dot4.setBackgroundResource(R.drawable.feel_dot);
            } catch (Exception e) {
                passcode="";
                FeelDot(passcode);
            }
            // Uses exact string equality, so "0000" matches setpin and "0001" or "1234" does not.
            if(!setpin.equals(password)){
                try {
                    // On a wrong entry the shakelayout view runs the shake animation as visual
                    // feedback.
                    shakeNow = AnimationUtils.loadAnimation(DefaultpassActivity.this, R.anim.shake);
                    findViewById(R.id.shakelayout).startAnimation(shakeNow);
                    // Vibrates only if the "Vibrate" preference equals "Yes", ignoring case; a
                    // missing key reads as "0", which means no vibration.
                    if (getpreferences("Vibrate").equalsIgnoreCase("Yes")) {
                        Vibrator vibrator = (Vibrator) getApplicationContext()
                                .getSystemService(VIBRATOR_SERVICE);
                        // Vibrates for 200 milliseconds.
                        vibrator.vibrate(200);
                    }

                    // Resetting here clears the dots after a wrong PIN, so "1234" leaves an empty
                    // buffer and four open dots.
                    passcode="";
                    FeelDot(passcode);
                } catch (Exception e) {
                    // Any failure while shaking or vibrating still resets the buffer and dots, so
                    // the screen never stays stuck on four filled dots after a mismatch.
                    passcode="";
                    FeelDot(passcode);
                }
            }else{
                // When launched with from_main, a correct PIN goes straight to the next screen
                // with no second dialog.
                if (from_main) {
                    Intent objintent = new Intent(DefaultpassActivity.this,
                            ChangePasswordDoneActivity.class);
                    // Sends the entered PIN as "pin" and "type" as "0"; request code 1 lets
                    // onActivityResult close this screen when the child returns RESULT_OK.
                    objintent.putExtra("pin", password);
                    objintent.putExtra("type", "0");
                    startActivityForResult(objintent, 1);
                }
                else{
                    // Second dialog, built the same way as the one in onCreate: no parent, not
                    // cancelable, and a transparent window background.
                    LayoutInflater li = LayoutInflater.from(DefaultpassActivity.this);
                    View promptsView = li.inflate(R.layout.changedefaultpass_dailog, null);
                    final Dialog dialog = new Dialog(DefaultpassActivity.this);
                    dialog.setContentView(promptsView);
                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    final RelativeLayout submit = (RelativeLayout) dialog
                            .findViewById(R.id.submit);
                    RelativeLayout cancel = (RelativeLayout) dialog
                            .findViewById(R.id.cancel);
                    cancel.setOnClickListener(new OnClickListener(){

                        @Override
                        public void onClick(View v) {
                            // Cancel dismisses the dialog, sets the Constant.setdefaultpass flag
                            // to true, and opens ConfirmEmailActivity with the PIN in a bundle
                            // under "Pin", using request code 1.
                            dialog.dismiss();
                            Constant.setdefaultpass(DefaultpassActivity.this,true);
                            Intent o_intent = new Intent(DefaultpassActivity.this, ConfirmEmailActivity.class);
                            Bundle oBundle = new Bundle();
                            oBundle.putString("Pin", password);
                            o_intent.putExtras(oBundle);
                            startActivityForResult(o_intent, 1);
                        }

                    });
                    submit.setOnClickListener(new OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            // Submit stores an empty "pin" in user defaults, then starts
                            // FirstActivity through Constant.CallIntent, and dismisses the dialog
                            // last.
                            Utils.saveToUserDefaults(DefaultpassActivity.this, "pin","");
                            Constant.CallIntent(DefaultpassActivity.this,FirstActivity.class);
                            dialog.dismiss();
                        }
                    });
                }
            }

        }
    }
    /**
     * Reads a string from the private "pref" SharedPreferences file, returning "0" when the key is
     * absent.
     */
    private String getpreferences(String Key) {
        SharedPreferences pre = getSharedPreferences("pref", MODE_PRIVATE);
        String value = pre.getString(Key, "0");
        return value;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from a child started with request code 1 closes this screen, and it
        // reports RESULT_OK to its own caller; other codes and results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (resultCode == RESULT_OK) {
                        setResult(RESULT_OK);
                        finish();
                    }
                    break;
            }
        }
    }
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the last click player, which stays allocated after its last tap until this point.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    /**
     * On API 21 and above it sets FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which setStatusBarColor and
     * setNavigationBarColor need to take effect, makes both bars transparent, and draws the
     * drawable resource given by statuscolor as the window background. Below API 21 it does
     * nothing.
     */
    public static void setStatusBarGradiant(Activity activity, int statuscolor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            Drawable background = activity.getResources().getDrawable(statuscolor);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(activity.getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(background);

        }
    }
}
