/*
 * Shows exam-paper categories as rows with a name and a cover image. The first row uses a large
 * layout and every other row a normal one. getItemViewType and onCreateViewHolder both use the
 * ordinals of PartyNewsAdapter.ITEM_TYPE to agree on that split. bindView hides both info
 * sections, sets the name and loads the cover through Glide. It also applies a home-screen
 * background when the home flag is on.
 */
package com.ralbelio.partybuild.adapter.RecycleAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.ralbelio.base.ui.adapter.VitoRecycleAdapter;
import com.ralbelio.base.ui.viewholder.VitoViewHolder;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.data.ShiJuanFenLeiBean;

import java.util.ArrayList;

/**
 * 试卷列表适配器
 */
public class ShiJuanListAdapter extends VitoRecycleAdapter<ShiJuanFenLeiBean, ShiJuanListAdapter.TestViewHolder> {

    /**
     * The flag is only read in bindView, so it must be set before rows are bound to affect them.
     */
    public void setIsHome(boolean isHome) {
        mIsHome = isHome;
    }

    boolean mIsHome;

    public ShiJuanListAdapter(ArrayList<ShiJuanFenLeiBean> list, Context context, View.OnClickListener listener) {
        super(list, context, listener);
    }


    @Override
    public int getItemViewType(int position) {
        // The type comes from PartyNewsAdapter's enum rather than this class's own ITEM_TYPE, and
        // onCreateViewHolder compares against the same enum, so the ordinals match.
        PartyNewsAdapter.ITEM_TYPE item_type;
        if (position == 0) {
            item_type = PartyNewsAdapter.ITEM_TYPE.ITEM_TYPE_BIG;
        } else {
            item_type = PartyNewsAdapter.ITEM_TYPE.ITEM_TYPE_NORMAL;
        }
        return item_type.ordinal();
    }


    @Override
    public TestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = null;
        // Position 0 yields the BIG ordinal and gets the large layout; every other position yields
        // NORMAL.
        if (viewType == PartyNewsAdapter.ITEM_TYPE.ITEM_TYPE_BIG.ordinal()) {
            //大图
            view = inflater.inflate(R.layout.item_dangzhang_big, parent, false);
        } else if (viewType == PartyNewsAdapter.ITEM_TYPE.ITEM_TYPE_NORMAL.ordinal()) {
            view = inflater.inflate(R.layout.item_dangzhang, parent, false);
        }

        return new TestViewHolder(view);
    }


    public enum ITEM_TYPE {
        ITEM_TYPE_BIG,
        ITEM_TYPE_NORMAL
    }


    public class TestViewHolder extends VitoViewHolder<ShiJuanFenLeiBean> {

        TextView nameView;
        LinearLayout linearLayout;
        LinearLayout llScore;
        TextView studyView;
        TextView constitutionView, constitutionView_1;
        TextView sumScoreView;
        TextView userScoreView;
        ImageView picView;

        public TestViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.news_title);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.lay_danzhang);
            llScore = (LinearLayout) itemView.findViewById(R.id.ll_score);
            studyView = (TextView) itemView.findViewById(R.id.study_count);
            constitutionView = (TextView) itemView.findViewById(R.id.constitution_count);
            constitutionView_1 = (TextView) itemView.findViewById(R.id.constitution_count_1);

            sumScoreView = (TextView) itemView.findViewById(R.id.sum_score);
            userScoreView = (TextView) itemView.findViewById(R.id.user_score);
            picView = (ImageView) itemView.findViewById(R.id.nav_left);
        }

        @Override
        public void bindView(ShiJuanFenLeiBean bean) {
            //首页显示
            if (mIsHome) {
                // Only the true case sets anything; with the flag off the row keeps the background
                // from its inflated layout.
                itemView.setBackgroundResource(R.drawable.dot9_zh0);
            }
            // Both sections are hidden on every bind, so neither layout shows the study count or
            // the score area for these rows.
            linearLayout.setVisibility(View.GONE);
            llScore.setVisibility(View.GONE);


            nameView.setText(bean.getClassifyName());

            // The cover path is relative and gets the server base path; centerCrop fills the view
            // and default_pic_0 covers both loading and failure.
            Glide.with(mContext)
                    .load("http://203.0.113.10:8092/pbbase.web/" + bean.getClassifyHeadPic())
                    .apply(new RequestOptions().centerCrop().placeholder(R.drawable.default_pic_0).error(R.drawable.default_pic_0))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(picView);

        }

    }


}
