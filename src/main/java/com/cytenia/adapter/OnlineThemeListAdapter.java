/*
 * Lists themes offered online, each row showing a banner name and a banner image loaded by Glide.
 * Data comes from the list passed to the constructor, which the adapter keeps and edits in place,
 * or through addAll and AddItem, each followed by a full redraw. Tapping a banner opens a store
 * details page for the theme's package name.
 */
package com.cytenia.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.fingerprint.R;
import com.cytenia.object.ThemeData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class OnlineThemeListAdapter extends RecyclerView.Adapter<OnlineThemeListAdapter.ViewHolder> {

    public ArrayList<ThemeData> data = new ArrayList<ThemeData>();
    public Activity mContext;

    private LayoutInflater infalter;
    /**
     * The loading, threshold and scroll fields are not used.
     */
    ArrayList<ThemeData> appDatas;
    private boolean loading;
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;

    /**
     * Keeps a reference to the caller's list rather than a copy, so later addAll or AddItem calls
     * change that list too.
     */
    public OnlineThemeListAdapter(Activity context, ArrayList<ThemeData> data) {
        this.data = data;
        this.mContext = context;
    }


    /**
     * Clears and then copies; if the copy fails, the error is printed, the list stays empty, and
     * the redraw still happens.
     */
    public void addAll(List<ThemeData> data1) {
        try {
            data.clear();
            data.addAll(data1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.notifyDataSetChanged();
    }

    /**
     * Appends one theme and redraws every row rather than only the new one.
     */
    public void AddItem(ThemeData appData) {
        try {
            data.add(appData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_onlinetheme, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvName.setText(data.get(position).getBanner_name());
        // Glide's request follows the activity's lifecycle and caches both the source and the
        // transformed image on disk. The placeholder drawable is shown while the banner loads.
        Glide.with(mContext)
                .load(data.get(position).getBanner_img())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.iv_photo_back)
                .into(holder.ivTheme);
        // The position is captured at bind time and is used later to pick which theme's package
        // name the tap opens.
        holder.ivTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                // The market scheme needs an app that handles it; with none, the tap does nothing.
                i.setData(Uri.parse("market://details?id=" + data.get(position).getPackagename()));
                try {
                    mContext.startActivity(i);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * A static holder, so it keeps no reference to the adapter; the views are looked up once here
     * instead of on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivTheme;
        TextView tvName, tvDownload;

        public ViewHolder(final View itemView) {
            super(itemView);
            ivTheme = (ImageView) itemView.findViewById(R.id.ivTheme);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvDownload = (TextView) itemView.findViewById(R.id.tvDownload);
        }

    }
}
