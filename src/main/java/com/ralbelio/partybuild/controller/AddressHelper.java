/*
 * Keeps one shared AddressHelper that wraps LocationService: the constructor registers a single
 * listener, getCurrentAddress either starts a location request or answers from the cached fix, and
 * the listener stores each good fix and its first POI name before notifying. That notice goes to
 * the weakly held AddressHelperCallBack while it is still alive, otherwise to every registered
 * AreaChangeCallback. It also keeps the user's selected area, read lazily from the AreaData
 * preferences file and written back by setSelectedArea, which notifies the area callbacks as well.
 * The service must be started with startLocService for requests to produce results.
 */
package com.ralbelio.partybuild.controller;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.ralbelio.base.utils.SharedPreferenceUtil;
import com.ralbelio.partybuild.LocationService;
import com.ralbelio.partybuild.data.AreaBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * <p/>
 * 收货地址选择器
 */

public class AddressHelper {

    /**
     * Preferences file that holds the two keys areaId and areaName.
     */
    public static final String PREFRENCEFILE = "AreaData";
    /**
     * Created on the first getInstance call and then reused.
     */
    private static AddressHelper mThis;

    private BDLocation mBDLocation;
    private String mPoiStr;
    private boolean isLocing;//正在定位中
    /**
     * Held weakly so the registered screen can still be collected; a cleared reference is treated
     * the same as no callback.
     */
    private WeakReference<AddressHelperCallBack> mAddressHelperCallBack;
    /**
     * Held strongly until removeAreaCallback is called; duplicates are allowed, and a callback
     * added twice is notified twice.
     */
    private ArrayList<AreaChangeCallback> mAreaChangeCallbacks = new ArrayList<>();
    /**
     * Cache of the chosen area; null until it is first read or set.
     */
    private AreaBean mSelectedArea;


    private BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {

            // Cleared on every reply, including failures, so a request never leaves isLocing set
            // after its answer arrives.
            isLocing = false;

            // Only GPS and network fixes replace mBDLocation; server errors and every other
            // location type keep the previous fix and POI name.
            if (bdLocation != null && bdLocation.getLocType() != BDLocation.TypeServerError) {
                if (bdLocation.getLocType() == BDLocation.TypeGpsLocation//GPS定位结果
                        || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {//网络定位结果
                    mBDLocation = bdLocation;

                    // When the new fix has no POIs, mPoiStr keeps the name from an earlier fix.
                    if (mBDLocation != null && mBDLocation.getPoiList() != null
                            && mBDLocation.getPoiList().size() > 0) {
                        mPoiStr = mBDLocation.getPoiList().get(0).getName();
                    }

                }
            }
            // Either the address callback or the area callbacks run, never both; area callbacks
            // hear about a fix only when no live address callback is set.
            if (mAddressHelperCallBack != null && mAddressHelperCallBack.get() != null)
                mAddressHelperCallBack.get().getDeliveryAddressCallBack();
            else {
                for (AreaChangeCallback callback : mAreaChangeCallbacks) {

                    callback.AreaHasChanged();

                }
            }
        }
    };
    private LocationService mLocationService;

    private AddressHelper() {
        // Options are applied and the listener is registered once, here; no location is requested
        // until getCurrentAddress.
        mLocationService = LocationService.getInstance();
        mLocationService.setLocationOption(mLocationService.getDefaultLocationClientOption());
        mLocationService.registerListener(mListener);
    }

    public static AddressHelper getInstance() {

        if (mThis == null)
            mThis = new AddressHelper();
        return mThis;
    }

    /**
     * 是否正在定位
     */
    public boolean isLocing() {
        return isLocing;
    }

    public void setLocing(boolean locing) {
        isLocing = locing;
    }

    public String getmPoiStr() {
        return mPoiStr;
    }

    public void setmPoiStr(String mPoiStr) {
        this.mPoiStr = mPoiStr;
    }

    public BDLocation getmBDLocation() {
        return mBDLocation;
    }

    public void setmBDLocation(BDLocation mBDLocation) {
        this.mBDLocation = mBDLocation;
    }

    public AddressHelperCallBack getmAddressHelperCallBack() {
        return mAddressHelperCallBack.get();
    }

    public void setmAddressHelperCallBack(AddressHelperCallBack mAddressHelperCallBack) {
        this.mAddressHelperCallBack = new WeakReference<>(mAddressHelperCallBack);
    }

    /**
     * 获取地址信息
     */
    public void getCurrentAddress(boolean force) {

        // A new request is made when forced, when no fix or POI name is cached, or when no live
        // callback exists; in that last case the reply reaches the area callbacks instead.
        // Otherwise the cached data is reported at once through the callback, without locating.
        if (force || mBDLocation == null || mPoiStr == null || mPoiStr.isEmpty() || mAddressHelperCallBack == null || mAddressHelperCallBack.get() == null) {
            isLocing = true;
            // The result arrives later, through mListener.onReceiveLocation.
            mLocationService.requestLoc();

        } else {
            mAddressHelperCallBack.get().getDeliveryAddressCallBack();
        }
    }

    /**
     * 检查位置授权
     */

    public boolean checkPermission(Activity activity) {

        // Storage permissions are checked together with location; if any one of the four is
        // missing, all four are requested together.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // Uses request code 0; the grant result goes to the activity, and this method returns
            // false meanwhile, so callers retry after the grant.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,}, 0);
            return false;
        }
        return true;
    }

    public void startLocService() {
        mLocationService.start();
    }

    public void stopLocService() {

        mLocationService.stop();

    }


    /**
     * Preferences are read only while the cache is empty; the result is never null, because a bean
     * is built even when nothing was saved.
     */
    public AreaBean getSelectedArea(Context context) {
        if (mSelectedArea == null) {

            AreaBean areaBean = new AreaBean();

            String areaId = SharedPreferenceUtil.getStringInfoFromSharedPreferences(context, PREFRENCEFILE,
                    "areaId");
            String areaName = SharedPreferenceUtil.getStringInfoFromSharedPreferences(context, PREFRENCEFILE, "areaName");
            areaBean.setAreaId(areaId);
            areaBean.setAreaName(areaName);
            mSelectedArea = areaBean;
        }
        return mSelectedArea;
    }

    /**
     *  设置当前选择城市
     */
    public void setSelectedArea(Context context, AreaBean selectedArea) {

        // Saves first, then updates the cache, then notifies, so a callback that calls
        // getSelectedArea sees the new area.
        SharedPreferenceUtil.setStringInfoFromSharedPreferences(context, AddressHelper.PREFRENCEFILE,
                "areaId", selectedArea.getAreaId());
        SharedPreferenceUtil.setStringInfoFromSharedPreferences(context, AddressHelper.PREFRENCEFILE,
                "areaName",
                selectedArea.getAreaName());
        mSelectedArea = selectedArea;

        // Callbacks run synchronously on the caller's thread, in the order they were added.
        for (AreaChangeCallback callback : mAreaChangeCallbacks) {

            callback.AreaHasChanged();

        }

    }

    /**
     *
     * 添加区域改变回调
     */
    public void addAreaCallback(AreaChangeCallback areaCallback) {

        mAreaChangeCallbacks.add(areaCallback);
    }

    /**
     * 移除区域改变回调（页面销毁时调用）
     */
    public void removeAreaCallback(AreaChangeCallback areaCallback) {
        // Removes one occurrence, which releases the strong reference kept in the list.
        mAreaChangeCallbacks.remove(areaCallback);
    }

    /**
     * 定义回调接口
     */
    public interface AddressHelperCallBack {
        void getDeliveryAddressCallBack();
    }
}
