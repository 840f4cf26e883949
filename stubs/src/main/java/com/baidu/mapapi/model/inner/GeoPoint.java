// Stand-in for Baidu Map SDK v4 (com.baidu.lbsyun:BaiduMapSDK_Map): a point in Baidu's internal coordinates.
package com.baidu.mapapi.model.inner;

public class GeoPoint {
    private double mLatitudeE6;
    private double mLongitudeE6;

    public GeoPoint(double latitudeE6, double longitudeE6) {
        mLatitudeE6 = latitudeE6;
        mLongitudeE6 = longitudeE6;
    }

    public double getLatitudeE6() {
        return mLatitudeE6;
    }

    public double getLongitudeE6() {
        return mLongitudeE6;
    }
}
