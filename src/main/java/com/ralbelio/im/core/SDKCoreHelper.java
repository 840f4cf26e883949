/*
 * Drives IM startup. init stores the application context and, if the SDK has not started, starts
 * it with this helper as its init listener; if it already started, init calls onInitialized at
 * once. onInitialized logs in with the account from CCPAppManager and registers for connection
 * changes. onConnectState logs the SDK out and passes a message to the kick-off listener when the
 * server reports that the account was kicked off. All state lives on one lazily created instance
 * reached through static methods.
 */
package com.ralbelio.im.core;

import android.content.Context;
import android.util.Log;

import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.ECInitParams;

/**
 * 初始化 IM SDK 并用 CCPAppManager 的当前账号登录；账号在其他设备登录被踢下线时通知 IMKickOffListener。
 */
public class SDKCoreHelper implements ECDevice.InitListener, ECDevice.OnECDeviceConnectListener {

    private static final String TAG = "SDKCoreHelper";
    private static SDKCoreHelper sInstance;

    private Context mContext;
    private IMKickOffListener mKickOffListener;

    /**
     * Private, so callers go through the static methods; synchronized, so only one instance is
     * created.
     */
    private static synchronized SDKCoreHelper getInstance() {
        if (sInstance == null) {
            sInstance = new SDKCoreHelper();
        }
        return sInstance;
    }

    public static void setContext(Context context) {
        getInstance().mContext = context.getApplicationContext();
    }

    public static void setKickOffListener(IMKickOffListener listener) {
        getInstance().mKickOffListener = listener;
    }

    /**
     * 初始化 SDK（只做一次），然后登录当前账号。
     */
    public static void init(Context context) {
        SDKCoreHelper helper = getInstance();
        helper.mContext = context.getApplicationContext();
        if (!ECDevice.isInitial()) {
            ECDevice.initial(helper.mContext, helper);
        } else {
            // Calling this directly still performs the login when the SDK was started earlier.
            helper.onInitialized();
        }
    }

    public static ECChatManager getECChatManager() {
        return ECDevice.getECChatManager();
    }

    public static ECGroupManager getECGroupManager() {
        return ECDevice.getECGroupManager();
    }

    @Override
    public void onInitialized() {
        ClientUser user = CCPAppManager.getClientUser();
        // Without an account no login is attempted, and init has to run again after one is set.
        if (user == null) {
            Log.w(TAG, "no IM account to log in");
            return;
        }
        ECInitParams params = ECInitParams.createParams();
        params.setUserid(user.getUserId());
        params.setAuthType(user.getLoginAuthType());
        // The listener is registered before login so that the login's own state changes are
        // delivered.
        ECDevice.setOnDeviceConnectListener(this);
        ECDevice.login(params);
    }

    @Override
    public void onError(Exception exception) {
        Log.e(TAG, "IM SDK init failed", exception);
    }

    @Override
    public void onConnectState(ECDevice.ECConnectState state, ECError error) {
        // A kicked-off failure logs out first and then notifies. Other failures are only logged,
        // and other states are ignored.
        if (state == ECDevice.ECConnectState.CONNECT_FAILED && error != null && error.errorCode == ECError.KICKED_OFF) {
            ECDevice.logout();
            if (mKickOffListener != null) {
                mKickOffListener.handleKickOff("您的账号已在其他设备登录");
            }
        } else if (state == ECDevice.ECConnectState.CONNECT_FAILED) {
            Log.w(TAG, "IM login failed: " + (error == null ? "" : error.errorCode + " " + error.errorMsg));
        }
    }

    public interface IMKickOffListener {
        void handleKickOff(String msg);
    }
}
