/*
 * Shows a list of fee orders, one row per bean, each with a count, a formatted amount and a
 * payment-time or status line. The row's layout is inflated in onCreateViewHolder. The holder
 * fills it in bindView, which shortens the payment time and picks the status colour.
 */
package com.ralbelio.partybuild.adapter.RecycleAdapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbelio.base.ui.adapter.VitoRecycleAdapter;
import com.ralbelio.base.ui.viewholder.VitoViewHolder;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.data.PartyFeeOrderBean;

import java.util.ArrayList;

/**
 * The constructor hands the data list, context and click listener to the base adapter; mContext,
 * used for inflating and for resources, comes from that base.
 */
public class PartyFeeListAdapter extends VitoRecycleAdapter<PartyFeeOrderBean, PartyFeeListAdapter.TestViewHolder> {

    boolean mIsHome;

    public void setIsHome(boolean isHome) {
        mIsHome = isHome;
    }

    public PartyFeeListAdapter(ArrayList<PartyFeeOrderBean> data, Context context, View.OnClickListener clickListener) {
        super(data, context, clickListener);
    }

    @Override
    public TestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: the parent only supplies layout params, and RecyclerView attaches
        // the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_partyfee, parent, false);
        return new TestViewHolder(view);
    }

    public class TestViewHolder extends VitoViewHolder<PartyFeeOrderBean> {

        public TextView countView;
        public TextView payView;
        public TextView stateView;

        public TestViewHolder(View itemView) {
            super(itemView);
            countView = (TextView) itemView.findViewById(R.id.tv_count);
            payView = (TextView) itemView.findViewById(R.id.tv_pay);
            stateView = (TextView) itemView.findViewById(R.id.tv_state);
        }

        @Override
        public void bindView(PartyFeeOrderBean data) {
            countView.setText(data.getPfNum());
            // The pay_sign_before string resource is used as a format pattern and filled with the
            // total amount.
            String moneyUsed = String.format(mContext.getResources().getString(R.string.pay_sign_before), data.getTotalNum());
            payView.setText(moneyUsed);
            // 获取缴费时间
            String time;
            //没有缴费时间时显示状态文字
            if (data.getPayedTime() == null || data.getPayedTime().length() == 0) {
                // An empty or null payment time falls back to the status text, so the state line
                // is never left with stale text from a reused row.
                time = data.getStatusText();
            } else {
                time = data.getPayedTime();
                // Drops everything from the last colon on, e.g. "10:20:45" becomes "10:20". A
                // value with no colon is kept whole.
                String temT = time.lastIndexOf(":") >= 0 ? time.substring(0, time.lastIndexOf(":")) : time;
                // Guards the case where the only colon is the first character (":05" gives ""),
                // which keeps the untruncated time instead of an empty label.
                if (temT != null && temT.length() > 0) {
                    time = temT;
                }
            }
            //状态为0时显示红色字体
            if (data.getStatus().equals("0")) {
                // Both branches set a colour because holders are reused; setting it only for
                // status "0" would leave red text on later rows.
                stateView.setTextColor(ContextCompat.getColor(mContext, android.R.color.holo_red_dark));
            } else {
                stateView.setTextColor(ContextCompat.getColor(mContext, R.color.home_tab_text_normal_color));
            }
            stateView.setText(time);
        }
    }
}
