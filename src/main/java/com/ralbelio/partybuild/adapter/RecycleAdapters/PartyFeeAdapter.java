/*
 * Renders PayFeeListInfo dues records as item_party_fee_list rows. Each row has a pay-method icon,
 * the selected date and status name, and either a go-to-order prompt or the paid amount with order
 * details. bindView first chooses the icon from the pay type, then branches on the dues state.
 * State "0" shows the order prompt and hides the amount; any other state shows the amount and the
 * order fields.
 */
package com.ralbelio.partybuild.adapter.RecycleAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbelio.base.ui.adapter.VitoRecycleAdapter;
import com.ralbelio.base.ui.viewholder.VitoViewHolder;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.data.PayFeeListInfo;

import java.util.ArrayList;

public class PartyFeeAdapter extends VitoRecycleAdapter<PayFeeListInfo, PartyFeeAdapter.PartyFeeListHolder> {

    public PartyFeeAdapter(ArrayList<PayFeeListInfo> list, Context context, View.OnClickListener listener) {
        super(list, context, listener);
    }

    @Override
    public PartyFeeListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_party_fee_list, parent, false);
        PartyFeeListHolder holder = new PartyFeeListHolder(view);
        return holder;
    }

    public class PartyFeeListHolder extends VitoViewHolder<PayFeeListInfo> {

        private final ImageView ivType;
        private final TextView tvTime;
        private final TextView tvStatus;
        private final TextView tvNumber;
        private final TextView tvOrderId;
        private final TextView tvPayStatus;
        private final TextView tvPayTime;
        private final TextView tvGoOrder;

        public PartyFeeListHolder(View itemView) {
            super(itemView);
            ivType = itemView.findViewById(R.id.iv_type);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvStatus =  itemView.findViewById(R.id.tv_status);
            tvNumber = itemView.findViewById(R.id.tv_number);
            tvOrderId = itemView.findViewById(R.id.tv_order_id);
            tvPayStatus = itemView.findViewById(R.id.tv_pay_status);
            tvPayTime = itemView.findViewById(R.id.tv_pay_time);
            tvGoOrder = itemView.findViewById(R.id.tv_go_order);
        }

        @Override
        public void bindView(PayFeeListInfo info) {
            // A null pay type skips the switch, leaving the icon's existing background. "unline",
            // "wxapp" and "alipay" each map to their own drawable, and any other non-null value
            // gets weijiao.
            if(info.getPayType() != null) {
                switch (info.getPayType()) {
                    case "unline":
                        ivType.setBackgroundResource(R.drawable.xianxia);
                        break;
                    case "wxapp":
                        ivType.setBackgroundResource(R.drawable.weixinzhifu);
                        break;
                    case "alipay":
                        ivType.setBackgroundResource(R.drawable.zhifubaozhifu);
                        break;
                    default:
                        ivType.setBackgroundResource(R.drawable.weijiao);
                        break;
                }
            }
            tvTime.setText(info.getSelectDate());
            tvStatus.setText(info.getDuesStateName());
            // getDuesState() must not be null, since equals is called on it. In state "0" the
            // order id, pay status and pay time are left as they were; only the else branch writes
            // them.
            if(info.getDuesState().equals("0"))
            {
                tvGoOrder.setVisibility(View.VISIBLE);
                tvNumber.setVisibility(View.GONE);
            }
            else
            {
                tvGoOrder.setVisibility(View.GONE);

                tvNumber.setVisibility(View.VISIBLE);
                // The amount is shown after a "¥:" prefix, so an amount of 12.5 reads "¥:12.5".
                tvNumber.setText("¥:"+info.getAmountPractical());
                tvOrderId.setText(info.getChId());
                // Shows the same status name already written to tvStatus above.
                tvPayStatus.setText(info.getDuesStateName());
                tvPayTime.setText(info.getDealTime());
            }
        }
    }
}
