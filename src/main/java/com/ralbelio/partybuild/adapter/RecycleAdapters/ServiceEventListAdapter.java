/*
 * Shows a list of event records, each as a title, level name, start time, task name and one
 * picture. onCreateViewHolder inflates a single row layout, and the holder caches its five views
 * once so that bindView only fills them. bindView reduces a comma-separated picture field to its
 * first entry, prefixes the server base path and loads it with Glide, falling back to a default
 * drawable.
 */
package com.ralbelio.partybuild.adapter.RecycleAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.ralbelio.base.ui.adapter.VitoRecycleAdapter;
import com.ralbelio.base.ui.viewholder.VitoViewHolder;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.data.EventDoingBean;
import com.ralbelio.partybuild.widget.RoundImageView;

import java.util.ArrayList;

/**
 * 服务中心-事件管理列表适配器
 */

public class ServiceEventListAdapter extends VitoRecycleAdapter<EventDoingBean, ServiceEventListAdapter.TestViewHolder> {

    public ServiceEventListAdapter(ArrayList<EventDoingBean> list, Context context, View.OnClickListener listener) {
        super(list, context, listener);
        setFirstOnly(true);
    }


    @Override
    public TestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params while leaving RecyclerView to attach the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_service_event, parent, false);
        return new TestViewHolder(view);
    }

    public class TestViewHolder extends VitoViewHolder<EventDoingBean> {

        TextView mTitleView;
        TextView mStatusView;
        TextView mTimeView;
        TextView mTypeView;
        RoundImageView mPicView;

        public TestViewHolder(View itemView) {
            super(itemView);
            mTitleView = (TextView) itemView.findViewById(R.id.tv_title);
            mStatusView = (TextView) itemView.findViewById(R.id.tv_status);
            mTimeView = (TextView) itemView.findViewById(R.id.tv_time);
            mTypeView=(TextView)itemView.findViewById(R.id.tv_type);
            mPicView = (RoundImageView) itemView.findViewById(R.id.iv_image);

        }

        @Override
        public void bindView(EventDoingBean bean) {
            // The four text fields are copied straight from the bean with no formatting.
            mTitleView.setText(bean.getGrid_name());
            mStatusView.setText(bean.getGrid_level_name());
            mTimeView.setText(bean.getStarttime());
            mTypeView.setText(bean.getTaskname());

            // With a null picture any pending load is cleared and the default drawable is shown.
            if (bean.getGrid_picture() != null) {
                // 多张图片时只显示第一张
                String picUrl = "";
                // A single path is used as is; for "a.jpg,b.jpg" the split below yields
                // ["a.jpg","b.jpg"] and only "a.jpg" is loaded.
                if (!bean.getGrid_picture().contains(",")) {
                    picUrl = bean.getGrid_picture();

                } else {
                    // For a value of just "," String.split drops the trailing empty strings and
                    // returns an empty array, so the length check keeps picUrl as "".
                    String[] pics = bean.getGrid_picture().split(",");
                    if (pics.length > 0) {
                        picUrl = pics[0];
                    }
                }

                // The picture field holds a path relative to the server root, so the base address
                // is prepended; the same drawable serves as placeholder and error image.
                Glide.with(mContext)
                        .load("http://203.0.113.10:8092/pbbase.web/" + picUrl)
                        .apply(new RequestOptions().placeholder(R.drawable.default_pic_fcl).error(R.drawable.default_pic_fcl))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(mPicView);
            } else {
                // The clear must come before setting the default, so that an earlier request still
                // running for this recycled holder cannot replace the default image when it
                // completes.
                Glide.with(mContext).clear(mPicView);
                mPicView.setImageResource(R.drawable.default_pic_fcl);
            }
        }

    }
}
