package com.patternlock.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.patternlock.PatternLockView;
import com.zennolix.fingerprint.MainActivity;

/**
 * The pattern lock screen for the app named by the "Packagename" extra. Opened with "from_app"
 * (the app's own lock at launch) the right pattern opens MainActivity; otherwise it finishes with
 * RESULT_OK.
 */
public class PatternLockActivity extends Activity {
    String lockedPackage;
    boolean from_app;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            lockedPackage = extras.getString("Packagename");
            from_app = getIntent().getBooleanExtra("from_app", false);
        } else {
            lockedPackage = getPackageName();
        }
        setContentView(new PatternLockView(this, lockedPackage, null, new PatternLockView.LockCloseListener() {
            @Override
            public void onCloseLock() {
                if (from_app) {
                    startActivityForResult(new Intent(PatternLockActivity.this, MainActivity.class), 58);
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onBackCloseLock() {
                finish();
            }
        }));
    }

    /**
     * Coming back from MainActivity closes the lock too.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(RESULT_OK);
        finish();
    }
}
