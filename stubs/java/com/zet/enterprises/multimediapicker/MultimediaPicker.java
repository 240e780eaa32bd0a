// The project's stand-in for the multimedia picker library (not served here): a builder that opens PickerActivity, a one-list single-image picker.
package com.zet.enterprises.multimediapicker;

import android.app.Activity;
import android.content.Intent;

import com.zet.enterprises.multimediapicker.model.Image;

import java.util.ArrayList;

public class MultimediaPicker {

    private final Activity activity;
    private ArrayList<Image> origin = new ArrayList<>();
    private String imageTitle;
    // Kept as given; a one-list picker of stored images has no folders, camera or multi-select.
    private boolean folderMode;
    private String folderTitle;
    private boolean onlyImages;
    private int limit = 1;
    private boolean showCamera;
    private String imageDirectory;

    private MultimediaPicker(Activity activity) {
        this.activity = activity;
    }

    public static MultimediaPicker create(Activity activity) {
        return new MultimediaPicker(activity);
    }

    public MultimediaPicker folderMode(boolean folderMode) {
        this.folderMode = folderMode;
        return this;
    }

    public MultimediaPicker folderTitle(String folderTitle) {
        this.folderTitle = folderTitle;
        return this;
    }

    public MultimediaPicker imageTitle(String imageTitle) {
        this.imageTitle = imageTitle;
        return this;
    }

    public MultimediaPicker setOnlyImages(boolean onlyImages) {
        this.onlyImages = onlyImages;
        return this;
    }

    public MultimediaPicker single() {
        limit = 1;
        return this;
    }

    public MultimediaPicker limit(int limit) {
        this.limit = limit;
        return this;
    }

    public MultimediaPicker showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public MultimediaPicker imageDirectory(String imageDirectory) {
        this.imageDirectory = imageDirectory;
        return this;
    }

    /** Images already picked: the picker marks the last one as selected. */
    public MultimediaPicker origin(ArrayList<Image> origin) {
        this.origin = origin == null ? new ArrayList<Image>() : origin;
        return this;
    }

    public void start(int requestCode) {
        Intent intent = new Intent(activity, PickerActivity.class);
        intent.putExtra(PickerActivity.EXTRA_TITLE, imageTitle);
        if (!origin.isEmpty()) {
            intent.putExtra(PickerActivity.EXTRA_SELECTED, origin.get(origin.size() - 1).getPath());
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
