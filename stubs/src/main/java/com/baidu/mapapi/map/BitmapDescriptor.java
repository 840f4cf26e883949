// Stand-in for Baidu Map SDK v4 (com.baidu.lbsyun:BaiduMapSDK_Map): an image for a marker, an info window or the location dot.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public final class BitmapDescriptor {

    private final int mResId;
    private Bitmap mBitmap;

    BitmapDescriptor(int resId) {
        mResId = resId;
    }

    BitmapDescriptor(Bitmap bitmap) {
        mResId = 0;
        mBitmap = bitmap;
    }

    /** The image, decoded from its resource on first use; null when there is none. */
    Bitmap getBitmap(Context context) {
        if (mBitmap == null && mResId != 0 && context != null) {
            Drawable drawable = ContextCompat.getDrawable(context, mResId);
            if (drawable == null) return null;
            int size = (int) (24 * context.getResources().getDisplayMetrics().density);
            int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : size;
            int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : size;
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(new Canvas(mBitmap));
        }
        return mBitmap;
    }

    public void recycle() {
        if (mBitmap != null) mBitmap.recycle();
        mBitmap = null;
    }
}
