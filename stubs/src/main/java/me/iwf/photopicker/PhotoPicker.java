// Stand-in for PhotoPicker (me.iwf.photopicker:PhotoPicker:0.9.x): there is no gallery on this host, so start() opens
// no activity; it answers the fragment the way the picker would: with the photos handed to stubSelectPhotos() by a
// test (RESULT_OK), or with no selection (RESULT_CANCELED).
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class PhotoPicker {

    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    private static ArrayList<String> sNextSelection;

    /** The photos the next picker start() returns, as if the user had chosen them (host-service hook for tests). */
    public static void stubSelectPhotos(List<String> paths) {
        sNextSelection = paths == null ? null : new ArrayList<>(paths);
    }

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    static void deliver(final Fragment fragment, final int requestCode, final int resultCode, final Intent data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fragment.isAdded()) fragment.onActivityResult(requestCode, resultCode, data);
            }
        });
    }

    public static class PhotoPickerBuilder {
        private int mPhotoCount = 9;
        private ArrayList<String> mSelected;

        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            mPhotoCount = photoCount;
            return this;
        }

        public PhotoPickerBuilder setShowCamera(boolean showCamera) {
            return this;
        }

        public PhotoPickerBuilder setShowGif(boolean showGif) {
            return this;
        }

        public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
            return this;
        }

        public PhotoPickerBuilder setSelected(ArrayList<String> selected) {
            mSelected = selected;
            return this;
        }

        public void start(Context context, Fragment fragment, int requestCode) {
            ArrayList<String> chosen = sNextSelection;
            sNextSelection = null;
            if (chosen == null) {
                deliver(fragment, requestCode, Activity.RESULT_CANCELED, null);
                return;
            }
            ArrayList<String> result = new ArrayList<>();
            if (mSelected != null) result.addAll(mSelected);
            for (String path : chosen) {
                if (result.size() >= mPhotoCount) break;
                if (!result.contains(path)) result.add(path);
            }
            Intent data = new Intent();
            data.putStringArrayListExtra(KEY_SELECTED_PHOTOS, result);
            deliver(fragment, requestCode, Activity.RESULT_OK, data);
        }
    }
}
