// Stand-in for Baidu Map SDK v4 search (com.baidu.lbsyun:BaiduMapSDK_Search): searches the stand-in's place index (StubPlaceIndex) by city and keyword.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.StubPlaceIndex;

import java.util.List;

public class PoiSearch {

    private OnGetPoiSearchResultListener mListener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        mListener = listener;
    }

    /**
     * Looks only in StubPlaceIndex and sends no request, unlike the SDK, which queries Baidu's
     * search service.
     */
    public boolean searchInCity(PoiCitySearchOption option) {
        final PoiResult result = new PoiResult();
        List<PoiInfo> found = StubPlaceIndex.search(option.mCity, option.mKeyword);
        if (found.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.mPois = found;
        }
        StubPlaceIndex.deliver(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) mListener.onGetPoiResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        mListener = null;
    }
}
