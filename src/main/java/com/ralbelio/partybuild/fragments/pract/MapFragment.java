/*
 * Lets the user pick an address on a Baidu map and hands it back through the static
 * Comments.ADDRESS field. initContent calls BaiDuLocation, which chooses an Android location
 * provider, centers the map once on the stored Comments coordinates, and registers both location
 * updates and map tap handlers. A tap on the map or on a point of interest drops one marker,
 * reverse-geocodes that point, stores the returned text in address and shows it in an info window.
 * The header's confirm text copies address, or Comments.ADDRESSNOW when no tap has been resolved
 * yet, into Comments.ADDRESS and then goes back. The fragment forwards its own lifecycle calls to
 * the MapView.
 */
package com.ralbelio.partybuild.fragments.pract;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.inner.GeoPoint;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.utils.Comments;

import java.util.List;

public class MapFragment extends BaseFragment {
    private BaiduMap mBaiduMap;//百度地图显示控件
    private BitmapDescriptor bitmap;//定位图标
    private GeoPoint mGeoPoint;//位置
    private LocationClient mLocationClient;//百度定位
    private InfoWindow mInfoWindow;
    private View mRootViewGroup;

    private String provider;
    /**
     * Stays true until the first navigateTo call, so the camera is centered and zoomed only once
     * and later location updates leave the user's panning alone.
     */
    boolean ifFrist =true;
    LocationManager locationManager;//安卓定位管理器
    private LocationListener mLocationListener;//安卓定位监听器
    private String ahead_time;
    /**
     * Address text from the most recent reverse-geocode result; it stays null until one arrives,
     * and the confirm handler checks for that.
     */
    private String address;
    //定义经纬度
    double latitude;
    double longitude;

    MapView map_view;
    @Override
    public View getContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.fg_map, null);

    }


    @Override
    public void findViews() {
        map_view = (MapView) containerView.findViewById(R.id.map_view);
    }

    @Override
    public void initHeader() {
        header.setTitle(R.string.title_select_address);

        // The right-side header text acts as the confirm button; its click handler is attached in
        // initContent.
        header.mRightText.setVisibility(View.VISIBLE);
        header.mRightText.setBackgroundDrawable(null);
        header.mRightText.setText("确定");
        header.mRightText.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initContent() {
        BaiDuLocation();

        header.mRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null address means no tap has been reverse-geocoded yet, so the
                // current-location address is used instead; ADDRESSNOW itself may also be null, as
                // showNowLocation allows.
                if (address != null) {
                    Comments.ADDRESS = address;
                }else{
                    Comments.ADDRESS = Comments.ADDRESSNOW;
                }

                // Guards against the click arriving after the fragment is detached, when
                // getActivity would return null.
                if(isAdded()) {
                    getActivity().onBackPressed();
                }
            }
        });


    }

    /**
     * Sets up the map and location tracking. Either early return (no enabled provider, or neither
     * location permission granted) skips everything after it: no location updates are requested,
     * the marker icon is not loaded and map taps are not handled.
     */
    private void BaiDuLocation() {
        mBaiduMap = map_view.getMap();
        map_view.showScaleControl(true);//显示比例尺
        map_view.showZoomControls(true);//默认显示缩放控件：true,显示;false,不显示。
//隐藏百度的LOGO
        map_view.removeViewAt(1);

        mBaiduMap.setMyLocationEnabled(true);
        // 获取定位服务
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);

// 获取当前可用的位置控制器
        List<String> list = locationManager.getProviders(true);

        // Network location is preferred over GPS when both are enabled; the toast appears only
        // when neither is in the enabled list.
        if (list.contains(LocationManager.NETWORK_PROVIDER)) {
            // 是否为网络位置控制器
            provider = LocationManager.NETWORK_PROVIDER;
        } else if (list.contains(LocationManager.GPS_PROVIDER)) {
            // 是否为GPS位置控制器
            provider = LocationManager.GPS_PROVIDER;
        } else {
            Toast.makeText(getActivity(), "请打开GPS定位", Toast.LENGTH_SHORT).show();
            return;
        }
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The returned location may be null, which does no harm here because navigateTo reads its
        // coordinates from Comments rather than from its argument.
        Location location = locationManager.getLastKnownLocation(provider);
        navigateTo(location);


        mLocationListener = new LocationListener() {

            @Override
            public void onLocationChanged(Location location) {
                navigateTo(location);
            }

            @Override
            public void onProviderDisabled(String provider) {

            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }
        };
        // Loaded before the tap listeners are set, so both handlers reuse one icon for every
        // marker.
        bitmap = BitmapDescriptorFactory.fromResource(R.drawable.location_marker);
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {

                latitude = latLng.latitude;
                longitude = latLng.longitude;
                // Clearing first removes the previous marker and overlays, so at most one tapped
                // marker stays on the map.
                mBaiduMap.clear();
                LatLng point = new LatLng(latitude, longitude);
                OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
                //在地图上添加Marker，并显示
                final Marker marker = (Marker) mBaiduMap.addOverlay(option);
                // A fresh GeoCoder is created for each tap; the final reference lets the callback
                // destroy this instance once its reverse result has been handled.
                final GeoCoder mSearch = GeoCoder.newInstance();
                ReverseGeoCodeOption ReverseGeoCodeOption = new ReverseGeoCodeOption();
                ReverseGeoCodeOption.location(latLng);

                mSearch.reverseGeoCode(ReverseGeoCodeOption);
                mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                    @Override
                    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                    }

                    @Override
                    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                        // Runs asynchronously. If several taps are pending, whichever result
                        // arrives last decides address.
                        address = reverseGeoCodeResult.getAddress();
                        showLocation(marker);
                        mSearch.destroy();

                    }
                });
            }


            // Same flow as a plain map tap, but the position comes from the point of interest the
            // user touched.
            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                //点击地图的兴趣点（建筑，商场等）
                latitude = mapPoi.getPosition().latitude;
                longitude = mapPoi.getPosition().longitude;
                mBaiduMap.clear();
                LatLng point = new LatLng(latitude, longitude);
                OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
                //在地图上添加Marker，并显示
                final Marker marker = (Marker) mBaiduMap.addOverlay(option);
                final GeoCoder mSearch = GeoCoder.newInstance();
                ReverseGeoCodeOption ReverseGeoCodeOption = new ReverseGeoCodeOption();
                ReverseGeoCodeOption.location(mapPoi.getPosition());
                mSearch.reverseGeoCode(ReverseGeoCodeOption);
                mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                    @Override
                    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                    }

                    @Override
                    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                        address = reverseGeoCodeResult.getAddress();

                        showLocation(marker);
                        mSearch.destroy();
                    }
                });
                return false;
            }
        });

