/*
 * Shows a list of tree items as cards, each with the item's base name and a picture loaded by
 * Glide from its base memo path. A home flag, set through setIsHome, clears padding and swaps the
 * background when each row is bound.
 */
package com.ralbelio.partybuild.adapter.RecycleAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.ralbelio.base.ui.adapter.VitoRecycleAdapter;
import com.ralbelio.base.ui.viewholder.VitoViewHolder;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.data.BaseTreeItemBean;

import java.util.ArrayList;

public class DangKeListAdapter extends VitoRecycleAdapter<BaseTreeItemBean, DangKeListAdapter.TestViewHolder> {
    boolean mIsHome;

    public void setIsHome(boolean isHome) {
        this.mIsHome = isHome;
    }

    public DangKeListAdapter(ArrayList<BaseTreeItemBean> data, Context mContext, View.OnClickListener onClickListener) {
        super(data, mContext, onClickListener);
    }

    @Override
    public TestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_dangke, parent, false);
        return new TestViewHolder(v);
    }

    public class TestViewHolder extends VitoViewHolder<BaseTreeItemBean> {
        public TextView titleView;
        public ImageView imageView;

        public TestViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            imageView = itemView.findViewById(R.id.imageView);
        }

        @Override
        public void bindView(BaseTreeItemBean itemBean) {
            // The home style is applied only when the flag is true, and nothing undoes it when it
            // is false. It takes effect for rows bound after the flag is set.
            if(mIsHome) {
                itemView.setPadding(0,0,0,0);
                itemView.setBackgroundResource(R.drawable.dot9_zh0);
            }
            titleView.setText(itemBean.getBase_name());
            // The image fills the view by centre-crop. There is no placeholder, so the view keeps
            // its current drawable until the load finishes, and the error drawable shows only when
            // the load fails.
            RequestOptions requestOptions = new RequestOptions().centerCrop().error(R.drawable.dg_31);
            DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions().crossFade();
            // The base memo field is used as the image path after the fixed server base path, and
            // a cross-fade reveals the loaded picture.
            Glide.with(mContext).load("http://203.0.113.10:8092/pbbase.web/" + itemBean.getBase_memo()).apply(requestOptions).transition(transitionOptions).into(imageView);
        }
    }
}
