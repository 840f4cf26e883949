/*
 * Lists organization members from MemberInfoBean as item_organization_list rows showing the name,
 * job title and phone number. The holder caches the three TextViews once, and bindView copies the
 * getters straight into them with no formatting or null handling.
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
import com.ralbelio.partybuild.data.MemberInfoBean;

import java.util.ArrayList;

public class MyOrganizationAdapter extends VitoRecycleAdapter<MemberInfoBean, MyOrganizationAdapter.OrganizationHolder> {

    public MyOrganizationAdapter(ArrayList<MemberInfoBean> list, Context context, View.OnClickListener listener) {
        super(list, context, listener);
    }

    @Override
    public OrganizationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_organization_list, parent, false);
        OrganizationHolder holder = new OrganizationHolder(view);
        return holder;
    }

    public class OrganizationHolder extends VitoViewHolder<MemberInfoBean> {

        private final TextView tvStatus;
        private final TextView tvName;
        private final TextView tvPhone;

        public OrganizationHolder(View itemView) {
            super(itemView);
            tvStatus =  itemView.findViewById(R.id.tv_status);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPhone = itemView.findViewById(R.id.tv_phone);
        }

        @Override
        public void bindView(MemberInfoBean info) {
            tvName.setText(info.getMemName());
            // tvStatus shows the member's job name, not a membership state.
            tvStatus.setText(info.getJobName());
            tvPhone.setText(info.getTelphone());
        }
    }
}
