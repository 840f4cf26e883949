/*
 * Video player subclass that keeps a list of quality variants and starts playback from the first
 * entry's URL. setUp replaces the list, resets the source index to 0 and defers to the parent
 * setUp with that URL.
 */
package com.ralbelio.partybuild.widget.video;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.util.AttributeSet;

import com.ralbelio.partybuild.data.SwitchVideoModel;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 带清晰度列表的播放器：保存各清晰度的地址，播放第一个
 */
public class SampleVideo extends StandardGSYVideoPlayer {
    private List<SwitchVideoModel> mUrlList = new ArrayList<>();
    private int mSourcePosition = 0;

    public SampleVideo(Context context) {
        super(context);
    }

    public SampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param url           各清晰度的地址，播放第一个
     * @param cacheWithPlay 是否边播边缓存
     * @param title         标题
     */
    public boolean setUp(List<SwitchVideoModel> url, boolean cacheWithPlay, String title) {
        // A null list becomes an empty one, so setUp returns false without calling the parent.
        mUrlList = url == null ? new ArrayList<SwitchVideoModel>() : url;
        if (mUrlList.isEmpty()) {
            return false;
        }
        mSourcePosition = 0;
        return super.setUp(mUrlList.get(mSourcePosition).getUrl(), cacheWithPlay, title);
    }
}
