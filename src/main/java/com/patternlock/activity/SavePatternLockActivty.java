/*
 * Uses a PatternLockView with no close listener, only a pattern listener, so drawn patterns are
 * collected instead of checked. The first pattern is held, and a second matching one is written
 * and handed on to ChangePasswordDoneActivity. A mismatch starts over from the first round.
 */
package com.patternlock.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cytenia.utils.Utils;
import com.patternlock.PatternLockView;
import com.zennolix.fingerprint.AppLock.ChangePasswordDoneActivity;

import java.io.FileOutputStream;

/**
 * Sets a new pattern: it is drawn twice, and when both match it is written to a new file named in
 * "file_name_temp". ChangePasswordDoneActivity (type "1") then takes that name into "file_name"
 * and sets login_type 1; its result closes this screen with RESULT_OK.
 */
public class SavePatternLockActivty extends Activity {
    PatternLockView patternLockView;
    /**
     * Null until the first round is drawn, and reset to null on a mismatch so the next drawing
     * counts as a fresh first round.
     */
    String firstPattern;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        patternLockView = new PatternLockView(this, getPackageName(), null, null);
        patternLockView.setMessage("Draw an unlock pattern");
        patternLockView.setOnPatternListener(new PatternLockView.OnPatternListener() {
            @Override
            public void onPattern(String pattern) {
                if (firstPattern == null) {
                    firstPattern = pattern;
                    patternLockView.setMessage("Draw the pattern again to confirm");
                } else if (firstPattern.equals(pattern)) {
                    SavePattern(pattern);
                } else {
                    firstPattern = null;
                    patternLockView.setMessage("Patterns did not match, draw an unlock pattern");
                }
            }
        });
        setContentView(patternLockView);
    }

    public void SavePattern(String pattern) {
        // The time-based name gives each save a new file, so the file in "file_name" is not
        // overwritten before the change is confirmed.
        String name = "pattern_" + System.currentTimeMillis();
        try {
            FileOutputStream out = openFileOutput(name, Context.MODE_PRIVATE);
            out.write(pattern.getBytes());
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            // If writing fails nothing is stored and no next screen opens; the user stays on this
            // screen.
            return;
        }
        // Only the temporary key is set here, so the current pattern stays in use until the next
        // screen takes the new name.
        Utils.saveToUserDefaults(getApplicationContext(), "file_name_temp", name);
        Intent intent = new Intent(SavePatternLockActivty.this, ChangePasswordDoneActivity.class);
        intent.putExtra("type", "1");
        // The stored pin is passed along unchanged.
        intent.putExtra("pin", Utils.getFromUserDefaults(getApplicationContext(), "pin"));
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from that screen closes this one; otherwise the user stays
        // here.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
