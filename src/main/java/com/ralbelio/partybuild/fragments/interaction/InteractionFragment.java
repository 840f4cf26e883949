/*
 * Drives the interaction feed. It loads the post categories and a set of topics, then pages posts
 * of the selected category into a RecyclerView with pull-to-refresh and load-more. Every server
 * call goes through one JsonLoader tagged with a request code, and onJsonDataGetSuccess switches
 * on that code. The type query must finish before posts load: its result sets mBaseType and calls
 * autoRefresh, which runs onRefresh and then queryData. mPageIndex is shared by refresh and
 * load-more, and the adapter is created on the first result and appended to afterwards.
 */
package com.ralbelio.partybuild.fragments.interaction;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ralbelio.base.action.Action;
import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.jsonbean.VitoListJsonTempBean;
import com.ralbelio.base.ui.adapter.VitoRecycleAdapter;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.ui.fragments.FragmentFactory;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.ViewFindUtils;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.account.LoginResult;
import com.ralbelio.partybuild.adapter.RecycleAdapters.InteractionAdapter;
import com.ralbelio.partybuild.controller.AddressHelper;
import com.ralbelio.partybuild.controller.TopicViewPagerController;
import com.ralbelio.partybuild.data.BBSListInfo;
import com.ralbelio.partybuild.data.InteractionTypeBean;
import com.ralbelio.partybuild.data.TopicBean;
import com.ralbelio.partybuild.fragments.account.AuthenticationFragment;
import com.ralbelio.partybuild.widget.CommentDialog;
import com.ralbelio.partybuild.widget.MyPopupWindow;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

/**
 * Acts as its own click listener for topic views, as the back-data listener for the child
 * fragments it opens, and as the refresh and load-more listener of the refresh layout.
 */
public class InteractionFragment extends BaseFragment implements View.OnClickListener, BaseFragment.ICustomFragmentBackListener, OnLoadMoreListener, OnRefreshListener {

    /**
     * Counts the pages loaded so far: requests always ask for mPageIndex + 1, and the count
     * advances only when a page returns rows.
     */
    protected int mPageIndex = 0;//当前页的编号，从0开始对应于服务器api，从1开始
    private JsonLoader mJsonLoader;
    private ArrayList<TopicBean> mTopicList;
    private MyPopupWindow mPopupWindow;
    private String mBaseType;
    public static final int PAGE_SIZE = 15;
    /**
     * These codes are passed to JsonLoader as request ids, and NEW_MESSAGE and BBS_DELETED are
     * also passed to child fragments as back-data codes; onJsonDataGetSuccess and
     * OnFragmentBackDataEvent branch on them.
     */
    private static final int QUERY_TYPE = 1002;
    private static final int QUERY_TOPIC = 1003;
    private static final int NEW_MESSAGE = 1004;
    /**
     * 下拉刷新
     **/
    protected static final int REFREASH = 1005;
    /**
     * 上拉加载
     **/
    protected static final int LOAD_MORE = 1006;
    private static final int BBS_DELETED = 1007;
    private static final int REPORT_COMMENT = 1008;
    private static final int DELETE_COMMENT = 1009;
    private LinearLayout mTopicLayout;
    private ArrayList<BBSListInfo> mInfoList;
    protected VitoRecycleAdapter mListBaseAdapter;
    private TopicViewPagerController mController;
    private ArrayList<InteractionTypeBean> mTypeList;

    private double mLatitude;
    private double mLongitude;

    protected RecyclerView mRecyclerView;
    protected TextView mEmptyView;
    protected RefreshLayout mCanRefreshLayout;

    /**
     * When true, onRefresh and onLoadMore swap roles: a pull-down appends the next page and a
     * pull-up reloads from page one.
     */
    protected boolean mNeedReverseLayout = false;//判断顺序是否正常，默认是正常顺序

