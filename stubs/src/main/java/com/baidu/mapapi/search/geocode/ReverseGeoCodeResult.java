// Stand-in for Baidu Map SDK v4 search (com.baidu.lbsyun:BaiduMapSDK_Search): the address found for a point.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {

    String mAddress;
    LatLng mLocation;
    List<PoiInfo> mPoiList;
    AddressComponent mAddressDetail;

    public String getAddress() {
        return mAddress;
    }

    public LatLng getLocation() {
        return mLocation;
    }

    public List<PoiInfo> getPoiList() {
        return mPoiList;
    }

    public AddressComponent getAddressDetail() {
        return mAddressDetail;
    }

    /**
     * Only four parts here; the SDK's AddressComponent also has streetNumber and more.
     */
    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
        public String street;
    }
}
