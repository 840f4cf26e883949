/*
 * Binds MyScoreBean records into item_myscore rows. Each row shows the score, a labelled operation
 * time, the directory name as a title, and an optional question-set name in parentheses. bindView
 * sets all four fields for every item, including clearing the optional one.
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
import com.ralbelio.partybuild.data.MyScoreBean;

import java.util.ArrayList;

public class MyScoreListAdapter extends VitoRecycleAdapter<MyScoreBean, MyScoreListAdapter.TestViewHolder> {

    public MyScoreListAdapter(ArrayList<MyScoreBean> list, Context context, View.OnClickListener listener) {
        super(list, context, listener);
    }

    @Override
    public TestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_myscore, parent, false);
        TestViewHolder holder = new TestViewHolder(view);
        return holder;
    }

    public class TestViewHolder extends VitoViewHolder<MyScoreBean> {
        public TextView sourceTextView;
        public TextView dateView;
        public TextView titleView;
        public TextView text_ceshi;


        public TestViewHolder(View itemView) {
            super(itemView);
            sourceTextView = itemView.findViewById(R.id.tv_score);
            dateView =itemView.findViewById(R.id.tv_time);
            titleView = itemView.findViewById(R.id.tv_title);
            text_ceshi = itemView.findViewById(R.id.text_ceshi);
        }

        @Override
        public void bindView(MyScoreBean info) {
            sourceTextView.setText(info.getScore());
            // The time gets a fixed Chinese "Time:" label prefix, and the value itself is shown
            // unformatted.
            dateView.setText("时间：" + info.getOpertime());
            titleView.setText(info.getDirectoryname());
            // A question set named "Unit 1" shows as "(Unit 1)". A null name clears the field, so
            // a reused row does not keep the previous item's text. An empty name still shows "()".
            if (info.getQuestionSetofName() != null) {
                text_ceshi.setText("(" + info.getQuestionSetofName() + ")");
            } else {
                text_ceshi.setText("");
            }
        }
    }
}
