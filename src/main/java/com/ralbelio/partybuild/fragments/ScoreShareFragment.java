/*
 * Fills the user's rank card from a MyScoreBoardBean passed as "shareData", then captures the
 * whole layout as a bitmap and hands it to the share helper. The header is hidden so it does not
 * appear on the page. If the arguments or the data are missing, the layout stays unfilled and no
 * share starts.
 */
package com.ralbelio.partybuild.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.utils.ViewFindUtils;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.data.MyScoreBoardBean;
import com.ralbelio.partybuild.utils.BitmapUtils;

public class ScoreShareFragment extends BaseFragment {

    /**
     * Root layout kept from getContentView so the delayed task can capture it.
     */
    private View view;
    private ImageView iv_icon;
    private TextView tv_name, tv_tissue, tv_rank;

    @Override
    public View getContentView() {
        view = View.inflate(mContext, R.layout.fg_score_share, null);
        return view;
    }

    @Override
    public void findViews() {
        iv_icon = (ImageView) ViewFindUtils.find(rootView, R.id.iv_icon);
        tv_name = (TextView) ViewFindUtils.find(rootView, R.id.tv_name);
        tv_tissue = (TextView) ViewFindUtils.find(rootView, R.id.tv_tissue);
        tv_rank = (TextView) ViewFindUtils.find(rootView, R.id.tv_rank);
    }

    @Override
    public void initHeader() {
        header.setVisibility(View.GONE);
    }

    @Override
    public void initContent() {
        Bundle bundle = getArguments();
        // Without arguments or data, nothing is filled in and the share step below is never
        // scheduled.
        if (bundle == null) return;
        MyScoreBoardBean data = (MyScoreBoardBean) bundle.getSerializable("shareData");
        if (data == null) {
            return;
        }
        tv_name.setText(data.getUsername());
        tv_tissue.setText(data.getOrgcodename() + "积分排行榜");
        tv_rank.setText(data.getRownum() + "");
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.gx_23)
                .error(R.drawable.gx_23)
                .circleCrop();
        // The avatar path is relative to a fixed server base URL; it is loaded into a circle, with
        // the same drawable for placeholder and error.
        Glide.with(mContext).load("http://203.0.113.1:8092/pbbase.web/" + data.getUserimg()).apply(options).into(iv_icon);

        // 分享图片
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmapFromView = BitmapUtils.getBitmapFromView(view);
                BitmapUtils.shareImage(bitmapFromView,mContext);
            }
        }, 500);

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void setListener() {

    }
}
