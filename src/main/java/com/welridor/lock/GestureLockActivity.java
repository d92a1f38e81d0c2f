package com.welridor.lock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.gcm.GestureLockView;
import com.zennolix.fingerprint.MainActivity;

/**
 * The gesture lock screen for the app named by the "Packagename" extra. Opened with "from_app"
 * (the app's own lock at launch) the right gesture opens MainActivity; otherwise it finishes with
 * RESULT_OK.
 */
public class GestureLockActivity extends Activity {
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
        setContentView(new GestureLockView(this, lockedPackage, null, new GestureLockView.LockCloseListener() {
            @Override
            public void onCloseLock() {
                if (from_app) {
                    startActivityForResult(new Intent(GestureLockActivity.this, MainActivity.class), 58);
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
