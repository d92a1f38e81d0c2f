/*
 * Shows a static permission-guidance screen whose only behavior is closing itself: tapping either
 * the iv_right view or the lout_top view calls finish(), returning to whichever screen launched
 * it, with no result set.
 */
package com.zennolix.fingerprint.AppLock;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zennolix.fingerprint.R;

public class SettingPermissionActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_permission);

        findViewById(R.id.iv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.lout_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }
}
