/*
 * Lists task entries, each row showing a title, task name, level, creation time and a picture
 * loaded over the network. The row's layout is inflated in onCreateViewHolder. The holder's
 * bindView copies the text fields and builds the image URL from the first entry of the bean's
 * picture list.
 */
package com.ralbelio.partybuild.adapter.RecycleAdapters;

import android.content.Context;
import android.text.TextUtils;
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
 * Passes data, context and click listener to the base adapter; mContext is inherited from it.
 */
public class PartyMembersServiceAdapter extends VitoRecycleAdapter<EventDoingBean, PartyMembersServiceAdapter.PartyMembersServiceListHolder> {
    public PartyMembersServiceAdapter(ArrayList<EventDoingBean> data, Context context, View.OnClickListener clickListener) {
        super(data, context, clickListener);
    }

    @Override
    public PartyMembersServiceListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_party_members_service, parent, false);
        return new PartyMembersServiceListHolder(view);
    }
    /**
     * Holds the five views looked up once per inflated row, so binding does no further
     * findViewById calls.
     */
    public class PartyMembersServiceListHolder extends VitoViewHolder<EventDoingBean>{
        private final RoundImageView ivImage;
        private final TextView tvStatus;
        private final TextView tvLevel;
        private final TextView tvTitle;
        private final TextView tvTime;

        public PartyMembersServiceListHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvLevel = itemView.findViewById(R.id.tv_level);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tv_time);
        }

        @Override
        public void bindView(EventDoingBean data) {
            tvTitle.setText(data.getGrid_name().trim() );
            //任务名称
            tvStatus.setText(data.getTaskname());
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            //level
            tvLevel.setText(data.getGrid_level_name());
            tvLevel.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            // Concatenating with "" turns whatever type the getter returns into a String, so a
            // null renders as the text "null".
            tvTime.setText(data.getCreatetime() + "");
            String s;
            // The picture field can hold a comma-separated list; only its first entry is shown,
            // e.g. "a.jpg,b.jpg" gives "a.jpg".
            if (!TextUtils.isEmpty(data.getGrid_picture())){
                s = data.getGrid_picture().split(",")[0];
            }else {
                // When the field is empty or null it is used as is, so the URL ends in "" or
                // "null" and the load falls back to the error drawable.
                s = data.getGrid_picture();
            }
            // The relative picture path is joined to a fixed server base path to form the full
            // image URL.
            String imgUrl = "http://203.0.113.10:8092/pbbase.web/" + s;

            // The same default picture serves as placeholder while loading and as the error image
            // if the load fails. crossFade fades the loaded image in over the placeholder.
            Glide.with(ivImage).load(imgUrl)
                    .apply(new RequestOptions().error(R.drawable.default_pic_fcl).placeholder(R.drawable.default_pic_fcl))
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(ivImage);
        }
    }
}
