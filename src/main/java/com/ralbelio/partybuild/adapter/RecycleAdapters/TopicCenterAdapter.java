/*
 * Shows forum posts as rows with mention-aware content text, a discussion count, a like count and
 * a round avatar. Each holder builds its own Parser and attaches it, together with a shared touch
 * handler, to the content view once in the constructor. bindView then only sets the texts and
 * starts a Glide avatar load.
 */
package com.ralbelio.partybuild.adapter.RecycleAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bobomee.android.mentions.text.MentionTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.ralbelio.base.ui.adapter.VitoRecycleAdapter;
import com.ralbelio.base.ui.viewholder.VitoViewHolder;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.data.BBSListInfo;
import com.ralbelio.partybuild.utils.MyLinkMovementMethod;
import com.ralbelio.partybuild.utils.Parser;

import java.util.ArrayList;

public class TopicCenterAdapter extends VitoRecycleAdapter<BBSListInfo, TopicCenterAdapter.PartyFeeListHolder> {

    public TopicCenterAdapter(ArrayList<BBSListInfo> list, Context context, View.OnClickListener listener) {
        super(list, context, listener);
    }


    @Override
    public PartyFeeListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_interaction_list, parent, false);
        return new PartyFeeListHolder(view);
    }

    public class PartyFeeListHolder extends VitoViewHolder<BBSListInfo> {

        private final ImageView ivImage;
        private final TextView tvDiscuss;
        private final TextView tvAgree;
        private final MentionTextView tvContent;
        private Parser mTagParser;

        public PartyFeeListHolder(View itemView) {
            super(itemView);

            // A parser is created per holder and attached once here, so binding a row reuses it
            // instead of building one for each bind.
            mTagParser = new Parser();
            ivImage = (ImageView) itemView.findViewById(R.id.iv_image);
            tvDiscuss = (TextView) itemView.findViewById(R.id.tv_discuss);
            tvAgree = (TextView) itemView.findViewById(R.id.tv_agree);
            tvContent = (MentionTextView) itemView.findViewById(R.id.mention_text_view);
            // The touch listener comes from a shared instance returned by
            // MyLinkMovementMethod.getInstance().
            tvContent.setOnTouchListener(MyLinkMovementMethod.getInstance());
            tvContent.setParserConverter(mTagParser);
        }

        @Override
        public void bindView(BBSListInfo bbsListInfo) {

            tvContent.setText(bbsListInfo.getComment());
            tvDiscuss.setText(bbsListInfo.getEvaluateNumber());
            // The like count goes through String.valueOf so it shows as digits; TextView.setText
            // with a bare int would be taken as a string resource ID.
            tvAgree.setText(String.valueOf(bbsListInfo.getThumbsNumber()));

            // Glide.with(ivImage) scopes the request to the view itself; the avatar path is
            // relative and gets the server base path, with default_icon_1 used while loading and
            // on error.
            Glide.with(ivImage)
                    .load("http://203.0.113.10:8092/pbbase.web/" + bbsListInfo.getUserImg())
                    .apply(new RequestOptions()
                            .error(R.drawable.default_icon_1)
                            .placeholder(R.drawable.default_icon_1)
                            .fitCenter().circleCrop())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(ivImage);

        }


    }


}
