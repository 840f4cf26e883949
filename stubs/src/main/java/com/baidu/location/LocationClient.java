// Stand-in for Baidu Location SDK v7 (com.baidu.lbsyun:BaiduMapSDK_Location): reports the host's configured place
// (StubDevicePlace: system properties stub.lat / stub.lng ...) to its listeners on the main looper through a Handler:
// once on start() and on each requestLocation(), and every scanSpan ms while started when scanSpan >= 1000.
// Tests can hand a chosen fix to every started client with stubDeliverLocation().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocationClient {

    private static final List<LocationClient> sStartedClients = Collections.synchronizedList(new ArrayList<LocationClient>());

    private final Context mContext;
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    private final Runnable mScanTask = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) return;
            dispatch(currentFix());
            if (mOption.mScanSpan >= 1000) mHandler.postDelayed(this, mOption.mScanSpan);
        }
    };

    public LocationClient(Context context) {
        mContext = context;
    }

    /** Test hook: delivers {@code location} to the listeners of every started client, on the main looper. */
    public static void stubDeliverLocation(final BDLocation location) {
        for (final LocationClient client : new ArrayList<>(sStartedClients)) {
            client.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (client.mStarted) client.dispatch(location);
                }
            });
        }
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) mListeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option == null ? new LocationClientOption() : option;
    }

    public LocationClientOption getLocOption() {
        return mOption;
    }

    public void start() {
        if (mStarted) return;
        mStarted = true;
        sStartedClients.add(this);
        mHandler.post(mScanTask);
    }

    public void stop() {
        mStarted = false;
        sStartedClients.remove(this);
        mHandler.removeCallbacksAndMessages(null);
    }

    public boolean isStarted() {
        return mStarted;
    }

    /** @return 0 when a fix was requested, 1 when the client is not started */
    public int requestLocation() {
        if (!mStarted) return 1;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mStarted) dispatch(currentFix());
            }
        });
        return 0;
    }

    private void dispatch(BDLocation location) {
        for (BDLocationListener listener : new ArrayList<>(mListeners)) {
            listener.onReceiveLocation(location);
        }
    }

    private BDLocation currentFix() {
        BDLocation location = new BDLocation();
        int type = StubDevicePlace.locType();
        location.setLocType(type);
        if (type != BDLocation.TypeGpsLocation && type != BDLocation.TypeNetWorkLocation
                && type != BDLocation.TypeOffLineLocation) {
            return location;
        }
        location.setLatitude(StubDevicePlace.latitude());
        location.setLongitude(StubDevicePlace.longitude());
        location.setRadius(type == BDLocation.TypeGpsLocation ? 10f : 40f);
        if (mOption.mIsNeedAddress) {
            location.setAddrStr(StubDevicePlace.address());
            location.setAddress(StubDevicePlace.province(), StubDevicePlace.city(), StubDevicePlace.district(),
                    StubDevicePlace.street());
        }
        if (mOption.mIsNeedLocationPoiList) {
            List<Poi> pois = new ArrayList<>();
            pois.add(new Poi("stub-poi", StubDevicePlace.poiName(), 1.0));
            location.setPoiList(pois);
        }
        return location;
    }
}
