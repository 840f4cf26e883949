/*
 * Unit conversion and device-info helpers. dpToPx converts with the given Resources' density, and
 * the others return Build fields as they are.
 */
package com.ralbelio.base.utils;

import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;

public class Util {

    public static int dpToPx(Resources res, float dp) {
        // The cast truncates: 10dp at density 2.75 is 27.5, which becomes 27, not 28.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static int getSDKVersionNumber() {
        return Build.VERSION.SDK_INT;
    }
}
