/*
 * Shows a list of plain strings as home news rows. Each row writes the same string into its left
 * and right text views and shows one fixed picture, so the data needs no bean type.
 */
package com.ralbelio.partybuild.adapter.RecycleAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbelio.base.ui.adapter.VitoRecycleAdapter;
import com.ralbelio.base.ui.viewholder.VitoViewHolder;
import com.ralbelio.partybuild.R;

import java.util.ArrayList;

public class HomeQuickNewsAdapter extends VitoRecycleAdapter<String, HomeQuickNewsAdapter.TestViewHolder> {
    public HomeQuickNewsAdapter(ArrayList<String> data, Context mContext, View.OnClickListener onClickListener) {
        super(data, mContext, onClickListener);
    }

    @Override
    public TestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.view_home_news, parent, false);
        return new TestViewHolder(v);
    }

    public class TestViewHolder extends VitoViewHolder<String> {
        public TextView textLeftView;
        public TextView textRightView;
        public ImageView picView;

        public TestViewHolder(View itemView) {
            super(itemView);
            textLeftView = itemView.findViewById(R.id.tv_left);
            textRightView = itemView.findViewById(R.id.tv_right);
            picView = itemView.findViewById(R.id.iv_img);
        }

        @Override
        public void bindView(String itemBean) {
            // The item is the string itself, so no getter is involved. Both text views receive the
            // same value.
            textLeftView.setText(itemBean);
            textRightView.setText(itemBean);
            // The picture comes from a fixed drawable resource and not from the item, so every row
            // shows the same image.
            picView.setImageResource(R.drawable.pic_06);
        }
    }
}
