/*
 * Wraps a Baidu MapView that is created in code and fills this frame, with the zoom buttons and
 * scale bar hidden and the my-location layer on. showLocation places the location marker and moves
 * the camera to the same point at a fixed zoom. Detaching switches the layer off and destroys the
 * inner map, so after onDetachedFromWindow the held map has been destroyed.
 */
package com.ralbelio.partybuild.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

/**
 * 显示当前位置的地图：内部持有一个百度 MapView，隐藏缩放按钮与比例尺
 */
public class LocationMapView extends FrameLayout {
    /**
     * Applied on every showLocation call, so any zoom the user chose is reset each time.
     */
    private static final float DEFAULT_ZOOM = 17f;

    private MapView mMapView;
    private BaiduMap mBaiduMap;

    public LocationMapView(Context context) {
        this(context, null);
    }

    public LocationMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMapView = new MapView(context);
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(false);
        addView(mMapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
    }

    public BaiduMap getmBaiduMap() {
        return mBaiduMap;
    }

    /**
     * 把地图中心移到给定位置并显示“我的位置”
     */
    public void showLocation(double longitude, double latitude) {
        // LatLng takes latitude first, the reverse of this method's parameter order.
        LatLng point = new LatLng(latitude, longitude);
        mBaiduMap.setMyLocationData(new MyLocationData.Builder()
                .latitude(latitude)
                .longitude(longitude)
                .build());
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(point).zoom(DEFAULT_ZOOM).build()));
    }

    @Override
    protected void onDetachedFromWindow() {
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        super.onDetachedFromWindow();
    }
}
