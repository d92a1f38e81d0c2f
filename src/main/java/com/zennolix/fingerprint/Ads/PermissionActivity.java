package com.zennolix.fingerprint.Ads;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.zennolix.fingerprint.AppLock.FirstActivity;
import com.zennolix.fingerprint.Hints.Hint1_Activity;
import com.zennolix.fingerprint.R;
import com.zennolix.fingerprint.StartActivity;

/**
 * Opened by the splash. Asks for the two grants the lock needs (usage access to see which app is
 * in front, drawing over other apps to cover it) and goes on by itself once both are given, or
 * when Continue is tapped. It leads to the guide while the guide has not been seen and the
 * server asks for it, to StartActivity when only the continue screen is asked for, and otherwise
 * to FirstActivity.
 */
public class PermissionActivity extends AppCompatActivity {
    RelativeLayout rl_usage, rl_overlay, rl_continue;
    ImageView iv_usage, iv_overlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        rl_usage = findViewById(R.id.rl_usage);
        rl_overlay = findViewById(R.id.rl_overlay);
        rl_continue = findViewById(R.id.rl_continue);
        iv_usage = findViewById(R.id.iv_usage);
        iv_overlay = findViewById(R.id.iv_overlay);

        rl_usage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        rl_overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        rl_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gonext();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean usage = hasUsageAccess();
        boolean overlay = canDrawOverlay();
        iv_usage.setImageResource(usage ? R.drawable.switch_on : R.drawable.switch_off);
        iv_overlay.setImageResource(overlay ? R.drawable.switch_on : R.drawable.switch_off);
        if (usage && overlay) {
            gonext();
        }
    }

    private boolean hasUsageAccess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            return appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                    getPackageName()) == AppOpsManager.MODE_ALLOWED;
        }
        return true;
    }

    private boolean canDrawOverlay() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(this);
        }
        return true;
    }

    private void gonext() {
        Class<?> next;
        if (!Constant.getguide(this) && Constant.getGuidScreen_Visibility(this).equalsIgnoreCase("true")) {
            next = Hint1_Activity.class;
        } else if (!Constant.getguide(this) && Constant.getguidecontiune(this).equalsIgnoreCase("true")) {
            next = StartActivity.class;
        } else {
            next = FirstActivity.class;
        }
        startActivity(new Intent(PermissionActivity.this, next));
        finish();
    }
}
