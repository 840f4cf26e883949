/*
 * A bound service that runs a version check. A client binds, gets the service through LocalBinder,
 * sets its Activity, and then calls startUpdate. The service builds a POST request from
 * UpdateConfig and this package's version, hands it to JsonLoader, and forwards the success or
 * failure callback to that Activity. Results are dropped if the Activity does not implement
 * JsonLoaderCallBack.
 */
package com.ralbelio.base.update;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.ralbelio.base.jsonbean.UpdateBean;
import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.utils.network.httplibslc.JsonLoaderCallBack;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;

import org.codehaus.jackson.type.TypeReference;

import java.util.HashMap;

/**
 * 版本检查服务（绑定方式使用）。{@link #startUpdate(int)} 向 UpdateConfig 的检查地址 POST
 * sysType、versionCode、versionName，结果 VitoJsonTemplateBean&lt;UpdateBean&gt; 交给
 * {@link #setActivity(Activity)} 设置的 Activity（它实现 JsonLoaderCallBack 时）。
 */
public class UpdateService extends Service {

    private static final String TAG = "UpdateService";

    /**
     * One binder for the service's lifetime; every bind gets the same object, and it returns this
     * service instance.
     */
    private final IBinder mBinder = new LocalBinder();
    /**
     * Read when the response arrives, not when the request is made, so whichever Activity is set
     * at that moment receives the result.
     */
    private Activity mActivity;

    public class LocalBinder extends Binder {
        public UpdateService getService() {
            return UpdateService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * @param requestCode 回调时原样带回的请求码
     */
    public void startUpdate(int requestCode) {
        UpdateConfig config = UpdateConfig.getInstance();
        // With no check address configured the call quietly does nothing and no callback fires.
        if (config.getGetUpdateURL() == null) {
            return;
        }
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = config.getGetUpdateURL();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("sysType", config.getSysType());
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            params.put("versionCode", String.valueOf(info.versionCode));
            params.put("versionName", info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "no package info", e);
        }
        requestVo.requestDataMap = params;
        new JsonLoader(this, new JsonLoaderCallBack() {
            @Override
            public void onJsonDataGetSuccess(Object data, int code) {
                // instanceof is false for null, so a missing or non-callback Activity just drops
                // the result.
                if (mActivity instanceof JsonLoaderCallBack) {
                    ((JsonLoaderCallBack) mActivity).onJsonDataGetSuccess(data, code);
                }
            }

            @Override
            public void onJsonDataGetFailed(int errorCode, String message, int code) {
                if (mActivity instanceof JsonLoaderCallBack) {
                    ((JsonLoaderCallBack) mActivity).onJsonDataGetFailed(errorCode, message, code);
                }
            }
        }).load(requestVo, null, new TypeReference<VitoJsonTemplateBean<UpdateBean>>() {
        }, JsonLoader.MethodType.MethodType_Post, requestCode);
    }
}
