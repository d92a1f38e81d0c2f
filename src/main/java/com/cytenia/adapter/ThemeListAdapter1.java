/*
 * Backs a list view of themes, each row showing an icon and a title from an AppThemeInfo.Data
 * entry. addAll replaces the whole backing list and asks the list to redraw. getView reuses
 * recycled rows through a holder kept in each row's tag, so the id lookups happen once per row.
 */
package com.cytenia.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolix.fingerprint.R;
import com.cytenia.object.AppThemeInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;
import java.util.List;

public class ThemeListAdapter1 extends BaseAdapter {

    private LayoutInflater infalter;
    /**
     * Starts empty, so getCount is 0 until addAll is called; this same list object is cleared and
     * refilled rather than swapped.
     */
    private ArrayList<AppThemeInfo.Data> data = new ArrayList<AppThemeInfo.Data>();
    private Activity mContext;

    public int REQEUEST_OTHER_PROFILE = 15;
    View.OnClickListener mClickListener;


    public ThemeListAdapter1(Activity c) {
        infalter = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mContext = c;
    }


    @Override
    public int getCount() {
        return data.size();
    }


    @Override
    public AppThemeInfo.Data getItem(int position) {
        return data.get(position);
    }


    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change whenever addAll replaces the data.
        return position;
    }

    public void addAll(List<AppThemeInfo.Data> data) {
        try {
            // Clearing first makes addAll a full replacement: passing 3 entries after 5 leaves 3
            // rows. The redraw below runs even if the copy throws.
            this.data.clear();
            this.data.addAll(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        notifyDataSetChanged();
    }


    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            // Inflating with no parent means the row root's layout attributes from XML are not
            // applied against the list.
            view = infalter.inflate(R.layout.list_item_apptheme, null);
            holder = new ViewHolder();

            holder.ivAppTheme = (ImageView) view.findViewById(R.id.ivAppTheme);
            holder.tvAppName = (TextView) view.findViewById(R.id.tvAppName);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();

        }
        try {

            // Glide caches both the source and the transformed image on disk and shows the
            // placeholder until the icon arrives; loading into the recycled row's view replaces
            // any earlier load into it.
            Glide.with(mContext).
                    load(data.get(position).Icon)
                    .
                            diskCacheStrategy(DiskCacheStrategy.ALL).
                    placeholder(R.drawable.iv_photo_back).
                    transition(DrawableTransitionOptions.withCrossFade()).
                    into(holder.ivAppTheme);

            holder.tvAppName.setText(data.get(position).Title);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    public class ViewHolder {
        ImageView ivAppTheme;
        TextView tvAppName;
    }
}
