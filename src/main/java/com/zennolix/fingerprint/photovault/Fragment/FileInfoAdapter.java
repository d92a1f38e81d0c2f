/*
 * The adapter keeps the caller's list reference, so changes to that list show after
 * notifyDataSetChanged. Whether a cell is marked is asked of the application's selection at draw
 * time through isExist, not stored here. type picks the thumbnail for the whole grid: a fixed
 * video icon for 4, otherwise a Glide load of originalfilepath.
 */
package com.zennolix.fingerprint.photovault.Fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gcm.MyApplication;
import com.zennolix.fingerprint.R;

import java.util.List;

/**
 * Grid cells for a list of files: a thumbnail, the name, and while state is 1 a mark telling
 * whether the file is in the application's selection.
 */
public class FileInfoAdapter extends BaseAdapter {
    /**
     * The owner sets this directly: 1 shows the selection marks, any other value hides them.
     */
    public int state = 0;
    Context context;
    List<FileInfo> fileInfoList;
    /**
     * This adapter-wide type, not each FileInfo's fileType, decides between the video icon and a
     * Glide thumbnail.
     */
    int type;

    public FileInfoAdapter(Context context, List<FileInfo> fileInfoList, int type) {
        this.context = context;
        this.fileInfoList = fileInfoList;
        this.type = type;
    }

    @Override
    public int getCount() {
        return fileInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return fileInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused, and every branch below sets the name, thumbnail and mark, so
        // a reused cell shows nothing stale.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.file_info_item, parent, false);
        }
        FileInfo info = fileInfoList.get(position);
        ImageView thumb = convertView.findViewById(R.id.iv_thumb);
        ImageView check = convertView.findViewById(R.id.iv_check);
        TextView name = convertView.findViewById(R.id.tv_file_name);
        name.setText(info.getName());
        if (type == 4) {
            thumb.setImageResource(R.drawable.videos_icon);
        } else {
            Glide.with(context).load(info.getoriginalfilepath()).into(thumb);
        }
        if (state == 1) {
            check.setVisibility(View.VISIBLE);
            // The mark is read from the application's shared selection on every bind, so changes
            // made by other screens show on the next redraw.
            check.setImageResource(MyApplication.getAppContext().isExist(info) ? R.drawable.item_selected : R.drawable.item_unselected);
        } else {
            check.setVisibility(View.GONE);
        }
        return convertView;
    }
}
