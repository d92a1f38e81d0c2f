/*
 * Fetches the online theme list from the server and shows the themes not yet downloaded. init
 * checks connectivity once and requests page "1". The response handler shows the progress bar
 * around the request, merges the server entries into the theme list stored in preferences, and
 * saves it back. It then shows each stored entry whose download flag is false. NewThemeFragment
 * reads the same stored list for its downloaded themes.
 */
package com.cytenia.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.fingerprint.R;
import com.cytenia.adapter.OnlineThemeListAdapter;
import com.cytenia.object.ThemeData;
import com.cytenia.object.ThemeInfo;
import com.cytenia.utils.ConnectionDetector;
import com.cytenia.utils.Constant1;
import com.cytenia.utils.PrefUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class OnlineThemeFragment extends Fragment {
    View view;
    public RecyclerView listTheme;
    ProgressBar progressBar;
    ThemeInfo themeInfo;
    int count = 0;
    Gson gson = new Gson();
    ConnectionDetector connectionDetector;
    /**
     * Set once in init; a connection gained later does not start a fetch.
     */
    Boolean isInternetPresent = false;

    Activity activity;
    /**
     * Created empty in init and only appended to by onSuccess.
     */
    public ArrayList<ThemeData> thDatas;
    ArrayList<ThemeData> storedThemes;
    LinearLayoutManager mLayoutManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_theme, container, false);
        init();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    public void init() {
        connectionDetector = new ConnectionDetector(getActivity());
        isInternetPresent = connectionDetector.isConnectingToInternet();
        listTheme = (RecyclerView) view.findViewById(R.id.listTheme);

        mLayoutManager = new LinearLayoutManager(getActivity());
        listTheme.setLayoutManager(mLayoutManager);
        progressBar = (ProgressBar) view.findViewById(R.id.pb);
        thDatas = new ArrayList<>();
        if (isInternetPresent) {
            getTheme("1");
        } else {
            Toast.makeText(getActivity(), "Please check your internet connection!!!", Toast.LENGTH_LONG).show();
        }

    }

    public void getTheme(final String pageNo) {
        listTheme.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams();
        params.put("page_no", pageNo);
        Log.e("request params", "" + params.toString());
        AsyncHttpClient client = new AsyncHttpClient();
        // The timeout is in milliseconds, so 60 * 1000 waits up to one minute.
        client.setTimeout(60 * 1000);
        client.post(Constant1.LIST_THEME, params, new ThemeListResponseHandler());

    }

    public class ThemeListResponseHandler extends AsyncHttpResponseHandler {

        @Override

        public void onStart() {
            // onStart runs before the request and onFinish after both success and failure, so the
            // list is shown again even when loading fails.
            listTheme.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

            super.onStart();
        }

        @Override
        public void onFinish() {

            listTheme.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            super.onFinish();
        }

        @Override
        public void onSuccess(final int statusCode, Header[] headers, byte[] responseBody) {

            // The body is decoded with the platform default charset.
            String responseString = new String(responseBody);

            Type listType = new TypeToken<List<ThemeData>>() {
            }.getType();
            themeInfo = gson.fromJson(responseString, ThemeInfo.class);
            // Any status_code other than 1 leaves the list and the stored preferences unchanged.
            if (themeInfo.status_code == 1) {
                // Relies on the stored JSON written by NewThemeFragment. If nothing is stored yet,
                // storedThemes is null and the add below fails.
                storedThemes = gson.fromJson(PrefUtils.getTheme(activity),
                        listType);
                for (int i = 0; i < themeInfo.listInfo.size(); i++) {
                    ThemeData themedata = new ThemeData();
                    themedata.setBanner_img(themeInfo.listInfo.get(i).t_banner);
                    themedata.setBanner_name(themeInfo.listInfo.get(i).t_name);
                    themedata.setTheme_id(themeInfo.listInfo.get(i).theme_id);
                    themedata.setPackagename(themeInfo.listInfo.get(i).t_packagename);
                    themedata.setIs_download(false);
                    // contains uses ThemeData's equality, so whether a server entry counts as
                    // already stored depends on how that class compares entries.
                    if (!storedThemes.contains(themedata)) {
                        storedThemes.add(themedata);
                    }
                }

                // Saving before filtering keeps the merged list, including new entries with
                // is_download false, for the next time either screen reads it.
                PrefUtils.setTheme(activity, gson.toJson(storedThemes));
                // Example: a stored default marked downloaded plus three server themes that match
                // nothing stored gives four stored entries and three rows here, so count becomes
                // 3.
                for (int i = 0; i < storedThemes.size(); i++) {
                    if (!storedThemes.get(i).is_download) {
                        thDatas.add(storedThemes.get(i));
                    }
                }
                count = thDatas.size();
                listTheme.setAdapter(new OnlineThemeListAdapter(activity, thDatas));
            }


        }

        @Override
        public void onFailure(final int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Only a toast is shown; the list keeps whatever adapter it had, which is none after
            // the first request.
            Toast.makeText(activity, "Themes could not be loaded, please try again later", Toast.LENGTH_LONG).show();
        }
    }

}
