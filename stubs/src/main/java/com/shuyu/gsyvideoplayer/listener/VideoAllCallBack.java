// Stand-in for GSYVideoPlayer (com.shuyu:GSYVideoPlayer, support-library line): playback state callbacks.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    void onPrepared(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);

    void onPlayError(String url, Object... objects);
}
