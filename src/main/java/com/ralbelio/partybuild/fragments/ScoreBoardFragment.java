/*
 * Shows a points leaderboard of the top 15 plus the current user's own rank card, with two tabs
 * that switch between the whole platform and the user's own organisation. initContent checks login
 * and then sends two requests through one JsonLoader, tagged 0 for the list and 1 for the user's
 * own entry; doThingsByJsonOk routes each reply by that tag. The user's entry is kept in the field
 * data. It supplies the organisation code for the organisation tab and is passed to the share
 * screen opened from the header icon. Both requests share one wait dialog, which each reply or
 * failure hides.
 */
package com.ralbelio.partybuild.fragments;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralbelio.base.action.Action;
import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.ui.adapter.VitoRecycleAdapter;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.ui.fragments.FragmentFactory;
import com.ralbelio.base.ui.viewholder.VitoSpaceItemDecoration;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.Util;
import com.ralbelio.base.utils.ViewFindUtils;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.account.LoginResult;
import com.ralbelio.partybuild.adapter.RecycleAdapters.ScoreBoardListAdapter;
import com.ralbelio.partybuild.data.MyScoreBoardBean;
import com.ralbelio.partybuild.data.ScoreBoardBean;
import com.ralbelio.partybuild.utils.Comments;
import com.ralbelio.partybuild.widget.RoundImageView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import org.codehaus.jackson.type.TypeReference;

