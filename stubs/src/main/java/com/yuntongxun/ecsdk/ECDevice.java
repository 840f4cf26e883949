// Stand-in for the Yuntongxun IM SDK (com.yuntongxun.ecsdk, vendor jar): SDK start-up and login. There is no Yuntongxun server here: the SDK
// runs against an in-process IM service (the managers below) that accepts any valid login. Callbacks arrive on the
// main looper. Tests can end the session as if another device logged in with stubKickOff().
package com.yuntongxun.ecsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ECDevice {

    public enum ECConnectState {
        CONNECTING, CONNECT_SUCCESS, CONNECT_FAILED
    }

    public interface InitListener {
        void onInitialized();

        void onError(Exception exception);
    }

    public interface OnECDeviceConnectListener {
        void onConnectState(ECConnectState state, ECError error);
    }

    private static final Handler sMain = new Handler(Looper.getMainLooper());
    private static boolean sInitialized;
    private static String sUserId;
    private static OnECDeviceConnectListener sConnectListener;
    private static final ECChatManager sChatManager = new ECChatManager();
    private static final ECGroupManager sGroupManager = new ECGroupManager();

    static void post(Runnable runnable) {
        sMain.post(runnable);
    }

    public static void initial(Context context, final InitListener listener) {
        sInitialized = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onInitialized();
            }
        });
    }

    public static boolean isInitial() {
        return sInitialized;
    }

    public static void setOnDeviceConnectListener(OnECDeviceConnectListener listener) {
        sConnectListener = listener;
    }

    public static void login(final ECInitParams params) {
        final boolean valid = sInitialized && params != null && params.validate();
        if (valid) sUserId = params.getUserid();
        post(new Runnable() {
            @Override
            public void run() {
                if (sConnectListener == null) return;
                if (valid) {
                    sConnectListener.onConnectState(ECConnectState.CONNECT_SUCCESS, new ECError(ECError.SUCCESS, ""));
                } else {
                    sConnectListener.onConnectState(ECConnectState.CONNECT_FAILED, new ECError(ECError.INVALID_PARAMS, "invalid login params"));
                }
            }
        });
    }

    public static void logout() {
        sUserId = null;
    }

    /** The logged-in user, or null. */
    public static String getLoginUserId() {
        return sUserId;
    }

    public static ECChatManager getECChatManager() {
        return sInitialized ? sChatManager : null;
    }

    public static ECGroupManager getECGroupManager() {
        return sInitialized ? sGroupManager : null;
    }

    /** Test hook: the server ends this session because the account logged in elsewhere. */
    public static void stubKickOff() {
        if (sUserId == null) return;
        sUserId = null;
        post(new Runnable() {
            @Override
            public void run() {
                if (sConnectListener != null) {
                    sConnectListener.onConnectState(ECConnectState.CONNECT_FAILED, new ECError(ECError.KICKED_OFF, "kicked off"));
                }
            }
        });
    }
}
