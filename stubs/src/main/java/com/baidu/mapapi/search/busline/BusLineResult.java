// Stand-in for Baidu Map SDK v4 search (com.baidu.lbsyun:BaiduMapSDK_Search): the stations and route of a bus line.
package com.baidu.mapapi.search.busline;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class BusLineResult extends SearchResult {

    List<BusStation> mStations = new ArrayList<>();
    List<BusStep> mSteps = new ArrayList<>();

    public List<BusStation> getStations() {
        return mStations;
    }

    public List<BusStep> getSteps() {
        return mSteps;
    }

    public static class BusStation {
        private final String mTitle;
        private final LatLng mLocation;

        public BusStation(String title, LatLng location) {
            mTitle = title;
            mLocation = location;
        }

        public String getTitle() {
            return mTitle;
        }

        public LatLng getLocation() {
            return mLocation;
        }
    }

    public static class BusStep {
        private final List<LatLng> mWayPoints;

        public BusStep(List<LatLng> wayPoints) {
            mWayPoints = wayPoints;
        }

        public List<LatLng> getWayPoints() {
            return mWayPoints;
        }
    }
}
