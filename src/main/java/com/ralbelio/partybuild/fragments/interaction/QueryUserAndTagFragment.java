/*
 * Lets the user pick either a person or a topic from a server list and hands the choice back to
 * the fragment that opened it. The "from" argument, held in mTag, sets the mode: "queryUser" means
 * people, and any other value means topics. The list first loads unfiltered. It reloads when the
 * keyboard's search action fires with non-empty text. Both paths post through the shared
 * mJsonLoader and arrive in onJsonDataGetSuccess, where the request code chooses the parsing and
 * the adapter.
 */
package com.ralbelio.partybuild.fragments.interaction;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.jsonbean.VitoListJsonTempBean;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.ViewFindUtils;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.adapter.RecycleAdapters.TopicAdapter;
import com.ralbelio.partybuild.adapter.RecycleAdapters.UserAndTagAdapter;
import com.ralbelio.partybuild.data.InteractionTag;
import com.ralbelio.partybuild.data.InteractionUser;
import com.ralbelio.partybuild.data.TopicBean;
import com.ralbelio.partybuild.data.UserInteraction;
import com.ralbelio.partybuild.utils.VitoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

/**
 * 查询用户和话题，选中后将结果返回给上一页
 */

public class QueryUserAndTagFragment extends BaseFragment {

    /**
     * Request codes passed to the loader and echoed back in onJsonDataGetSuccess, so a people
     * result can be told from a topic result.
     */
    private static final int QUERY_USER = 1001;
    private static final int QUERY_TOPIC = 1002;

    private EditText mEtSearch;
    private TextView mTvSearch;
    private RecyclerView mRecyclerView;
    /**
     * Hint shown over the search box; it is hidden when the box is touched and shown again by the
     * cancel control.
     */
    private TextView tv_keyword;

    private JsonLoader mJsonLoader;
    /**
     * Mode taken from the "from" argument; every branch that chooses an endpoint or a title
     * compares it against "queryUser".
     */
    private String mTag;

    /**
     * Backing lists for the current adapter; the row click handlers index into them, so they must
     * stay the lists the adapter was built with.
     */
    private ArrayList<UserInteraction> mList;
    private ArrayList<TopicBean> mTopicList;


