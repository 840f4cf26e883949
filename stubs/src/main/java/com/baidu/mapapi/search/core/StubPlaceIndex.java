// Stand-in for Baidu Map SDK v4 search (com.baidu.lbsyun:BaiduMapSDK_Search): not part of Baidu's API. The place index the search stand-ins look
// places up in: it holds the host's one known place (com.baidu.location.StubDevicePlace). Results are posted to the
// main looper, as the SDK delivers them.
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.StubDevicePlace;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class StubPlaceIndex {

    /** How far from a known place a reverse geocode still finds it, in metres. */
    public static final double REVERSE_GEOCODE_RADIUS = 2000;

    private static final Handler sMain = new Handler(Looper.getMainLooper());

    private StubPlaceIndex() {
    }

    public static void deliver(Runnable result) {
        sMain.post(result);
    }

    public static List<PoiInfo> allPlaces() {
        PoiInfo poi = new PoiInfo();
        poi.name = StubDevicePlace.poiName();
        poi.uid = "stub-poi";
        poi.address = StubDevicePlace.province() + StubDevicePlace.city() + StubDevicePlace.district() + StubDevicePlace.street();
        poi.city = StubDevicePlace.city();
        poi.location = new LatLng(StubDevicePlace.latitude(), StubDevicePlace.longitude());
        poi.type = PoiInfo.POITYPE.POINT;
        List<PoiInfo> places = new ArrayList<>();
        places.add(poi);
        return places;
    }

    /** The places in {@code city} (any city when empty) whose name or address contains {@code keyword}. */
    public static List<PoiInfo> search(String city, String keyword) {
        List<PoiInfo> found = new ArrayList<>();
        if (keyword == null || keyword.trim().isEmpty()) return found;
        for (PoiInfo poi : allPlaces()) {
            boolean inCity = city == null || city.isEmpty() || poi.city.contains(city) || city.contains(poi.city);
            if (inCity && (poi.name.contains(keyword.trim()) || poi.address.contains(keyword.trim()))) found.add(poi);
        }
        return found;
    }
}