    protected boolean mRefreshAfterInit = true;//当初始化完成后是否需要刷新，默认是刷新


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setSwipeBackEnable(false);
    }

    @Override
    public View getContentView() {

        return LayoutInflater.from(mContext).inflate(R.layout.fg_interaction, null);

    }

    @Override
    public void findViews() {
        mTopicLayout = ViewFindUtils.find(rootView, R.id.ll_topic);
        mCanRefreshLayout = ViewFindUtils.find(containerView, R.id.refresh);
        mRecyclerView = ViewFindUtils.find(containerView, R.id.can_content_view);
        mEmptyView = ViewFindUtils.find(containerView, R.id.tv_empty);

    }

    @Override
    public void initHeader() {
        header.hideBackView();
        header.mLeftTextView.setVisibility(View.VISIBLE);
        header.mLeftTextView.setTextSize(16f);
        header.mLeftTextView.getPaint().setFakeBoldText(true);
        header.mLeftTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
        header.mRightImage.setVisibility(View.VISIBLE);
        header.mRightImage2.setVisibility(View.VISIBLE);
        header.mRightImage.setImageResource(R.drawable.message);
        header.mRightImage2.setImageResource(R.drawable.fabu);
    }

    /**
     * Posts a page request for the current category mBaseType, with pageNo 1-based as sent; the
     * result comes back through onJsonDataGetSuccess under requestCode, which is REFREASH or
     * LOAD_MORE.
     */
    private void queryData(int pageNo, int pageSize, final int requestCode) {
        RequestVo rv = new RequestVo();
        rv.requestUrl = "http://203.0.113.10:8092/pbbase.web/party/bbs/queryUserBbsManagerByPage.htm";
        rv.requestDataMap = new HashMap<String, String>();
        rv.requestDataMap.put("bbsqtype", mBaseType);
        // Coordinates are sent only with the type code fjhd; they come from the last popup pick
        // named 附近活动 and stay 0.0 until such a pick.
        if ("fjhd".equals(mBaseType)) {
            rv.requestDataMap.put("lng", mLongitude + "");
            rv.requestDataMap.put("lat", mLatitude + "");
        }
        rv.requestDataMap.put("pageSize", pageSize + "");
        rv.requestDataMap.put("PageNo", pageNo + "");
        mJsonLoader.load(rv, null,
            new TypeReference<VitoJsonTemplateBean<VitoListJsonTempBean<BBSListInfo>>>() {
            }, JsonLoader.MethodType.MethodType_Post, requestCode);
    }

    @Override
    public void initContent() {
        mInfoList = new ArrayList<>();

        // The loader is bound to this fragment as its callback, so every result lands in
        // onJsonDataGetSuccess or onJsonDataGetFailed, and it must exist before either query
        // below.
        mJsonLoader = new JsonLoader(getActivity(), this);
        // Both the topic and the type requests are sent here; each result is handled under its own
        // request code and touches different fields.
        queryTopic();
        // 获取交流类型
        queryType();
    }

    private void queryTopic() {
        RequestVo rv = new RequestVo();
        // No paging parameters are sent, and whatever rows come back are grouped into fours for
        // the topic pager.
        rv.requestUrl = "http://203.0.113.10:8092/pbbase.web/pbbase/topicmanage/queryBbsTopicByPage.htm";
        rv.requestDataMap = new HashMap<String, String>();
        mJsonLoader.load(rv, null,
            new TypeReference<VitoJsonTemplateBean<VitoListJsonTempBean<TopicBean>>>() {
            }, JsonLoader.MethodType.MethodType_Post, QUERY_TOPIC);
    }

    private void queryType() {
        RequestVo rv = new RequestVo();
        rv.requestUrl = "http://203.0.113.10:8092/pbbase.web/base/authoriza/basecode/getType.htm";
        rv.requestDataMap = new HashMap<String, String>();
        // Asks for the entries under bbsqtype; the same key name later carries the chosen code in
        // queryData.
        rv.requestDataMap.put("checkeds", "bbsqtype");
        mJsonLoader.load(rv, null,
            new TypeReference<VitoJsonTemplateBean<List<InteractionTypeBean>>>() {
            }, JsonLoader.MethodType.MethodType_Post, QUERY_TYPE);
    }

    @Override
    public void onJsonDataGetSuccess(Object responseObject, int requestId) {
        super.onJsonDataGetSuccess(responseObject, requestId);
        VitoJsonTemplateBean bean = (VitoJsonTemplateBean) responseObject;
        // A code of 0 marks success. Any other code shows the server message, and for list
        // requests it also ends both the refresh and the load-more animation as failed so the
        // layout does not keep spinning.
        if (bean.getCode() == 0) {
            switch (requestId) {
                case QUERY_TYPE:
                    mTypeList = (ArrayList<InteractionTypeBean>) bean.getData();
                    // The first category becomes the default: its name goes in the header and its
                    // code in mBaseType, then autoRefresh starts the first page load through
                    // onRefresh.
                    header.mLeftTextView.setText(mTypeList.get(0).getBaseName());
                    mBaseType = mTypeList.get(0).getBaseCode();
                    mCanRefreshLayout.autoRefresh();
                    break;
                case QUERY_TOPIC:
                    mTopicList = ((VitoListJsonTempBean<TopicBean>) bean.getData()).getRows();
                    if (mTopicList != null && mTopicList.size() > 0) {
                        // Rounds up to whole groups of four: 10 topics gives 10 % 4 = 2, so 10 / 4
                        // + 1 = 3 groups, while 8 topics gives exactly 2.
                        int count = mTopicList.size() % 4 == 0 ? mTopicList.size() / 4 : mTopicList.size() / 4 + 1;
                        // averageAssign slices the list into those groups, so 10 topics become
                        // [0,4), [4,8) and [8,10), and TopicViewPagerController renders them into
                        // mTopicLayout.
                        List<List<TopicBean>> topicGroups = averageAssign(mTopicList, count, 4);
                        mController = new TopicViewPagerController(getActivity(), mTopicLayout, topicGroups);
                    }
                    break;
                case REFREASH:
                case LOAD_MORE:
                    // Refresh and load-more both land here and differ only in whether onRefresh or
                    // onLoadMore cleared the adapter beforehand; both finish calls run because the
                    // code does not track which gesture is active.
                    mCanRefreshLayout.finishLoadMore();
                    mCanRefreshLayout.finishRefresh();
                    // mInfoList now holds just this page's rows, and updateViews hands them to the
                    // adapter, which builds up the feed.
                    mInfoList = ((VitoListJsonTempBean<BBSListInfo>) bean.getData()).getRows();
                    updateViews(mInfoList);
                    break;
                case REPORT_COMMENT:
                    ToastShow.toastShort(bean.getMsg());
                    break;
                case DELETE_COMMENT:
                    ToastShow.toastShort(bean.getMsg());
                    // After a successful delete the feed reloads from page one, so the removed
                    // post disappears.
                    mCanRefreshLayout.autoRefresh();
                    break;
                default:
                    break;
            }
        } else {
            ToastShow.toastShort(bean.getMsg());
            if (requestId == REFREASH || requestId == LOAD_MORE) {
                mCanRefreshLayout.finishLoadMore(false);
                mCanRefreshLayout.finishRefresh(false);
            }
        }
    }

    /**
     * Adds one page of posts to the feed and advances mPageIndex only for a non-empty page, so
     * after an empty page the next load-more asks for the same page again. For example, a refresh
     * that returns 15 rows moves the index from 0 to 1, and load-more then asks for page 2.
     */
    private void updateViews(ArrayList<BBSListInfo> mInfoList) {
        if (mInfoList != null && mInfoList.size() > 0) {
            mPageIndex++;
        }
        if (mListBaseAdapter == null) {
            // The first result creates the adapter around this page's list; later results go
            // through addData instead. The first listener opens a post's detail using the position
            // in the view's tag, and the second opens the comment dialog.
            mListBaseAdapter = new InteractionAdapter(mInfoList, getActivity(), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    String bbsId = ((BBSListInfo) mListBaseAdapter.getItem(position)).getBbsId();
                    BaseFragment fragment = (BaseFragment) FragmentFactory.getInstance().createFragment(
                        BBSDetailFragment.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("bbsId", bbsId);
                    fragment.setArguments(mBundle);
                    // BBS_DELETED as the back code makes OnFragmentBackDataEvent refresh the feed
                    // when the detail screen returns.
                    fragment.setCustomFragmentBackListener(BBS_DELETED, InteractionFragment.this);
                    replaceChildContainer(fragment, true);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCommentDialog(v);
                }
            });
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mRecyclerView.setAdapter(mListBaseAdapter);
            mRecyclerView.setBackgroundColor(getResources().getColor(R.color.content_bg_color));

        } else {
            if (mInfoList != null) {
                mListBaseAdapter.addData(mInfoList);
            }
            // Runs even for a null page, so the list redraws after a refresh that cleared the
            // adapter.
            mListBaseAdapter.notifyDataSetChanged();

        }
        // The empty text shows whenever the adapter holds no rows after this page, for example
        // when the first page has no posts.
        if (mListBaseAdapter.getItemCount() != 0 && mListBaseAdapter != null) {
            mEmptyView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True only when the logged-in user's id equals the given id; this decides whether the comment
     * dialog offers delete.
     */
    private boolean canDeleteBBS(String userId) {
        return LoginResult.getInstance().getLoginData().getUserId().equals(userId) ? true : false;
    }

    /**
     * One RequestVo is shared by the report and delete callbacks; each sets its own URL and a
     * fresh parameter map before loading, so parameters from one request do not carry into the
     * other.
     */
    RequestVo rv = new RequestVo();

    /**
     * Expects the clicked view's tag to be the post's BBSListInfo. The dialog offers reply, report
     * and copy, and also delete when canDeleteBBS matches the post's user id.
     */
    private void showCommentDialog(View view) {
        final BBSListInfo info = (BBSListInfo) view.getTag();
        boolean canDeleteComment = canDeleteBBS(info.getUserId());
        CommentDialog dialog = new CommentDialog(mContext, canDeleteComment, new CommentDialog.CommentDialogListener() {
            @Override
            public void onReply() {
                String bbsId = info.getBbsId();
                BaseFragment fragment = (BaseFragment) FragmentFactory.getInstance().createFragment(
                    BBSDetailFragment.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("bbsId", bbsId);
                // Opens the detail the same way a list tap does, plus the isComment flag as the
                // string "true".
                mBundle.putString("isComment", "true");
                fragment.setArguments(mBundle);
                fragment.setCustomFragmentBackListener(BBS_DELETED, InteractionFragment.this);
                replaceChildContainer(fragment, true);
            }

            @Override
            public void onReport() {
                // 举报
                rv.requestUrl = "http://203.0.113.10:8092/pbbase.web/party/bbs/saveInform.htm";
                rv.requestDataMap = new HashMap<String, String>();
                // Sends the post author's user id and the post id; the result arrives under
                // REPORT_COMMENT and is only shown as a toast.
                rv.requestDataMap.put("userId", info.getUserId());
                rv.requestDataMap.put("bbsId", info.getBbsId());
                mJsonLoader.load(rv, null,
                    new TypeReference<VitoJsonTemplateBean<String>>() {
                    }, JsonLoader.MethodType.MethodType_Post, REPORT_COMMENT);
            }

            @Override
            public void onCopy() {
                // 得到剪贴板管理器
                ClipboardManager cmb =
                    (ClipboardManager) mContext
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                // Puts the post's comment text on the system clipboard as plain text, then
                // confirms with a toast.
                cmb.setPrimaryClip(ClipData.newPlainText("simple text copy", info
                    .getComment()));
                ToastShow.toastShort("内容已复制到剪贴板");

            }

            @Override
            public void onDelete() {
                // Deletion needs confirmation: only the positive button sends the request, and its
                // DELETE_COMMENT result triggers a refresh.
                new MaterialDialog.Builder(mContext)
                    .title(R.string.delete_bbs_tip)
                    .positiveText(R.string.str_ok)
                    .negativeText(R.string.str_cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog,
                            @NonNull DialogAction which) {
                            rv.requestUrl =
                                "http://203.0.113.10:8092/pbbase.web/party/bbs/deleteBBSManageByClient.htm";
                            rv.requestDataMap = new HashMap<String, String>();
                            rv.requestDataMap.put("bbsId", info.getBbsId());
                            mJsonLoader.load(
                                rv,
                                null,
                                new TypeReference<VitoJsonTemplateBean<String>>() {
                                }, JsonLoader.MethodType.MethodType_Post, DELETE_COMMENT);
                            dialog.dismiss();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog,
                            @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    }).show();
            }

        });
        dialog.show();
    }

    /**
     * Network or parse failures end both refresh and load-more as failed, whatever the request
     * was, so a failed topic or type query also stops any spinner.
     */
    @Override
    public void onJsonDataGetFailed(int status, String errorInfo, int requestId) {
        super.onJsonDataGetFailed(status, errorInfo, requestId);
        ToastShow.toastShow(errorInfo, Toast.LENGTH_SHORT);
        mCanRefreshLayout.finishLoadMore(false);
        mCanRefreshLayout.finishRefresh(false);
    }

    /**
     * 关闭弹出窗口
     **/
    public void closePopupWindow() {
        // Does nothing when the popup was never built or is already closed; onBackPressed calls
        // it.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void setListener() {
        // The fragment itself receives the refresh and load-more gestures.
        mCanRefreshLayout.setOnLoadMoreListener(this);
        mCanRefreshLayout.setOnRefreshListener(this);
        header.mLeftTextView.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // A new popup is built on each tap from the current mTypeList, so the type query
                // must have returned first.
                mPopupWindow =
                    new MyPopupWindow(mContext, mTypeList, new AdapterView.OnItemClickListener() {


                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
                            // When the login identify flag is "1" and the picked entry is named
                            // 我的组织, the category is not switched and AuthenticationFragment opens
                            // instead; every other pick switches mBaseType and reloads.
                            if (LoginResult.getInstance().getLoginData().getIsIdentify()
                                .equals("1")
                                && mTypeList.get(position).getBaseName()
                                .equals("我的组织")) {
                                Fragment fragment =
                                    FragmentFactory
                                        .getInstance()
                                        .createFragment(
                                            AuthenticationFragment.class);
                                replaceChildContainer(fragment, true);
                            } else {
                                header.mLeftTextView.setText(mTypeList.get(position)
                                    .getBaseName());
                                mBaseType = mTypeList.get(position).getBaseCode();
                                if (mTypeList.get(position).getBaseName()
                                    .equals("附近活动")) {
                                    // The location is read from AddressHelper at pick time and
                                    // reused by every later request until another such pick.
                                    mLatitude =
                                        AddressHelper.getInstance()
                                            .getmBDLocation()
                                            .getLatitude();
                                    mLongitude =
                                        AddressHelper
                                            .getInstance()
                                            .getmBDLocation()
                                            .getLongitude();
                                    mCanRefreshLayout.autoRefresh();
                                } else {
                                    mCanRefreshLayout.autoRefresh();
                                }
                            }
                            // The popup closes in both branches.
                            mPopupWindow.dismiss();
                        }
                    });
                // The dropdown matches the width of the header title; the BitmapDrawable
                // background and the outside-touchable and focusable settings let a tap outside
                // close it.
                mPopupWindow.setWidth(header.mLeftTextView.getWidth());
                mPopupWindow.setHeight(LayoutParams.WRAP_CONTENT);
                mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                mPopupWindow.setOutsideTouchable(true);
                mPopupWindow.setFocusable(true);
                mPopupWindow.showAsDropDown(header.mLeftTextView);
            }
        });

        header.mRightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseFragment fragment =
                    (BaseFragment) FragmentFactory.getInstance().createFragment(
                        MessageCenterFragment.class);
                fragment.setArguments(new Bundle());
                replaceChildContainer(fragment, true);

            }
        });

        header.mRightImage2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BaseFragment fragment =
                    (BaseFragment) FragmentFactory.getInstance().createFragment(
                        InteractionMessageFragment.class);
                fragment.setArguments(new Bundle());
                // NEW_MESSAGE makes the feed refresh when this child screen returns.
                fragment.setCustomFragmentBackListener(NEW_MESSAGE, InteractionFragment.this);
                replaceChildContainer(fragment, true);
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        closePopupWindow();
        return false;
    }

    /**
     * Handles clicks on views whose tag is a TopicBean, opening that topic's message list with the
     * topic text as title and its id as topicsStr.
     */
    @Override
    public void onClick(View v) {
        TopicBean topic = (TopicBean) v.getTag();
        BaseFragment fragment = (BaseFragment) FragmentFactory.getInstance().createFragment(
            TopicMessageFragment.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("title", topic.getTopic());
        mBundle.putString("topicsStr", topic.getTopId());
        fragment.setArguments(mBundle);
        replaceChildContainer(fragment, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment listens only between onResume and onPause, and the isRegistered checks keep
        // it from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Handles EventBus actions of type topic by opening TopicMessageFragment: the action's content
     * name carries topicsStr and its fragment name carries the title. Other action types are
     * ignored.
     */
    public synchronized void onEventMainThread(Action action) {
        if (action.getmActionType().equals("topic")) {
            String topicsStr = action.getmContentName();
            String title = action.getmFragmentName();
            BaseFragment fragment = (BaseFragment) FragmentFactory.getInstance()
                .createFragment(TopicMessageFragment.class);
            Bundle mBundle = new Bundle();
            mBundle.putString("title", title);
            mBundle.putString("topicsStr", topicsStr);
            fragment.setArguments(mBundle);
            replaceChildContainer(fragment, true);
        }
    }

    /**
     * Splits source into n consecutive groups of num items, the last group taking whatever
     * remains. Group i spans [i*num, (i+1)*num), so 10 items with n = 3 and num = 4 give sizes 4,
     * 4 and 2. The groups are subList views backed by source, and n must satisfy (n-1)*num <=
     * size.
     */
    public static <T> List<List<T>> averageAssign(List<T> source, int n, int num) {
        List<List<T>> result = new ArrayList<List<T>>();
        int m = source.size() % n; // 计算余数
        int number = source.size() / n; // 计算每组的个数
        int offset = 0;// ,偏移量.
        for (int i = 0; i < n; i++) {
            List<T> value = null;
            if (i < n - 1) {
                value = source.subList(i * num + offset, (i + 1) * num);
            } else {
                value = source.subList(i * num + offset, source.size());
            }
            result.add(value);
        }
        return result;
    }

    /**
     * Refreshes the feed from page one when a post detail (BBS_DELETED) or
     * InteractionMessageFragment (NEW_MESSAGE) returns; the result code and data are not read.
     */
    @Override
    public void OnFragmentBackDataEvent(int requestCode, int resultCode, Object data) {
        if (requestCode == NEW_MESSAGE || requestCode == BBS_DELETED) {
            mCanRefreshLayout.autoRefresh();
        }
    }

    /**
     * In normal order a pull-up appends page mPageIndex + 1; with mNeedReverseLayout it resets to
     * page one the way onRefresh does. The work is posted to the layout's view, so it runs after
     * this callback returns.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (mNeedReverseLayout) {
            mCanRefreshLayout.getLayout().post(new Runnable() {
                @Override
                public void run() {
                    mPageIndex = 0;
                    Log.i("ch", "adapter.........");
                    if (mListBaseAdapter != null) {
                        mListBaseAdapter.clearData();
                        mListBaseAdapter.notifyDataSetChanged();
                    }
                    queryData(mPageIndex + 1, PAGE_SIZE, REFREASH);
                }
            });
        } else {
            mCanRefreshLayout.getLayout().post(new Runnable() {
                @Override
                public void run() {
                    queryData(mPageIndex + 1, PAGE_SIZE, LOAD_MORE); //上拉加载
                }
            });
        }

    }

    /**
     * In normal order a pull-down clears the adapter and the index, then asks for page 1 under
     * REFREASH; clearing first keeps the new first page from being appended to the old rows.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (mNeedReverseLayout) {
            mCanRefreshLayout.getLayout().post(new Runnable() {
                @Override
                public void run() {
                    queryData(mPageIndex + 1, PAGE_SIZE, LOAD_MORE);
                }
            });
        } else {
            mCanRefreshLayout.getLayout().post(new Runnable() {
                @Override
                public void run() {
                    mPageIndex = 0;
                    Log.i("ch", "adapter.........");
                    if (mListBaseAdapter != null) {
                        mListBaseAdapter.clearData();
                        mListBaseAdapter.notifyDataSetChanged();
                    }
                    queryData(mPageIndex + 1, PAGE_SIZE, REFREASH);
                }
            });
        }
    }
}
