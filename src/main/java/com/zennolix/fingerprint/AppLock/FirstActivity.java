/*
 * Shows a four-digit PIN entry screen for setting a new PIN. If a PIN is already stored and the
 * activity was not launched with from_main, it instead forwards to a lock screen chosen by the
 * stored login_type. Each key tap edits the shared passcode string, then calls FeelDot, which
 * redraws the four dots. On the fourth digit FeelDot starts ConfirmActivity with request code 1,
 * and a RESULT_OK from it finishes this activity. The views must be bound by initView, after
 * setContentView, before any listener or dot update runs. The single mediaPlayer field is shared
 * by every key handler.
 */
package com.zennolix.fingerprint.AppLock;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennolix.fingerprint.R;
import com.cytenia.utils.ConnectionDetector;
import com.cytenia.utils.Constans;
import com.cytenia.utils.Constant;
import com.cytenia.utils.DataBase;
import com.cytenia.utils.Utils;
import com.welridor.lock.GestureLockActivity;
import com.patternlock.activity.PatternLockActivity;

public class FirstActivity extends AppCompatActivity {

    public static String email, name;
    String datas;
    ConnectionDetector connectionDetector;
    Boolean isInternetPresent = false;
    String msg = "Mobile data is disabled. Connect to Wi-fi network instead, or enable mobile data and try again.";
    /**
     * Keypad cells for digits 0 to 9, backspace and clear, bound in initView and given listeners
     * in ButtonClick.
     */
    RelativeLayout lout_num1, lout_num2, lout_num3, lout_num4, lout_num5, lout_num6, lout_num7, lout_num8, lout_num9,
            lout_num0, lout_numback, lout_clear;
    ImageView img_dot1, img_dot2, img_dot3, img_dot4;
    /**
     * Digits typed so far, from 0 to 4 characters. Every handler that changes it calls FeelDot
     * right after, so the filled dots always match its length.
     */
    String passcode = "";
    /**
     * Holds only the most recent click sound. Each key handler releases the previous player before
     * possibly creating a new one, and onDestroy releases the last one.
     */
    MediaPlayer mediaPlayer;
    LinearLayout lout_main_passcode;
    /**
     * Read from the launch intent in onCreate, and false when the extra is absent. It forces the
     * setup screen even when a PIN exists, and is passed on to ConfirmActivity.
     */
    private boolean from_main;
    TextView titlee;

