/*
 * Shows one vault folder's hidden files of a given type in a grid and lets the user pick files for
 * bulk actions. onCreateView sizes the grid by type, and init starts GetFileInfoListTask on
 * MyApplication.MAIN_EXECUTOR. That task stores the loaded list in mFileInfoList and then, on the
 * main thread, builds the FileInfoAdapter or shows the empty-list notice. A long press sets State
 * to 1 (selection mode), after which taps toggle items in the selection kept by
 * MyApplication.getAppContext(). Each change is also passed to a hosting HiddenFilesActivity.
 */
package com.zennolix.fingerprint.photovault.Fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zennolix.fingerprint.R;
import com.zennolix.fingerprint.photovault.Activity.HiddenFilesActivity;
import com.zennolix.fingerprint.photovault.ManagerClasses.DatabaseSqlLiteManager;
import com.gcm.MyApplication;

import java.util.Arrays;
import java.util.List;

public class HiddenFilesFragment extends Fragment {
    GridView gv;
    ProgressBar pb;
    RelativeLayout emptylist_warningdialouge;
    TextView textView_emptylist;
    public FileInfoAdapter mFileInfoAdapter;
    /**
     * Selection mode flag: at 0 taps only report to the activity, and at 1 taps toggle the tapped
     * file in the shared selection. A long press sets it to 1, and changevisiblestate copies it
     * into the adapter.
     */
    public int State = 0;
    /**
     * Flipped by each selectAll call and not tied to State, so it records only what the last
     * selectAll did.
     */
    public boolean isallselected = false;
    /**
     * Set by GetFileInfoListTask from its background thread; grid positions index straight into
     * this list.
     */
    public List<FileInfo> mFileInfoList;
    /**
     * File category from 1 to 4; it picks the column count, the loader branch, the adapter variant
     * and the empty-list text.
     */
    private int mType = 1;
    String foldername;
    DatabaseSqlLiteManager databaseSqlLiteManager;

    public HiddenFilesFragment() {
    }

    /**
     * Type and folder are kept in the arguments too, so a fragment that the system recreates with
     * the empty constructor reads them back in onCreate.
     */
    public HiddenFilesFragment(int type, String foldername, DatabaseSqlLiteManager databaseSqlLiteManager) {
        super();
        this.mType = type;
        this.foldername = foldername;
        this.databaseSqlLiteManager = databaseSqlLiteManager;
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("FolderName", foldername);
        setArguments(args);
    }

    /**
     * Static factory that only calls the three-argument constructor.
     */
    public static HiddenFilesFragment newInstance(int type, String foldername, DatabaseSqlLiteManager databaseSqlLiteManager) {
        return new HiddenFilesFragment(type, foldername, databaseSqlLiteManager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getInt("type");
            foldername = getArguments().getString("FolderName");
            // The manager passed to the constructor is not kept in the arguments, so it is fetched
            // again from getDatabaseInstance with the application context.
            databaseSqlLiteManager = DatabaseSqlLiteManager.getDatabaseInstance(requireContext().getApplicationContext());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_apk, container, false);
        this.gv = view.findViewById(R.id.gv);
        this.pb = view.findViewById(R.id.pb);
        this.emptylist_warningdialouge = view.findViewById(R.id.emptylist_warningdialouge);
        textView_emptylist = view.findViewById(R.id.textView_emptylist);
        // Column counts per type: 1 gives 4 columns, 2 gives 2, and 3 and 4 give a single column.
        // Any other value keeps the layout's default.
        if (mType == 1) {
            gv.setNumColumns(4);
        } else if (mType == 2) {
            gv.setNumColumns(2);
        } else if (mType == 3) {
            gv.setNumColumns(1);
        } else if (mType == 4) {
            gv.setNumColumns(1);
        }
        init();
        return view;
    }

