/*
 * Supplies rows for a menu list, where each OptionMenu in the adapter's own list becomes a row
 * showing its title text and its icon resource. Callers replace the whole list through addAll,
 * which triggers a redraw. getView then recycles rows by keeping the looked-up child views in a
 * ViewHolder stored as the row's tag.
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
import com.cytenia.object.OptionMenu;

import java.util.ArrayList;

public class MenuOptionAdapter extends BaseAdapter {
    LayoutInflater inflater;
    Activity ctx;
    ArrayList<OptionMenu> data = new ArrayList<OptionMenu>();
    int item_id = 0;

    public MenuOptionAdapter(Activity context) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ctx = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public OptionMenu getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so an id names a different item once addAll has
        // replaced the list.
        return position;
    }

    /**
     * Replaces the contents rather than appending, copying the elements of data1 into the
     * adapter's own list. A null argument throws inside the try after the clear, so the list is
     * left empty and the change notice still fires.
     */
    public void addAll(ArrayList<OptionMenu> data1) {
        try {
            data.clear();
            data.addAll(data1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //define class Object
        ViewHolder holder;
        // A row handed back for reuse already carries its holder, so only a newly inflated row
        // pays for findViewById.
        View newView = convertView;

        // Create a new view into the list.
        if (convertView == null) {

            //instantiate the class object
            holder = new ViewHolder();

            //set the layoutpage
            newView = inflater.inflate(R.layout.list_item_menu, null);

            //find objects
            holder.tvOption = (TextView) newView.findViewById(R.id.tvOption);
            holder.imgicon = (ImageView) newView.findViewById(R.id.ivIcon);

            //set tag
            newView.setTag(holder);
        } else {
            // The tag set when this row was first inflated gives back its child views without
            // another lookup.
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            // A failure while binding is only printed, and the row is returned as is, possibly
            // still showing text or an icon left over from the view it was recycled from.
            holder.tvOption.setText(data.get(position).title);
            holder.imgicon.setImageResource(data.get(position).resource);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newView;
    }

    /**
     * Caches the row's two child views; as an inner class, each instance also holds a reference to
     * the adapter.
     */
    public class ViewHolder {
        TextView tvOption;
        ImageView imgicon;
    }

}