    /**
     * Decodes Base64 text with the DEFAULT flags to bytes and then to a Bitmap. Any exception from
     * either step yields null, and BitmapFactory also returns null when the bytes are not a
     * decodable image.
     */
    public static Bitmap StringToBitMap(String encodedString) {
        try {
            byte[] data = Base64.decode(encodedString, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both static flags are set on every creation, before the branch, so they hold whether the
        // setup screen or a lock screen follows.
        Constant.isSplashScreen = true;
        Constans.isFirsttimeshow = false;
        DataBase dataBase = new DataBase();
        dataBase.SetContext(getApplicationContext());

        // The helper is built only for its constructor's side effect. It is limited to Android O
        // and later, where notification channels exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            new NotificationUtils(this);
        }

        // Must be read before the branch below, because a true value overrides the stored-PIN
        // check.
        from_main = getIntent().getBooleanExtra("from_main", false);
        // The setup screen appears when the stored "pin" value is empty or from_main is true.
        // Otherwise no layout is set here and OPENLOCKEDSCREEN takes over.
        if (Utils.getFromUserDefaults(FirstActivity.this, "pin").equals("") || from_main) {
            // setContentView has to precede initView, since findViewById returns views only from
            // the inflated layout.
            setContentView(R.layout.first_activity);
            initView();
            // A stored background image is decoded and used. When none is stored, the bundled
            // applock_0 drawable is used and param_valid_doneimage is saved as "1".
            String image = Utils.getFromUserDefaults(FirstActivity.this, "valid_background");
            if (!image.equals("")) {
                lout_main_passcode.setBackgroundDrawable(new BitmapDrawable(StringToBitMap(Utils.getFromUserDefaults(getApplicationContext(), "valid_background"))));

            } else {
                Utils.saveToUserDefaults(getApplicationContext(), "param_valid_doneimage", "1");
                lout_main_passcode.setBackgroundResource(R.drawable.applock_0);
            }


        } else {
            Log.d("FINKUUU", "onCreate: ");
            OPENLOCKEDSCREEN();
        }
    }


    /**
     * Binds every view field, sets the title, checks connectivity once, then styles the keys and
     * attaches listeners. setButtonBackgrund and ButtonClick dereference the bound fields, so they
     * must stay after the findViewById calls.
     */
    public void initView() {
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
        lout_main_passcode = (LinearLayout) findViewById(R.id.lout_main_passcode);
        img_dot1 = (ImageView) findViewById(R.id.img_dot1);
        img_dot2 = (ImageView) findViewById(R.id.img_dot2);
        img_dot3 = (ImageView) findViewById(R.id.img_dot3);
        img_dot4 = (ImageView) findViewById(R.id.img_dot4);
        titlee = (TextView) findViewById(R.id.titlee);

        titlee.setText("Set your new PIN code");


        connectionDetector = new ConnectionDetector(this);
        // The connectivity result is taken once at setup and stored in isInternetPresent.
        isInternetPresent = connectionDetector.isConnectingToInternet();


        setButtonBackgrund();
        ButtonClick();


    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    /**
     * Applies the number_press background to the ten digit keys only when valid_teme is 0. Any
     * other value leaves the layout's own backgrounds, and the back and clear keys are never
     * restyled here.
     */
    public void setButtonBackgrund() {
        if (Utils.getIntegerFromUserDefaults(FirstActivity.this, "valid_teme") == 0) {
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
     * Attaches twelve listeners. Each first releases the previous player, then plays the click
     * sound only when param_valid_sound is 1. Digit keys append their digit only while passcode is
     * shorter than 4. For example, "123" plus a tap on 7 gives "1237" and triggers confirmation,
     * and a further digit tap is ignored.
     */
    private void ButtonClick() {
        lout_num1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old player is released even when sound is now off, so a setting change never
                // leaves an earlier player held.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                if (Utils.getIntegerFromUserDefaults(FirstActivity.this, "param_valid_sound") == 1) {
                    mediaPlayer = MediaPlayer.create(FirstActivity.this, R.raw.click);
                    mediaPlayer.start();
                }
                // Caps the entry at four digits, so FeelDot reaches its launch branch only on the
                // tap that completes the PIN.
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
                if (Utils.getIntegerFromUserDefaults(FirstActivity.this, "param_valid_sound") == 1) {
                    mediaPlayer = MediaPlayer.create(FirstActivity.this, R.raw.click);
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
                if (Utils.getIntegerFromUserDefaults(FirstActivity.this, "param_valid_sound") == 1) {
                    mediaPlayer = MediaPlayer.create(FirstActivity.this, R.raw.click);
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
                if (Utils.getIntegerFromUserDefaults(FirstActivity.this, "param_valid_sound") == 1) {
                    mediaPlayer = MediaPlayer.create(FirstActivity.this, R.raw.click);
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
                if (Utils.getIntegerFromUserDefaults(FirstActivity.this, "param_valid_sound") == 1) {
                    mediaPlayer = MediaPlayer.create(FirstActivity.this, R.raw.click);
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
                if (Utils.getIntegerFromUserDefaults(FirstActivity.this, "param_valid_sound") == 1) {
                    mediaPlayer = MediaPlayer.create(FirstActivity.this, R.raw.click);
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
                if (Utils.getIntegerFromUserDefaults(FirstActivity.this, "param_valid_sound") == 1) {
                    mediaPlayer = MediaPlayer.create(FirstActivity.this, R.raw.click);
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
                if (Utils.getIntegerFromUserDefaults(FirstActivity.this, "param_valid_sound") == 1) {
                    mediaPlayer = MediaPlayer.create(FirstActivity.this, R.raw.click);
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
                if (Utils.getIntegerFromUserDefaults(FirstActivity.this, "param_valid_sound") == 1) {
                    mediaPlayer = MediaPlayer.create(FirstActivity.this, R.raw.click);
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
                if (Utils.getIntegerFromUserDefaults(FirstActivity.this, "param_valid_sound") == 1) {
                    mediaPlayer = MediaPlayer.create(FirstActivity.this, R.raw.click);
                    mediaPlayer.start();
                }
                if (passcode.length() != 4) {
                    passcode = passcode + "0";
                    FeelDot(passcode);
                }
            }
        });
        lout_numback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                if (Utils.getIntegerFromUserDefaults(FirstActivity.this, "param_valid_sound") == 1) {
                    mediaPlayer = MediaPlayer.create(FirstActivity.this, R.raw.click);
                    mediaPlayer.start();
                }
                // Backspace passes the current passcode, and backButtonClick writes the shortened
                // value back to the field.
                backButtonClick(passcode);
            }
        });
        lout_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                if (Utils.getIntegerFromUserDefaults(FirstActivity.this, "param_valid_sound") == 1) {
                    mediaPlayer = MediaPlayer.create(FirstActivity.this, R.raw.click);
                    mediaPlayer.start();
                }
                // Clear empties the whole entry in one step, whatever its length.
                clearButtonClick();
            }
        });
    }


    /**
     * Removes the last character when the text has 1 to 4 characters and redraws the dots. Empty
     * text changes nothing. For example, "482" becomes "48", leaving two dots filled; a longer
     * text would fall through every branch unchanged.
     */
    public void backButtonClick(String text) {
        Log.e("clear", "" + text.length());
        if (text.length() != 0) {
            if (text.length() == 1) {
                passcode = text.substring(0, text.length() - 1);
                FeelDot(passcode);
            } else if (text.length() == 2) {
                passcode = text.substring(0, text.length() - 1);
                FeelDot(passcode);
            } else if (text.length() == 3) {
                passcode = text.substring(0, text.length() - 1);
                FeelDot(passcode);
            } else if (text.length() == 4) {
                passcode = text.substring(0, text.length() - 1);
                FeelDot(passcode);
            }
        }
    }

    /**
     * Resets the entry to empty, so all four dots show as open.
     */
    public void clearButtonClick() {
        passcode = "";
        FeelDot(passcode);
    }


    /**
     * Fills the first n dots, where n is the text length, and leaves the rest open. At length 4 it
     * also records the default-pass flag and starts ConfirmActivity. Each time a four-character
     * text arrives, one confirmation screen is started, which after the length cap happens only if
     * the entry was shortened and refilled. A failure while setting any dot resets passcode to
     * empty and redraws.
     */
    public void FeelDot(final String text) {
        if (text.length() == 0) {
            try {
                img_dot1.setBackgroundResource(R.drawable.open_dot);
                img_dot2.setBackgroundResource(R.drawable.open_dot);
                img_dot3.setBackgroundResource(R.drawable.open_dot);
                img_dot4.setBackgroundResource(R.drawable.open_dot);
            } catch (Exception e) {
                passcode = "";
                FeelDot(passcode);
            }
        }

        if (text.length() == 1) {
            try {
                img_dot1.setBackgroundResource(R.drawable.feel_dot);
                img_dot2.setBackgroundResource(R.drawable.open_dot);
                img_dot3.setBackgroundResource(R.drawable.open_dot);
                img_dot4.setBackgroundResource(R.drawable.open_dot);
            } catch (Exception e) {
                passcode = "";
                FeelDot(passcode);
            }
        }

        if (text.length() == 2) {
            try {
                img_dot1.setBackgroundResource(R.drawable.feel_dot);
                img_dot2.setBackgroundResource(R.drawable.feel_dot);
                img_dot3.setBackgroundResource(R.drawable.open_dot);
                img_dot4.setBackgroundResource(R.drawable.open_dot);
            } catch (Exception e) {
                passcode = "";
                FeelDot(passcode);
            }
        }

        if (text.length() == 3) {
            try {
                img_dot1.setBackgroundResource(R.drawable.feel_dot);
                img_dot2.setBackgroundResource(R.drawable.feel_dot);
                img_dot3.setBackgroundResource(R.drawable.feel_dot);
                img_dot4.setBackgroundResource(R.drawable.open_dot);
            } catch (Exception e) {
                passcode = "";
                FeelDot(passcode);
            }
        }

        // Only this branch leaves the screen. The filled dots are drawn first, so the full entry
        // is visible when confirmation opens.
        if (text.length() == 4) {
            try {
                img_dot1.setBackgroundResource(R.drawable.feel_dot);
                img_dot2.setBackgroundResource(R.drawable.feel_dot);
                img_dot3.setBackgroundResource(R.drawable.feel_dot);
                img_dot4.setBackgroundResource(R.drawable.feel_dot);
            } catch (Exception e) {
                passcode = "";
                FeelDot(passcode);
            }
            // This Constant is the one in the Ads package, not the imported
            // com.cytenia.utils.Constant.
            com.zennolix.fingerprint.Ads.Constant.setdefaultpass(FirstActivity.this, true);

            Intent mIntent = new Intent(FirstActivity.this, ConfirmActivity.class);

            // ConfirmActivity receives the four digits under "Pin" and the from_main flag
            // unchanged.
            Bundle bundle = new Bundle();
            bundle.putString("Pin", text);
            bundle.putBoolean("from_main", from_main);
            mIntent.putExtras(bundle);
            // Request code 1 is the one onActivityResult matches to finish this screen after a
            // confirmed PIN.
            startActivityForResult(mIntent, 1);

        }
    }


    /**
     * Finishes only when the result is RESULT_OK and the request code is 1 or 58. Any other
     * outcome keeps this screen open with the four-digit passcode still in place, so digit taps
     * are ignored until backspace or clear shortens it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                finish();
            }
            // Request code 58 is handled the same way as 1, with an extra log line.
            if (requestCode == 58) {
                Log.e("onactivity result", "true");

                finish();

            }

        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }


    /**
     * Chooses the unlock screen from login_type: 0 opens LockScreenActivity, 1 PatternLockActivity
     * and 3 GestureLockActivity. Each gets from_app set to true and this app's package name, and
     * this activity then finishes. Any other value starts nothing and does not finish.
     */
    public void OPENLOCKEDSCREEN() {

        // login_type is read again in each else-if test, so each comparison uses the stored value
        // at that moment.
        if (Utils.getIntegerFromUserDefaults(getApplicationContext(), "login_type") == 0) {
            Intent i = new Intent(FirstActivity.this, LockScreenActivity.class);
            i.putExtra("from_app", true);
            i.putExtra("Packagename", getPackageName());

            startActivity(i);
            finish();
        } else if (Utils.getIntegerFromUserDefaults(getApplicationContext(), "login_type") == 1) {
            Intent mIntent = new Intent(getApplicationContext(), PatternLockActivity.class);
            mIntent.putExtra("from_app", true);
            mIntent.putExtra("Packagename", getPackageName());

            startActivity(mIntent);
            finish();
        } else if (Utils.getIntegerFromUserDefaults(getApplicationContext(), "login_type") == 3) {
            Intent mIntent = new Intent(getApplicationContext(), GestureLockActivity.class);
            mIntent.putExtra("from_app", true);
            mIntent.putExtra("Packagename", getPackageName());

            startActivity(mIntent);
            finish();
        }

    }

    /**
     * Reports RESULT_OK to any caller waiting for a result before closing, whatever state the PIN
     * entry is in.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);

        finish();
    }

    /**
     * Releases the last click player, which the key handlers otherwise release only when a newer
     * tap replaces it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }
}