    private void init() {

        if (mType == 1) {
            // Each branch passes the same value as mType, so the task and onPostExecute agree on
            // the type; a type outside 1 to 4 starts no task.
            new GetFileInfoListTask(this.getContext(), 1).executeOnExecutor(MyApplication.MAIN_EXECUTOR);
        } else if (mType == 2) {
            new GetFileInfoListTask(this.getContext(), 2).executeOnExecutor(MyApplication.MAIN_EXECUTOR);
        } else if (mType == 3) {
            new GetFileInfoListTask(this.getContext(), 3).executeOnExecutor(MyApplication.MAIN_EXECUTOR);
        } else if (mType == 4) {
            new GetFileInfoListTask(this.getContext(), 4).executeOnExecutor(MyApplication.MAIN_EXECUTOR);
        }
        this.gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Log.d("FINKIII222", "ITEM CLICK : " + HiddenFilesFragment.this.State);

                // Only in selection mode does a tap flip membership: a file already in the shared
                // selection is removed, otherwise it is added, and the adapter redraws to show the
                // new mark.
                if (HiddenFilesFragment.this.State == 1) {
                    FileInfo info = HiddenFilesFragment.this.mFileInfoList.get(position);
                    if (MyApplication.getAppContext().isExist(info))
                        MyApplication.getAppContext().delFileInfo(info);
                    else
                        MyApplication.getAppContext().addFileInfo(info);
                    HiddenFilesFragment.this.mFileInfoAdapter.notifyDataSetChanged();
                }
                // Runs in both modes, so the activity sees every tap with the current State and
                // position.
                HiddenFilesFragment.this.updateSelectedView(HiddenFilesFragment.this.State, position);
            }
        });
        this.gv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A long press always enters selection mode and selects or deselects the pressed
                // item in the same step, so it counts as the first pick.
                HiddenFilesFragment.this.State = 1;
                FileInfo info = HiddenFilesFragment.this.mFileInfoList.get(position);
                if (MyApplication.getAppContext().isExist(info))
                    MyApplication.getAppContext().delFileInfo(info);
                else
                    MyApplication.getAppContext().addFileInfo(info);
                HiddenFilesFragment.this.mFileInfoAdapter.notifyDataSetChanged();
                HiddenFilesFragment.this.updateSelectedView(HiddenFilesFragment.this.State, position);
                // Pushes the new State into the adapter so it redraws in selection style;
                // returning true consumes the press so no ordinary click follows.
                changevisiblestate();
                return true;
            }
        });
    }

    public void changevisiblestate() {
        // Does nothing before an adapter exists, which needs a non-empty load. Otherwise the
        // adapter's state mirrors State: 1 for selection mode and 0 for anything else.
        if (mFileInfoAdapter != null) {
            if (HiddenFilesFragment.this.State == 1) {
                Log.d("MyMessage", "CHANGE STATE 1");
                mFileInfoAdapter.state = 1;
            } else {
                Log.d("MyMessage", "CHANGE STATE 0");

                mFileInfoAdapter.state = 0;
            }
            mFileInfoAdapter.notifyDataSetChanged();

        }
    }


    @Override
    public void onResume() {
        // Redraws before the base resume so changes made to the shared selection while away show
        // up on return.
        updateFileInfoAdapter();
        super.onResume();
    }

    public void updateFileInfoAdapter() {
        if (this.mFileInfoAdapter != null)
            this.mFileInfoAdapter.notifyDataSetChanged();
    }

    private void updateSelectedView(int state, int position) {
        // Reports only when hosted by HiddenFilesActivity; under any other host, or when detached,
        // the call is dropped.
        if ((getActivity() != null) && (getActivity() instanceof HiddenFilesActivity))
            ((HiddenFilesActivity) getActivity()).updateSelectedView(state, position);
    }

    public void onAttach(Context context) {
        super.onAttach(context);
    }


    public void onDetach() {
        super.onDetach();
    }

    public void showProgressBar() {
        if (this.pb != null)
            this.pb.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        // Only hides a bar that is currently shown.
        if ((this.pb != null) && (this.pb.isShown()))
            this.pb.setVisibility(View.GONE);
    }

    public boolean selectAll() {
        // Alternates between select all and clear all. With the flag false, a call sets it true,
        // adds every listed file not yet selected and returns true; the next call removes every
        // selected listed file and returns false. Checking isExist first adds each file once.
        isallselected = !isallselected;
        for (int i = 0; i < mFileInfoList.size(); i++) {
            FileInfo info = HiddenFilesFragment.this.mFileInfoList.get(i);
            if (isallselected) {
                if (!MyApplication.getAppContext().isExist(info))
                    MyApplication.getAppContext().addFileInfo(info);
            } else {
                if (MyApplication.getAppContext().isExist(info))
                    MyApplication.getAppContext().delFileInfo(info);
            }

        }
        mFileInfoAdapter.notifyDataSetChanged();
        // Leaves State unchanged, so the adapter's mode follows whatever State already was.
        changevisiblestate();
        return isallselected;
    }


    /**
     * Loads the file list for one type off the main thread and hands it to the fragment;
     * onPreExecute shows the progress bar and onPostExecute hides it.
     */
    public class GetFileInfoListTask extends AsyncTask<String, Integer, List<FileInfo>> {
        Context sContext = null;
        List<FileInfo> sFileInfoList = null;
        int sType = 1;

        public GetFileInfoListTask(Context context, int type) {
            this.sContext = context;
            this.sType = type;
        }

        public void onPreExecute() {
            HiddenFilesFragment.this.showProgressBar();
            super.onPreExecute();
        }

        @Override
        public List<FileInfo> doInBackground(String... strings) {
            // Only types 2 and 4 have a loader. Type 2 lists .jpg, .jpeg and .png files and type 4
            // lists .mp4 files for foldername through databaseSqlLiteManager, and
            // getDetailFileInfos then adds details to both. For types 1 and 3 the list stays null.
            if (this.sType != 1) {
                if (this.sType != 2) {
                    if (this.sType != 3) {
                        if (this.sType == 4) {
                            this.sFileInfoList = HiddenFileUtilsImagePicker.getSpecificTypeFiles(Arrays.asList(".mp4"), foldername, databaseSqlLiteManager);
                            this.sFileInfoList = HiddenFileUtilsImagePicker.getDetailFileInfos(sContext, this.sFileInfoList, 4);
                        }
                    }
                } else {
                    this.sFileInfoList = HiddenFileUtilsImagePicker.getSpecificTypeFiles(Arrays.asList(".jpg", ".jpeg", ".png"), foldername, databaseSqlLiteManager);
                    this.sFileInfoList = HiddenFileUtilsImagePicker.getDetailFileInfos(this.sContext, this.sFileInfoList, 2);
                }
            }
            // Stores the list, null included, in the fragment before the result is delivered, so
            // click handlers index the same list the adapter shows.
            HiddenFilesFragment.this.mFileInfoList = this.sFileInfoList;
            return this.sFileInfoList;
        }

        public void onPostExecute(List<FileInfo> fileInfoList) {
            HiddenFilesFragment.this.hideProgressBar();
            // A null or empty list shows the empty notice instead of building an adapter, so
            // mFileInfoAdapter keeps any earlier value, null on a first load.
            if ((this.sFileInfoList != null) && (this.sFileInfoList.size() > 0)) {
                // Uses the fragment's mType, which equals sType because init passes mType to the
                // task.
                if (HiddenFilesFragment.this.mType == 1) {
                    HiddenFilesFragment.this.mFileInfoAdapter = new FileInfoAdapter(this.sContext, this.sFileInfoList, 1);
                    HiddenFilesFragment.this.gv.setAdapter(HiddenFilesFragment.this.mFileInfoAdapter);
                } else if (HiddenFilesFragment.this.mType == 2) {
                    HiddenFilesFragment.this.mFileInfoAdapter = new FileInfoAdapter(this.sContext, this.sFileInfoList, 2);
                    HiddenFilesFragment.this.gv.setAdapter(HiddenFilesFragment.this.mFileInfoAdapter);

                } else if (HiddenFilesFragment.this.mType == 3) {
                    HiddenFilesFragment.this.mFileInfoAdapter = new FileInfoAdapter(this.sContext, this.sFileInfoList, 3);
                    HiddenFilesFragment.this.gv.setAdapter(HiddenFilesFragment.this.mFileInfoAdapter);
                } else if (HiddenFilesFragment.this.mType == 4) {
                    HiddenFilesFragment.this.mFileInfoAdapter = new FileInfoAdapter(this.sContext, this.sFileInfoList, 4);
                    HiddenFilesFragment.this.gv.setAdapter(HiddenFilesFragment.this.mFileInfoAdapter);
                }
                emptylist_warningdialouge.setVisibility(View.GONE);
            } else {
                Log.d("FINIII", "onPostExecute: " + HiddenFilesFragment.this.mType);
                emptylist_warningdialouge.setVisibility(View.VISIBLE);
                // Only types 2 and 4 set a message; other types show the notice with the layout's
                // own text.
                if (mType == 2) {
                    textView_emptylist.setText("No images in vault."+" \n"+"Import images to see here.");
                } else if (mType == 4) {
                    textView_emptylist.setText("No videos in vault."+" \n"+"Import videos to see here.");
                }

            }
        }
    }
}
