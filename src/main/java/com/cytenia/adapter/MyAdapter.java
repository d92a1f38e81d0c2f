/*
 * Shows a list of app entries, each row with the app's name, an icon fetched from the package
 * manager, and a checkbox mirroring the entry's status flag. AddMydata fills the list and
 * setSelected flips one entry's flag. returndata hands back the live list, so a caller reads the
 * checked state straight from the same objects the rows display.
 */
package com.cytenia.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolix.fingerprint.R;
import com.cytenia.object.PackageInfoClass;

import java.util.ArrayList;

public class MyAdapter extends BaseAdapter {
    LayoutInflater inflater;
    Context ctx;
    ArrayList<PackageInfoClass> data = new ArrayList<>();

    public MyAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ctx = context;
    }

    @Override
    public int getCount() {
        return this.data.size();
    }

    @Override
    public PackageInfoClass getItem(int position) {
        return this.data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    /**
     * Changes the flag on the shared entry and redraws. getView resets each checkbox from this
     * flag on every bind, so a state set only on the view would be lost when the row is recycled.
     */
    public void setSelected(int position, boolean value) {
        this.data.get(position).status = value;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = this.inflater.inflate(R.layout.list_item_app, null);
            viewHolder.txtappname = (TextView) view.findViewById(R.id.txtappname);
            viewHolder.imgicon = (ImageView) view.findViewById(R.id.imgicon);
            viewHolder.tgonoff = (CheckBox) view.findViewById(R.id.tgOnOff);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.txtappname.setText(this.data.get(position).getAppname());
        try {
            // The value from getAppsIcon is used as a package name. If no such package is found,
            // the icon is left unchanged, which on a recycled row may still be another app's icon.
            Drawable applicationIcon = ctx.getPackageManager().getApplicationIcon(this.data.get(position).getAppsIcon());
            viewHolder.imgicon.setImageDrawable(applicationIcon);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        viewHolder.tgonoff.setChecked(this.data.get(position).status);
        return view;
    }

    /**
     * Returns the adapter's own list rather than a copy, so a caller's edits change what the rows
     * show without triggering a redraw.
     */
    public ArrayList<PackageInfoClass> returndata() {
        return this.data;
    }

    /**
     * Replaces all entries with those of the given list. A failure after the clear, such as a null
     * argument, is swallowed, so the list is left empty before the redraw.
     */
    public void AddMydata(ArrayList<PackageInfoClass> arrayList) {
        try {
            this.data.clear();
            this.data.addAll(arrayList);
        } catch (Exception e) {
        }
        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView imgicon;
        CheckBox tgonoff;
        TextView txtappname;
    }
}
