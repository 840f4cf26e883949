/*
 * Shows videos as rows with a trimmed title, a view count and a thumbnail. onCreateViewHolder
 * chooses between a large and a normal layout by comparing the view type with this class's
 * ITEM_TYPE ordinals. bindView formats counts of ten thousand or more in units of 万 and loads the
 * thumbnail through Glide.
 */
package com.ralbelio.partybuild.adapter.RecycleAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralbelio.base.ui.adapter.VitoRecycleAdapter;
import com.ralbelio.base.ui.viewholder.VitoViewHolder;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.data.VideoListBean;
import com.ralbelio.partybuild.widget.RoundImageView;

import java.util.ArrayList;

public class VideoListAdapter extends VitoRecycleAdapter<VideoListBean, VideoListAdapter.VideoListHolder> {


    /**
     * Both flags are only written through their setters.
     */
    private boolean mIsShowBig;
    private boolean mIsHome;

    public void setIsHome(boolean home) {
        mIsHome = home;
    }

    public void setIsShowBig(boolean showBig) {
        mIsShowBig = showBig;
    }

    public VideoListAdapter(ArrayList<VideoListBean> list, Context context, View.OnClickListener listener) {
        super(list, context, listener);
    }

    @Override
    public VideoListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = null;
        // BIG maps to item_video_big and NORMAL to item_partynews; the holder looks up the same
        // three IDs in either layout.
        if (viewType == ITEM_TYPE.ITEM_TYPE_BIG.ordinal()) {
            //大图
            view = inflater.inflate(R.layout.item_video_big, parent, false);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_NORMAL.ordinal()) {
            view = inflater.inflate(R.layout.item_partynews, parent, false);
        }

        return new VideoListHolder(view);
    }

    public enum ITEM_TYPE {
        ITEM_TYPE_BIG, ITEM_TYPE_NORMAL
    }

    public class VideoListHolder extends VitoViewHolder<VideoListBean> {
        public TextView tv_videoTitle;
        public TextView tv_readSum;
        public RoundImageView picView;

        public VideoListHolder(View itemView) {
            super(itemView);
            tv_videoTitle = (TextView) itemView.findViewById(R.id.tv_videoTitle);
            tv_readSum = (TextView) itemView.findViewById(R.id.tv_readSum);
            picView = (RoundImageView) itemView.findViewById(R.id.imageView);
        }

        @Override
        public void bindView(VideoListBean videoListBean) {
            // The name is trimmed so leading or trailing spaces from the data do not show in the
            // title.
            tv_videoTitle.setText(videoListBean.getVideoName().trim());
            long readNum = videoListBean.getReadNum();
            // Counts are shown in units of ten thousand from 10000 up: 12345 becomes 1.2345万 and
            // 10000 becomes 1.0万, since the double is concatenated without rounding; 9999 shows as
            // 9999.
            if (readNum >= 10000) {
                double realNum = readNum / 10000.0;
                tv_readSum.setText(realNum + "万");
            } else {
                tv_readSum.setText(readNum + "");
            }
            // Unlike the other rows no cross-fade is applied, so the thumbnail replaces the
            // placeholder at once.
            Glide.with(mContext)
                    .load("http://203.0.113.10:8092/pbbase.web/" + videoListBean.getVideoThumb())
                    .apply(new RequestOptions().placeholder(R.drawable.default_pic_1).error(R.drawable.default_pic_1))
                    .into(picView);
        }
    }
}
