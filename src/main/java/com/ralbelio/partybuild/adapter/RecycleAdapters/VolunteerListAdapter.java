/*
 * Shows activity records as four-text rows: department name, topic, time and state name.
 * onCreateViewHolder inflates item_meetting_list, the holder caches the four text views, and
 * bindView copies the bean fields into them.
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
import com.ralbelio.partybuild.data.VolunteerListBean;

import java.util.ArrayList;

/**
 * 议事管理列表
 */
public class VolunteerListAdapter extends VitoRecycleAdapter<VolunteerListBean, VolunteerListAdapter.TestViewHolder> {

    public VolunteerListAdapter(ArrayList<VolunteerListBean> list, Context context, View.OnClickListener listener) {
        super(list, context, listener);
    }


    @Override
    public TestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses one layout, since getItemViewType is not overridden here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_meetting_list, parent, false);
        return new TestViewHolder(view);
    }

    public class TestViewHolder extends VitoViewHolder<VolunteerListBean> {

        TextView tv_meetingName;
        TextView tv_meetingState;
        TextView tv_meetingTopic;
        TextView tv_meetingTime;


        public TestViewHolder(View itemView) {
            super(itemView);
            // The view IDs come from the meeting row layout, so the holder's fields keep those
            // names even though the data is activity data.
            tv_meetingName = (TextView) itemView.findViewById(R.id.tv_meetingName);
            tv_meetingState = (TextView) itemView.findViewById(R.id.tv_meetingState);
            tv_meetingTopic = (TextView) itemView.findViewById(R.id.tv_meetingTopic);
            tv_meetingTime = (TextView) itemView.findViewById(R.id.tv_meetingTime);

        }

        @Override
        public void bindView(VolunteerListBean bean) {
            // The department, topic, time and state strings are set as they come, with no
            // formatting or empty-value handling.
            tv_meetingName.setText(bean.getDetptName());
            tv_meetingTopic.setText(bean.getActivityTopic());
            tv_meetingTime.setText(bean.getActivityTime());
            tv_meetingState.setText(bean.getActivityStateName());
        }

    }


}
