// Stand-in for Baidu Map SDK v4 search (com.baidu.lbsyun:BaiduMapSDK_Search): the places a POI search found.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {

    List<PoiInfo> mPois;

    public List<PoiInfo> getAllPoi() {
        return mPois;
    }

    public int getTotalPoiNum() {
        return mPois == null ? 0 : mPois.size();
    }
}
