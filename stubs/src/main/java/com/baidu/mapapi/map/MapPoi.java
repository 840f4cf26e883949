// Stand-in for Baidu Map SDK v4 (com.baidu.lbsyun:BaiduMapSDK_Map): a point of interest of the base map that was tapped.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapPoi {

    private final String mName;
    private final LatLng mPosition;

    MapPoi(String name, LatLng position) {
        mName = name;
        mPosition = position;
    }

    public String getName() {
        return mName;
    }

    public LatLng getPosition() {
        return mPosition;
    }
}
