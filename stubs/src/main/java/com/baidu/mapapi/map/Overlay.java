// Stand-in for Baidu Map SDK v4 (com.baidu.lbsyun:BaiduMapSDK_Map): something drawn over the map (marker, circle, polyline).
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;

public abstract class Overlay {

    int mZIndex;
    Bundle mExtraInfo;
    BaiduMap mMap;

    public int getZIndex() {
        return mZIndex;
    }

    public Bundle getExtraInfo() {
        return mExtraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        mExtraInfo = extraInfo;
    }

    public void remove() {
        if (mMap != null) mMap.removeOverlay(this);
    }

    abstract void draw(Canvas canvas, Paint paint, BaiduMap map);
}
