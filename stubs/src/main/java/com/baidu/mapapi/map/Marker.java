// Stand-in for Baidu Map SDK v4 (com.baidu.lbsyun:BaiduMapSDK_Map): a marker: an icon whose bottom centre sits on a point.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

    LatLng mPosition;
    BitmapDescriptor mIcon;
    String mTitle;
    boolean mDraggable;

    public LatLng getPosition() {
        return mPosition;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isDraggable() {
        return mDraggable;
    }

    RectF bounds(BaiduMap map) {
        float[] p = map.toScreen(mPosition);
        Bitmap icon = mIcon == null ? null : mIcon.getBitmap(map.getContext());
        float density = map.getDensity();
        float w = icon != null ? icon.getWidth() : 16 * density, h = icon != null ? icon.getHeight() : 16 * density;
        return new RectF(p[0] - w / 2, p[1] - h, p[0] + w / 2, p[1]);
    }

    @Override
    void draw(Canvas canvas, Paint paint, BaiduMap map) {
        RectF r = bounds(map);
        Bitmap icon = mIcon == null ? null : mIcon.getBitmap(map.getContext());
        if (icon != null) {
            canvas.drawBitmap(icon, r.left, r.top, paint);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            canvas.drawCircle(r.centerX(), r.centerY(), r.width() / 2, paint);
        }
        if (mTitle != null) {
            paint.setColor(Color.DKGRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(12 * map.getDensity());
            canvas.drawText(mTitle, r.centerX(), r.top - 4 * map.getDensity(), paint);
        }
    }
}
