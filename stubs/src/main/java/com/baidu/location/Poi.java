// Stand-in for Baidu Location SDK v7 (com.baidu.lbsyun:BaiduMapSDK_Location): a point of interest near a fix.
package com.baidu.location;

public class Poi {
    private final String mId;
    private final String mName;
    private final double mRank;

    public Poi(String id, String name, double rank) {
        mId = id;
        mName = name;
        mRank = rank;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public double getRank() {
        return mRank;
    }
}
