// Stand-in for GSYVideoPlayer (com.shuyu:GSYVideoPlayer, support-library line): switches the activity between
// portrait and landscape for the player's full-screen button.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {

    private Activity mActivity;
    private int mScreenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    /**
     * Ignores the player and starts no orientation sensor, unlike GSYVideoPlayer, which also
     * rotates the screen when the device turns.
     */
    public OrientationUtils(Activity activity, GSYBaseVideoPlayer player) {
        mActivity = activity;
    }

    public void resolveByClick() {
        if (mActivity == null) return;
        if (mScreenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mScreenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else {
            mScreenType = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        mActivity.setRequestedOrientation(mScreenType);
    }

    public void releaseListener() {
        mActivity = null;
    }

    public int getScreenType() {
        return mScreenType;
    }
}
