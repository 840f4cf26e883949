// Stand-in for Baidu Map SDK v4 search (com.baidu.lbsyun:BaiduMapSDK_Search): suggests the names of the places in the stand-in's place index
// (StubPlaceIndex) that match a keyword.
package com.baidu.mapapi.search.sug;

import com.baidu.location.StubDevicePlace;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.StubPlaceIndex;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {

    private OnGetSuggestionResultListener mListener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        mListener = listener;
    }

    /**
     * Suggests only places in StubPlaceIndex and sends no request, unlike the SDK, which queries
     * Baidu's suggestion service.
     */
    public boolean requestSuggestion(SuggestionSearchOption option) {
        final SuggestionResult result = new SuggestionResult();
        List<SuggestionResult.SuggestionInfo> suggestions = new ArrayList<>();
        for (PoiInfo poi : StubPlaceIndex.search(option.mCity, option.mKeyword)) {
            SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
            info.key = poi.name;
            info.city = poi.city;
            info.district = StubDevicePlace.district();
            info.pt = poi.location;
            info.uid = poi.uid;
            suggestions.add(info);
        }
        if (suggestions.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.mSuggestions = suggestions;
        }
        StubPlaceIndex.deliver(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) mListener.onGetSuggestionResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        mListener = null;
    }
}
