/*
 * Reads the active network through ConnectivityManager, and opens the system WiFi or wireless
 * settings screens.
 */
package com.ralbelio.partybuild.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

/**
 * 网络状态与系统网络设置页
 */
public class NetworkUtil {

    /**
     * 当前是否有可用的网络连接
     */
    public static boolean isConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * 当前连接是否为 WiFi
     */
    public static boolean isWifiState(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Checks only the network type, not whether the WiFi link is connected.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 打开 WiFi 设置页，返回时回调 onActivityResult(requestCode)
     */
    public static void gotoWifiSetting(Activity activity, int requestCode) {
        // Needs an activity because the result is delivered back to it.
        activity.startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), requestCode);
    }

    /**
     * 打开移动网络设置页
     */
    public static void gotoNetWorkSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        // A non-activity context needs the new-task flag to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null service counts as no active network, so both checks then return false.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
