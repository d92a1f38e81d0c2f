/*
 * Scanning and deleting start as soon as the screen is created and run on TaskClean's background
 * thread, with scan collecting every match from a recursive folder walk into one list. The total
 * size of that list is shown once, before anything is deleted. The bytes actually freed then go to
 * the cleaner preferences, and this screen is replaced by the result screen. onDestroy cancels the
 * task, so a closed screen opens nothing.
 */
package com.zennolix.fingerprint.Cleaner.Activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennolix.fingerprint.Cleaner.Utilsb.SharePreferenceUtils;
import com.zennolix.fingerprint.Cleaner.Utilsb.Utils;
import com.zennolix.fingerprint.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Scans for junk (everything in the app's cache folders, and leftover temporary and log files on
 * the shared storage), deletes it, stores the size removed and opens the result screen.
 */
public class CleanActivity extends AppCompatActivity {

    private TextView tvScanning;
    private TaskClean mTaskClean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is set before setContentView so that the layout's strings come out in the
        // device's language.
        Utils.setLocate(this);
        setContentView(R.layout.activity_clean);
        tvScanning = findViewById(R.id.tvScanning);
        mTaskClean = new TaskClean();
        mTaskClean.execute();
    }

    /**
     * The name is lowercased first so that "Debug.LOG" counts too, but only the last suffix
     * matters: "a.tmp.bak" is not a leftover.
     */
    private static boolean isLeftover(String name) {
        String lower = name.toLowerCase();
        return lower.endsWith(".tmp") || lower.endsWith(".temp") || lower.endsWith(".log");
    }

    /**
     * Adds the files under dir to junk: all of them when all is true, else only leftovers.
     */
    private void scan(File dir, boolean all, List<File> junk) {
        // dir is null when getExternalCacheDir has no shared storage, and listFiles gives null for
        // an unreadable folder; either way this branch ends with nothing added.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Folders are walked but never added themselves, so only files are deleted and the
                // emptied folders stay.
                scan(file, all, junk);
            } else if (all || isLeftover(file.getName())) {
                junk.add(file);
            }
        }
    }

    class TaskClean extends AsyncTask<Void, Long, Long> {

        @Override
        protected Long doInBackground(Void... voids) {
            List<File> junk = new ArrayList<>();
            scan(getCacheDir(), true, junk);
            scan(getExternalCacheDir(), true, junk);
            // From the root of shared storage only leftovers are taken, while the two cache
            // folders above are emptied completely.
            scan(Environment.getExternalStorageDirectory(), false, junk);
            long found = 0;
            for (File file : junk) {
                found += file.length();
            }
            // The size found is published once, after the whole scan and before any deletion, so
            // the text shows what was found, not what was freed.
            publishProgress(found);
            long cleaned = 0;
            for (File file : junk) {
                // The length must be read before delete, because a deleted file reports 0; only
                // successful deletes count, e.g. files of 100, 200 and 300 bytes with the second
                // failing give 400.
                long size = file.length();
                if (file.delete()) {
                    cleaned += size;
                } else {
                    Log.e("CleanActivity", "could not delete " + file);
                }
            }
            return cleaned;
        }

        @Override
        protected void onProgressUpdate(Long... values) {
            tvScanning.setText(getString(R.string.scanning_found, Utils.formatSize(values[0])));
        }

        @Override
        protected void onPostExecute(Long cleaned) {
            // The stored figure is the freed size from doInBackground, not the size found.
            SharePreferenceUtils.getInstance(CleanActivity.this).setTotalJunk(cleaned);
            startActivity(new Intent(CleanActivity.this, CleanResultActivity.class));
            // finish keeps Back on the result screen from landing here and starting a new clean.
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A cancelled AsyncTask does not call onPostExecute, so nothing is saved and no result
        // screen opens after this one is gone.
        mTaskClean.cancel(true);
    }
}
