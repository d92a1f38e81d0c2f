/*
 * Checks connectivity once, and only when online requests the online feed with AsyncHttpClient.
 * The JSON reply's photoset.photo array becomes AppData entries, with the title as name and url_o
 * as the image address, and these are handed to OnlineWallPaperListAdapter. The progress bar shows
 * while the request runs and is hidden in onFinish. Offline, only a toast appears and the grid
 * stays without an adapter.
 */
package com.cytenia.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.fingerprint.R;
import com.cytenia.adapter.OnlineWallPaperListAdapter;
import com.cytenia.object.AppData;
import com.cytenia.utils.ConnectionDetector;
import com.cytenia.utils.Constant1;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import cz.msebera.android.httpclient.Header;

/**
 * Lists the wallpapers of the online feed (Constant1.ONLINE_WALLPAPER, a photo set: url_o of each
 * photo) in a three-column grid.
 */
public class OnlineWallpaperFragment extends Fragment {
    View view;
    RecyclerView gridWallPaper;
    ProgressBar progressBar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_theme, container, false);
        gridWallPaper = (RecyclerView) view.findViewById(R.id.listTheme);
        // Three columns per row, so the adapter's items fill the grid left to right, three at a
        // time.
        gridWallPaper.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        progressBar = (ProgressBar) view.findViewById(R.id.pb);
        // Checked once when the view is created. Nothing retries later, so reaching the network
        // afterwards needs the view to be created again.
        if (new ConnectionDetector(getActivity()).isConnectingToInternet()) {
            progressBar.setVisibility(View.VISIBLE);
            new AsyncHttpClient().get(Constant1.ONLINE_WALLPAPER, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    ArrayList<AppData> appDatas = new ArrayList<>();
                    try {
                        // If the body is not JSON, or photoset or photo is missing, this throws
                        // before the loop and the list stays empty. The adapter below is still set
                        // with that empty list.
                        JSONArray photos = new JSONObject(new String(responseBody)).getJSONObject("photoset").getJSONArray("photo");
                        for (int i = 0; i < photos.length(); i++) {
                            AppData appData = new AppData();
                            // optString gives "" for a missing title, so the photo is kept. A
                            // missing url_o makes getString throw instead, which ends the loop
                            // there: photos before it stay and later ones are dropped.
                            appData.name = photos.getJSONObject(i).optString("title");
                            appData.setUrlO(photos.getJSONObject(i).getString("url_o"));
                            appDatas.add(appData);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The reply can arrive after the fragment has left its activity; getActivity()
                    // is then null and no adapter is set.
                    if (getActivity() != null) {
                        gridWallPaper.setAdapter(new OnlineWallPaperListAdapter(getActivity(), appDatas));
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // A failed request is only logged; the grid keeps no adapter.
                    Log.e("onlinewallpaper", "" + error);
                }

                @Override
                public void onFinish() {
                    // onFinish follows both onSuccess and onFailure, so the spinner is hidden
                    // either way.
                    progressBar.setVisibility(View.GONE);
                }
            });
        } else {
            Toast.makeText(getActivity(), "Please check your internet connection!!!", Toast.LENGTH_LONG).show();
        }
        return view;
    }
}
