/*
 * Lets the user pick a place on a Baidu map and returns its address details to whoever opened the
 * fragment. Each map click, POI click or finished pan/zoom calls moveMapToLocation, which
 * recenters the map and starts a reverse geocode for that point. The geocode callback writes the
 * street into the address view and fills mReturnData. The header's right text then hands
 * mReturnData to the dialog event listener and closes the screen, but only once the address view
 * holds text.
 */
package com.ralbelio.partybuild.fragments.map;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.Util;
import com.ralbelio.base.utils.ViewFindUtils;
import com.ralbelio.partybuild.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地址选择界面-获取地址信息
 */
public class AddressMapFragment extends BaseMapFragment {

    TextView        mLocationAddressView;
    /**
     * Last point sent for reverse geocoding; used both to skip repeat requests for the same point
     * and to drop callbacks from superseded requests.
     */
    LatLng          mCurrentLatLng;
    /**
     * Holds only the newest GeoCoder; older ones are destroyed before a new request starts.
     */
    GeoCoder        mGeoCoder;
    /**
     * Filled with province, city, district, lat, lng and detail on each successful lookup and
     * never cleared, so keys keep the last successful values.
     */
    Map<String, String> mReturnData = new HashMap<>();

    @Override
    public void findViews(){
        super.findViews();
        mLocationAddressView = (TextView) ViewFindUtils.find(rootView, R.id.tv_location_name);
    }

    @Override
    public void initHeader() {
        super.initHeader();
        header.setTitle("选择位置");
        header.mRightText.setText("完成");
        header.mRightText.setVisibility(View.VISIBLE);
    }

    @Override
    public void initContent(){
        super.initContent();
        ViewFindUtils.find(rootView, R.id.tv_locaiton_details).setVisibility(View.GONE);
    }

    @Override
    public void setListener(){
        super.setListener();

        header.mRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomDialogEventListener != null){
                    // The address view is emptied when each lookup starts and filled only by a
                    // successful result, so this blocks returning data while a lookup is pending
                    // or after it found nothing.
                    if (mLocationAddressView.getText().length() > 0) {
                        mCustomDialogEventListener.OnFragmentBackDataEvent(mRequestCode, Activity.RESULT_OK, mReturnData);
                        // Data is delivered before the fragment is popped, so the listener sees it
                        // before the screen closes.
                        getActivity().onBackPressed();
                    }else {
                        ToastShow.toastShort("暂未得到地址信息");
                    }
                }
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        // Released before the superclass teardown so no pending reverse geocode callback outlives
        // the fragment.
        if (mGeoCoder != null) {
            mGeoCoder.destroy();
            mGeoCoder = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initMap(){
        super.initMap();
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.dingwei);
        //定位图层显示方式
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, false, bitmap));
        //设置地图监听,改变地图状态广播
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                moveMapToLocation(latLng, 2, false);
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                moveMapToLocation(mapPoi.getPosition(), 2, false);
                return false;
            }
        });
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Uses the center of the visible bounds once a drag or zoom ends, so the picked
                // point follows whatever the user panned to.
                moveMapToLocation(mapStatus.bound.getCenter(), 2, false);
            }
        });
        mLocationAddressView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.text_middle_l));
        mLocationAddressView.setPadding(Util.dpToPx(getResources(), 10), Util.dpToPx(getResources(), 15), Util.dpToPx(getResources(), 10), Util.dpToPx(getResources(), 15));
    }

    @Override
    public void moveMapToLocation(final LatLng latLng, int zoomStates, boolean startAnim){
        super.moveMapToLocation(latLng, zoomStates, startAnim);
        // The superclass move has already run; this only avoids a second geocode when the new
        // point has the same latitude and longitude as the last one requested.
        if (mCurrentLatLng != null && mCurrentLatLng.latitude == latLng.latitude && mCurrentLatLng.longitude == latLng.longitude){
            return;
        }
        mCurrentLatLng = latLng;
        if (mGeoCoder != null) {
            // Destroying the previous GeoCoder abandons its request, keeping at most one lookup in
            // flight.
            mGeoCoder.destroy();
        }
        GeoCoder mSearch = GeoCoder.newInstance();
        mGeoCoder = mSearch;
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // Reference comparison: a newer call replaces mCurrentLatLng with a different
                // object, so results for an older point are ignored.
                if (latLng != mCurrentLatLng) {
                    return;
                }
                List<PoiInfo> poiInfoList = reverseGeoCodeResult.getPoiList();
                // An empty POI list returns without touching the view, which stays empty with the
                // searching hint, so the done action keeps showing its toast.
                if (poiInfoList == null || poiInfoList.size() <= 0){
                    return;
                }
                if (reverseGeoCodeResult != null && reverseGeoCodeResult.getAddressDetail() != null) {
                    mLocationAddressView.setText(reverseGeoCodeResult.getAddressDetail().street);
                    mReturnData.put("province", reverseGeoCodeResult.getAddressDetail().province);
                    mReturnData.put("city", reverseGeoCodeResult.getAddressDetail().city);
                    mReturnData.put("district", reverseGeoCodeResult.getAddressDetail().district);
                    mReturnData.put("lat", String.valueOf(reverseGeoCodeResult.getLocation().latitude));
                    mReturnData.put("lng", String.valueOf(reverseGeoCodeResult.getLocation().longitude));
                    mReturnData.put("district", reverseGeoCodeResult.getAddressDetail().district);
                    mReturnData.put("detail", reverseGeoCodeResult.getAddressDetail().street);
                }else {
                    mLocationAddressView.setText("");
                    mLocationAddressView.setHint("查找失败");
                }
            }
        });
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        reverseGeoCodeOption.location(latLng);
        mSearch.reverseGeoCode(reverseGeoCodeOption);
        // Cleared right after the request is sent; the callback refills it, so stale text never
        // pairs with a new point.
        mLocationAddressView.setText("");
        mLocationAddressView.setHint("正在查找信息");
    }
}
