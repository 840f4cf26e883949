// Stand-in for Baidu Location SDK v7 (com.baidu.lbsyun:BaiduMapSDK_Location): one location fix.
package com.baidu.location;

import java.util.List;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private double mLatitude = Double.MIN_VALUE;
    private double mLongitude = Double.MIN_VALUE;
    private float mRadius;
    private int mLocType;
    private String mAddrStr;
    private String mProvince;
    private String mCity;
    private String mDistrict;
    private String mStreet;
    private List<Poi> mPoiList;

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    public float getRadius() {
        return mRadius;
    }

    public void setRadius(float radius) {
        mRadius = radius;
    }

    public int getLocType() {
        return mLocType;
    }

    public void setLocType(int locType) {
        mLocType = locType;
    }

    public String getAddrStr() {
        return mAddrStr;
    }

    public void setAddrStr(String addrStr) {
        mAddrStr = addrStr;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCity() {
        return mCity;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public String getStreet() {
        return mStreet;
    }

    /** Sets the address parts that getProvince/getCity/getDistrict/getStreet return. */
    public void setAddress(String province, String city, String district, String street) {
        mProvince = province;
        mCity = city;
        mDistrict = district;
        mStreet = street;
    }

    public List<Poi> getPoiList() {
        return mPoiList;
    }

    public void setPoiList(List<Poi> poiList) {
        mPoiList = poiList;
    }

    @Override
    public String toString() {
        return "BDLocation{type=" + mLocType + ", lat=" + mLatitude + ", lng=" + mLongitude + ", radius=" + mRadius
                + ", addr=" + mAddrStr + "}";
    }
}
