package com.zennolix.fingerprint;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.cytenia.fragment.ThemeFragment;
import com.cytenia.utils.Utils;
import com.lorvirio.service.AppInstallNotifyReceiver;
import com.lorvirio.service.AppService1;
import com.lorvirio.service.lollipopservice;
import com.zennolix.fingerprint.AppLock.ListAppFragment;
import com.zennolix.fingerprint.photovault.Activity.VaultFragment;

/**
 * The home screen: hosts the app list, the vault, the themes and the settings as pages, one
 * shown at a time, chosen from the bar at the bottom.
 */
public class MainActivity extends AppCompatActivity {
    // "true" once the rate dialog was offered from the settings page.
    public static String isRateShow = "false";
    // Set to 1 by the vault screens before they return here, so that the vault page shows again.
    public static int backcount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        View.OnClickListener tabs = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(v.getId());
            }
        };
        findViewById(R.id.tab_apps).setOnClickListener(tabs);
        findViewById(R.id.tab_vault).setOnClickListener(tabs);
        findViewById(R.id.tab_theme).setOnClickListener(tabs);
        findViewById(R.id.tab_setting).setOnClickListener(tabs);
        // The lock service guards the chosen apps while app lock is on.
        if (Utils.getIntegerFromUserDefaults(this, "valid_edapplock") == 0) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
                startService(new Intent(this, lollipopservice.class).putExtra("action", "START"));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(this, AppService1.class));
            } else {
                startService(new Intent(this, AppService1.class));
            }
        }
        AppInstallNotifyReceiver.startCleanReminder(this);
        if (savedInstanceState == null) {
            showPage(backcount == 1 ? R.id.tab_vault : R.id.tab_apps);
            backcount = 0;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (backcount == 1) {
            showPage(R.id.tab_vault);
            backcount = 0;
        }
    }

    public void showPage(int tab) {
        Fragment page = page(tab);
        if (page != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_container, page).commit();
        }
    }

    private Fragment page(int tab) {
        if (tab == R.id.tab_apps) return new ListAppFragment();
        if (tab == R.id.tab_theme) return new ThemeFragment();
        if (tab == R.id.tab_vault) return new VaultFragment();
        if (tab == R.id.tab_setting) return new SettingFragment(this);
        return null;
    }

    @Override
    public void onBackPressed() {
        // The screens that opened this one for a result close with it.
        setResult(RESULT_OK);
        finish();
    }
}
