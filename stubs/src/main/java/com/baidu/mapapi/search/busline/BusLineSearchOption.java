// Stand-in for Baidu Map SDK v4 search (com.baidu.lbsyun:BaiduMapSDK_Search): which bus line to look up.
package com.baidu.mapapi.search.busline;

public class BusLineSearchOption {

    String mCity;
    String mUid;

    public BusLineSearchOption city(String city) {
        mCity = city;
        return this;
    }

    public BusLineSearchOption uid(String uid) {
        mUid = uid;
        return this;
    }
}