public class ScoreBoardFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The two tab labels, whose selected state records the active scope, followed by the fields of
     * the user's own rank card.
     */
    private TextView tv_allPlatform, tv_myTissue, tv_xuhao, tv_name, tv_tissue, tv_score;

    private RecyclerView mRecyclerView;

    /**
     * Created in initContent; replies arrive in this fragment's doThingsByJsonOk or
     * doThingsByJsonFail.
     */
    private JsonLoader mJsonLoader;
    /**
     * Created on the first successful list reply and kept after that, so later replies only
     * replace its data.
     */
    protected VitoRecycleAdapter mListBaseAdapter;

    private RoundImageView rv_img;

    @Override
    public View getContentView() {
        return View.inflate(mContext, R.layout.fg_score_board,null);
    }

    @Override
    public void findViews() {

        tv_allPlatform = (TextView) ViewFindUtils.find(rootView,R.id.tv_allPlatform);
        tv_myTissue = (TextView) ViewFindUtils.find(rootView,R.id.tv_myTissue);
        mRecyclerView = (RecyclerView) ViewFindUtils.find(rootView,R.id.rv_list);

        tv_xuhao = (TextView) ViewFindUtils.find(rootView,R.id.tv_xuhao);
        tv_name = (TextView) ViewFindUtils.find(rootView,R.id.tv_name);
        tv_tissue = (TextView) ViewFindUtils.find(rootView,R.id.tv_tissue);
        tv_score = (TextView) ViewFindUtils.find(rootView,R.id.tv_score);
        rv_img = (RoundImageView) ViewFindUtils.find(rootView,R.id.rv_img);

    }

    @Override
    public void initHeader() {
        header.setTitle("党员积分榜", ContextCompat.getColor(mContext, R.color.black));
        header.mRightImage2.setVisibility(View.VISIBLE);
        header.mRightImage2.setImageResource(R.drawable.jifenfenxiang);
    }

    @Override
    public void initContent() {
        // The whole-platform tab starts selected, matching the empty orgCode used by the first
        // requests below.
        tv_allPlatform.setSelected(true);
        tv_myTissue.setSelected(false);
        showWaitDialog();
        mJsonLoader = new JsonLoader(getActivity(), this);
        // With no login data, or when isImIsLoginOK is false, no request is sent: a ReLogin action
        // is posted on EventBus and the dialog is closed again.
        if (LoginResult.getInstance().getLoginData() == null|| !LoginResult.getInstance().isImIsLoginOK()) {
            Action action = new Action();
            action.setmActionType("ReLogin");
            EventBus.getDefault().post(action);
            hideWaitDialog();
            return;
        }
        // An empty orgCode is the whole-platform query, the same one the platform tab sends; the
        // two requests are answered separately.
        getScoreBoard("");
        getMyScoreBoard("");
    }
    /**
     * Requests the top list for one organisation code, capped by "top" at 15 entries; the final
     * load argument 0 is the tag that makes doThingsByJsonOk read the reply as a list of
     * ScoreBoardBean.
     */
    private void getScoreBoard(String orgCode) {
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = Comments.QUERYSCORETOPLIST;
        requestVo.requestDataMap = new HashMap<>();
        requestVo.requestDataMap.put("orgCode", orgCode);//组织结构编号
        requestVo.requestDataMap.put("top", "15");//取前15名
        mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean<ArrayList<ScoreBoardBean>>>() {
        }, null, 0);
    }
    /**
     * Requests the user's own rank for the same scope, tagged 1 so the reply is read as a single
     * MyScoreBoardBean.
     */
    private void getMyScoreBoard(String orgCode) {
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = Comments.QUERYSCOREMYPOSIONOFTOP;
        requestVo.requestDataMap = new HashMap<>();
        requestVo.requestDataMap.put("orgCode", orgCode);//组织结构编号
        mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean<MyScoreBoardBean>>() {
        }, null, 1);
    }

    @Override
    public void doThingsByJsonOk(Object entity, int requestType) {
        super.doThingsByJsonOk(entity, requestType);
        hideWaitDialog();
        VitoJsonTemplateBean vitoJsonTemplateBean = (VitoJsonTemplateBean) entity;
        // Code 0 means success; any other code only shows the server message, leaving the views as
        // they were.
        if (vitoJsonTemplateBean.getCode() == 0) {
            // requestType is the tag given to load: 0 for the list, 1 for the user's own entry.
            if (requestType == 0){
                ArrayList<ScoreBoardBean> data = (ArrayList<ScoreBoardBean>) vitoJsonTemplateBean.getData();
                // A null list leaves the rows already shown in place.
                if (data != null) {
                    // 积分榜
                    if (mListBaseAdapter == null) {
                        mListBaseAdapter = new ScoreBoardListAdapter(data, getActivity(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each row's tag holds its position, which maps back to the
                                // adapter item.
                                int intTagIndex = (int) v.getTag();
                                ScoreBoardBean bean = (ScoreBoardBean) mListBaseAdapter.getItem(intTagIndex);

                            }
                        });

                        // The layout manager, divider and adapter are attached only here, once,
                        // together with the first adapter.
                        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                        // A transparent divider of 0 dp.
                        mRecyclerView.addItemDecoration(new VitoSpaceItemDecoration(R.color.transparent, Util.dpToPx(getResources(),00)));
                        mRecyclerView.setAdapter(mListBaseAdapter);
                    } else {
                        // Later replies, such as after a tab switch, replace every row.
                        mListBaseAdapter.setData(data);
                        mListBaseAdapter.notifyDataSetChanged();
                    }
                }
            }else if (requestType == 1){
                // 我的积分榜
                data = (MyScoreBoardBean) vitoJsonTemplateBean.getData();
                // The reply has already been stored in the field, so a null reply also clears the
                // entry that the organisation tab and the share button read.
                if (data != null){
                    // rownum is the user's position in the ranking, turned into text by string
                    // concatenation.
                    tv_xuhao.setText(data.getRownum()+"");
                    tv_name.setText(data.getUsername());
                    tv_score.setText(data.getTotal_score()+"分");
                    tv_tissue.setText(data.getOrgcodename());
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.gx_23)
                            .error(R.drawable.gx_23)
                            .circleCrop();
                    // The image path is relative and is appended to a fixed server base URL. The
                    // same drawable covers loading and error, and the image is cropped to a
                    // circle.
                    Glide.with(mContext).load("http://203.0.113.1:8092/pbbase.web/"+data.getUserimg()).apply(options).into(rv_img);
                }
            }
        } else {
            ToastShow.toastShow(vitoJsonTemplateBean.getMsg(), Toast.LENGTH_SHORT);
        }
    }
    /**
     * Latest own-rank reply, null until one arrives; read by the share button and by the
     * organisation tab for its orgCode.
     */
    private MyScoreBoardBean data;
    @Override
    public void doThingsByJsonFail(int errorCode, String showPrompt, int requestType) {
        super.doThingsByJsonFail(errorCode, showPrompt, requestType);
        // A failure of either request closes the shared dialog and shows the prompt.
        hideWaitDialog();
        ToastShow.toastShow(showPrompt, Toast.LENGTH_SHORT);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void setListener() {
        tv_allPlatform.setOnClickListener(this);
        tv_myTissue.setOnClickListener(this);
        header.mRightImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share screen receives the current own-rank entry; if no reply has arrived
                // yet this is null, and ScoreShareFragment then returns early without filling or
                // sharing.
                BaseFragment baseFragment = (BaseFragment) FragmentFactory.getInstance().createFragment(ScoreShareFragment.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("shareData",data);
                baseFragment.setArguments(bundle);
                replaceChildContainer(baseFragment,true);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_allPlatform:
                // Tapping the tab that is already selected does nothing, so no duplicate request
                // is sent.
                if (!tv_allPlatform.isSelected()){
                    tv_allPlatform.setSelected(true);
                    tv_myTissue.setSelected(false);
                    // 全平台
                    showWaitDialog();
                    getScoreBoard("");
                    getMyScoreBoard("");
                }
                break;
            case R.id.tv_myTissue:
                if (!tv_myTissue.isSelected()){
                    tv_allPlatform.setSelected(false);
                    tv_myTissue.setSelected(true);
                    showWaitDialog();
                    // 我的组织
                    String orgCode = data == null ? "" : data.getOrgcode();
                    getScoreBoard(orgCode);
                    getMyScoreBoard(orgCode);
                }
                break;
        }
    }
}
