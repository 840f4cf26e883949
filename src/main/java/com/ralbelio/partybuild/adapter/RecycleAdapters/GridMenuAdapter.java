/*
 * Shows process entries in a grid menu, with one text cell for the user name and one for the
 * action. It has a single view type and loads no images, so binding is two setText calls per row.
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
import com.ralbelio.partybuild.data.ProcessView;

import java.util.ArrayList;

public class GridMenuAdapter extends VitoRecycleAdapter<ProcessView, GridMenuAdapter.PartyFeeListHolder> {
    public GridMenuAdapter(ArrayList<ProcessView> data, Context mContext, View.OnClickListener onClickListener) {
        super(data, mContext, onClickListener);
    }

    @Override
    public PartyFeeListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_grid_menu, parent, false);
        return new PartyFeeListHolder(v);
    }

    public class PartyFeeListHolder extends VitoViewHolder<ProcessView> {
        private final TextView tvName;
        private final TextView tvContent;

        public PartyFeeListHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvContent = itemView.findViewById(R.id.tv_content);
        }

        @Override
        public void bindView(ProcessView itemBean) {
            // Both values go straight into setText, so whatever the bean returns, including null,
            // is passed on unchanged.
            tvName.setText(itemBean.getUsername());
            tvContent.setText(itemBean.getAction());
        }
    }
}
