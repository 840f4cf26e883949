/*
 * Lists a ranking, each row showing a rank number, a department name and a score. The row layout
 * is inflated in onCreateViewHolder, and bindView writes the three bean fields as text.
 */
package com.ralbelio.partybuild.adapter.RecycleAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbelio.base.ui.adapter.VitoRecycleAdapter;
import com.ralbelio.base.ui.viewholder.VitoViewHolder;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.data.RankingListBean;

import java.util.ArrayList;

public class RankingListAdapter extends VitoRecycleAdapter<RankingListBean, RankingListAdapter.TestViewHolder> {

    /**
     * Forwards data, context and click listener to the base adapter, which supplies mContext.
     */
    public RankingListAdapter(ArrayList<RankingListBean> data, Context context, View.OnClickListener clickListener) {
        super(data, context, clickListener);
    }
    @Override
    public TestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_ranking_list, parent, false);
        return new TestViewHolder(view);
    }
    public class TestViewHolder extends VitoViewHolder<RankingListBean> {

        TextView tvName;
        TextView tvNum;
        TextView tvScore;
        public TestViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            tvScore = (TextView) itemView.findViewById(R.id.tv_score);
        }

        @Override
        public void bindView(RankingListBean data) {
            tvName.setText(data.getDept_name());
            // Adding "" converts the score and row number to Strings, whatever their type, before
            // they reach setText.
            tvScore.setText(data.getEvascore()+"");
            tvNum.setText(data.getRownum()+"");
        }
    }
}
