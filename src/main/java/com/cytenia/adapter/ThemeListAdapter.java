/*
 * Lists themes and applies the one the user picks. A theme is either this app's own package or
 * another installed package that supplies its images as drawables. A row is marked as applied when
 * its package name equals the value Utils returns for "theme_type". For this app's package,
 * confirming only saves that value. For any other package, LockAsync reads a fixed set of named
 * drawables from that package with getDrawable and passes each to Utils.saveBitmap. It saves the
 * theme type only when every lookup found an image. LockAsync and LockAsync1 both use the one
 * `loading` dialog field: each creates it in onPreExecute and dismisses it in onPostExecute.
 */
package com.cytenia.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.fingerprint.R;
import com.cytenia.object.ThemeData;
import com.cytenia.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.Gson;

import java.util.ArrayList;

public class ThemeListAdapter extends RecyclerView.Adapter<ThemeListAdapter.ViewHolder> {
    ViewHolder holder;
    /**
     * Held by reference from the constructor; the position and the count read this same list.
     */
    ArrayList<ThemeData> themes;
    Context mContext;
    Gson gson = new Gson();
    /**
     * The field is replaced each time a task starts, so it always holds the dialog of the most
     * recently started task.
     */
    ProgressDialog loading = null;

    public ThemeListAdapter(Activity activity, ArrayList<ThemeData> themes) {
        this.themes = themes;
        this.mContext = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_theme, viewGroup, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvName.setText(themes.get(position).getBanner_name());
        // equals is called on the saved theme type, so that lookup must return non-null; its value
        // is a package name, which is compared against each row's package.
        if (Utils.getThemeType(mContext,"theme_type").equals(themes.get(position).getPackagename())) {
            holder.layDone.setVisibility(View.VISIBLE);
        } else {
            holder.layDone.setVisibility(View.GONE);
        }
        // The first entry (the built-in theme) keeps the image from the layout
        if (position != 0) {
            // A banner_img of exactly "banner" means the picture is the "banner" drawable inside
            // the theme's own package; any other value goes to Glide as a load source.
            if (themes.get(position).getBanner_img().equals("banner")) {
                // getDrawable returns null when the package or drawable is missing, and
                // setImageBitmap(null) leaves the view with no image.
                holder.ivWallpaper.setImageBitmap(getDrawable(themes.get(position).getPackagename(), "banner"));
            } else {
                Glide.with(mContext).load(themes.get(position).getBanner_img()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.iv_photo_back).transition(DrawableTransitionOptions.withCrossFade()).into(holder.ivWallpaper);
            }
        }
        holder.lay_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("Do you want to Apply theme??");
                builder.setCancelable(true);
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This app's own package has nothing to copy, so only the theme type is
                        // saved and the rows are redrawn right away.
                        if (themes.get(position).getPackagename().equals(mContext.getPackageName())) {
                            Utils.saveThemeType(mContext, "theme_type", themes.get(position).getPackagename());
                            notifyDataSetChanged();
                        } else {
                            // A new task is built for each confirmation because an AsyncTask
                            // instance can execute only once.
                            new LockAsync(themes.get(position).packagename).execute();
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
        // The count comes from the shared list, so a change made by the caller shows only after a
        // notify call.
        return themes.size();
    }

    /**
     * Caches the row's views so rebinding does not repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivWallpaper, ivDone;
        RelativeLayout layDone;
        TextView tvName;
        LinearLayout lay_main;

        public ViewHolder(View itemView) {
            super(itemView);
            ivWallpaper = (ImageView) itemView.findViewById(R.id.ivTheme);
            ivDone = (ImageView) itemView.findViewById(R.id.ivDone);
            layDone = (RelativeLayout) itemView.findViewById(R.id.layDone);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            lay_main = (LinearLayout) itemView.findViewById(R.id.lay_main);
        }
    }

    /**
     * Loads a drawable by name from another installed package; it returns null when that package
     * is missing, or has no bitmap drawable of that name.
     */
    public Bitmap getDrawable(String pkgName, String imgName) {
        PackageManager manager = mContext.getPackageManager();
        Bitmap image = null;
        try {
            Resources resources = manager.getResourcesForApplication(pkgName);
            // getIdentifier returns 0 when no drawable has this name, and getDrawable then throws
            // Resources.NotFoundException; a vector or other drawable type fails the cast.
            final int resID = resources.getIdentifier(imgName, "drawable", pkgName);
            Log.d("tag", "resID = " + resID);
            image = ((BitmapDrawable) resources.getDrawable(resID)).getBitmap();
            Log.d("tag", "resID = " + resID);
        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException | ClassCastException e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Resolves a name to an id and back to its entry name, returning null only when the package is
     * not installed; a name with no drawable gives id 0, and getResourceEntryName then throws
     * Resources.NotFoundException to the caller.
     */
    public String getDrawableName(String pkgName, String imgName) {
        String drawableName = null;
        PackageManager manager = mContext.getPackageManager();
        Resources resources = null;
        try {
            resources = manager.getResourcesForApplication(pkgName);
            final int resID = resources.getIdentifier(imgName, "drawable", pkgName);
            drawableName = resources.getResourceEntryName(resID);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return drawableName;
    }

    /**
     * Applies images bundled in this app rather than ones from another package: applock_0 to
     * applock_5 are each saved as a bitmap and by entry name, and applock_0 also becomes the digit
     * background and the saved wallpaper name; packagename is only logged.
     */
    public class LockAsync1 extends AsyncTask<Void, String, Void> {
        String packagename;

        public LockAsync1(String packagename) {
            this.packagename = packagename;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // If the dialog cannot be created or shown, the error is swallowed and the task still
            // runs; `loading` may then stay null or hold an earlier dialog.
            try {
                loading = new ProgressDialog(mContext);
                loading.setMessage("Applying theme... ");
                loading.show();
            } catch (Exception e) {

            }

        }

        @Override
        public Void doInBackground(Void... params) {

            // Each resource is decoded on the background thread, so these six decodes do not block
            // the UI.
            Utils.saveBitmap(mContext, "digit_bg_0", BitmapFactory.decodeResource(mContext.getResources(), R.drawable.applock_0));
            Utils.saveBitmap(mContext, "digit_bg_1", BitmapFactory.decodeResource(mContext.getResources(), R.drawable.applock_1));
            Utils.saveBitmap(mContext, "digit_bg_2", BitmapFactory.decodeResource(mContext.getResources(), R.drawable.applock_2));
            Utils.saveBitmap(mContext, "digit_bg_3", BitmapFactory.decodeResource(mContext.getResources(), R.drawable.applock_3));
            Utils.saveBitmap(mContext, "digit_bg_4", BitmapFactory.decodeResource(mContext.getResources(), R.drawable.applock_4));
            Utils.saveBitmap(mContext, "digit_bg_5", BitmapFactory.decodeResource(mContext.getResources(), R.drawable.applock_5));

            Utils.saveToUserDefaults(mContext, "digit_name_0", mContext.getResources().getResourceEntryName(R.drawable.applock_0));
            Utils.saveToUserDefaults(mContext, "digit_name_1", mContext.getResources().getResourceEntryName(R.drawable.applock_1));
            Utils.saveToUserDefaults(mContext, "digit_name_2", mContext.getResources().getResourceEntryName(R.drawable.applock_2));
            Utils.saveToUserDefaults(mContext, "digit_name_3", mContext.getResources().getResourceEntryName(R.drawable.applock_3));
            Utils.saveToUserDefaults(mContext, "digit_name_4", mContext.getResources().getResourceEntryName(R.drawable.applock_4));
            Utils.saveToUserDefaults(mContext, "digit_name_5", mContext.getResources().getResourceEntryName(R.drawable.applock_5));

            // The saved wallpaper name here is the entry name of applock_0, matching the bitmap
            // saved under "digit_bg" on the next line.
            Utils.saveWallPaperName(mContext,"wallpapaer_name", mContext.getResources().getResourceEntryName(R.drawable.applock_0));
            Utils.saveBitmap(mContext, "digit_bg", BitmapFactory.decodeResource(mContext.getResources(), R.drawable.applock_0));
            Log.e("packagename", "" + packagename);
            return null;
        }

        @Override
        public void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);

        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                // Any exception from a null or unusable dialog is swallowed, so
                // notifyDataSetChanged below still runs.
                if (loading.isShowing()) {
                    loading.dismiss();
                }
            } catch (Exception e) {

            }
            notifyDataSetChanged();
        }
    }

    /**
     * Copies a theme from another installed package: 28 named drawables are read through the
     * getDrawable override below and saved under this app's own keys.
     */
    public class LockAsync extends AsyncTask<Void, String, Void> {
        String packagename;
        /**
         * Starts true and is only ever ANDed with lookup results, so one missing image makes it
         * false for the rest of the run.
         */
        boolean complete = true;

        public LockAsync(String packagename) {
            this.packagename = packagename;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            try {
                loading = new ProgressDialog(mContext);
                loading.setMessage("Please wait some time. It will take some time to Applying a New Theme");
                loading.show();
            } catch (Exception e) {

            }

        }

        @Override
        public Void doInBackground(Void... params) {
            Log.e("packagename", "" + packagename);
            // Each getDrawable call can return null when the package or the image is missing;
            // that null is passed to saveBitmap and leaves complete false.
            Utils.saveBitmap(mContext, "image_0", getDrawable(packagename, "digital_0_normal"));
            Utils.saveBitmap(mContext, "image_1", getDrawable(packagename, "digital_1_normal"));
            Utils.saveBitmap(mContext, "image_2", getDrawable(packagename, "digital_2_normal"));
            Utils.saveBitmap(mContext, "image_3", getDrawable(packagename, "digital_3_normal"));
            Utils.saveBitmap(mContext, "image_4", getDrawable(packagename, "digital_4_normal"));
            Utils.saveBitmap(mContext, "image_5", getDrawable(packagename, "digital_5_normal"));
            Utils.saveBitmap(mContext, "image_6", getDrawable(packagename, "digital_6_normal"));
            Utils.saveBitmap(mContext, "image_7", getDrawable(packagename, "digital_7_normal"));
            Utils.saveBitmap(mContext, "image_8", getDrawable(packagename, "digital_8_normal"));
            Utils.saveBitmap(mContext, "image_9", getDrawable(packagename, "digital_9_normal"));


            // Pressed-state images follow the same pattern, with a "_press" suffix instead of
            // "_normal".
            Utils.saveBitmap(mContext, "image_0_press", getDrawable(packagename, "digital_0_press"));
            Utils.saveBitmap(mContext, "image_1_press", getDrawable(packagename, "digital_1_press"));
            Utils.saveBitmap(mContext, "image_2_press", getDrawable(packagename, "digital_2_press"));
            Utils.saveBitmap(mContext, "image_3_press", getDrawable(packagename, "digital_3_press"));
            Utils.saveBitmap(mContext, "image_4_press", getDrawable(packagename, "digital_4_press"));
            Utils.saveBitmap(mContext, "image_5_press", getDrawable(packagename, "digital_5_press"));
            Utils.saveBitmap(mContext, "image_6_press", getDrawable(packagename, "digital_6_press"));
            Utils.saveBitmap(mContext, "image_7_press", getDrawable(packagename, "digital_7_press"));
            Utils.saveBitmap(mContext, "image_8_press", getDrawable(packagename, "digital_8_press"));
            Utils.saveBitmap(mContext, "image_9_press", getDrawable(packagename, "digital_9_press"));

            // Key names and resource names do not always match: for example, "del_normal" in the
            // theme is saved as "clear", and "pattern_press" as "pattern_active".
            Utils.saveBitmap(mContext, "open_dot", getDrawable(packagename, "open_dot"));
            Utils.saveBitmap(mContext, "feel_dot", getDrawable(packagename, "feel_dot"));
            Utils.saveBitmap(mContext, "clear", getDrawable(packagename, "del_normal"));
            Utils.saveBitmap(mContext, "clear_selected", getDrawable(packagename, "del_press"));

            // "wall0" and "wall1" go to "digit_bg" and "pattern_bg", the same keys a wallpaper
            // download writes, so applying a theme replaces a downloaded background.
            Utils.saveBitmap(mContext, "digit_bg", getDrawable(packagename, "wall0"));
            Utils.saveBitmap(mContext, "pattern_bg", getDrawable(packagename, "wall1"));
            Utils.saveBitmap(mContext, "pattern_normal", getDrawable(packagename, "pattern_normal"));
            Utils.saveBitmap(mContext, "pattern_active", getDrawable(packagename, "pattern_press"));
            // The theme type is written only after every image is found and saved, so the list
            // marks a theme as applied only once a full copy has run.
            if (complete) Utils.saveThemeType(mContext, "theme_type",packagename);

            // Both entries are reset whether or not the copy was complete; clearing
            // "wallpapaer_name" unmarks any online wallpaper row that matched the old value.
            Utils.savePosition(mContext, "img", "");
            Utils.saveWallPaperName(mContext, "wallpapaer_name", "");
            return null;
        }

        /** The adapter's getDrawable, noting in complete when an image could not be loaded. */
        public Bitmap getDrawable(String pkgName, String imgName) {
            Bitmap image = ThemeListAdapter.this.getDrawable(pkgName, imgName);
            // The non-short-circuit &= keeps false once set: if 27 of the 28 lookups succeed and
            // one returns null, complete ends false, theme_type is not saved, and the other 27
            // bitmaps have still been saved.
            complete &= image != null;
            return image;
        }

        @Override
        public void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // The first progress value is placed in front of the dialog's fixed message text.
            loading.setMessage(values[0] + "  Encrypt Photos... ");
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                if (loading.isShowing()) {
                    loading.dismiss();
                }
            } catch (Exception e) {

            }
            // Rows are rebound so the applied marker reflects whatever theme type doInBackground
            // saved or left unchanged.
            notifyDataSetChanged();
        }
    }
}
