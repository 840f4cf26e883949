/*
 * Displays RankingListBean entries as item_my_ranking_list rows showing the username, department
 * name, score and rank number. onCreateViewHolder inflates the row, and the holder's constructor
 * finds the four TextViews that bindView fills.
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

public class MyRankingListAdapter extends VitoRecycleAdapter<RankingListBean, MyRankingListAdapter.TestViewHolder> {

    public MyRankingListAdapter(ArrayList<RankingListBean> list, Context context, View.OnClickListener listener) {
        super(list, context, listener);
    }

    @Override
    public TestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_ranking_list, parent, false);
        TestViewHolder holder = new TestViewHolder(view);
        return holder;
    }

    public class TestViewHolder extends VitoViewHolder<RankingListBean> {
        TextView tvName;
        private final TextView tvDeptName;
        TextView tvNum;
        TextView tvScore;

        public TestViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDeptName = itemView.findViewById(R.id.tv_dept_name);
            tvNum =  itemView.findViewById(R.id.tv_num);
            tvScore = itemView.findViewById(R.id.tv_score);
        }

        @Override
        public void bindView(RankingListBean info) {
            tvName.setText(info.getUsername());
            tvDeptName.setText(info.getDept_name());
            // The score and row number go through String.valueOf so setText always receives text,
            // whatever numeric type the getters return.
            tvScore.setText(String.valueOf(info.getEvascore()));
            // The rank shown is the rownum value supplied with the data, not the row's position in
            // this adapter.
            tvNum.setText(String.valueOf(info.getRownum()));
        }
    }
}
