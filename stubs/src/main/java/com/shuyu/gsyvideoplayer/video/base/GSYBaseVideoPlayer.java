// Stand-in for GSYVideoPlayer (com.shuyu:GSYVideoPlayer, support-library line): a FrameLayout that plays one URL with
// Android's MediaPlayer on a TextureView (the real one uses ijkplayer's native libraries) and shows its state.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public abstract class GSYBaseVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {

    protected String mUrl;
    protected String mTitle;
    protected boolean mCache;
    protected TextView mStateView;
    protected VideoAllCallBack mVideoAllCallBack;
    private final TextureView mTextureView;
    private MediaPlayer mMediaPlayer;
    private Surface mSurface;
    private boolean mPausedByLifecycle;

    public GSYBaseVideoPlayer(Context context) {
        this(context, null);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(this);
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mStateView = new TextView(context);
        mStateView.setTextColor(Color.WHITE);
        addView(mStateView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        // Stored but never used, so nothing is cached; GSYVideoPlayer caches the stream while
        // playing when this is true.
        mCache = cacheWithPlay;
        mTitle = title;
        return url != null;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void startPlayLogic() {
        release();
        if (mUrl == null) {
            mStateView.setText("播放出错");
            return;
        }
        mStateView.setText("加载中");
        final MediaPlayer player = new MediaPlayer();
        mMediaPlayer = player;
        // Each view keeps its own MediaPlayer, so several can play at once; in GSYVideoPlayer one
        // shared manager plays a single video, and starting another stops the first.
        GSYVideoManager.addPlayer(this);
        try {
            player.setDataSource(getContext(), Uri.parse(mUrl));
            if (mSurface != null) player.setSurface(mSurface);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (mp != mMediaPlayer) return;
                    mStateView.setText("");
                    if (!mPausedByLifecycle) mp.start();
                    if (mVideoAllCallBack != null) mVideoAllCallBack.onPrepared(mUrl, mTitle, GSYBaseVideoPlayer.this);
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mStateView.setText("播放完成");
                    if (mVideoAllCallBack != null) mVideoAllCallBack.onAutoComplete(mUrl, mTitle, GSYBaseVideoPlayer.this);
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    playError();
                    return true;
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            playError();
        }
    }

    private void playError() {
        release();
        mStateView.setText("播放出错");
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPlayError(mUrl, mTitle, this);
    }

    public void onVideoPause() {
        mPausedByLifecycle = true;
        try {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) mMediaPlayer.pause();
        } catch (IllegalStateException ignored) {
        }
    }

    public void onVideoResume() {
        mPausedByLifecycle = false;
        try {
            if (mMediaPlayer != null && !mMediaPlayer.isPlaying() && "".contentEquals(mStateView.getText())) mMediaPlayer.start();
        } catch (IllegalStateException ignored) {
        }
    }

    /** Stops playback and frees the media player. */
    public void release() {
        if (mMediaPlayer != null) {
            MediaPlayer player = mMediaPlayer;
            mMediaPlayer = null;
            player.release();
            mStateView.setText("");
        }
        GSYVideoManager.removePlayer(this);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mSurface = new Surface(surface);
        if (mMediaPlayer != null) mMediaPlayer.setSurface(mSurface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mMediaPlayer != null) mMediaPlayer.setSurface(null);
        if (mSurface != null) mSurface.release();
        mSurface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }
}
