/*
 * Lists users as rows with a name and a circular avatar. It reuses the item_user_topic row layout.
 * Each bind makes the avatar visible, sets the member name and loads the image through Glide from
 * the server base path.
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
import com.ralbelio.partybuild.data.UserInteraction;

import java.util.ArrayList;

public class UserAndTagAdapter extends VitoRecycleAdapter<UserInteraction, UserAndTagAdapter.UserTopicListHolder> {

    public UserAndTagAdapter(ArrayList<UserInteraction> list, Context context, View.OnClickListener listener) {
        super(list, context, listener);
    }


    @Override
    public UserTopicListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This is the same layout TopicAdapter inflates, so both adapters must agree on the
        // tv_name and iv_image IDs.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_user_topic, parent, false);
        return new UserTopicListHolder(view);
    }

    public class UserTopicListHolder extends VitoViewHolder<UserInteraction> {

        private final TextView tvName;
        private final ImageView ivImage;

        public UserTopicListHolder(View itemView) {
            super(itemView);

            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_image);

        }

        @Override
        public void bindView(UserInteraction topicBean) {
            // Visibility is forced on each bind, so the avatar shows whatever the layout's initial
            // visibility for iv_image is.
            ivImage.setVisibility(View.VISIBLE);
            tvName.setText(topicBean.getMemName());
            // The user image path is relative and is prefixed with the server base; default_icon_1
            // stands in while loading and when the load fails.
            Glide.with(mContext)
                    .load("http://203.0.113.10:8092/pbbase.web/" + topicBean.getUserImg())
                    .apply(new RequestOptions()
                            .fitCenter().circleCrop()
                            .placeholder(R.drawable.default_icon_1)
                            .error(R.drawable.default_icon_1))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(ivImage);

        }
    }
}
