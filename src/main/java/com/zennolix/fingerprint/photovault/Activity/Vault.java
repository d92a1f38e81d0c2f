/*
 * Shows one vault folder and moves the files the user has selected into it. The folder name comes
 * from the "FolderName" extra and decides the pager layout. "Photos" gets a single photo page and
 * "Videos" a single video page, each with the tab strip hidden. Any other name gets two tabs with
 * a sliding indicator. On import, the selection held in MyApplication is written to the database.
 * A MoveHidePhoto AsyncTask then copies each file to its hidden path, deletes the original and
 * shows progress. When it finishes, the selection is cleared and the app returns to MainActivity.
 */
package com.zennolix.fingerprint.photovault.Activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zennolix.fingerprint.Ads.AD_Constant;
import com.zennolix.fingerprint.Ads.Constant;
import com.zennolix.fingerprint.MainActivity;
import com.zennolix.fingerprint.R;
import com.zennolix.fingerprint.photovault.Fragment.FileInfo;
import com.zennolix.fingerprint.photovault.Fragment.FileInfoFragment;
import com.zennolix.fingerprint.photovault.ManagerClasses.DatabaseSqlLiteManager;
import com.zennolix.fingerprint.photovault.ModelClasses.FileData;
import com.zennolix.fingerprint.photovault.utils.NewFileUtils;
import com.gcm.MyApplication;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Vault extends AppCompatActivity {
    private TextView tv_folder;
    //------Ads-------------------
    RelativeLayout addcontain;
    private LinearLayout banner_native;

    /**
     * Declared for interstitial ads but never assigned or read in this class.
     */
    private InterstitialAd mInterstitialAd;

    private FrameLayout native_detail;
    /**
     * Half the tab layout's width, set once the layout has been measured. The page-change listener
     * uses it to slide the indicator under the current tab.
     */
    private int indicatorWidth;
    private View mIndicator;

    DatabaseSqlLiteManager databaseSqlLiteManager;
    TabLayout tab_layout;
    RelativeLayout tab_layout_parent;
    ViewPager view_pager;
    /**
     * Both the folder title and the database key for every addFile and deleteFile call in this
     * activity.
     */
    String foldername;
    private LinearLayout import_button;
    ProgressDialog pDialog;
    TextView import_textview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vault2);
        tv_folder = findViewById(R.id.tv_folder);

        //AD----------------------------------------------------------
        banner_native = findViewById(R.id.banner_native);
        native_detail = findViewById(R.id.native_detail);
        addcontain = findViewById(R.id.addcontain);

        // The ad loaders run before the extra is read, so ad setup happens whatever the folder
        // name is.
        if (Constant.getis_Applovinads(Vault.this).equalsIgnoreCase("true")) {
            Applovinbignative();
        } else {
            bignative();
        }


        // A null "FolderName" extra makes initData throw on its first equalsIgnoreCase call.
        foldername = getIntent().getStringExtra("FolderName");
        tv_folder.setText(foldername);


        databaseSqlLiteManager = DatabaseSqlLiteManager.getDatabaseInstance(getApplicationContext());
        mIndicator = findViewById(R.id.indicator);
        import_textview = findViewById(R.id.import_textview);
        tab_layout = findViewById(R.id.tab_layout);
        tab_layout_parent = findViewById(R.id.tab_layout_parent);
        view_pager = findViewById(R.id.view_pager);
        import_button = findViewById(R.id.import_button);

        // Posting defers the measurement until after layout; getWidth would return 0 during
        // onCreate. For example, a 1080 px tab layout gives a 540 px indicator, one per tab.
        tab_layout.post(new Runnable() {
            @Override
            public void run() {
                indicatorWidth = tab_layout.getWidth() / 2;
                FrameLayout.LayoutParams indicatorParams = (FrameLayout.LayoutParams)
                        mIndicator.getLayoutParams();
                indicatorParams.width = indicatorWidth;
                mIndicator.setLayoutParams(indicatorParams);
            }
        });
        initData();


        import_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnClick(v);
            }
        });

    }


    /**
     * Same flow as the image screen: online, ads "on" and an AppLovin id present lead to a load,
     * clear and reload. Every other case sets the ad container to wrap its content.
     */
    public void Applovinbignative() {
        if (Constant.isOnline(Vault.this)) {
            if (Constant.getAD_STATUS(Vault.this).equalsIgnoreCase("on")) {
                if (!Constant.getApplovin_native_small(Vault.this).equalsIgnoreCase("")) {

                    Constant.LoadSmall_ApplovinNativeAdsID1(Vault.this, native_detail, banner_native);

                    Constant.nativeAd = null;
                    Constant.LoadSmall_ApplovinNativeAdsID1(Vault.this, native_detail, banner_native);

                } else {
                    LinearLayout.LayoutParams rel_btn = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    addcontain.setLayoutParams(rel_btn);
                }
            } else {
                LinearLayout.LayoutParams rel_btn = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                addcontain.setLayoutParams(rel_btn);
            }
        } else {
            LinearLayout.LayoutParams rel_btn = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            addcontain.setLayoutParams(rel_btn);
        }
    }


    /**
     * Google native variant. With an empty native id, no branch runs and the container keeps its
     * layout height.
     */
    public void bignative() {
        if (Constant.isOnline(Vault.this)) {
            if (Constant.getAD_STATUS(Vault.this).equalsIgnoreCase("on")) {
                if (!Constant.getNative_ID1(Vault.this).equalsIgnoreCase("")) {

                    Constant.LoadSmall_NativeAdsID1(Vault.this,
                            native_detail,
                            banner_native);

                    Constant.GoogleNativeSmall = null;
                    Constant.LoadSmall_NativeAdsID1(Vault.this,
                            native_detail,
                            banner_native);

                }
            } else {
                LinearLayout.LayoutParams rel_btn = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                addcontain.setLayoutParams(rel_btn);
            }
        } else {
            LinearLayout.LayoutParams rel_btn = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            addcontain.setLayoutParams(rel_btn);
        }
    }


    /**
     * Built in initData with file-type codes 2 (photo) and 4 (video), the same codes OnClick maps
     * to "photo" and "video". A fragment stays null when the folder name excludes its type.
     */
    FileInfoFragment mPhotoFragment;
    FileInfoFragment mVideoFragment;
    FileInfoFragment mCurrentFragment;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:

                onBackPressed();
                return true;

            default:

                return super.onOptionsItemSelected(item);

        }
    }

    /**
     * super.onBackPressed is not called. Back navigation goes through Constant.CallIntent to
     * MainActivity after setting the shared backcount flag and raising the shared click counter.
     */
    @Override
    public void onBackPressed() {

        MainActivity.backcount = 1;
        AD_Constant.btn_click = AD_Constant.btn_click + 1;
        Constant.CallIntent(Vault.this, MainActivity.class);
    }

    /**
     * Trace: "Photos" builds only the photo fragment with title {"Photo"}. "Videos" builds only
     * the video fragment with {"Video"}. Any other name, such as "Trip", passes both checks,
     * briefly ends with {"Video"}, and then gets {"Photo", "Video"} in the else branch below.
     */
    private void initData() {
        String[] sTitleArray = {"Photo", "Video"};
        if (!foldername.equalsIgnoreCase("Videos")) {
            mPhotoFragment = FileInfoFragment.newInstance(2);
            mCurrentFragment = mPhotoFragment;
            sTitleArray = new String[]{"Photo"};
        }
        if (!foldername.equalsIgnoreCase("Photos")) {
            mVideoFragment = FileInfoFragment.newInstance(4);
            mCurrentFragment = mVideoFragment;
            sTitleArray = new String[]{"Video"};
        }

        // Both limits set here are overridden by the unconditional limit of 2 set after the
        // adapter.
        if (foldername.equalsIgnoreCase("Photos") || foldername.equalsIgnoreCase("Videos")) {
            view_pager.setOffscreenPageLimit(1);
        } else {
            sTitleArray = new String[]{"Photo", "Video"};
            view_pager.setOffscreenPageLimit(2);
        }

        // The title array's length sets the page count, so single-type folders get one page and
        // others get two.
        view_pager.setAdapter(new ResPagerAdapter(Vault.this, getSupportFragmentManager(), sTitleArray));
        view_pager.setOffscreenPageLimit(2);
        if (foldername.equalsIgnoreCase("Photos") || foldername.equalsIgnoreCase("Videos")) {
            tab_layout_parent.setVisibility(View.GONE);
            // Hiding the tab strip gives the pager weight 9 instead of the 8 used when tabs are
            // shown, so it takes the freed space.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view_pager.getLayoutParams();
            params.weight = 9.0f;
        } else {
            // The custom tab views below rely on setupWithViewPager having already created one tab
            // per page, so tabs 0 and 1 exist only in this two-page branch.
            tab_layout.setupWithViewPager(view_pager);
            View tabView = getLayoutInflater().inflate(R.layout.custom_tab, null);
            TextView tv = tabView.findViewById(R.id.nav_label);
            tv.setText("Photos");
            tab_layout.getTabAt(0).setCustomView(tabView);

            View tabView2 = getLayoutInflater().inflate(R.layout.custom_tab, null);
            TextView tv2 = tabView2.findViewById(R.id.nav_label);
            tv2.setText("Videos");
            tab_layout.getTabAt(1).setCustomView(tabView2);

            // The built-in indicator is made fully transparent so only the custom mIndicator view
            // marks the selected tab.
            tab_layout.setSelectedTabIndicatorColor(Color.parseColor("#00000000"));

            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) view_pager.getLayoutParams();
            params2.weight = 8.0f;

            view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    FrameLayout.LayoutParams indicatorParams = (FrameLayout.LayoutParams)
                            mIndicator.getLayoutParams();
                    // The margin follows the swipe continuously. With a 540 px indicator, position
                    // 0 and offset 0.5 give 270 px, and position 1 with offset 0 gives 540 px.
                    indicatorParams.leftMargin = (int) (indicatorWidth * (position + positionOffset));
                    mIndicator.setLayoutParams(indicatorParams);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageSelected(int position) {

                }
            });
        }

    }




    /**
     * Returns the fragments already built in initData instead of creating new ones, and
     * mCurrentFragment is overwritten on every call.
     */
    public class ResPagerAdapter extends FragmentPagerAdapter {
        /**
         * Supplies both the page count and the page titles, so its length must match the fragments
         * built in initData.
         */
        String[] sTitleArray;

        public ResPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public ResPagerAdapter(Vault activity, FragmentManager fm, String[] sTitleArray) {
            this(fm);
            this.sTitleArray = sTitleArray;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                // In a "Videos" folder the only page is at position 0, so that position has to map
                // to the video fragment rather than the photo one.
                if (foldername.equalsIgnoreCase("Videos")) {
                    mCurrentFragment = mVideoFragment;
                } else {
                    mCurrentFragment = mPhotoFragment;
                }
            } else if (position == 1) {
                mCurrentFragment = mVideoFragment;
            }
            return mCurrentFragment;
        }

        @Override
        public int getCount() {
            return sTitleArray.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return sTitleArray[position];
        }
    }

    /**
     * Shows the selection count from MyApplication on the import label; for example, 3 selected
     * files show "Import(3)" and none shows "Import".
     */
    public void updateSelectedView() {
        int c = MyApplication.getAppContext().getsize();
        if (c > 0) {
            import_textview.setText("Import("+c+")");
        } else {
            import_textview.setText("Import");
        }
    }

    /**
     * Each selected file is written to the database before the copy starts; MoveHidePhoto removes
     * the row again if moving that file fails.
     */
    public void OnClick(View view) {
        Map<String, FileInfo> map = MyApplication.getAppContext().getList();
        List<FileData> files = new ArrayList<FileData>();
        // Each selected entry becomes a FileData with its name, original path and a type from its
        // file-type code. Codes other than 2 and 4 leave the type unset.
        for (Map.Entry<String, FileInfo> entry : map.entrySet()) {
            FileInfo value = entry.getValue();
            FileData data = new FileData();
            data.setName(value.getName());
            data.setOriginalpath(value.getoriginalfilepath());
            if (value.getFileType() == 2) {
                data.setType("photo");
            }
            if (value.getFileType() == 4) {
                data.setType("video");
            }
            databaseSqlLiteManager.addFile(foldername, data);
            files.add(data);
        }
        try {
            // The copy runs off the main thread; the list handed over is the same one that is
            // cleared in onPostExecute.
            MoveHidePhoto hidePhotoTask = new MoveHidePhoto(files);
            hidePhotoTask.execute();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private class MoveHidePhoto extends AsyncTask<String, String, String> {
        private List<FileData> _files = new ArrayList<FileData>();
        /**
         * Counts files whose database row was removed after a failed copy; it is read in
         * onPostExecute for the failure toast.
         */
        private int failed = 0;

        public MoveHidePhoto(List<FileData> f) {
            _files = f;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Vault.this);
            pDialog.setIndeterminate(false);
            // The maximum of 100 matches the percentage values sent by publishProgress.
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // The dialog cannot be cancelled, so the user waits until every file has been
            // processed.
            pDialog.setCancelable(false);
            pDialog.setTitle("Hide files");
            pDialog.setMessage("Hiding files. Please wait...");
            pDialog.show();
        }

        @Override
        public String doInBackground(String... params) {
            String inputFilePath;
            String outputFilePath;
            for (int j = 0; j < _files.size(); j++) {
                inputFilePath = _files.get(j).getOriginalpath();
                // OnClick sets only the name, original path and type, so the hidden path here is
                // whatever the FileData holds after it went through addFile.
                outputFilePath = _files.get(j).getHiddenpath();

                InputStream in = null;
                OutputStream out = null;

                try {
                    // Reading file to copy
                    File file = new File(inputFilePath);
                    // The size is taken before copying and used as the denominator for progress.
                    long fileSize = file.length();
                    in = new FileInputStream(inputFilePath);
                    // write the inputStream to a FileOutputStream
                    try {
                        // If the output cannot be opened, out stays null, and the write below
                        // throws; that file is then skipped with its original kept.
                        out = new FileOutputStream(outputFilePath);
                    } catch (FileNotFoundException e) {
                        Log.e("tag", " " + e.getMessage());
                    } catch (Exception e) {
                        Log.e("tag", " " + e.getMessage());
                    }

                    int read = 0;
                    long total = 0;
                    // copy in fixed-size chunks so large videos do not need the whole file in memory
                    byte[] bytes = new byte[8192];

                    while ((read = in.read(bytes)) != -1) {
                        total = total + read;
                        // Progress is the percentage for the current file only and restarts with
                        // each file. For example, a 20000-byte file gives 819200 / 20000 = 40
                        // after the first 8192-byte chunk.
                        publishProgress("" + (int) ((total * 100) / fileSize));
                        out.write(bytes, 0, read);
                    }

                    out.flush();
                    out.close();
                    // The stream is nulled after closing; on the exception paths both are closed
                    // below.
                    out = null;
                    in.close();
                    in = null;
                    // delete the original file
                    NewFileUtils.deleteFile(getApplicationContext(), Uri.fromFile(new File(inputFilePath)));
                    // Tell the media scanner that the original file is gone.
                    MediaScannerConnection.scanFile(getApplicationContext(),
                            new String[]{inputFilePath}, null, null);
                } catch (FileNotFoundException fnfe1) {
                    // Raised when the input cannot be opened. The row added in OnClick is removed
                    // by its hidden path and counted as failed.
                    Log.e("tag", " " + fnfe1.getMessage());
                    databaseSqlLiteManager.deleteFile(foldername, outputFilePath);
                    failed++;
                } catch (Exception e) {
                    Log.e("tag", " " + e.getMessage());
                    // in is nulled once the copy is done; until then the original stays and the row goes
                    if (in != null) {
                        databaseSqlLiteManager.deleteFile(foldername, outputFilePath);
                        failed++;
                    }
                } finally {
                    try {
                        // Closes whichever streams are still open after an exception; on the
                        // success path both are already null, so this does nothing.
                        if (out != null) out.close();
                        if (in != null) in.close();
                    } catch (Exception e) {
                    }
                }
            }
            return null;
        }

        public void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            // The value arrives as a string from publishProgress and is parsed back into an
            // integer for the bar.
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * Runs on the main thread after every file has been tried. It reports failures, clears
         * both this task's list and the shared selection, then returns to MainActivity and
         * finishes this activity.
         */
        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                pDialog.dismiss();
                if (failed > 0) Toast.makeText(Vault.this, failed + " file(s) could not be hidden", Toast.LENGTH_LONG).show();
                _files.clear();
                // Clearing the shared selection keeps the same files from being imported again on
                // the next visit.
                MyApplication.getAppContext().clearFileInfoList();
                MainActivity.backcount = 1;
                AD_Constant.btn_click = AD_Constant.btn_click + 1;
                Constant.CallIntent(Vault.this, MainActivity.class);
                finish();
            } catch (Exception e) {
            }

        }
    }

}
