/*
 * Builds the Intent that opens ImagePickerActivity and starts it for a result from either an
 * Activity or a Fragment. create picks the subclass, and its constructor calls init to set every
 * option to its default. The chainable setters then change options. start turns them into extras
 * through getIntent and launches with the caller's request code, so the result comes back to that
 * Activity's or Fragment's onActivityResult.
 */
package com.zennolix.fingerprint.photovault.picker.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.zennolix.fingerprint.photovault.picker.model.Image;

import java.util.ArrayList;

public abstract class ImagePicker {

    private int mode;
    private int limit;
    private boolean showCamera;
    private String folderTitle;
    private String imageTitle;
    private ArrayList<Image> selectedImages;
    private boolean folderMode;
    private String imageDirectory;

    public ImagePicker() {
    }

    /**
     * Ignores its argument. The defaults are multi mode (2), a limit of 999, camera shown and the
     * "Camera" directory. Because each subclass constructor calls init, setters only take effect
     * when chained after create.
     */
    public void init(Activity activity) {
        mode = 2;
        limit = 999;
        showCamera = true;
        folderTitle = "Folder";
        imageTitle = "Tap to select images";
        selectedImages = new ArrayList<>();
        folderMode = false;
        imageDirectory = "Camera";
    }

    /**
     * Create a picker builder
     */
    public static ImagePicker.ImagePickerWithActivity create(Activity activity) {
        return new ImagePickerWithActivity(activity);
    }

    public static ImagePicker.ImagePickerWithFragment create(Fragment fragment) {
        return new ImagePickerWithFragment(fragment);
    }

    /**
     * Set single mode
     */
    public ImagePicker single() {
        // Mode 1 is what single() stores and mode 2 is multi(); ImagePickerActivity reads it from
        // the "mode" extra.
        mode = 1;
        return this;
    }

    /**
     * Set multi mode
     */
    public ImagePicker multi() {
        mode = 2;
        return this;
    }

    /**
     * Set max limit
     */
    public ImagePicker limit(int count) {
        // The count is stored as given, with no range check.
        limit = count;
        return this;
    }

    /**
     * Set show camera
     */
    public ImagePicker showCamera(boolean show) {
        showCamera = show;
        return this;
    }

    /**
     * Set folder title
     */
    public ImagePicker folderTitle(String title) {
        folderTitle = title;
        return this;
    }

    /**
     * Set image title
     */
    public ImagePicker imageTitle(String title) {
        imageTitle = title;
        return this;
    }

    /**
     * Set origin image list
     */
    public ImagePicker origin(ArrayList<Image> images) {
        // The list is kept by reference and read only when getIntent runs, so changes made to it
        // before start are sent.
        selectedImages = images;
        return this;
    }

    /**
     * Set folder mode
     */
    public ImagePicker folderMode(boolean folderMode) {
        this.folderMode = folderMode;
        return this;
    }

    /**
     * Set image's directory
     */
    public ImagePicker imageDirectory(String directory) {
        imageDirectory = directory;
        return this;
    }

    /**
     * Get intent.
     */
    public Intent getIntent(Activity activity) {
        // Each extra is keyed by its field name; selectedImages goes through putExtra's
        // Serializable overload, because ArrayList is Serializable.
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("limit", limit);
        intent.putExtra("showCamera", showCamera);
        intent.putExtra("folderTitle", folderTitle);
        intent.putExtra("imageTitle", imageTitle);
        intent.putExtra("selectedImages", selectedImages);
        intent.putExtra("folderMode", folderMode);
        intent.putExtra("imageDirectory", imageDirectory);
        return intent;
    }

    /**
     * Each subclass launches from its own host, which decides who receives the result.
     */
    public abstract void start(int requestCode);

    /**
     * Intent Builder From Activity
     */
    public static class ImagePickerWithActivity extends ImagePicker {

        private Activity activity;

        public ImagePickerWithActivity(Activity activity) {
            this.activity = activity;
            init(activity);
        }

        @Override
        public void start(int requestCode) {
            activity.startActivityForResult(getIntent(activity), requestCode);
        }

    }

    /**
     * Intent Builder From Fragment
     */
    public static class ImagePickerWithFragment extends ImagePicker {

        private Fragment fragment;

        public ImagePickerWithFragment(Fragment fragment) {
            this.fragment = fragment;
            // The fragment must be attached when start runs, because getIntent needs its Activity
            // as the Intent's context.
            init(fragment.getActivity());
        }

        @Override
        public void start(int requestCode) {
            // Starting through the fragment sends the result to the fragment's onActivityResult
            // rather than only to its Activity.
            fragment.startActivityForResult(getIntent(fragment.getActivity()), requestCode);
        }
    }

}
