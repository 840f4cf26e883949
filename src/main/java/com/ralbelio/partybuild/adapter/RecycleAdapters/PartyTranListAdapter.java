/*
 * Lists transfer records, each row showing a date, a destination department, an expandable reason
 * text and a status icon. onCreateViewHolder inflates the row and marks each holder as not
 * recyclable. bindView trims the out time to its first whitespace-separated token and maps the
 * numeric process status to one of three icons.
 */
package com.ralbelio.partybuild.adapter.RecycleAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.ralbelio.base.ui.adapter.VitoRecycleAdapter;
import com.ralbelio.base.ui.viewholder.VitoViewHolder;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.data.PartyTransBean;

import java.util.ArrayList;

public class PartyTranListAdapter extends VitoRecycleAdapter<PartyTransBean, PartyTranListAdapter.TestViewHolder> {

    boolean mIsHome;

    public void setIsHome(boolean isHome) {
        mIsHome = isHome;
    }

    /**
     * Passes data, context and click listener to the base adapter, which supplies mContext.
     */
    public PartyTranListAdapter(ArrayList<PartyTransBean> data, Context context, View.OnClickListener clickListener) {
        super(data, context, clickListener);
    }

    @Override
    public TestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_partytrans, parent, false);
        TestViewHolder vh = new TestViewHolder(view);
        // With the flag false, RecyclerView never reuses this holder for another position, so each
        // row's ExpandableTextView keeps its own state. The cost is a new inflate for each row
        // that comes into view.
        vh.setIsRecyclable(false);
        return vh;
    }

    public class TestViewHolder extends VitoViewHolder<PartyTransBean> {
        public TextView tv_date;
        public TextView tv_go;
        public ExpandableTextView tv_reson;
        public LinearLayout ll_info;
        public ImageView iv_status;

        public TestViewHolder(View itemView) {
            super(itemView);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_go = (TextView) itemView.findViewById(R.id.tv_go);
            tv_reson = (ExpandableTextView) itemView.findViewById(R.id.expand_text_view);
            ll_info = (LinearLayout) itemView.findViewById(R.id.ll_info);
            iv_status = (ImageView) itemView.findViewById(R.id.iv_status);
        }

        @Override
        public void bindView(PartyTransBean data) {


            if (data.getOutTime() == null || data.getOutTime().length() == 0) {
                tv_date.setVisibility(View.GONE);
            } else {
                tv_date.setVisibility(View.VISIBLE);
                // Splitting on runs of whitespace keeps only the first token, e.g. "yyyy-MM-dd
                // HH:mm" shows just the date part.
                String array[] = data.getOutTime().split("\\s+");
                // split never returns null. A whitespace-only time gives an empty array, since
                // trailing empty strings are dropped, and that case hides the date.
                if (array != null && array.length > 0) {
                    tv_date.setText(array[0]);
                } else {
                    tv_date.setVisibility(View.GONE);
                }
            }

            tv_go.setText(data.getPurDeptName());
            tv_reson.setText(data.getOutReason());
            //按状态显示对应图标
            int status = Integer.parseInt(data.getProStatus());
            if (status == 2) {
                iv_status.setImageResource(R.drawable.dg_49);
            } else if (status == 3) {
                iv_status.setImageResource(R.drawable.dg_52);
            } else {
                iv_status.setImageResource(R.drawable.dg_50);
            }
        }
    }
}
