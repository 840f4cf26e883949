package com.ralbelio.partybuild.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

/**
 * Runtime permissions: asks for the ones not granted yet.
 */
public class PermissonUtil {

    public interface IGoToSettingListener {
        void gotoSetting();
    }

    /**
     * @return true when every permission is granted already; otherwise the missing ones are
     * requested and the activity's onRequestPermissionsResult continues.
     */
    public static boolean requestPermissionForActivity(Activity activity, String[] permissions, int requestCode,
                                                       boolean showSettingDialog, IGoToSettingListener listener) {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[denied.size()]), requestCode);
        return false;
    }
}
