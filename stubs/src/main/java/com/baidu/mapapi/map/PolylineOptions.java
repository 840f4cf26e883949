// Stand-in for Baidu Map SDK v4 (com.baidu.lbsyun:BaiduMapSDK_Map): describes a Polyline.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions extends OverlayOptions {

    private int mWidth = 5;
    private int mColor = 0xFF000000;
    private List<LatLng> mPoints;

    public PolylineOptions width(int width) {
        mWidth = width;
        return this;
    }

    public PolylineOptions color(int color) {
        mColor = color;
        return this;
    }

    public PolylineOptions points(List<LatLng> points) {
        if (points == null || points.size() < 2) {
            throw new IllegalArgumentException("points count can not less than 2");
        }
        mPoints = new ArrayList<>(points);
        return this;
    }

    @Override
    Overlay createOverlay() {
        Polyline line = new Polyline();
        line.mPoints = mPoints == null ? new ArrayList<LatLng>() : mPoints;
        line.mWidth = mWidth;
        line.mColor = mColor;
        return line;
    }
}
