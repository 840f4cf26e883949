// Stand-in for Baidu Map SDK v4 (com.baidu.lbsyun:BaiduMapSDK_Map): a rectangle of latitudes and longitudes.
package com.baidu.mapapi.model;

public class LatLngBounds {

    public final LatLng northeast;
    public final LatLng southwest;

    public LatLngBounds(LatLng northeast, LatLng southwest) {
        this.northeast = northeast;
        this.southwest = southwest;
    }

    public LatLng getCenter() {
        return new LatLng((northeast.latitude + southwest.latitude) / 2, (northeast.longitude + southwest.longitude) / 2);
    }

    public boolean contains(LatLng point) {
        return point.latitude >= southwest.latitude && point.latitude <= northeast.latitude
                && point.longitude >= southwest.longitude && point.longitude <= northeast.longitude;
    }

    public static final class Builder {
        private double mMinLat = Double.MAX_VALUE, mMinLng = Double.MAX_VALUE;
        private double mMaxLat = -Double.MAX_VALUE, mMaxLng = -Double.MAX_VALUE;

        public Builder include(LatLng point) {
            if (point != null) {
                mMinLat = Math.min(mMinLat, point.latitude);
                mMaxLat = Math.max(mMaxLat, point.latitude);
                mMinLng = Math.min(mMinLng, point.longitude);
                mMaxLng = Math.max(mMaxLng, point.longitude);
            }
            return this;
        }

        public LatLngBounds build() {
            return new LatLngBounds(new LatLng(mMaxLat, mMaxLng), new LatLng(mMinLat, mMinLng));
        }
    }
}
