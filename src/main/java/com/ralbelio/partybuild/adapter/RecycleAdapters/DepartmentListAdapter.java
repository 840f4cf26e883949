/*
 * Shows department members as rows with a round head portrait, a name and a mobile number. The
 * holder looks up its three views once and fills them on each bind, loading the portrait through
 * Glide.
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
import com.ralbelio.partybuild.data.AddressListBean;

import java.util.ArrayList;

public class DepartmentListAdapter extends VitoRecycleAdapter<AddressListBean, DepartmentListAdapter.TestViewHolder> {

    public DepartmentListAdapter(ArrayList<AddressListBean> data, Context mContext, View.OnClickListener onClickListener) {
        super(data, mContext, onClickListener);
    }

    @Override
    public TestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_department_member_list, parent, false);
        return new TestViewHolder(v);
    }

    public class TestViewHolder extends VitoViewHolder<AddressListBean> {

        ImageView ivImage;
        TextView tvName, tvMobile;

        public TestViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvName = itemView.findViewById(R.id.tv_name);
            tvMobile = itemView.findViewById(R.id.tv_mobile);
        }

        @Override
        public void bindView(AddressListBean itemBean) {
            // The same default icon covers both loading and failure, and the loaded portrait is
            // cropped to a circle.
            RequestOptions requestOptions = new RequestOptions().error(R.drawable.default_icon_1).placeholder(R.drawable.default_icon_1).fitCenter().circleCrop();
            DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions().crossFade();
            // Glide.with is given the ImageView instead of the context, so the request follows the
            // lifecycle of the screen that holds the view. The head portrait path is added to the
            // fixed server base path.
            Glide.with(ivImage).load("http://203.0.113.10:8092/pbbase.web/" + itemBean.getHeadPortrait())
                    .apply(requestOptions)
                    .transition(transitionOptions)
                    .into(ivImage);
            tvMobile.setText(itemBean.getMobile());
            tvName.setText(itemBean.getMemName());
        }
    }
}
