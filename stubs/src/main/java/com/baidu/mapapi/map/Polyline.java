// Stand-in for Baidu Map SDK v4 (com.baidu.lbsyun:BaiduMapSDK_Map): a line through points.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class Polyline extends Overlay {

    List<LatLng> mPoints;
    int mWidth;
    int mColor;

    public List<LatLng> getPoints() {
        return mPoints;
    }

    @Override
    void draw(Canvas canvas, Paint paint, BaiduMap map) {
        Path path = new Path();
        for (int i = 0; i < mPoints.size(); i++) {
            float[] p = map.toScreen(mPoints.get(i));
            if (i == 0) path.moveTo(p[0], p[1]);
            else path.lineTo(p[0], p[1]);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(mWidth);
        paint.setColor(mColor);
        canvas.drawPath(path, paint);
    }
}
