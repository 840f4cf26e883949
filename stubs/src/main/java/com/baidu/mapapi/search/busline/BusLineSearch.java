// Stand-in for Baidu Map SDK v4 search (com.baidu.lbsyun:BaiduMapSDK_Search): bus line lookup. The stand-in's place index (StubPlaceIndex) holds no
// bus lines, so every lookup ends RESULT_NOT_FOUND with no stations or steps.
package com.baidu.mapapi.search.busline;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.StubPlaceIndex;

public class BusLineSearch {

    private OnGetBusLineSearchResultListener mListener;

    private BusLineSearch() {
    }

    public static BusLineSearch newInstance() {
        return new BusLineSearch();
    }

    public void setOnGetBusLineSearchResultListener(OnGetBusLineSearchResultListener listener) {
        mListener = listener;
    }

    public boolean searchBusLine(BusLineSearchOption option) {
        final BusLineResult result = new BusLineResult();
        result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        StubPlaceIndex.deliver(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) mListener.onGetBusLineResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        mListener = null;
    }
}
