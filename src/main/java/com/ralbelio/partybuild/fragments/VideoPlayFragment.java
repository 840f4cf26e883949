/*
 * Plays one video, taken from the "URL" and "tText" arguments, in a SampleVideo player with the
 * header hidden. init builds a single-source list, shows title and back controls and starts
 * playback. OrientationUtils rotates the screen when the fullscreen button is pressed. Lifecycle
 * methods pause, resume and release the player. Back presses either turn the screen back through
 * that button or tear down every video.
 */
package com.ralbelio.partybuild.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.data.SwitchVideoModel;
import com.ralbelio.partybuild.widget.video.SampleVideo;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayFragment extends BaseFragment {
    OrientationUtils orientationUtils;
    private SampleVideo videoPlayer;
    private String mURL;
    private String mTextTitle;

    @Override
    public View getContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.fg_video_play, null);
    }

    @Override
    public void findViews() {
        videoPlayer = (SampleVideo) containerView.findViewById(R.id.video_player);

    }

    @Override
    public void initHeader() {
        header.setVisibility(View.GONE);
    }


    @Override
    public void setListener() {

    }

    @Override
    public void initContent() {

        Bundle arguments = getArguments();
        // Without arguments, the URL and title stay null.
        if (arguments != null) {

            mURL = arguments.getString("URL");
            mTextTitle = arguments.getString("tText");
        }

        init();
    }

    private void init() {
        String source1 = mURL;
        List<SwitchVideoModel> list = new ArrayList<>();
        // A one-entry source list with an empty label.
        list.add(new SwitchVideoModel("", source1));
        videoPlayer.setUp(list, true, mTextTitle);

        //增加title
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);

        //设置返回键
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);

        //设置旋转
        orientationUtils = new OrientationUtils(getActivity(), videoPlayer);


        //设置全屏按键功能,这是使用的是选择屏幕，而不是全屏
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
            }
        });

        //是否可以滑动调整
        videoPlayer.setIsTouchWiget(true);

        //设置返回按键功能
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        videoPlayer.startPlayLogic();

    }

    @Override
    public void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // orientationUtils is null if init never ran, so it is checked first.
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public boolean onBackPressed() {
        // When the screen type is 0, the press goes to the fullscreen button, which calls
        // resolveByClick, and is consumed. Otherwise callbacks are cleared and all videos released
        // before the host handles back.
        if (orientationUtils.getScreenType() == 0) {
            videoPlayer.getFullscreenButton().performClick();
            return true;
        }
        //主动返回，把自己所有的视频流干掉
        videoPlayer.setVideoAllCallBack(null);
        GSYVideoManager.releaseAllVideos();
        return false;
    }
}
