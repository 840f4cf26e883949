/*
 * Lists topics as single text rows. onCreateViewHolder inflates item_user_topic, and the holder
 * writes each bean's topic string into the name view.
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
import com.ralbelio.partybuild.data.TopicBean;

import java.util.ArrayList;

public class TopicAdapter extends VitoRecycleAdapter<TopicBean, TopicAdapter.TopicListHolder> {

    public TopicAdapter(ArrayList<TopicBean> list, Context context, View.OnClickListener listener) {
        super(list, context, listener);
    }


    @Override
    public TopicListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout is shared with UserAndTagAdapter, which also uses its image view; this
        // adapter only fills the name.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_user_topic, parent, false);
        return new TopicListHolder(view);
    }

    public class TopicListHolder extends VitoViewHolder<TopicBean> {

        private final TextView tvName;

        public TopicListHolder(View itemView) {
            super(itemView);

            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }

        @Override
        public void bindView(TopicBean topicBean) {
            // Only the text is set, so any other view in the shared layout keeps whatever state it
            // was inflated with.
            tvName.setText(topicBean.getTopic());

        }
    }
}
