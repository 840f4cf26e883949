/*
 * Lists online query entries, each row showing a title, an author line and a time. It inflates the
 * same layout as the news list, looks up its own views by id and always hides the picture. The
 * mIsHome flag set through setIsHome also strips padding and sets a background on every row.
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
import com.ralbelio.partybuild.data.QueryOnlineBean;

import java.util.ArrayList;

public class QueryOnLineListAdapter extends VitoRecycleAdapter<QueryOnlineBean, QueryOnLineListAdapter.TestViewHolder> {
    boolean mIsHome;

    public void setIsHome(boolean isHome) {
        mIsHome = isHome;
    }

    /**
     * Passes data, context and click listener to the base adapter, which provides mContext.
     */
    public QueryOnLineListAdapter(ArrayList<QueryOnlineBean> data, Context context, View.OnClickListener clickListener) {
        super(data, context, clickListener);
    }
    @Override
    public TestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses item_partynews, so the ids looked up in the holder below must exist in that
        // layout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_partynews, parent, false);
        return new TestViewHolder(view);
    }
    public class TestViewHolder extends VitoViewHolder<QueryOnlineBean> {
        public TextView nameView;
        public TextView leftView;
        public TextView rightView;
        public ImageView picView;

        public TestViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.list_fanfu);
            leftView = (TextView) itemView.findViewById(R.id.tv_left);
            rightView = (TextView) itemView.findViewById(R.id.tv_right);
            picView = (ImageView) itemView.findViewById(R.id.imageView);
        }

        @Override
        public void bindView(QueryOnlineBean data) {
            // The flag belongs to the adapter, not to items, so when set it applies to every row
            // it binds; nothing undoes it when the flag is false.
            if (mIsHome) {
                itemView.setPadding(0, 0, 0, 0);
                itemView.setBackgroundResource(R.drawable.dot9_zh0);
            }
            nameView.setText(data.getTitle());
            rightView.setText(data.getOperTime());
            if (data.getUserName() != null && data.getUserName().length() > 0) {
                // The author name gets a fixed prefix label before it.
                leftView.setText("作者：" + data.getUserName());
                leftView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE, not GONE, keeps the author slot's space so the time on the right does
                // not shift.
                leftView.setVisibility(View.INVISIBLE);
            }
            // The picture view is hidden on every bind, whatever the bean holds.
            picView.setVisibility(View.GONE);
        }
    }
}
