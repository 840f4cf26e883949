/*
 * Lists a score board, each row showing a rank, a user name, a score with a unit suffix, an
 * organisation name and a round avatar. The row layout is inflated in onCreateViewHolder. bindView
 * fills the text from the bean and loads the avatar through Glide from a fixed server base path
 * plus the bean's image path.
 */
package com.ralbelio.partybuild.adapter.RecycleAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralbelio.base.ui.adapter.VitoRecycleAdapter;
import com.ralbelio.base.ui.viewholder.VitoViewHolder;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.data.ScoreBoardBean;
import com.ralbelio.partybuild.widget.RoundImageView;

import java.util.ArrayList;

public class ScoreBoardListAdapter extends VitoRecycleAdapter<ScoreBoardBean, ScoreBoardListAdapter.TestViewHolder> {

    /**
     * Passes data, context and click listener to the base adapter, which provides mContext.
     */
    public ScoreBoardListAdapter(ArrayList<ScoreBoardBean> data, Context context, View.OnClickListener clickListener) {
        super(data, context, clickListener);
    }
    @Override
    public TestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_score_item, parent, false);
        return new TestViewHolder(view);
    }
    public class TestViewHolder extends VitoViewHolder<ScoreBoardBean> {


        TextView tv_xuhao;
        TextView tv_name;
        TextView tv_score;
        TextView tv_tissue;
        RoundImageView rv_img;
        public TestViewHolder(View itemView) {
            super(itemView);
            tv_xuhao = (TextView) itemView.findViewById(R.id.tv_xuhao);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_score = (TextView) itemView.findViewById(R.id.tv_score);
            tv_tissue = (TextView) itemView.findViewById(R.id.tv_tissue);
            rv_img = (RoundImageView) itemView.findViewById(R.id.rv_img);

        }

        @Override
        public void bindView(ScoreBoardBean data) {
            // Concatenating with "" renders the row number as text whatever its type; a null
            // becomes "null".
            tv_xuhao.setText(data.getRownum()+"");
            tv_name.setText(data.getUsername());
            // The score is followed by a unit character, e.g. a score of 85 shows as "85分".
            tv_score.setText(data.getTotal_score()+"分");
            tv_tissue.setText(data.getOrgcodename());
            // circleCrop cuts the loaded image to a circle. The same default avatar is shown while
            // loading and when the load fails, including when the image path is empty or null.
            Glide.with(mContext).load("http://203.0.113.10:8092/pbbase.web/" + data.getUserimg()).apply(new RequestOptions().placeholder(R.drawable.gx_23).error(R.drawable.gx_23).circleCrop()).into(rv_img);
        }
    }
}
