/*
 * Runs the party-fee screen in two modes: a form for entering the fee base number (cardinality)
 * and the normal fee view. On start it asks the server to check the cardinality; the success or
 * failure of that check, and its error code, choose the mode. The normal mode requests the current
 * period's fee and the fee sum, and the current fee decides whether the pay button shows. Paying
 * posts an order as JSON and, on success, opens PayFragment with the returned order id and the
 * amount. Every request goes through one JsonLoader with a distinct request code, and
 * onJsonDataGetSuccess and onJsonDataGetFailed switch on that code.
 */
package com.ralbelio.partybuild.fragments.partyfee;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ralbelio.base.action.Action;
import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.ui.adapter.VitoRecycleAdapter;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.ui.fragments.FragmentFactory;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.ViewFindUtils;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.base.utils.network.jsonpaser.JsonUtils;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.adapter.RecycleAdapters.PartyFeeAdapter;
import com.ralbelio.partybuild.controller.PartyFeeViewPagerController;
import com.ralbelio.partybuild.data.PartyFeeCurrent;
import com.ralbelio.partybuild.data.PartyFeeSumBean;
import com.ralbelio.partybuild.data.PayFeeListInfo;
import com.ralbelio.partybuild.data.SaveOrderBean;
import com.ralbelio.partybuild.fragments.PayFragment;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class PartyFeeListFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {

    /**
     * Reset to 0 on refresh; list requests always ask for page mPageIndex + 1.
     */
    protected int mPageIndex = 0;


    protected RefreshLayout mCanRefreshLayout;

    protected RecyclerView mRecyclerView;

    protected VitoRecycleAdapter mListBaseAdapter;
    protected TextView mEmptyView;
    /**
     * When true, pull-to-refresh and load-more swap roles in onRefresh and onLoadMore.
     */
    protected boolean mNeedReverseLayout = false;
    protected boolean mRefreshAfterInit = true;


    /**
     * The request codes 1001 to 1008 must stay distinct, because the response handlers dispatch on
     * them.
     */
    protected static final int REFREASH = 1005;
    protected static final int LOAD_MORE = 1006;
    protected static final int CHECK_CARDINALITY = 1007;
    protected static final int SET_CARDINALITY = 1008;

    public static final int PAGE_SIZE = 15;


    private JsonLoader mJsonLoader;

    private static final int QUERY_CURRENT = 1001;
    private static final int QUERY_LIST = 1002;
    private static final int QUERY_SUM = 1003;
    private static final int SAVE_ORDER = 1004;

    private PartyFeeViewPagerController mController;
    private LinearLayout mContentView;
    /**
     * Null until a QUERY_CURRENT response succeeds; the pay button reads its amount and id.
     */
    private PartyFeeCurrent mCurrent;
    /**
     * Replaced wholesale by each list response and read by position in the row click listener.
     */
    private ArrayList<PayFeeListInfo> mInfoList;
    private TextView mTvPay;
    /**
     * Kept from saveOrder because the order response only carries the order id, and PayFragment
     * also needs the amount.
     */
    private float mPayAmount;
    private String orderId;
    private TextView mTvSetCardinality;
    private TextView mTvCancelCardinality;
    private EditText mEtCardinality;


    @Override
    public View getContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.fg_party_fee, null);
    }

    @Override
    public void findViews() {
        mTvPay = ViewFindUtils.find(rootView, R.id.tv_pay);
        mCanRefreshLayout = ViewFindUtils.find(containerView, R.id.refresh);
        mRecyclerView = ViewFindUtils.find(containerView, R.id.can_content_view);
        mEmptyView = ViewFindUtils.find(containerView, R.id.tv_empty);
        mContentView = ViewFindUtils.find(rootView, R.id.ll_content);
        mTvSetCardinality = ViewFindUtils.find(rootView, R.id.tv_set_cardinality);
        mTvCancelCardinality = ViewFindUtils.find(rootView, R.id.tv_cancel_cardinality);
        mEtCardinality = ViewFindUtils.find(rootView, R.id.et_cardinality);
    }

    @Override
    public void initHeader() {
        // The title comes from the "tText" argument, with a default string when it is absent.
        header.setTitle(getArguments().getString("tText", "DGDZ"), getResources().getColor(R.color.black));
    }

    @Override
    public void initContent() {

        mController = new PartyFeeViewPagerController(getActivity(), mContentView);
        mJsonLoader = new JsonLoader(getActivity(), this);

        header.mRightText.setText("基数设置");


        // The wait dialog opened here is closed by whichever handler receives the cardinality
        // check result.
        showWaitDialog();
        requestCheckCardinality();



        // Refresh, load-more and auto load-more are all switched off, so the list listeners set in
        // setListener only run if they are enabled again.
        mCanRefreshLayout.setEnableRefresh(false);
        mCanRefreshLayout.setEnableLoadMore(false);
        mCanRefreshLayout.setEnableAutoLoadMore(false);


    }

    @Override
    public void setListener() {

        mCanRefreshLayout.setOnLoadMoreListener(this);
        mCanRefreshLayout.setOnRefreshListener(this);

        mTvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Relies on mCurrent being set; the button is made visible only after a
                // QUERY_CURRENT response with a non-null result whose dues state is "0".
                saveOrder((float) mCurrent.getAmountShould(), mCurrent.getId());
            }
        });

        mTvSetCardinality.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mTvSetCardinality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                requestSetCardinality();
            }
        });

        mTvCancelCardinality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling leaves the form and reloads the normal fee data.
                initNormalFeeViews();
            }
        });


        mEtCardinality.setInputType(InputType.TYPE_CLASS_NUMBER| InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Keeps at most two decimal places and normalises a leading "." or "0"
        mEtCardinality.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.toString().contains(".")) {
                    // Counts the characters after the dot; for "1.234" that is 5 - 1 - 1 = 3, so
                    // the text is cut to index + 3, giving "1.23", with the cursor moved to the
                    // end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 2+1);
                        // Calling setText here fires onTextChanged again, but the trimmed text no
                        // longer matches any rule, so the recursion stops.
                        mEtCardinality.setText(s);
                        mEtCardinality.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0.", and the cursor is placed after the dot at index 2.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    mEtCardinality.setText(s);
                    mEtCardinality.setSelection(2);
                }

                // A leading zero may only be followed by a dot: "05" is reduced to "0", while
                // "0.5" is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        mEtCardinality.setText(s.subSequence(0, 1));
                        mEtCardinality.setSelection(1);
                        return;
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });




        header.mRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the form with its cancel button, since a base number already exists when
                // the normal view is showing.
                initSetCardinalityViews(true);
            }
        });

    }

    /**
     * Switches to the normal view and fires the current-fee and fee-sum requests; their results
     * arrive separately in onJsonDataGetSuccess.
     */
    void initNormalFeeViews() {

        ViewFindUtils.find(contentView,R.id.ll_cardinality).setVisibility(View.GONE);
        ViewFindUtils.find(contentView,R.id.ll_normal).setVisibility(View.VISIBLE);

        requestCurrentFee();
        requestFeeSum();

        header.mRightText.setVisibility(View.VISIBLE);
    }

    /**
     * showCancel is false after the check failure with code 13, so the form cannot be dismissed
     * until a base number is set.
     */
    void initSetCardinalityViews(boolean showCancel) {

        ViewFindUtils.find(contentView,R.id.ll_cardinality).setVisibility(View.VISIBLE);
        ViewFindUtils.find(contentView,R.id.ll_normal).setVisibility(View.GONE);

        mTvCancelCardinality.setVisibility(showCancel ? View.VISIBLE :View.GONE);
        header.mRightText.setVisibility(View.GONE);

    }


    private void requestCurrentFee() {
        RequestVo requestVo = new RequestVo();

        requestVo.requestUrl = "http://203.0.113.10:8092/pbbase.web/pbbase/partyFeeQuery/queryCurrentFeeByUser.htm";

        requestVo.requestDataMap = new HashMap<>();
        // The period is sent as the current month in "yyyy-MM" form, that is a four-digit year and
        // a two-digit month.
        requestVo.requestDataMap.put("selectDate", getCurrentDate());

        mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean<PartyFeeCurrent>>() {
        }, JsonLoader.MethodType.MethodType_Post, QUERY_CURRENT);
    }

    /**
     * The type argument is REFREASH or LOAD_MORE, passed as the request code; both reach the same
     * branch of the success handler.
     */
    private void requestFeeList(int page, int pageSize, int type) {
        RequestVo requestVo = new RequestVo();

        requestVo.requestUrl = "http://203.0.113.10:8092/pbbase.web/pbbase/partyFeeQuery/queryUserPartyFeeByPage.htm";

        requestVo.requestDataMap = new HashMap<>();
        requestVo.requestDataMap.put("pageNo", String.valueOf(page));
        requestVo.requestDataMap.put("pageSize", String.valueOf(pageSize));

        mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean<List<PayFeeListInfo>>>() {
        }, JsonLoader.MethodType.MethodType_Post, type);
    }

    private void requestFeeSum() {
        RequestVo requestVo = new RequestVo();

        requestVo.requestUrl = "http://203.0.113.10:8092/pbbase.web/pbbase/partyFeeQuery/queryUserPartyFeeSum.htm";

        requestVo.requestDataMap = new HashMap<>();

        mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean<PartyFeeSumBean>>() {
        }, JsonLoader.MethodType.MethodType_Post, QUERY_SUM);
    }

    private void requestCheckCardinality() {
        RequestVo requestVo = new RequestVo();

        requestVo.requestUrl = "http://203.0.113.10:8092/pbbase.web/pbbase/party/dues/checkCardinality.htm";

        requestVo.requestDataMap = new HashMap<>();

        // Uses the raw envelope type because only the response code and the failure error code are
        // read from it.
        mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean>() {
        }, JsonLoader.MethodType.MethodType_Post, CHECK_CARDINALITY);
    }

    private void requestSetCardinality() {

        // Empty input shows a toast and returns before the wait dialog is opened, so no dialog is
        // left showing.
        if(TextUtils.isEmpty(mEtCardinality.getText())){
            ToastShow.toastShort("请输入党费基数");
            return;
        }

        showWaitDialog();

        RequestVo requestVo = new RequestVo();

        requestVo.requestUrl = "http://203.0.113.10:8092/pbbase.web/pbbase/party/dues/updateCardinality.htm";

        requestVo.requestDataMap = new HashMap<>();
        // The text is sent as typed; the text watcher has already limited it to two decimal
        // places.
        requestVo.requestDataMap.put("baseNumber",mEtCardinality.getText().toString());
        mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean>() {
        }, JsonLoader.MethodType.MethodType_Post, SET_CARDINALITY);

    }


    @Override
    public void onJsonDataGetFailed(int errCode, String errStr, int requestType) {
        super.onJsonDataGetFailed(errCode, errStr, requestType);
        // Runs for every failed request, so the dialog and any refresh animations are always
        // closed.
        hideWaitDialog();
        mCanRefreshLayout.finishLoadMore(false);
        mCanRefreshLayout.finishRefresh(false);

        // Only the cardinality check changes the mode: error code 13 opens the form without
        // cancel, and any other failure falls back to the normal view.
        if(requestType == CHECK_CARDINALITY){
            if(errCode == 13){
                initSetCardinalityViews(false);
            }else {
                initNormalFeeViews();
            }
        }
    }

    @Override
    public void onJsonDataGetSuccess(Object result, int requestType) {
        super.onJsonDataGetSuccess(result, requestType);

        // The dialog is closed before the code is checked, so a non-zero code also closes it and
        // then shows the server's message.
        hideWaitDialog();

        VitoJsonTemplateBean jsonTemplateBean = (VitoJsonTemplateBean) result;
        if (jsonTemplateBean.getCode() == 0) {
            switch (requestType) {

                case QUERY_SUM:

                    PartyFeeSumBean sumBean = ((PartyFeeSumBean) jsonTemplateBean.getData());
                    break;
                case QUERY_CURRENT:
                    mCurrent = (PartyFeeCurrent) jsonTemplateBean.getData();
                    if (mCurrent != null) {
                        // A dues state of "0" shows the pay button; any other state hides it.
                        if (mCurrent.getDuesState().equals("0")) {
                            mTvPay.setVisibility(View.VISIBLE);
                        } else {
                            mTvPay.setVisibility(View.GONE);
                        }

                    } else {
                        ToastShow.toastShort("当期无应缴费用");
                    }

                    break;
                case SAVE_ORDER:
                    // The order response's data is the new order id, which is passed to
                    // PayFragment as "conId" with the amount saved by saveOrder.
                    orderId = (String) jsonTemplateBean.getData();
                    BaseFragment fragment = (BaseFragment) FragmentFactory.getInstance().createFragment(PayFragment.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("conId", orderId);
                    bundle.putString("money", String.valueOf(mPayAmount));
                    fragment.setArguments(bundle);
                    replaceChildContainer(fragment, true);
                    break;
                case REFREASH:
                case LOAD_MORE:

                    // Each list response replaces mInfoList and installs a new adapter, so the
                    // rows show only the latest page rather than appending to earlier ones.
                    mInfoList = (ArrayList<PayFeeListInfo>) jsonTemplateBean.getData();

                    mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

                    mRecyclerView.setAdapter(new PartyFeeAdapter(mInfoList,mContext,new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int pos = (int) view.getTag();
                            // A row with dues state "0" starts an order, its amount parsed with
                            // Float.valueOf; any other row toggles its detail section instead.
                            if(mInfoList.get(pos).getDuesState().equals("0")){
                                saveOrder(Float.valueOf(mInfoList.get(pos).getAmountShould()), mInfoList.get(pos).getId());
                            }else{
                                View llDetail = view.findViewById(R.id.ll_detail);
                                if (llDetail.getVisibility() == View.VISIBLE) {
                                    llDetail.setVisibility(View.GONE);
                                } else {
                                    llDetail.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }));

                    mCanRefreshLayout.finishLoadMore();
                    mCanRefreshLayout.finishRefresh();

                    break;

                case SET_CARDINALITY:
                    // After a base number is saved, the check runs again, and its success moves
                    // the screen to the normal view.
                    requestCheckCardinality();
                    break;

                case CHECK_CARDINALITY:
                    initNormalFeeViews();
                    break;

                default:
                    break;
            }
        } else {
            ToastShow.toastShow(jsonTemplateBean.getMsg(), Toast.LENGTH_SHORT);
        }
    }

    /**
     * The order is sent as a JSON body built from SaveOrderBean, with business type "charge", the
     * amount and the fee record's id.
     */
    private void saveOrder(float i, String id) {

        // Saved before the request so that the SAVE_ORDER success branch can forward the amount.
        mPayAmount = i;

        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "http://203.0.113.10:8092/pbbase.web/pay/order/saveOrder.htm";
        requestVo.requestDataMap = new HashMap<>();
        SaveOrderBean bean = new SaveOrderBean();
        bean.setBusinessType("charge");
        bean.setPayAmount(i);
        bean.setzId(id);
        requestVo.isAsJsonContent = true;
        requestVo.jsonParam = JsonUtils.writeValueAsString(bean);
        mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean<String>>() {
        }, JsonLoader.MethodType.MethodType_Post, SAVE_ORDER);
    }

    private String getCurrentDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(System.currentTimeMillis());
    }


    @Override
    public void onResume() {
        super.onResume();
        // EventBus is subscribed only while the fragment is resumed; the isRegistered checks keep
        // register and unregister from running twice.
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

    public synchronized void onEventMainThread(Action action) {
        if (action.getmActionType().equals("BackToOrderList")) {
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Posting to the layout runs the request after the current callback returns; in reverse
        // mode load-more acts as a full refresh.
        if (mNeedReverseLayout) {
            mCanRefreshLayout.getLayout().post(new Runnable() {
                @Override
                public void run() {
                    mPageIndex = 0;
                    Log.i("ch", "adapter.........");
                    // Clearing is skipped when no adapter has been assigned to mListBaseAdapter.
                    if (null != mListBaseAdapter) {
                        mListBaseAdapter.clearData();
                        mListBaseAdapter.notifyDataSetChanged();
                    }
                    requestFeeList(mPageIndex + 1, PAGE_SIZE, REFREASH);
                }
            });

        } else {
            mCanRefreshLayout.getLayout().post(new Runnable() {
                @Override
                public void run() {
                    requestFeeList(mPageIndex + 1, PAGE_SIZE, LOAD_MORE);
                }
            });

        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Mirrors onLoadMore: in reverse mode a pull-to-refresh loads the next page, and otherwise
        // it resets to page 1 and clears the adapter.
        if (mNeedReverseLayout) {
            mCanRefreshLayout.getLayout().post(new Runnable() {
                @Override
                public void run() {
                    requestFeeList(mPageIndex + 1, PAGE_SIZE, LOAD_MORE);
                }
            });

        } else {
            mCanRefreshLayout.getLayout().post(new Runnable() {
                @Override
                public void run() {
                    mPageIndex = 0;
                    Log.i("ch", "adapter.........");
                    if (null != mListBaseAdapter) {
                        mListBaseAdapter.clearData();
                        mListBaseAdapter.notifyDataSetChanged();
                    }
                    requestFeeList(mPageIndex + 1, PAGE_SIZE, REFREASH);
                }
            });
        }
    }
}
