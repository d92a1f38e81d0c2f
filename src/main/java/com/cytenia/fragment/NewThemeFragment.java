/*
 * Shows the themes the user already has, read from a JSON list kept in preferences. When nothing
 * is stored yet, it seeds that list with one default theme marked as downloaded and saves it, so
 * later readers find a list. Only entries flagged as downloaded reach the recycler adapter, and
 * onActivityResult rebuilds the adapter from that same filtered list without reading preferences
 * again. The two helper methods look up drawables of another installed package by name.
 */
package com.cytenia.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.fingerprint.R;
import com.cytenia.adapter.ThemeListAdapter;
import com.cytenia.object.ThemeData;
import com.cytenia.utils.PrefUtils;
import com.cytenia.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class NewThemeFragment extends Fragment {

    private RecyclerView listTheme;
    View view;
    Gson gson = new Gson();
    ProgressDialog loading = null;
    ArrayList<ThemeData> themes;
    ArrayList<ThemeData> downloadedThemes;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_theme, container, false);
        init(view);

        return view;
    }


    public void init(View view) {

        listTheme = (RecyclerView) view.findViewById(R.id.listTheme);

        listTheme.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The TypeToken keeps the generic type List<ThemeData>, so Gson builds ThemeData objects
        // instead of generic maps.
        Type listType = new TypeToken<List<ThemeData>>() {
        }.getType();
        if (!PrefUtils.getTheme(getActivity()).equals("")) {
            themes = gson.fromJson(PrefUtils.getTheme(getActivity()), listType);
        } else {
            themes = new ArrayList<>();
            ThemeData themeData = new ThemeData();
            themeData.setPackagename(Utils.getFromUserDefaults(getActivity(), "app_name"));

            // The default entry takes the package name saved under "app_name" and id "0", and is
            // marked downloaded so it passes the filter below.
            themeData.setTheme_id("0");
            themeData.setBanner_name("default");
            themeData.setBanner_img(getActivity().getString(android.R.string.cancel));
            themeData.setIs_download(true);
            themes.add(themeData);
            PrefUtils.setTheme(getActivity(), gson.toJson(themes));
        }
        downloadedThemes = new ArrayList<>();
        // For example, a stored list of the default plus two online themes not yet downloaded
        // leaves downloadedThemes holding just the default.
        for (int i = 0; i < themes.size(); i++) {
            if (themes.get(i).getIs_download()) {
                downloadedThemes.add(themes.get(i));
            }
        }
        listTheme.setAdapter(new ThemeListAdapter(getActivity(), downloadedThemes));


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("onactivity", "true");

        // Reuses the list filtered in init, so changes written to preferences since then are not
        // picked up here.
        listTheme.setAdapter(new ThemeListAdapter(getActivity(), downloadedThemes));
    }

    /*
     * load a drawable of another installed package as a bitmap
     */
    public Bitmap getDrawable(String pkg, String imgname) {
        Bitmap bitmap = null;
        try {
            // Only a missing package is caught, which yields null; the named resource must be a
            // bitmap drawable because of the cast below.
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

    /*
     * get the entry name of a drawable of another installed package
     */
    public String getDrawableName(String pkg, String imgname) {
        Resources resources;
        try {
            resources = getActivity().getPackageManager().getResourcesForApplication(pkg);
            int resID = resources.getIdentifier(imgname, "drawable", pkg);
            // Returns the entry name without package or type, e.g. a drawable referenced as
            // pkg:drawable/foo gives "foo".
            return (resources.getResourceEntryName(resID));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }


}
