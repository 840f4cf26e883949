package com.ralbelio.partybuild;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.baidu.mapapi.SDKInitializer;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.partybuild.account.LoginCtrller;

import org.xutils.x;

/**
 * Starts what the app needs before its first screen: xUtils, the toast context, the Baidu map SDK
 * and the login controller. It also tracks whether an activity of the app is in the foreground.
 */
public class MyApplication extends Application {

    public static boolean isLogin = false;
    private static int mResumedCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        ToastShow.init(this);
        SDKInitializer.initialize(this);
        LocationService.init(this);
        LoginCtrller.getInstance().init(this);

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                mResumedCount++;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                mResumedCount--;
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * 应用是否在前台
     */
    public static boolean isResume() {
        return mResumedCount > 0;
    }
}
