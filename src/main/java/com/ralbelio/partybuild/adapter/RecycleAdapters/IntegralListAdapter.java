/*
 * Lists score records, showing each record's rule description, the points it adds and the time
 * they were earned. The adapter inflates one row layout, and the holder fills its three text views
 * from the bean on each bind.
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
import com.ralbelio.partybuild.data.IntegralListBean;

import java.util.ArrayList;

public class IntegralListAdapter extends VitoRecycleAdapter<IntegralListBean, IntegralListAdapter.TestViewHolder> {
    public IntegralListAdapter(ArrayList<IntegralListBean> data, Context mContext, View.OnClickListener onClickListener) {
        super(data, mContext, onClickListener);
    }

    @Override
    public TestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_integral_item, parent, false);
        return new TestViewHolder(v);
    }

    public class TestViewHolder extends VitoViewHolder<IntegralListBean> {
        TextView tv_title, tv_data, tv_time;

        public TestViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_data = itemView.findViewById(R.id.tv_data);
            tv_time = itemView.findViewById(R.id.tv_time);
        }

        @Override
        public void bindView(IntegralListBean itemBean) {
            tv_title.setText(itemBean.getRule_description());
            // The score is concatenated after a plus sign, so a rule score of 5 shows as "+5".
            // Building a String this way also keeps setText from reading a number as a resource
            // id.
            tv_data.setText("+" + itemBean.getRule_score());
            // The score time is shown as the bean returns it, with no date formatting here.
            tv_time.setText(itemBean.getScore_time());
        }
    }
}
