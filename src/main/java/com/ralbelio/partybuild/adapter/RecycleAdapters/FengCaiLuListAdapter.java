/*
 * Shows news entries as grid cells with a title and a centre-cropped picture loaded by Glide from
 * the entry's picture path. The constructor passes true to the base adapter's setFirstOnly right
 * after the base adapter is set up.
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
import com.ralbelio.partybuild.data.PartyNewsNewBean;

import java.util.ArrayList;

public class FengCaiLuListAdapter extends VitoRecycleAdapter<PartyNewsNewBean, FengCaiLuListAdapter.TestViewHolder> {
    public FengCaiLuListAdapter(ArrayList<PartyNewsNewBean> data, Context mContext, View.OnClickListener onClickListener) {
        super(data, mContext, onClickListener);
        // setFirstOnly is called after super, so the base adapter is already set up when this
        // setting is applied.
        this.setFirstOnly(true);
    }

    @Override
    public TestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_fengcailu, parent, false);
        return new TestViewHolder(v);
    }

    public class TestViewHolder extends VitoViewHolder<PartyNewsNewBean> {
        TextView mTextView;
        ImageView mPicView;

       public TestViewHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.grid_view_text);
            mPicView = itemView.findViewById(R.id.grid_view_Image);
         }

        @Override
        public void bindView(PartyNewsNewBean itemBean) {
            mTextView.setText(itemBean.getNewstitle());
            // The default picture covers both the loading time and a failed load, so a cell never
            // shows an empty image area.
            RequestOptions requestOptions = new RequestOptions().centerCrop().placeholder(R.drawable.default_pic_fcl).error(R.drawable.default_pic_fcl);
            DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions().crossFade();
            // The news picture path is added to the fixed server base path, and a cross-fade
            // reveals the loaded picture.
            Glide.with(mContext).load("http://203.0.113.10:8092/pbbase.web/" + itemBean.getNewspicpath()).apply(requestOptions).transition(transitionOptions).into(mPicView);
        }
    }
}
