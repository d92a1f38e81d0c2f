/*
 * A tab selection builds a new fragment and replaces the container's contents through a committed
 * transaction, so each switch starts the page from a fresh instance.
 */
package com.zennolix.fingerprint.AppLock;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.zennolix.fingerprint.R;
import com.cytenia.fragment.NewWallpaperFragment;
import com.cytenia.fragment.OnlineWallpaperFragment;

/**
 * Hosts the wallpaper pages in R.id.container: NewWallpaperFragment first, the online feed from the
 * "ONLINE" tab.
 */
public class ChangeBackgroundActivity extends AppCompatActivity {
    /**
     * Labels in tab order: position 0 maps to NewWallpaperFragment and any other position maps to
     * OnlineWallpaperFragment in onTabSelected.
     */
    CharSequence Titles[] = {"NEW", "ONLINE"};
    int Numboftabs = Titles.length;
    Activity activity;

    /**
     * The system creates activities through the no-argument constructor, which leaves activity
     * null.
     */
    public ChangeBackgroundActivity(Activity activity) {
        this.activity = activity;
    }

    public ChangeBackgroundActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changebackground);
        Fragment wallpaperFragment = new NewWallpaperFragment();
        loadFragment(wallpaperFragment);
        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        for (int i = 0; i < Numboftabs; i++) {
            tabs.addTab(tabs.newTab().setText(Titles[i]));
        }
        // Reselecting the current tab does nothing, so only a change of tab reloads a page.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                loadFragment(tab.getPosition() == 0 ? new NewWallpaperFragment() : new OnlineWallpaperFragment());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * replace removes whatever fragment the container holds before adding the new one, and commit
     * schedules the change rather than running it at once.
     */
    private void loadFragment(Fragment fragment) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }


}
