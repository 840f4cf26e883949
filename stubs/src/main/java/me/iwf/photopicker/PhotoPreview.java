// Stand-in for PhotoPicker's preview (me.iwf.photopicker:PhotoPicker:0.9.x): there is no preview activity on this host,
// so start() answers the fragment as a preview closed without changes (RESULT_CANCELED).
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

public class PhotoPreview {

    public static final int REQUEST_CODE = 666;

    public static PhotoPreviewBuilder builder() {
        return new PhotoPreviewBuilder();
    }

    public static class PhotoPreviewBuilder {
        public PhotoPreviewBuilder setPhotos(ArrayList<String> photos) {
            return this;
        }

        public PhotoPreviewBuilder setCurrentItem(int currentItem) {
            return this;
        }

        public PhotoPreviewBuilder setShowDeleteButton(boolean showDeleteButton) {
            return this;
        }

        public void start(Context context, Fragment fragment, int requestCode) {
            PhotoPicker.deliver(fragment, requestCode, Activity.RESULT_CANCELED, null);
        }
    }
}
