// Stand-in for Baidu Map SDK v4 search (com.baidu.lbsyun:BaiduMapSDK_Search): reverse geocoding against the stand-in's place index: a point within
// StubPlaceIndex.REVERSE_GEOCODE_RADIUS of a known place gets that place's address and POI; any other point is
// RESULT_NOT_FOUND. The result reaches the listener set at delivery time, on the main looper.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.StubPlaceIndex;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.location.StubDevicePlace;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {

    private OnGetGeoCoderResultListener mListener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.mLocation == null) {
            throw new IllegalArgumentException("option or location can not be null");
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.mLocation = option.mLocation;
        List<PoiInfo> near = new ArrayList<>();
        for (PoiInfo poi : StubPlaceIndex.allPlaces()) {
            if (DistanceUtil.getDistance(poi.location, option.mLocation) <= StubPlaceIndex.REVERSE_GEOCODE_RADIUS) near.add(poi);
        }
        if (near.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
            detail.province = StubDevicePlace.province();
            detail.city = StubDevicePlace.city();
            detail.district = StubDevicePlace.district();
            detail.street = StubDevicePlace.street();
            result.mAddressDetail = detail;
            result.mAddress = detail.province + detail.city + detail.district + detail.street;
            result.mPoiList = near;
        }
        StubPlaceIndex.deliver(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) mListener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        mListener = null;
    }
}
