/*
 * Lists study directories with a title, study count, total and user scores, and a cover picture.
 * The first position uses a large layout and all later positions use the normal one, chosen
 * through the view-type ordinals of PartyNewsAdapter.ITEM_TYPE. Each holder looks up all its
 * views, and a section holding the constitution count is hidden when that count is zero.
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
import com.ralbelio.partybuild.data.DangzhangdangguiBean;

import java.util.ArrayList;

public class DangZhangListAdapter extends VitoRecycleAdapter<DangzhangdangguiBean, DangZhangListAdapter.TestViewHolder> {
    boolean mIsHome;

    public void setIsHome(boolean isHome) {
        this.mIsHome = isHome;
    }

    public DangZhangListAdapter(ArrayList<DangzhangdangguiBean> data, Context mContext, View.OnClickListener onClickListener) {
        super(data, mContext, onClickListener);
    }
    /**
     * Position 0 gets the ITEM_TYPE_BIG ordinal and every other position gets ITEM_TYPE_NORMAL.
     * RecyclerView passes this value back as viewType in onCreateViewHolder, so a big row is never
     * reused for a normal position.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return PartyNewsAdapter.ITEM_TYPE.ITEM_TYPE_BIG.ordinal();
        else
            return PartyNewsAdapter.ITEM_TYPE.ITEM_TYPE_NORMAL.ordinal();
    }

    @Override
    public TestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The viewType compared here must come from the same enum as getItemViewType. Both methods
        // use PartyNewsAdapter.ITEM_TYPE, so the two ordinals match and v is inflated for every
        // type this adapter reports.
        if (viewType == PartyNewsAdapter.ITEM_TYPE.ITEM_TYPE_BIG.ordinal()) {
            v = inflater.inflate(R.layout.item_dangzhang_big, parent, false);
        } else if (viewType == PartyNewsAdapter.ITEM_TYPE.ITEM_TYPE_NORMAL.ordinal()) {
            v = inflater.inflate(R.layout.item_dangzhang, parent, false);
        }

        return new TestViewHolder(v);
    }

    public enum ITEM_TYPE {
        ITEM_TYPE_BIG,
        ITEM_TYPE_NORMAL
    }

    public class TestViewHolder extends VitoViewHolder<DangzhangdangguiBean> {
        TextView nameView,sumScoreView,userScoreView,studyView,constitutionView,constitutionView_1;
        ImageView picView;
        LinearLayout linearLayout;

        /**
         * The same holder serves both layouts, so both layout files must define these ids for the
         * lookups to find views.
         */
        public TestViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.news_title);
            linearLayout = itemView.findViewById(R.id.lay_danzhang);
            studyView = itemView.findViewById(R.id.study_count);
            constitutionView = itemView.findViewById(R.id.constitution_count);
            constitutionView_1 = itemView.findViewById(R.id.constitution_count_1);
            sumScoreView = itemView.findViewById(R.id.sum_score);
            userScoreView = itemView.findViewById(R.id.user_score);

            picView = itemView.findViewById(R.id.nav_left);
        }

        @Override
        public void bindView(DangzhangdangguiBean itemBean) {
            // Only the background changes in home mode, and padding is kept, unlike the other list
            // adapters. The background is not reset when the flag is false.
            if(mIsHome) {
                itemView.setBackgroundResource(R.drawable.dot9_zh0);
            }

            nameView.setText(itemBean.getDirectory_name());
            // The count is compared as text, so a count of 0 hides the whole constitution section
            // and any other value shows it. For example, 0 becomes "0", which matches, so the
            // layout is GONE.
            if (String.valueOf(itemBean.getConstitution_count()).equals("0")){
                linearLayout.setVisibility(View.GONE);
            } else {
                linearLayout.setVisibility(View.VISIBLE);
            }
            studyView.setText(itemBean.getStudy_count());
            // The count is turned into a String before being set, so setText shows the number
            // itself.
            constitutionView_1.setText(String.valueOf(itemBean.getConstitution_count()));
            sumScoreView.setText(itemBean.getSum_score());
            userScoreView.setText(String.valueOf(itemBean.getUser_socre()));
            RequestOptions requestOptions = new RequestOptions().centerCrop().placeholder(R.drawable.default_pic_0).error(R.drawable.default_pic_0);
            DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions().crossFade();
            // The cover is centre-cropped, with the same default picture shown while loading and
            // on failure. Its path from the bean follows the fixed server base path.
            Glide.with(mContext).load("http://203.0.113.10:8092/pbbase.web/" + itemBean.getDirectory_pic_path()).apply(requestOptions).transition(transitionOptions).into(picView);
        }
    }
}
