/*
 * Shows wallpaper images and lets the user choose one as the background. Each bound row compares
 * its item's name with the name saved under the wallpapaer_name key and shows the done layout only
 * on a match. Tapping an image asks for confirmation. On Yes, a LockAsync task runs while a
 * progress dialog is up: it saves that name and writes the image's bitmap under both the digit_bg
 * and pattern_bg keys through Utils. It then redraws every row so the done mark moves to the new
 * choice.
 */
package com.cytenia.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.fingerprint.R;
import com.cytenia.object.AppData;
import com.cytenia.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class NewWallPaperListAdapter extends RecyclerView.Adapter<NewWallPaperListAdapter.ViewHolder> {

    public ArrayList<AppData> data = new ArrayList<AppData>();
    public Context mContext;
    ProgressDialog loading = null;

    private LayoutInflater infalter;

    /**
     * Keeps the caller's list itself rather than a copy, so addAll and AddItem change that same
     * list.
     */
    public NewWallPaperListAdapter(Activity context, ArrayList<AppData> data) {
        this.data = data;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_newwallpaper, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Log.d("RUCHII", "onBindViewHolder: " + Utils.getWallPaperName(mContext, "wallpapaer_name"));
        // The saved name is read again on every bind, once for the log line and once for this
        // test. If several items share the saved name, each of them is marked.
        if (data.get(position).name.equals(Utils.getWallPaperName(mContext, "wallpapaer_name"))) {
            holder.layDone.setVisibility(View.VISIBLE);
        } else {
            holder.layDone.setVisibility(View.GONE);
        }
        holder.ivWallpaper.setImageDrawable(data.get(position).getImage());
        // The position is captured at bind time and later passed to LockAsync, which looks up the
        // item at that index when it runs.
        holder.ivWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("Are you sure!! Do you want to set this wallpaper as a background??");
                builder.setCancelable(true);
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Log.d("RUCHII", "onClick: " + position);
                        // The save runs on a background thread, while onPreExecute and
                        // onPostExecute run on the main thread.
                        new LockAsync(position).execute();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Clears and then copies into the same list; a failure after the clear is printed, and the
     * list stays empty before the redraw.
     */
    public void addAll(List<AppData> data1) {
        try {
            data.clear();
            data.addAll(data1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.notifyDataSetChanged();
    }

    /**
     * Appends one item but redraws the whole list, not just the new row.
     */
    public void AddItem(AppData appData) {
        try {
            data.add(appData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivWallpaper, ivDone;
        RelativeLayout layDone;

        public ViewHolder(final View itemView) {
            super(itemView);
            ivWallpaper = (ImageView) itemView.findViewById(R.id.ivWallpaper);
            ivDone = (ImageView) itemView.findViewById(R.id.ivDone);
            layDone = (RelativeLayout) itemView.findViewById(R.id.layDone);
        }
    }

    /**
     * Non-static, so it can reach the adapter's data, context and loading field. It holds an index
     * rather than the item, and doInBackground looks that index up again.
     */
    public class LockAsync extends AsyncTask<Void, String, Void> {
        int position;

        public LockAsync(int position) {
            this.position = position;
            Log.d("RUCHII", "doInBackground: " + position);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            try {
                // The dialog is stored in the adapter's field so onPostExecute can close it. Any
                // exception while showing it is ignored, and the save still runs.
                loading = new ProgressDialog(mContext);
                loading.setMessage("Please wait.. It will take sometime to Applying a New Wallpaper");
                loading.show();
            } catch (Exception e) {
            }
        }

        @Override
        public Void doInBackground(Void... param) {

            Utils.saveWallPaperName(mContext, "wallpapaer_name", data.get(position).name);
            // The cast requires the item's image to be a BitmapDrawable. The same bitmap is
            // written under both keys, so the digit and pattern backgrounds match after each pick.
            Utils.saveBitmap(mContext, "digit_bg", ((BitmapDrawable) data.get(position).getImage()).getBitmap());
            Utils.saveBitmap(mContext, "pattern_bg", ((BitmapDrawable) data.get(position).getImage()).getBitmap());
            // The index is saved as a string under img only when the stored theme_type differs
            // from this app's own package name.
            if (!Utils.getThemeType(mContext, "theme_type").equals(mContext.getPackageName())) {
                Utils.savePosition(mContext, "img", "" + position);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // If onPreExecute failed before creating its dialog, loading may be null or a
                // dialog from an earlier task. The catch keeps that from blocking the redraw
                // below.
                if (loading.isShowing()) {
                    loading.dismiss();
                }
            } catch (Exception e) {
            }
            // A full redraw makes every row reread the saved name, so the done layout moves to the
            // chosen item.
            notifyDataSetChanged();
        }
    }
}
