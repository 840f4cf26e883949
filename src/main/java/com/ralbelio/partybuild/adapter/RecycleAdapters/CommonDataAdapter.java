/*
 * Binds a list of common data entries to rows that each show a name and a picture loaded by Glide
 * from the entry's memo path. An optional home mode, switched with setIsHome, changes each row's
 * padding and background at bind time.
 */
package com.ralbelio.partybuild.adapter.RecycleAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralbelio.base.ui.adapter.VitoRecycleAdapter;
import com.ralbelio.base.ui.viewholder.VitoViewHolder;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.data.CommonDataBean;

import java.util.ArrayList;

public class CommonDataAdapter extends VitoRecycleAdapter<CommonDataBean, CommonDataAdapter.TestViewHolder> {
    /**
     * Read on every bind. When it is true, each bound row loses its padding and gets the home
     * background, and rows bound while it is false keep their layout defaults. It is never read at
     * inflation, so it affects only rows bound after it changes.
     */
    boolean mIsHome;

    public void setIsHome(boolean isHome) {
        this.mIsHome = isHome;
    }

    public CommonDataAdapter(ArrayList<CommonDataBean> data, Context mContext, View.OnClickListener onClickListener) {
        super(data, mContext, onClickListener);
    }

    @Override
    public TestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.view_common_data, parent, false);
        return new TestViewHolder(v);
    }

    public class TestViewHolder extends VitoViewHolder<CommonDataBean> {
        public TextView titleView;
        public ImageView imageView;

        public TestViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            imageView = itemView.findViewById(R.id.imageView);
        }

        @Override
        public void bindView(CommonDataBean itemBean) {
            if (mIsHome) {
                itemView.setPadding(0,0,0,0);
                itemView.setBackgroundResource(R.drawable.dot9_zh0);
            }
            titleView.setText(itemBean.getName());

            // Only a placeholder is set, so the placeholder shown during loading is what stays if
            // the load fails.
            RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.dg_31);
            // The memo field holds the image path, which is added to the fixed server base path.
            Glide.with(mContext).load("http://203.0.113.10:8092/pbbase.web/" + itemBean.getMemo()).apply(requestOptions).into(imageView);
        }
    }
}
