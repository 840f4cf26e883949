/*
 * Binds MeettingInfo entries into item_meetting_list rows with one text field each for the name,
 * topic, time and state. onCreateViewHolder inflates the row, and the holder constructor caches
 * the four TextViews, so bindView only copies getter values into them.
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
import com.ralbelio.partybuild.data.MeettingInfo;

import java.util.ArrayList;

public class MeettingListAdapter extends VitoRecycleAdapter<MeettingInfo, MeettingListAdapter.TestViewHolder> {

    public MeettingListAdapter(ArrayList<MeettingInfo> list, Context context, View.OnClickListener listener) {
        super(list, context, listener);
    }

    @Override
    public TestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_meetting_list, parent, false);
        TestViewHolder holder = new TestViewHolder(view);
        return holder;
    }

    public class TestViewHolder extends VitoViewHolder<MeettingInfo> {
        TextView tv_meetingTime;
        TextView tv_meetingName;
        TextView tv_meetingState;
        TextView tv_meetingTopic;

        public TestViewHolder(View itemView) {
            super(itemView);
            tv_meetingName =  itemView.findViewById(R.id.tv_meetingName);
            tv_meetingState = itemView.findViewById(R.id.tv_meetingState);
            tv_meetingTopic = itemView.findViewById(R.id.tv_meetingTopic);
            tv_meetingTime = itemView.findViewById(R.id.tv_meetingTime);
        }

        @Override
        public void bindView(MeettingInfo info) {
            tv_meetingName.setText(info.getSanhuiyikeName());
            tv_meetingTopic.setText(info.getMeetingTopic());
            tv_meetingTime.setText(info.getMeetingTime());
            tv_meetingState.setText(info.getMeetingStateName());
        }
    }
}
