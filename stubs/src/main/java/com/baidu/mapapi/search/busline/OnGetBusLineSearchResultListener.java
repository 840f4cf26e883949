// Stand-in for Baidu Map SDK v4 search (com.baidu.lbsyun:BaiduMapSDK_Search): receives bus line results on the main thread.
package com.baidu.mapapi.search.busline;

public interface OnGetBusLineSearchResultListener {
    void onGetBusLineResult(BusLineResult result);
}