// 绑定定时器， 每隔5000ms 或 每移动1米， 更新一次当前位置。
        // 参数2，3 时间和距离可以调整频率
        locationManager.requestLocationUpdates(provider, 5000, 1, mLocationListener);

    }

    /**
     * Opens an info window with the current address just above the given marker. For a marker at
     * 39.9000, 116.4000 the window is anchored at 39.9004, 116.40005 and then lifted a further 47
     * by the negative offset.
     */
    private void showLocation(Marker marker) {

        double mLatitude = marker.getPosition().latitude;//纬度坐标
        double mLongitude = marker.getPosition().longitude;//经度坐标
        // Reverse-geocode results can arrive after the fragment is detached, and inflating the
        // window needs the activity.
        if(isAdded()) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.map_item, null);
            TextView my_postion = (TextView) view.findViewById(R.id.my_postion);
            LatLng locaLng = new LatLng((mLatitude + 0.0004), (mLongitude + 0.00005));//设置偏移量(这里偏移量可自己设置)
            my_postion.setText(address);
            mInfoWindow = new InfoWindow(view,locaLng,-47);//阴影面积（负数为向上偏移）
            mBaiduMap.showInfoWindow(mInfoWindow);

        }
    }

    /**
     * Ignores the Location passed in. Both the one-time camera move and the my-location dot use
     * Comments.Latitude and Comments.Longitude, so every update redraws the same point and
     * refreshes the current-address window.
     */
    private void navigateTo(Location location) {
        //这句是移动到当前点
        if (ifFrist) {
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(new LatLng(Comments.Latitude, Comments.Longitude));
            mBaiduMap.animateMapStatus(update);
            // zoomBy adds 5 to the current zoom level rather than setting an absolute level, so
            // the result depends on the map's starting zoom.
            MapStatusUpdate update1 = MapStatusUpdateFactory.zoomBy(5f);
            mBaiduMap.setMapStatus(update1);
            ifFrist = false;
        }
        MyLocationData.Builder locBuilder = new MyLocationData.Builder();
        locBuilder.latitude(Comments.Latitude);
        locBuilder.longitude(Comments.Longitude);
        MyLocationData locData = locBuilder.build();
        showNowLocation();
        mBaiduMap.setMyLocationData(locData);

    }

    /**
     * Shows Comments.ADDRESSNOW in an info window slightly above the stored current position, or
     * hides the info window when that address is null. It uses an upward offset of 20, smaller
     * than the 47 used for a tapped marker.
     */
    private void showNowLocation() {
        double mLatitude = Comments.Latitude;//纬度坐标
        double mLongitude = Comments.Longitude;//经度坐标
        if(isAdded()) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.map_item, null);
            TextView my_postion = (TextView) view.findViewById(R.id.my_postion);
            LatLng locaLng = new LatLng((mLatitude + 0.0004), (mLongitude + 0.00005));//设置偏移量(这里偏移量可自己设置)
            if (Comments.ADDRESSNOW != null) {
                my_postion.setText(Comments.ADDRESSNOW);
                mInfoWindow = new InfoWindow(view, locaLng, -20);//阴影面积（负数为向上偏移）
                mBaiduMap.showInfoWindow(mInfoWindow);
            }else{
                mInfoWindow = new InfoWindow(view, locaLng, -20);//阴影面积（负数为向上偏移）
                mBaiduMap.hideInfoWindow();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Updates stop before the map is destroyed, so a late location callback cannot reach a
        // destroyed map. mLocationListener is still null when BaiDuLocation returned early.
        if (locationManager != null && mLocationListener != null) {
            locationManager.removeUpdates(mLocationListener);
        }
        map_view.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Forwards the fragment's resume, pause, save and destroy events to the MapView, which the
        // Baidu map SDK needs to manage its own rendering.
        map_view.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        map_view.onPause();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map_view.onSaveInstanceState(outState);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
