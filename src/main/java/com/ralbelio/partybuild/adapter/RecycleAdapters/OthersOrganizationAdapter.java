/*
 * Lists OthersOrganizationBean departments as rows showing the department name and a "subordinate
 * organization" link. The detail listener passed to the constructor is shared by all rows.
 * bindView stores each item as the link's tag so the listener can read which department was
 * tapped. The link is shown only when the item's sign is "0".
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
import com.ralbelio.partybuild.data.OthersOrganizationBean;

import java.util.ArrayList;

public class OthersOrganizationAdapter extends VitoRecycleAdapter<OthersOrganizationBean, OthersOrganizationAdapter.OrganizationHolder> {
    private final View.OnClickListener mDetailClickListener;

    public OthersOrganizationAdapter(ArrayList<OthersOrganizationBean> list, Context context, View.OnClickListener listener, View.OnClickListener detailClickListener) {
        super(list, context, listener);
        mDetailClickListener = detailClickListener;
    }

    @Override
    public OrganizationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_others_organization_list, parent, false);
        OrganizationHolder holder = new OrganizationHolder(view);
        return holder;
    }

    public class OrganizationHolder extends VitoViewHolder<OthersOrganizationBean> {

        private final TextView tvName;
        private final TextView tvDetail;

        public OrganizationHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDetail = itemView.findViewById(R.id.tv_detail);
        }

        @Override
        public void bindView(OthersOrganizationBean info) {
            tvName.setText(info.getDeptName());
            tvDetail.setText("下级组织");
            // getSign() must not be null, since equals is called on it. Sign "0" shows the link
            // and any other value hides it. Both branches set the visibility, so a recycled row
            // always reflects its current item.
            if(info.getSign().equals("0"))
            {
                tvDetail.setVisibility(View.VISIBLE);
            }
            else
            {
                tvDetail.setVisibility(View.GONE);
            }
            // The tag and listener are set even when the link is hidden; the tag is the only way
            // the shared listener identifies the department.
            tvDetail.setTag(info);
            tvDetail.setOnClickListener(mDetailClickListener);

        }
    }
}
