/*
 * Shows forum comments as a list: the adapter inflates one comment row per item, and its holder
 * fills in the commenter name, the comment text, the floor number and a round avatar loaded with
 * Glide. The data list, context and click listener go to the base adapter through the constructor,
 * and the holder uses the inherited context for inflating and for image loading.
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
import com.ralbelio.partybuild.data.CommentData;

import java.util.ArrayList;

public class BBSCommentAdapter extends VitoRecycleAdapter<CommentData, BBSCommentAdapter.PartyFeeListHolder> {
    public BBSCommentAdapter(ArrayList<CommentData> data, Context mContext, View.OnClickListener onClickListener) {
        super(data, mContext, onClickListener);
    }

    @Override
    public PartyFeeListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_comment, parent, false);
        return new PartyFeeListHolder(v);
    }

    public class PartyFeeListHolder extends VitoViewHolder<CommentData> {
        private final ImageView ivImage;
        private final TextView tvName;
        private final TextView tvContent;
        private final TextView tvFloor;

        public PartyFeeListHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvName = itemView.findViewById(R.id.tv_name);
            tvFloor = itemView.findViewById(R.id.tv_floor);
            tvContent = itemView.findViewById(R.id.tv_content);
        }

        @Override
        public void bindView(CommentData itemBean) {
            tvName.setText(itemBean.getReplyName());
            // A floor reference of 0 means a direct comment, so only the reply text is shown. Any
            // other value puts the commenter name, fixed label text and the referenced floor in
            // front of the comment. For example, floorRep 3 gives name, label, 3, label, a colon,
            // then the comment.
            String replyComment = itemBean.getFloorRep() == 0 ? itemBean.getReplyComment() : itemBean.getReplyName() + "回复了" + itemBean.getFloorRep() + "楼的主题" + ":" + itemBean.getReplyComment();
            tvContent.setText(replyComment);
            // The floor number is turned into text by string concatenation with a fixed suffix, so
            // no resource-id overload of setText is used.
            tvFloor.setText(itemBean.getFloor() + "楼");
            // The avatar is cropped to a circle. The same default icon shows while loading and
            // when the load fails, and the cross-fade below smooths the swap.
            RequestOptions requestOptions = new RequestOptions().fitCenter().circleCrop().placeholder(R.drawable.default_icon_1).error(R.drawable.default_icon_1);
            DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions().crossFade();
            // The bean's image path is added to a fixed server base path. A null path becomes the
            // text "null" through Java string concatenation. Loading into ivImage replaces any
            // earlier Glide request for that view, so a reused row does not keep the previous
            // avatar.
            Glide.with(mContext).load("http://203.0.113.10:8092/pbbase.web/" + itemBean.getUserImg()).
                    apply(requestOptions).transition(transitionOptions).into(ivImage);
        }
    }
}
