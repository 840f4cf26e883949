// Stand-in for PhotoPicker (me.iwf.photopicker:PhotoPicker:0.9.x): there is no gallery on this host, so start() opens
// no activity; the picker stays open until stubSelectPhotos() (the console's photo command, or a test) chooses the
// photos, and then answers the fragment the way the picker would (RESULT_OK).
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
    private static Runnable sOpen;

    /** Chooses these photos in the open picker, or in the next one started (host-service hook for the console and tests). */
    public static void stubSelectPhotos(List<String> paths) {
        sNextSelection = paths == null ? null : new ArrayList<>(paths);
        Runnable open = sOpen;
        sOpen = null;
        if (open != null) open.run();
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

        public void start(Context context, final Fragment fragment, final int requestCode) {
            ArrayList<String> chosen = sNextSelection;
            sNextSelection = null;
            if (chosen == null) {
                sOpen = new Runnable() {
                    @Override
                    public void run() {
                        start(null, fragment, requestCode);
                    }
                };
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
