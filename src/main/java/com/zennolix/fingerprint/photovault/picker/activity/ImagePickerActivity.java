/*
 * onCreate reads the mode, limit, preselected images and title from the intent. It loads the
 * images on the main thread before the grid's adapter is built. selectedImages is the one list
 * that indexOf reads to draw marks, that taps edit, and that finishWithResult returns, either
 * after a tap in mode 1 or when Done is pressed. Images are matched by path, not by object, so
 * preselected images passed in show as marked.
 */
package com.zennolix.fingerprint.photovault.picker.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.zennolix.fingerprint.R;
import com.zennolix.fingerprint.photovault.picker.model.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's images for ImagePicker's caller. In mode 1 a tap returns that image at once;
 * in mode 2 taps mark up to "limit" images and Done returns them. The result carries the chosen
 * images as an ArrayList<Image> under "selectedImages".
 */
public class ImagePickerActivity extends AppCompatActivity {
    /**
     * Filled once by loadImages and never changed after that, so grid positions stay valid for the
     * click handler.
     */
    private final List<Image> images = new ArrayList<Image>();
    private ArrayList<Image> selectedImages;
    private int mode;
    private int limit;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_picker);
        mode = getIntent().getIntExtra("mode", 2);
        // The limit only applies in multi-select, since mode 1 replaces the selection on each tap.
        limit = getIntent().getIntExtra("limit", 999);
        selectedImages = getIntent().getParcelableArrayListExtra("selectedImages");
        // A missing extra gives null, so an empty list stands in and the selection always exists.
        if (selectedImages == null) selectedImages = new ArrayList<Image>();
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("imageTitle"));
        // The images are loaded synchronously here, before the adapter exists, so the grid shows
        // them on its first draw.
        loadImages();

        GridView gv = findViewById(R.id.gv_images);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.file_info_item, parent, false);
                }
                Image image = images.get(position);
                ((TextView) convertView.findViewById(R.id.tv_file_name)).setText(image.getName());
                Glide.with(ImagePickerActivity.this).load(image.getPath()).into((ImageView) convertView.findViewById(R.id.iv_thumb));
                ((ImageView) convertView.findViewById(R.id.iv_check)).setImageResource(indexOf(image) >= 0 ? R.drawable.item_selected : R.drawable.item_unselected);
                return convertView;
            }
        };
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Image image = images.get(position);
                // Only mode 1 returns at once; any other value, including the default 2, toggles
                // marks.
                if (mode == 1) {
                    // Clearing drops any preselected images, so a mode 1 result holds just the
                    // tapped one.
                    selectedImages.clear();
                    selectedImages.add(image);
                    finishWithResult();
                    return;
                }
                int index = indexOf(image);
                // A marked cell can always be unmarked, but an unmarked one is added only below
                // the limit, e.g. with limit 3 and three chosen, a fourth tap does nothing.
                if (index >= 0) {
                    selectedImages.remove(index);
                } else if (selectedImages.size() < limit) {
                    selectedImages.add(image);
                }
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.tv_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done returns RESULT_OK even with an empty selection; only leaving without Done
                // or a mode 1 tap skips the result.
                finishWithResult();
            }
        });
    }

    private void loadImages() {
        Cursor cursor = null;
        try {
            // The id and path are read, with the newest images first.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA}, null, null,
                    MediaStore.MediaColumns.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(1);
                if (path == null) continue;
                // An Image is made from the row id, the file name taken from the path, and the
                // path itself.
                images.add(new Image(cursor.getLong(0), new File(path).getName(), path));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    private int indexOf(Image image) {
        for (int i = 0; i < selectedImages.size(); i++) {
            // Comparing paths lets preselected Image objects from the intent match the newly
            // loaded ones.
            if (selectedImages.get(i).getPath().equals(image.getPath())) return i;
        }
        return -1;
    }

    private void finishWithResult() {
        Intent data = new Intent();
        // Preselected images still marked come first, followed by new picks in the order they were
        // tapped.
        data.putParcelableArrayListExtra("selectedImages", selectedImages);
        setResult(RESULT_OK, data);
        finish();
    }
}