    @Override
    public View getContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.fg_user_tag, null);
    }

    @Override
    public void findViews() {
        mEtSearch = (EditText) ViewFindUtils.find(rootView, R.id.et_search);
        mTvSearch = (TextView) ViewFindUtils.find(rootView, R.id.tv_search);
        tv_keyword = (TextView) ViewFindUtils.find(rootView, R.id.tv_keyword);
        mRecyclerView = (RecyclerView) ViewFindUtils.find(rootView, R.id.recycler_view);

        // A finger-down only switches the box into editing state by hiding the hint and showing
        // the cursor.
        mEtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    tv_keyword.setVisibility(View.GONE);
                    mEtSearch.setCursorVisible(true);
                }
                // Returning false leaves the touch unconsumed, so the EditText still handles it as
                // usual.
                return false;
            }
        });

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search key starts a query; returning true consumes that
                // action, and false leaves other actions to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(mEtSearch.getText())) {
                        RequestVo vo = new RequestVo();
                        // Uses the same endpoint and request code as the initial load, with the
                        // typed text added as memName; for example, typing a name posts
                        // memName=<text> with code 1001, and the result replaces the list.
                        if (mTag.equals("queryUser")) {
                            vo.requestUrl = "http://203.0.113.10:8092/pbbase.web/base/authoriza/dept/queryUserInOrgByPage.htm";
                            vo.requestDataMap = new HashMap<String, Object>();
                            vo.requestDataMap.put("memName", mEtSearch.getText().toString());
                            mJsonLoader.load(vo, null, new TypeReference<VitoJsonTemplateBean<List<UserInteraction>>>() {
                            }, JsonLoader.MethodType.MethodType_Post, QUERY_USER);
                        } else {
                            // Topic search sends the text under the key "topic" and expects the
                            // paged wrapper whose rows hold the topics.
                            vo.requestUrl = "http://203.0.113.10:8092/pbbase.web/pbbase/topicmanage/queryBbsTopicByPage.htm";
                            vo.requestDataMap = new HashMap<String, Object>();
                            vo.requestDataMap.put("topic", mEtSearch.getText().toString());
                            mJsonLoader.load(vo, null, new TypeReference<VitoJsonTemplateBean<VitoListJsonTempBean<TopicBean>>>() {
                            }, JsonLoader.MethodType.MethodType_Post, QUERY_TOPIC);
                        }
                    } else {
                        ToastShow.toastShort("请输入关键字");
                    }
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void initHeader() {
        // mTag is set here and read by queryData and the search handler, so it must be assigned
        // before either of them runs.
        mTag = getArguments().getString("from");
        if (mTag.equals("queryUser")) {
            header.setTitle("选择@的人", ContextCompat.getColor(mContext, R.color.black));
        } else {
            header.setTitle("选择话题", ContextCompat.getColor(mContext, R.color.black));
        }
    }

    @Override
    public void initContent() {
        // The loader reports back to this fragment through onJsonDataGetSuccess and
        // onJsonDataGetFailed.
        mJsonLoader = new JsonLoader(getActivity(), this);

        queryData();
    }

    /**
     * Initial unfiltered load, using the same two endpoints as the search with an empty parameter
     * map.
     */
    private void queryData() {
        RequestVo vo = new RequestVo();
        if (mTag.equals("queryUser")) {
            vo.requestUrl = "http://203.0.113.10:8092/pbbase.web/base/authoriza/dept/queryUserInOrgByPage.htm";
            vo.requestDataMap = new HashMap<String, Object>();
            mJsonLoader.load(vo, null, new TypeReference<VitoJsonTemplateBean<List<UserInteraction>>>() {
            }, JsonLoader.MethodType.MethodType_Post, QUERY_USER);
        } else {
            vo.requestUrl = "http://203.0.113.10:8092/pbbase.web/pbbase/topicmanage/queryBbsTopicByPage.htm";
            vo.requestDataMap = new HashMap<String, Object>();
            mJsonLoader.load(vo, null, new TypeReference<VitoJsonTemplateBean<VitoListJsonTempBean<TopicBean>>>() {
            }, JsonLoader.MethodType.MethodType_Post, QUERY_TOPIC);
        }
    }

    @Override
    public void setListener() {
        // The cancel control returns the search box to its idle look without reloading, so the
        // list keeps whatever the last query returned.
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_keyword.setVisibility(View.VISIBLE);
                VitoUtil.hideSoftInput(getActivity());
                mEtSearch.setText("");
                mEtSearch.setCursorVisible(false);
            }
        });
    }

    @Override
    public void onJsonDataGetSuccess(Object data, int requestCode) {
        super.onJsonDataGetSuccess(data, requestCode);
        VitoJsonTemplateBean<?> bean = (VitoJsonTemplateBean<?>) data;
        // A code of 0 marks success; any other code shows the server's message and leaves the
        // current list untouched.
        if (bean.getCode() == 0) {
            switch (requestCode) {
                case QUERY_USER:
                    // People arrive as a plain list cast straight to ArrayList; every result
                    // installs a new layout manager and adapter.
                    mList = (ArrayList<UserInteraction>) bean.getData();
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    mRecyclerView.setAdapter(new UserAndTagAdapter(mList, mContext, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The clicked row's position is read from the view's tag, which must
                            // hold an Integer for the unboxing cast to work.
                            int position = (int) v.getTag();
                            InteractionUser interactionUser = new InteractionUser(mList.get(position).getUserId(), mList.get(position).getMemName());
                            // The pick is reported with mRequestCode and result code -1, and the
                            // page is then closed through the activity's back press.
                            mCustomDialogEventListener.OnFragmentBackDataEvent(mRequestCode, -1, interactionUser);
                            getActivity().onBackPressed();
                        }
                    }));
                    break;
                case QUERY_TOPIC:
                    // Topics arrive wrapped in a paged bean, so the rows are pulled out first;
                    // each pick becomes an InteractionTag of the topic text and its id.
                    VitoListJsonTempBean<TopicBean> topicBean = (VitoListJsonTempBean<TopicBean>) bean.getData();
                    mTopicList = topicBean.getRows();
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    mRecyclerView.setAdapter(new TopicAdapter(mTopicList, mContext, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int position = (int) v.getTag();
                            InteractionTag tag = new InteractionTag(mTopicList.get(position).getTopic(), mTopicList.get(position).getTopId());
                            mCustomDialogEventListener.OnFragmentBackDataEvent(mRequestCode, -1, tag);
                            getActivity().onBackPressed();
                        }
                    }));
                    break;
                default:
                    break;
            }


        } else {
            ToastShow.toastShort(bean.getMsg());
        }
    }

    @Override
    public void onJsonDataGetFailed(int errorCode, String message, int requestCode) {
        super.onJsonDataGetFailed(errorCode, message, requestCode);
    }

    @Override
    public boolean onBackPressed() {
        // Returns false, so this fragment does not handle back itself and the host's default
        // behaviour applies.
        return false;
    }


}
