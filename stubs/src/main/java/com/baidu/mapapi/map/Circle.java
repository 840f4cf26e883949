// Stand-in for Baidu Map SDK v4 (com.baidu.lbsyun:BaiduMapSDK_Map): a circle of a radius in metres around a point.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.baidu.mapapi.model.LatLng;

public final class Circle extends Overlay {

    LatLng mCenter;
    int mRadius;
    int mFillColor;
    Stroke mStroke;

    public LatLng getCenter() {
        return mCenter;
    }

    public int getRadius() {
        return mRadius;
    }

    @Override
    void draw(Canvas canvas, Paint paint, BaiduMap map) {
        float[] p = map.toScreen(mCenter);
        float r = map.metresToPixels(mRadius);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(mFillColor);
        canvas.drawCircle(p[0], p[1], r, paint);
        if (mStroke != null && mStroke.strokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(mStroke.strokeWidth);
            paint.setColor(mStroke.color);
            canvas.drawCircle(p[0], p[1], r, paint);
        }
    }
}
