/*
 * Renders MessageListBean notifications as item_comment rows. Each row has a headline built from
 * the replying user's name plus a suffix chosen by rep_type, the reply text, and a round avatar.
 * bindView picks the wording in a switch, then loads the avatar with Glide through the adapter's
 * context.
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
import com.ralbelio.partybuild.data.MessageListBean;

import java.util.ArrayList;

public class MessageCenterAdapter extends VitoRecycleAdapter<MessageListBean, MessageCenterAdapter.PartyFeeListHolder> {

    public MessageCenterAdapter(ArrayList<MessageListBean> list, Context context, View.OnClickListener listener) {
        super(list, context, listener);
    }

    @Override
    public PartyFeeListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_comment, parent, false);
        PartyFeeListHolder holder = new PartyFeeListHolder(view);
        return holder;
    }

    public class PartyFeeListHolder extends VitoViewHolder<MessageListBean> {

        private final ImageView ivImage;
        private final TextView tvName;
        private final TextView tvContent;

        public PartyFeeListHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvName = itemView.findViewById(R.id.tv_name);
            tvContent = itemView.findViewById(R.id.tv_content);
        }

        @Override
        public void bindView(MessageListBean info) {
            // Type "1" appends "replied to you" and "2" appends "mentioned you", and both show the
            // reply comment. Type "3" appends "liked you" with no content text. Any other value
            // changes neither text view.
            switch (info.getRep_type()) {
                case "1":
                    tvName.setText(info.getReplyUseridName() + "回复了你");
                    tvContent.setText(info.getReply_comment());
                    break;
                case "2":
                    tvName.setText(info.getReplyUseridName() + "@了你");
                    tvContent.setText(info.getReply_comment());
                    break;
                case "3":
                    tvName.setText(info.getReplyUseridName() + "点赞了你");
                    // Cleared explicitly, so a recycled row that last held a reply does not show
                    // its old comment under a like.
                    tvContent.setText("");
                    break;
                default:
                    break;
            }

            // The placeholder and the error image are both the default icon. The image is fitted,
            // then cropped to a circle and cross-faded in.
            Glide.with(mContext)
                    .load("http://203.0.113.1:8092/pbbase.web/" + info.getUserImg())
                    .apply(new RequestOptions()
                            .fitCenter()
                            .circleCrop()
                            .placeholder(R.drawable.default_icon_1)
                            .error(R.drawable.default_icon_1))
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(ivImage);
        }
    }
}
