package com.zennolix.fingerprint;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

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
        if (com.cytenia.utils.Utils.getFromUserDefaults1(this, "valid_edapplock") == 0) {
            if (android.os.Build.VERSION.SDK_INT == 22) {
                startService(new android.content.Intent(this, com.lorvirio.service.lollipopservice.class).putExtra("action", "START"));
            } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                startForegroundService(new android.content.Intent(this, com.lorvirio.service.AppService1.class));
            } else {
                startService(new android.content.Intent(this, com.lorvirio.service.AppService1.class));
            }
        }
        if (savedInstanceState == null) {
            showPage(backcount == 1 ? R.id.tab_vault : R.id.tab_apps);
            backcount = 0;
        }
    }

    @Override
    protected void onNewIntent(android.content.Intent intent) {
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
        if (tab == R.id.tab_apps) return new com.zennolix.fingerprint.AppLock.ListAppFragment();
        return null;
    }

    @Override
    public void onBackPressed() {
        // The screens that opened this one for a result close with it.
        setResult(RESULT_OK);
        finish();
    }
}
