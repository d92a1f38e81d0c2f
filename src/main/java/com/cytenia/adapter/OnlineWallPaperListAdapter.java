/*
 * Shows a list of online wallpapers and lets the user download one to use as the lock screen
 * background. Each AppData row's image is loaded by Glide from its URL. A row is marked as current
 * when its URL equals the value Utils returns for "wallpapaer_name". Tapping a row asks for
 * confirmation, checks connectivity again, and starts a LoadImage task. That task downloads and
 * decodes the image off the UI thread, and hands the URL and the bitmap to Utils. It then
 * refreshes the list so the marker moves to the new row.
 */
package com.cytenia.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.fingerprint.R;
import com.cytenia.object.AppData;
import com.cytenia.utils.ConnectionDetector;
import com.cytenia.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class OnlineWallPaperListAdapter extends RecyclerView.Adapter<OnlineWallPaperListAdapter.ViewHolder> {
    public Activity mContext;
    /**
     * The constructor replaces this empty list with the caller's list, so the adapter and the
     * caller share one list object; addAll and AddItem change that shared object.
     */
    public ArrayList<AppData> data = new ArrayList<>();
    ViewHolder holder;
    private LayoutInflater infalter;
    Boolean isInternetPresent = false;
    ConnectionDetector connectionDetector;
    /**
     * Connectivity is read once here; the Yes handler reads it again before each download, so a
     * stale value from construction never decides a download.
     */
    public OnlineWallPaperListAdapter(Activity mContext, ArrayList<AppData> data) {
        this.data = data;
        this.mContext = mContext;
        connectionDetector=new ConnectionDetector(mContext);
        isInternetPresent = connectionDetector.isConnectingToInternet();
    }

    @Override
    public OnlineWallPaperListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_newwallpaper, viewGroup, false);
        OnlineWallPaperListAdapter.ViewHolder vh = new OnlineWallPaperListAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final OnlineWallPaperListAdapter.ViewHolder holder, final int position) {
        // equals is called on the item's URL, so every AppData must carry a non-null URL; the
        // saved name only matches after a LoadImage run has stored that same URL.
        if (data.get(position).getUrlO().equals(Utils.getWallPaperName(mContext,"wallpapaer_name"))) {
            holder.layDone.setVisibility(View.VISIBLE);
        } else {
            holder.layDone.setVisibility(View.GONE);
        }
        // DiskCacheStrategy.ALL caches both the fetched source and the resized result, so
        // rebinding a recycled row does not download again; the placeholder shows until the load
        // ends.
        Glide.with(mContext).load(data.get(position).getUrlO()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.iv_photo_back).transition(DrawableTransitionOptions.withCrossFade()).into(holder.ivWallpaper);
        holder.ivWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("Do you want to download it??");
                builder.setCancelable(true);
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        isInternetPresent = connectionDetector.isConnectingToInternet();
                        if (isInternetPresent) {
                            // The URL is read from the list when Yes is pressed, not when the row
                            // was bound; a new LoadImage is built for every confirmation because
                            // an AsyncTask instance can execute only once.
                            new LoadImage().execute(data.get(position).getUrlO());
                        } else {
                            Toast.makeText(mContext, "Please check your internet connection!!!", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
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
        // The count is taken from the shared list, so a change made by the caller shows only after
        // a notify call.
        return data.size();
    }

    /**
     * Views are looked up once per inflated row and reused on every rebind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivWallpaper, ivDone;
        RelativeLayout layDone;

        public ViewHolder(View itemView) {
            super(itemView);
            ivWallpaper = (ImageView) itemView.findViewById(R.id.ivWallpaper);
            ivDone = (ImageView) itemView.findViewById(R.id.ivDone);
            layDone = (RelativeLayout) itemView.findViewById(R.id.layDone);

        }
    }

    /**
     * Replaces the whole list; if wallpapers is null or addAll throws, the exception is printed and
     * the list may be left empty, yet the refresh still runs.
     */
    public void addAll(List<AppData> wallpapers) {
        try {
            data.clear();
            data.addAll(wallpapers);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }
    /**
     * Appends to the shared list and redraws every row rather than only the inserted one.
     */
    public void AddItem(AppData item) {
        try {
            data.add(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }
    /**
     * onPreExecute shows the dialog on the UI thread, doInBackground fetches and saves, and
     * onPostExecute dismisses the dialog and reports the result.
     */
    private class LoadImage extends AsyncTask<String, String, Bitmap> {
        String url;
        // Each download has its own dialog, so a second download does not take over the first's.
        ProgressDialog pDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Downloading wallpaper ....");
            pDialog.setMax(100);
            pDialog.setProgress(0);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // Indeterminate mode animates the bar without any progress values, so the 0 to 100
            // range above is not needed for it to move.
            pDialog.setIndeterminate(true);
            pDialog.show();
        }

        @Override
        public Bitmap doInBackground(String... args) {

            url = args[0];
            Bitmap bitmap = null;
            // The content object is cast to InputStream; any other content type throws
            // ClassCastException, which the catch below handles; try-with-resources closes the
            // stream on both paths.
            try (InputStream in = (InputStream) FirebasePerfUrlConnection.getContent(new URL(args[0]))) {
                // Any failure, such as a bad URL or a network error, is caught below; bitmap then
                // stays null, as it does for a stream that does not decode, and nothing is saved.
                bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) return null;
                // The same decoded bitmap is saved under both "digit_bg" and "pattern_bg", so one
                // download sets both backgrounds; the URL is saved first and becomes the key that
                // onBindViewHolder compares against.
                Utils.saveWallPaperName(mContext,"wallpapaer_name", url);
                Utils.saveBitmap(mContext, "digit_bg", bitmap);
                Utils.saveBitmap(mContext, "pattern_bg", bitmap);

                // The "img" entry is reset to an empty string each time a download is saved.
                Utils.savePosition(mContext, "img", "");

            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        public void onProgressUpdate(String... values) {

            super.onProgressUpdate(values);
            // Only the first value is read, and it must parse as an integer.
            pDialog.setProgress(Integer.parseInt(values[0]));
        }

        @Override
        public void onPostExecute(Bitmap result) {

            // result is non-null whenever decoding succeeded; both branches dismiss the dialog
            // before showing their toast.
            if (result != null) {
                pDialog.dismiss();
                Toast.makeText(mContext, "Wallpaper downloaded successfully!!", Toast.LENGTH_SHORT).show();

            } else {
                pDialog.dismiss();
                Toast.makeText(mContext, "Image Does Not exist or Network Error", Toast.LENGTH_SHORT).show();
            }
            // Rows are rebound so each one compares its URL with the newly saved name again.
            notifyDataSetChanged();
        }

    }

}
