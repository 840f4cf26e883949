/*
 * Binds news items into a layout that has two alternative blocks: a text-only block and a block
 * with a picture. bindView picks the block from whether the item has a picture path. It shows the
 * chosen block's title, source and date and hides the other block. A column label is shown only
 * when the item has a column name. Pictures are loaded with Glide from a fixed server base path
 * plus the item's relative path.
 */
package com.ralbelio.partybuild.adapter.RecycleAdapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralbelio.base.ui.adapter.VitoRecycleAdapter;
import com.ralbelio.base.ui.viewholder.VitoViewHolder;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.data.PartyNewsNewBean;
import com.ralbelio.partybuild.widget.LetterSpacingTextView;
import com.ralbelio.partybuild.widget.RoundImageView;

import java.util.ArrayList;

/**
 * 党群要闻的自定义adapter
 */
public class PartyNewsAdapter extends VitoRecycleAdapter<PartyNewsNewBean, PartyNewsAdapter.TestViewHolder> {
    boolean mIsHome;
    boolean mIsShowBig;

    public void setIsHome(boolean isHome) {
        mIsHome = isHome;
    }

    public void setIsShowBig(boolean mIsShowBig) {
        this.mIsShowBig = mIsShowBig;
    }

    /**
     * Forwards data, context and click listener to the base adapter, which provides mContext.
     */
    public PartyNewsAdapter(ArrayList<PartyNewsNewBean> data, Context context, View.OnClickListener clickListener) {
        super(data, context, clickListener);
    }

    /**
     * Names two display modes, big-picture and normal list.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_BIG,  //大图模式
        ITEM_TYPE_NORMAL //普通列表模式
    }

    @Override
    public TestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A single layout serves every item; the choice between the two blocks happens at bind
        // time, not through view types.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_partynews, parent, false);
        return new TestViewHolder(view);
    }

    /**
     * ll_icon0, tv_content0, tv_newssources0 and tv_time0 belong to the text-only block. The
     * fields ending in 1, plus iv_img, belong to the picture block.
     */
    public class TestViewHolder extends VitoViewHolder<PartyNewsNewBean> {

        public LinearLayout ll_icon0;
        public LinearLayout ll_icon1;
        public TextView tv_newssources0;
        public TextView tv_newssources1;
        public TextView tv_time0;
        public TextView tv_time1;
        public RoundImageView iv_img;
        public TextView tv_subcol;
        public LetterSpacingTextView tv_content0;
        public LetterSpacingTextView tv_content1;

        public TestViewHolder(View itemView) {
            super(itemView);

            ll_icon0 = (LinearLayout) itemView.findViewById(R.id.ll_icon0);
            ll_icon1 = (LinearLayout) itemView.findViewById(R.id.ll_icon1);
            this.tv_content0 = (LetterSpacingTextView) itemView.findViewById(R.id.tv_content0);
            this.tv_content1 = (LetterSpacingTextView) itemView.findViewById(R.id.tv_content1);
            tv_newssources0 = (TextView) itemView.findViewById(R.id.tv_newssources0);
            tv_newssources1 = (TextView) itemView.findViewById(R.id.tv_newssources1);
            tv_time0 = (TextView) itemView.findViewById(R.id.tv_time0);
            tv_time1 = (TextView) itemView.findViewById(R.id.tv_time1);
            iv_img = (RoundImageView) itemView.findViewById(R.id.iv_img);
            tv_subcol = (TextView) itemView.findViewById(R.id.tv_subcol);

        }

        @Override
        public void bindView(PartyNewsNewBean data) {
            // Each branch sets the visibility of both blocks, because a reused holder may still be
            // showing the other block from its previous item.
            if (TextUtils.isEmpty(data.getNewspicpath())) {
                ll_icon0.setVisibility(View.VISIBLE);
                ll_icon1.setVisibility(View.GONE);
                tv_content0.setText(data.getNewstitle());
                tv_content0.setSpacing(1.2f);
                tv_newssources0.setText(data.getNewssources());
                String time = data.getOpertime();
                if(!TextUtils.isEmpty(time)){
                    // Keeps at most the first 11 characters, so "yyyy-MM-dd HH:mm:ss" shows as "yyyy-MM-dd
                    // " with the time cut off.
                    tv_time0.setText(time.substring(0, Math.min(11, time.length())));
                } else {
                    // Clears the date so a reused holder does not keep the previous item's time.
                    tv_time0.setText("");
                }
            } else {
                ll_icon1.setVisibility(View.VISIBLE);
                ll_icon0.setVisibility(View.GONE);
                tv_content1.setSpacing(1.2f);
                String title = data.getNewstitle();
                tv_content1.setText(title);
                tv_newssources1.setText(data.getNewssources());
                String time = data.getOpertime();
                if(!TextUtils.isEmpty(time)){
                    // Same truncation as the text-only branch: at most the first 11 characters, so
                    // the time of day is cut off.
                    tv_time1.setText(time.substring(0, Math.min(11, time.length())));
                } else {
                    tv_time1.setText("");
                }
                // The image is loaded only in the picture branch; placeholder and error share one
                // default drawable.
                Glide.with(mContext).load("http://203.0.113.10:8092/pbbase.web/" + data.getNewspicpath())
                        .apply(new RequestOptions().placeholder(R.drawable.default_pic_1).error(R.drawable.default_pic_1)).into(iv_img);
            }
            // The label is hidden when empty, so rows without a column name take no space for it.
            if (!TextUtils.isEmpty(data.getColumntypename())) {
                tv_subcol.setVisibility(View.VISIBLE);
                tv_subcol.setText(data.getColumntypename());
            } else {
                tv_subcol.setVisibility(View.GONE);
            }
        }
    }

    private String getNewContent(String title) {
        StringBuilder textBuffer = new StringBuilder();
        for (int i = 0; i < title.length(); i++) {
            textBuffer.append(title.charAt(i));
            if (i + 1 < title.length()) {
                textBuffer.append("\u00A0");
            }
        }
        return textBuffer.toString();
    }
}
