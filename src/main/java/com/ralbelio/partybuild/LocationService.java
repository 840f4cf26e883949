/*
 * Wraps one Baidu LocationClient shared by the app and created lazily. init must run before the
 * first getInstance, because the constructor builds the client from the stored context. Callers
 * set options and register listeners, then start. Changing options stops a running client, which
 * then has to be started again.
 */
package com.ralbelio.partybuild;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Owns the one Baidu LocationClient of the app, made with the application context.
 */
public class LocationService {

    /**
     * Application context, so the long-lived client does not hold on to an activity.
     */
    private static Context mContext;
    private static LocationService mThis;
    private LocationClient mClient;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Synchronized so two threads cannot create two clients.
     */
    public static synchronized LocationService getInstance() {
        if (mThis == null) {
            mThis = new LocationService();
        }
        return mThis;
    }

    private LocationService() {
        mClient = new LocationClient(mContext);
    }

    /**
     * Builds a new option each call: high-accuracy mode, bd09ll coordinates, with address,
     * location description, nearby POIs and GPS requested.
     */
    public LocationClientOption getDefaultLocationClientOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setOpenGps(true);
        return option;
    }

    /**
     * Returns false for null without touching the client. A running client is stopped first, and
     * start() must be called again for it to resume.
     */
    public boolean setLocationOption(LocationClientOption option) {
        if (option == null) {
            return false;
        }
        if (mClient.isStarted()) {
            mClient.stop();
        }
        mClient.setLocOption(option);
        return true;
    }

    /**
     * Returns false for null; otherwise adds the listener to the client.
     */
    public boolean registerListener(BDLocationListener listener) {
        if (listener == null) {
            return false;
        }
        mClient.registerLocationListener(listener);
        return true;
    }

    /**
     * The start and stop guards make repeated calls harmless.
     */
    public void start() {
        if (!mClient.isStarted()) {
            mClient.start();
        }
    }

    public void requestLoc() {
        mClient.requestLocation();
    }

    public void stop() {
        if (mClient.isStarted()) {
            mClient.stop();
        }
    }
}
