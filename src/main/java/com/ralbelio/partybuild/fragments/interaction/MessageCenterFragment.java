/*
 * Shows the user's forum messages in a list and lets a tap mark one as updated on the server. On
 * start it fires two independent POSTs, one for the message page and one for the new-message
 * count, and dispatches their replies in onJsonDataGetSuccess by http id. The list reply replaces
 * mMessageList and builds the RecyclerView. A tap reads the row position from the clicked view's
 * tag and sends that row's bbs id. Replies with a non-zero code only show the server message.
 */
package com.ralbelio.partybuild.fragments.interaction;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.jsonbean.VitoListJsonTempBean;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.ViewFindUtils;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.adapter.RecycleAdapters.MessageCenterAdapter;
import com.ralbelio.partybuild.data.MessageCountBean;
import com.ralbelio.partybuild.data.MessageListBean;

import java.util.ArrayList;
import java.util.HashMap;

import org.codehaus.jackson.type.TypeReference;

/**
 * Desc  消息中心页面
 */

public class MessageCenterFragment extends BaseFragment {
    /**
     * Http ids used to tell the replies of the three requests apart in onJsonDataGetSuccess.
     */
    private static final int    QUERY_DATA      = 1001;             // 加载数据
    private static final int    UPDATE_MESSAGE  = 1002;             // 设置消息为已读
    private static final int    QUERY_COUNT     = 1003;             // 查询新消息数量


    private JsonLoader      mJsonLoader;
    private RecyclerView    mRecyclerView;

    /**
     * Null until the list reply arrives; the tap handler indexes into it, so it must match the
     * list the adapter shows.
     */
    private ArrayList<MessageListBean> mMessageList;

    @Override
    public View getContentView() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.fg_message_center, null);
        return v;
    }

    @Override
    public void findViews() {
        mRecyclerView = (RecyclerView) ViewFindUtils.find(rootView, R.id.recycler_view);
    }

    @Override
    public void initHeader() {
        header.setTitle("消息中心", R.color.black);
    }

    @Override
    public void initContent() {
        mJsonLoader = new JsonLoader(getActivity(), this);
        // The two requests are not ordered against each other; each reply is handled on its own.
        queryData();
        queryCount();
    }

    /**
     * 查询消息数量
     */
    private void queryCount() {
        RequestVo vo = new RequestVo();
        vo.requestUrl = "http://203.0.113.10:8092/pbbase.web/pbbase/party/bbs/message/queryNewMsgByCount.htm";
        vo.requestDataMap = new HashMap<String, Object>();
        mJsonLoader.load(vo, null, new TypeReference<VitoJsonTemplateBean<MessageCountBean>>(){},
                JsonLoader.MethodType.MethodType_Post, QUERY_COUNT);
    }

    /**
     * 查询消息详情列表
     */
    private void queryData() {
        RequestVo vo = new RequestVo();
        vo.requestUrl = "http://203.0.113.10:8092/pbbase.web/pbbase/party/bbs/message/queryBbsMsgByPage.htm";
        vo.requestDataMap = new HashMap<String, Object>();
        // No paging parameters are sent, so the server's default page is requested.
        mJsonLoader.load(vo, null, new TypeReference<VitoJsonTemplateBean<VitoListJsonTempBean<MessageListBean>>>(){},
                JsonLoader.MethodType.MethodType_Post, QUERY_DATA);
    }

    @Override
    public void onJsonDataGetSuccess(Object data, int httpid) {
        super.onJsonDataGetSuccess(data, httpid);
        // Raw cast; the type of getData() depends on which request the httpid identifies.
        VitoJsonTemplateBean bean = (VitoJsonTemplateBean) data;
        if (bean.getCode() == 0) {
            switch (httpid) {
                case QUERY_DATA:
                    // Each list reply builds a new adapter and layout manager over the fresh rows.
                    mMessageList = ((VitoListJsonTempBean) bean.getData()).getRows();
                    initRecyclerView();
                    break;
                case QUERY_COUNT:
                    MessageCountBean data1 = (MessageCountBean) bean.getData();
                    break;
                case UPDATE_MESSAGE:
                    // The server message is shown as feedback; the list is not reloaded here.
                    ToastShow.toastShort(bean.getMsg());
                    break;
            }
        } else {
            ToastShow.toastShort(bean.getMsg());
        }
    }

    @Override
    public void onJsonDataGetFailed(int errorCode, String error, int requestCode) {
        super.onJsonDataGetFailed(errorCode, error, requestCode);
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(new MessageCenterAdapter(mMessageList, mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter must store the row position as an Integer in each clicked view's
                // tag, or this unboxing cast fails.
                int position = (int) v.getTag();
                updateBBSMessage(position);
            }
        }));
    }

    private void updateBBSMessage(int position) {
        RequestVo vo = new RequestVo();
        vo.requestUrl = "http://203.0.113.10:8092/pbbase.web/pbbase/party/bbs/message/updateBbsMsg.htm";
        vo.requestDataMap = new HashMap<String, Object>();
        // Sends the tapped row's bbs id; the position must still be valid in mMessageList.
        vo.requestDataMap.put("bbsId", mMessageList.get(position).getBbs_id());
        mJsonLoader.load(vo, null, new TypeReference<VitoJsonTemplateBean<String>>(){},
                JsonLoader.MethodType.MethodType_Post, UPDATE_MESSAGE);
    }

    @Override
    public void setListener() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
