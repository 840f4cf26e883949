/*
 * Handles Huawei HMS push callbacks: it logs the token, connection state and pass-through
 * messages, and when a notification is opened or one of its buttons is clicked, it removes that
 * notification from the status bar. onPushMsg and onEvent finish by calling the PushReceiver base
 * methods.
 */
package com.ralbelio.im.service;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;

public class VitoPushReceiver extends PushReceiver {

    private static final String TAG = "VitoPushReceiver";

    // 输出获取到的token
    public void onToken(Context context, String token) {
        Log.i(TAG, "onToken" + token);
    }
    public void onToken(Context context, String token,Bundle bundle) {
        String belongId = bundle.getString("belongId");

    }
    // 输出PUSH连接状态
    public void onPushState(Context context, boolean pushState) {
        Log.i(TAG, "onPushState" + pushState);
    }

    /**
     * 主要是输出来自华为push服务器信息
     * @param msg 透传消息
     */
    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        Log.i(TAG, "onPushMsg" + msg.toString() + "\n" + bundle.toString());
        // The base class result is returned unchanged.
        return super.onPushMsg(context, msg, bundle);
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        Log.i(TAG, "onEvent" + event.toString());
        if (Event.NOTIFICATION_OPENED.equals(event) ||
                Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // If the extras have no pushNotifyId, the value is 0.
            int notifyId = extras.getInt("pushNotifyId", 0);

            Log.i(TAG, "收到通知栏消息点击事件,notifyId:" + notifyId);
            // An id of 0 is treated as having no id, so no notification is cancelled.
            if (0 != notifyId) {
                //从通知栏点击打开时，清理该条通知消息
                NotificationManager notificationManager =
                        (NotificationManager) context.getSystemService(
                                Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(notifyId);
            }
        }

        String pushMsg = extras.getString("pushMsg");
        // Base handling runs for every event, after any cancellation.
        super.onEvent(context, event, extras);
    }
}
