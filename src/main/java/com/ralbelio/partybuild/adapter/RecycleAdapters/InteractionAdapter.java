/*
 * Binds a list of BBSListInfo posts into item_interaction_list rows, each showing a title,
 * mention-aware comment text, discussion and thumbs counts, and a circular avatar loaded with
 * Glide. onCreateViewHolder inflates the row and builds a PartyFeeListHolder. The holder's
 * constructor looks up the views and wires the mention parser and touch handler once, and bindView
 * then fills them for each item. One arrow click listener, supplied at construction, is shared by
 * every row. Each row stores its own item as the arrow's tag, so that listener can tell which post
 * was tapped.
 */
package com.ralbelio.partybuild.adapter.RecycleAdapters;

import android.content.Context;
import android.text.Layout;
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

public class InteractionAdapter extends VitoRecycleAdapter<BBSListInfo, InteractionAdapter.PartyFeeListHolder> {
    /**
     * Shared by the arrow icon of every row; the listener learns which item was tapped only from
     * the view tag set in bindView.
     */
    private final View.OnClickListener mOnArrowClickListener;

    public InteractionAdapter(ArrayList<BBSListInfo> list, Context context, View.OnClickListener listener, View.OnClickListener onArrowClickListener) {
        super(list, context, listener);
        mOnArrowClickListener = onArrowClickListener;
    }

    @Override
    public PartyFeeListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_interaction_list, parent, false);
        PartyFeeListHolder holder = new PartyFeeListHolder(view);
        return holder;
    }

    public class PartyFeeListHolder extends VitoViewHolder<BBSListInfo> {

        private final ImageView ivImage;
        private final TextView tvDiscuss;
        private final TextView tv_full;
        private final MentionTextView tvContent;
        private final TextView tvTitle;
        private final TextView tvAgree;
        private final ImageView ivArrow;
        private Parser mTagParser = new Parser();

        public PartyFeeListHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvDiscuss = itemView.findViewById(R.id.tv_discuss);
            tv_full = itemView.findViewById(R.id.tv_full);
            tvContent = itemView.findViewById(R.id.mention_text_view);
            // Set once per holder, so taps on links or mentions inside the content reach
            // MyLinkMovementMethod on every reuse of the row.
            tvContent.setOnTouchListener(MyLinkMovementMethod.getInstance());
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvAgree = itemView.findViewById(R.id.tv_agree);
            ivArrow = itemView.findViewById(R.id.iv_arrow);
            // Each holder gets its own Parser, which the MentionTextView uses to convert tags in
            // the comment text when it is set.
            tvContent.setParserConverter(mTagParser);
        }

        @Override
        public void bindView(BBSListInfo info) {
            tvTitle.setText(info.getName());
            tvContent.setText(info.getComment());
            // Line count and ellipsis are only known after the text view is laid out, so the check
            // is posted to run after layout. If getLayout still returns null, tv_full keeps its
            // previous visibility.
            tvContent.post(new Runnable() {
                @Override
                public void run() {
                    Layout layout = tvContent.getLayout();
                    if (layout != null) {
                        int lineCounts = tvContent.getLineCount();
                        // Only the last visible line is checked because truncation puts the
                        // ellipsis there. For example, a comment cut to three lines with "…" at
                        // the end gives lineCounts 3, so index 2 is checked, ellipsisCount is
                        // above 0 and tv_full becomes visible.
                        int ellipsisCount = layout.getEllipsisCount(lineCounts - 1);
                        if (ellipsisCount > 0) {
                            tv_full.setVisibility(View.VISIBLE);
                        } else {
                            tv_full.setVisibility(View.GONE);
                        }
                    }
                }
            });
            ivArrow.setTag(info);
            ivArrow.setOnClickListener(mOnArrowClickListener);
            tvDiscuss.setText(info.getEvaluateNumber());
            // Converted with String.valueOf so setText always receives text, whatever numeric type
            // the getter returns.
            tvAgree.setText(String.valueOf(info.getThumbsNumber()));
            // The avatar path is appended to a fixed server base. The same default icon is shown
            // while loading and on failure, and the image is fitted and then cropped to a circle.
            Glide.with(ivImage)
                    .load("http://203.0.113.1:8092/pbbase.web/" + info.getUserImg())
                    .apply(new RequestOptions()
                            .error(R.drawable.default_icon_1)
                            .placeholder(R.drawable.default_icon_1)
                            .fitCenter()
                            .circleCrop())
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(ivImage);
        }
    }
}
