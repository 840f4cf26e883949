// Stand-in for Baidu Map SDK v4 (com.baidu.lbsyun:BaiduMapSDK_Map): a view (or image) shown above a point of the map.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

    final View mView;
    final BitmapDescriptor mBitmap;
    final LatLng mPosition;
    final int mYOffset;
    final OnInfoWindowClickListener mListener;

    /** @param yOffset pixels from the point; negative moves the window up */
    public InfoWindow(View view, LatLng position, int yOffset) {
        this(view, null, position, yOffset, null);
    }

    public InfoWindow(BitmapDescriptor bitmap, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
        this(null, bitmap, position, yOffset, listener);
    }

    private InfoWindow(View view, BitmapDescriptor bitmap, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
        mView = view;
        mBitmap = bitmap;
        mPosition = position;
        mYOffset = yOffset;
        mListener = listener;
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }
}
