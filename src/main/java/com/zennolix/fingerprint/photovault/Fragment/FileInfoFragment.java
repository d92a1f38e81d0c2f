/*
 * newInstance stores the type in the arguments, and onCreateView reads it, wires the grid and
 * starts GetMediaFilesTask. The task queries the media store in the background, and onPostExecute
 * replaces mFileInfoList and builds a new adapter with marks turned on. A tap toggles that file in
 * the application's selection, redraws the grid and, under a Vault host, updates its selected
 * view. onResume redraws so that marks follow selection changes made elsewhere.
 */
package com.zennolix.fingerprint.photovault.Fragment;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gcm.MyApplication;
import com.zennolix.fingerprint.R;
import com.zennolix.fingerprint.photovault.Activity.Vault;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of the import screen: the device's images (type 2) or videos (type 4) from the media
 * store. A tap adds the file to or takes it from the application's selection.
 */
public class FileInfoFragment extends Fragment {
    GridView gv;
    ProgressBar pb;
    RelativeLayout emptylist_warningdialouge;
    TextView textView_emptylist;
    public FileInfoAdapter mFileInfoAdapter;
    /**
     * The list is replaced when loading ends, not filled in place; until then the grid has no
     * adapter and no cells to tap.
     */
    public List<FileInfo> mFileInfoList = new ArrayList<FileInfo>();
    /**
     * Any type other than 4 loads images, as does a missing argument.
     */
    private int mType = 2;

    public static FileInfoFragment newInstance(int type) {
        FileInfoFragment fragment = new FileInfoFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apk, container, false);
        // The fragment expects to be made through newInstance, which is what sets these arguments.
        mType = getArguments().getInt("type", 2);
        gv = view.findViewById(R.id.gv);
        pb = view.findViewById(R.id.pb);
        emptylist_warningdialouge = view.findViewById(R.id.emptylist_warningdialouge);
        textView_emptylist = view.findViewById(R.id.textView_emptylist);
        gv.setNumColumns(3);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
                // mFileInfoList and the adapter's list are the same object, both set in
                // onPostExecute, so the position maps to the tapped cell.
                FileInfo info = mFileInfoList.get(position);
                if (MyApplication.getAppContext().isExist(info))
                    MyApplication.getAppContext().delFileInfo(info);
                else
                    MyApplication.getAppContext().addFileInfo(info);
                // The redraw updates the tapped cell's mark from the application's selection.
                mFileInfoAdapter.notifyDataSetChanged();
                // Other hosts get only the grid redraw; a Vault host also updates its count of
                // selected files.
                if (getActivity() instanceof Vault)
                    ((Vault) getActivity()).updateSelectedView();
            }
        });
        // The task gets the application context, so it doesn't hold the activity, and runs on the
        // application's executor rather than AsyncTask's default one.
        new GetMediaFilesTask(getContext().getApplicationContext()).executeOnExecutor(MyApplication.MAIN_EXECUTOR);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until the first load finishes, so there is nothing to redraw before
        // then.
        if (mFileInfoAdapter != null)
            mFileInfoAdapter.notifyDataSetChanged();
    }

    private class GetMediaFilesTask extends AsyncTask<Void, Void, List<FileInfo>> {
        Context sContext;

        GetMediaFilesTask(Context context) {
            sContext = context;
        }

        @Override
        protected void onPreExecute() {
            pb.setVisibility(View.VISIBLE);
        }

        @Override
        protected List<FileInfo> doInBackground(Void... voids) {
            Uri uri = mType == 4 ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            List<FileInfo> list = new ArrayList<FileInfo>();
            Cursor cursor = null;
            try {
                // Only the file path column is read, with the newest first.
                cursor = sContext.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
                while (cursor != null && cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    // Rows without a path are skipped, so the list can be shorter than the query
                    // result.
                    if (path == null) continue;
                    FileInfo info = new FileInfo();
                    info.setoriginalfilepath(path);
                    info.setName(new File(path).getName());
                    info.setFileType(mType);
                    list.add(info);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) cursor.close();
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<FileInfo> list) {
            pb.setVisibility(View.GONE);
            mFileInfoList = list;
            mFileInfoAdapter = new FileInfoAdapter(sContext, mFileInfoList, mType);
            // State 1 turns the marks on for this grid, so every cell shows whether it is
            // selected.
            mFileInfoAdapter.state = 1;
            gv.setAdapter(mFileInfoAdapter);
            // An empty result, including one caused by a failed query, shows the warning with a
            // message for the type.
            if (list.isEmpty()) {
                emptylist_warningdialouge.setVisibility(View.VISIBLE);
                textView_emptylist.setText(mType == 4 ? "No videos on this device." : "No images on this device.");
            } else {
                emptylist_warningdialouge.setVisibility(View.GONE);
            }
        }
    }
}
