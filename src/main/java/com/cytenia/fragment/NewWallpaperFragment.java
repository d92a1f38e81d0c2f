/*
 * Shows a three-column grid of the nine built-in drawables listed in Image, plus a small native ad
 * slot. onCreateView inflates the layout, schedules the grid fill, then picks one of two ad paths
 * from a stored flag. Each ad path loads into the native_detail1 and banner_native1 views only
 * when the device is online, ads are switched on and an ad id is stored; in each other case it
 * resets the addcontain1 container to full width and wrapped height. The grid is filled 200 ms
 * later using the context saved in onAttach.
 */
package com.cytenia.fragment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.fingerprint.Ads.Constant;
import com.zennolix.fingerprint.R;
import com.cytenia.adapter.NewWallPaperListAdapter;
import com.cytenia.object.AppData;

import java.util.ArrayList;

public class NewWallpaperFragment extends Fragment {
    private RecyclerView gridWallPaper;
    View view;
    Context activity;
    RelativeLayout addcontain1;
    private FrameLayout native_detail1;
    private LinearLayout banner_native1;

    private ArrayList<AppData> appDatas;

    /**
     * The order here sets the grid order; with 3 columns these 9 entries fill 3 rows.
     */
    public static int[] Image = {R.drawable.applock_0, R.drawable.applock_1, R.drawable.applock_2,
            R.drawable.applock_3, R.drawable.applock_4, R.drawable.applock_5, R.drawable.applock_6
            , R.drawable.applock_7, R.drawable.applock_8};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_newwallpaper, container, false);
        init();
        native_detail1 = (FrameLayout) view.findViewById(R.id.native_detail1);
        banner_native1 = (LinearLayout) view.findViewById(R.id.banner_native1);
        addcontain1 = view.findViewById(R.id.addcontain1);
        // The flag is stored as text, so any value other than "true", in any letter case, goes to
        // smallnative.
        if (Constant.getis_Applovinads(getActivity()).equalsIgnoreCase("true")) {
            Applovinsmallnative();
        } else {
            smallnative();
        }
        return view;
    }

    private void Applovinsmallnative() {

        if (Constant.isOnline(getActivity())) {
            if (Constant.getAD_STATUS(getActivity()).equalsIgnoreCase("on")) {
                // An empty id counts as no ad configured and falls through to the layout reset.
                if (!Constant.getApplovin_native_small(getActivity()).equalsIgnoreCase("")) {
                    Constant.LoadSmall_ApplovinNativeAdsID1(getActivity(), native_detail1, banner_native1);
                    Constant.nativeAd = null;
                    Constant.LoadSmall_ApplovinNativeAdsID1(getActivity(), native_detail1, banner_native1);

                } else {
                    // These are LinearLayout params, so the container's parent is expected to be a
                    // LinearLayout.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    addcontain1.setLayoutParams(params);

                }
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                addcontain1.setLayoutParams(params);

            }
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            addcontain1.setLayoutParams(params);

        }
    }

    private void smallnative() {

        if (Constant.isOnline(getActivity())) {
            if (Constant.getAD_STATUS(getActivity()).equalsIgnoreCase("on")) {
                // Same three checks as Applovinsmallnative, with the other ad id and loader.
                if (!Constant.getNative_ID1(getActivity()).equalsIgnoreCase("")) {

                    Constant.LoadSmall_NativeAdsID1(getActivity(), native_detail1, banner_native1);
                    Constant.GoogleNativeSmall = null;
                    Constant.LoadSmall_NativeAdsID1(getActivity(), native_detail1, banner_native1);

                } else {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    addcontain1.setLayoutParams(params);

                }
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                addcontain1.setLayoutParams(params);

            }
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            addcontain1.setLayoutParams(params);

        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Saved for addStaticdata, which runs from a delayed callback and reads resources through
        // this context rather than through getActivity.
        activity = context;
    }

    public void init() {
        gridWallPaper = (RecyclerView) view.findViewById(R.id.gridWallPaper);
        gridWallPaper.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // A Handler made with no Looper binds to the calling thread, here the main thread, so the
        // adapter is set on the UI thread 200 ms after the view is created.
        new Handler().postDelayed(task, 200);
    }

    private Runnable task = new Runnable() {
        @Override
        public void run() {
            addStaticdata();
        }
    };

    public void addStaticdata() {
        appDatas = new ArrayList<>();
        for (int i = 0; i < Image.length; i++) {
            AppData appData = new AppData();
            appData.setImage(activity.getResources().getDrawable(Image[i]));
            // The entry name is the resource name without its type, e.g. applock_0 for the first
            // image, and becomes the item's name.
            appData.name = activity.getResources().getResourceEntryName(Image[i]);
            appDatas.add(appData);
        }

        gridWallPaper.setAdapter(new NewWallPaperListAdapter(getActivity(), appDatas));

    }


    /**
     * Resolves a drawable of another installed package by name; only a missing package is caught,
     * returning null, and the resource must be a bitmap drawable for the cast.
     */
    public Bitmap getDrawable(String pkg, String imgname) {
        Bitmap bitmap = null;
        try {
            Resources resources = getActivity().getPackageManager().getResourcesForApplication(pkg);
            int resID = resources.getIdentifier(imgname, "drawable", pkg);
            Log.d("tag", "resID = " + resID);
            BitmapDrawable drawable = ((BitmapDrawable) resources.getDrawable(resID));
            bitmap = drawable.getBitmap();
            Log.d("tag", "resID = " + resID);
            return bitmap;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


}
