// Stand-in for Baidu Location SDK v7 (com.baidu.lbsyun:BaiduMapSDK_Location): what a LocationClient reports and how often.
package com.baidu.location;

public class LocationClientOption {

    public static final int GpsFirst = 1;
    public static final int NetWorkFirst = 2;

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    LocationMode mLocationMode = LocationMode.Hight_Accuracy;
    String mCoorType = "gcj02";
    int mScanSpan;
    boolean mOpenGps;
    boolean mIsNeedAddress;
    boolean mIsNeedLocationDescribe;
    boolean mIsNeedLocationPoiList;
    boolean mLocationNotify;
    boolean mIgnoreKillProcess = true;
    boolean mIgnoreCacheException;
    boolean mEnableSimulateGps;
    boolean mDisableCache;
    int mPriority = NetWorkFirst;

    public void setLocationMode(LocationMode mode) {
        mLocationMode = mode;
    }

    /**
     * Only stored: the client in this stub reports StubDevicePlace coordinates unconverted, while
     * the real SDK returns them in the chosen system, such as bd09ll.
     */
    public void setCoorType(String coorType) {
        mCoorType = coorType;
    }

    /** Interval between fixes in ms; below 1000 a start gives a single fix. */
    public void setScanSpan(int scanSpan) {
        mScanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        mOpenGps = openGps;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        mIsNeedAddress = isNeedAddress;
    }

    /**
     * Only stored: this stub never sets a location description, which the real SDK adds when this
     * is true.
     */
    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
        mIsNeedLocationDescribe = isNeedLocationDescribe;
    }

    public void setIsNeedLocationPoiList(boolean isNeedLocationPoiList) {
        mIsNeedLocationPoiList = isNeedLocationPoiList;
    }

    public void setLocationNotify(boolean locationNotify) {
        mLocationNotify = locationNotify;
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
        mIgnoreKillProcess = ignoreKillProcess;
    }

    public void SetIgnoreCacheException(boolean ignoreCacheException) {
        mIgnoreCacheException = ignoreCacheException;
    }

    public void setEnableSimulateGps(boolean enableSimulateGps) {
        mEnableSimulateGps = enableSimulateGps;
    }

    public void disableCache(boolean disableCache) {
        mDisableCache = disableCache;
    }

    public void setPriority(int priority) {
        mPriority = priority;
    }
}
