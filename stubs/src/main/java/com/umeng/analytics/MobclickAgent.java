// Stand-in for Umeng analytics (com.umeng.sdk:common / analytics): a host service; there is no Umeng server here, so page
// sessions and the signed-in profile are only written to the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + context.getClass().getSimpleName());
    }

    public static void onProfileSignIn(String id) {
        Log.d(TAG, "onProfileSignIn " + id);
    }
}
