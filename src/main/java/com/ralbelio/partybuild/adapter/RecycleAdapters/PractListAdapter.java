/*
 * Lists practice events, each row showing a name, place, start time and an optional status label.
 * The row layout is inflated in onCreateViewHolder. The holder's bindView copies the bean's fields
 * straight into the text views.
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
import com.ralbelio.partybuild.data.PractItemBean;

import java.util.ArrayList;

/**
 * Forwards data, context and click listener to the base adapter, which provides mContext.
 */
public class PractListAdapter extends VitoRecycleAdapter<PractItemBean, PractListAdapter.TestViewHolder> {
    public PractListAdapter(ArrayList<PractItemBean> data, Context context, View.OnClickListener clickListener) {
        super(data, context, clickListener);
    }

    @Override
    public TestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pract, parent, false);
        return new TestViewHolder(view);
    }

    public class TestViewHolder extends VitoViewHolder<PractItemBean> {

        TextView event_name;
        TextView event_address_content;
        TextView event_date;
        TextView event_status_text;

        public TestViewHolder(View itemView) {
            super(itemView);
            event_name = (TextView) itemView.findViewById(R.id.event_name);
            event_address_content = (TextView) itemView.findViewById(R.id.event_address_content);
            event_date = (TextView) itemView.findViewById(R.id.event_date);
            event_status_text = (TextView) itemView.findViewById(R.id.event_status_text);
        }

        @Override
        public void bindView(PractItemBean data) {
            event_name.setText(data.getPractice_name());
            event_address_content.setText(data.getPractice_place());
            // The start time is shown exactly as the bean holds it, with no formatting.
            event_date.setText(data.getStime());

            // Only null hides the label; an empty status string keeps the view visible but blank.
            // Visibility is set in both branches because holders are reused.
            if(data.getStatustext()!=null){
                event_status_text.setVisibility(View.VISIBLE);
                event_status_text.setText(data.getStatustext());
            }else{
                event_status_text.setVisibility(View.GONE);
            }
        }
    }
}
