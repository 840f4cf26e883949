/*
 * Searches news items by title keyword and shows the results in a paged list that can load more at
 * the bottom. The keyboard's search action resets to the first page and sends a request tagged
 * REFREASH, and loading more sends the next page tagged LOAD_MORE. Replies pass through
 * doThingsByJsonOk to updateViews. updateViews replaces or appends rows depending on mPageIndex
 * and then advances mPageIndex when the page was not empty. Tapping a row opens that item's
 * content page in URLFragment.
 */
package com.ralbelio.partybuild.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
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
import com.ralbelio.partybuild.adapter.RecycleAdapters.PartyNewsAdapter;
import com.ralbelio.partybuild.data.PartyNewsNewBean;
import com.ralbelio.partybuild.utils.VitoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class SearchNewsFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {
    private EditText mEtSearch;
    /**
     * Trimmed keyword of the last search, sent as newsTitle with every page, load-more pages
     * included.
     */
    private String mKey;
    private JsonLoader mJsonLoader;
    protected VitoRecycleAdapter mListBaseAdapter;
    protected RecyclerView mRecyclerView;
    /**
     * Number of pages already shown. Requests send mPageIndex + 1 as pageNo, so 0 asks for page 1
     * and, after one page has arrived, 1 asks for page 2.
     */
    protected int mPageIndex = 0;
    protected RefreshLayout mCanRefreshLayout;
    /**
     * Request tags passed through the loader so a reply can tell a fresh search from a next-page
     * load.
     */
    protected static final int REFREASH = 2;
    protected static final int LOAD_MORE = 3;
    private TextView tv_empty;
    protected String showNo;
    /**
     * When true, the two gestures swap roles: load-more restarts from page one and refresh fetches
     * the next page.
     */
    protected boolean mNeedReverseLayout;//需要反向刷新
    private TextView tv_keyword;
    private View tv_cancel;

    @Override
    public View getContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.fg_search_news, null);
    }

    @Override
    public void findViews() {
        mEtSearch = (EditText) ViewFindUtils.find(rootView, R.id.et_search);
        tv_keyword = (TextView) ViewFindUtils.find(rootView, R.id.tv_keyword);
        tv_cancel = ViewFindUtils.find(rootView, R.id.tv_cancel);
        tv_empty = (TextView) ViewFindUtils.find(rootView, R.id.tv_empty);
        mCanRefreshLayout = (RefreshLayout) ViewFindUtils.find(containerView, R.id.refresh);
        mRecyclerView = (RecyclerView) ViewFindUtils.find(containerView, R.id.can_content_view);
    }

    @Override
    public void initHeader() {
        header.setVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        mCanRefreshLayout.setOnLoadMoreListener(this);
        mCanRefreshLayout.setOnRefreshListener(this);

        mEtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // On touch down the keyword hint is hidden and the cursor shown; returning false
                // still lets the EditText handle the touch itself.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    tv_keyword.setVisibility(View.GONE);
                    mEtSearch.setCursorVisible(true);
                }
                return false;
            }
        });

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; any other action returns false
                // and keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(mEtSearch.getText())) {
                        mKey = mEtSearch.getText().toString().trim();
                        // Resetting to 0 before the request makes updateViews replace the old
                        // results instead of appending to them.
                        mPageIndex = 0;
                        getData(mPageIndex + 1, 10, REFREASH);
                    } else {
                        ToastShow.toastShort("请输入关键字");
                    }
                    return true;
                }
                return false;
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel restores the hint, hides the keyboard, clears the field and then leaves
                // through the activity's back handling.
                tv_keyword.setVisibility(View.VISIBLE);
               VitoUtil.hideSoftInput(getActivity());
                //清空内容
                mEtSearch.setText("");
                mEtSearch.setCursorVisible(false);
                getActivity().onBackPressed();
            }
        });

    }

    @Override
    public void initContent() {
        mJsonLoader = new JsonLoader(getActivity(), this);
        // Pull-to-refresh is switched off, so only load-more at the bottom remains; no request
        // runs until the user searches.
        mCanRefreshLayout.setEnableRefresh(false);
    }

    @Override
    public void doThingsByJsonOk(Object entity, int requestType) {
        super.doThingsByJsonOk(entity, requestType);
        VitoJsonTemplateBean vitoJsonTemplateBean = (VitoJsonTemplateBean) entity;
        // Code 0 is success; otherwise the server message is shown and both refresh states end as
        // failed.
        if (vitoJsonTemplateBean.getCode() == 0) {

            if (requestType == REFREASH || requestType == LOAD_MORE) {
                // Both finishers are called because either gesture may have started this request.
                mCanRefreshLayout.finishLoadMore();
                mCanRefreshLayout.finishRefresh();
                updateViews((ArrayList<PartyNewsNewBean>) (List<PartyNewsNewBean>) vitoJsonTemplateBean.getData());
            }
        } else {
            ToastShow.toastShow(vitoJsonTemplateBean.getMsg(), Toast.LENGTH_SHORT);
            if (requestType == REFREASH || requestType == LOAD_MORE) {
                mCanRefreshLayout.finishLoadMore(false);
                mCanRefreshLayout.finishRefresh(false);
            }
        }
    }

    @Override
    public void doThingsByJsonFail(int errorCode, String showPrompt, int requestType) {
        super.doThingsByJsonFail(errorCode, showPrompt, requestType);
        ToastShow.toastShow(showPrompt, Toast.LENGTH_SHORT);
        mCanRefreshLayout.finishLoadMore(false);
        mCanRefreshLayout.finishRefresh(false);
    }

    /**
     * The first reply builds the adapter with its rows and sets up the RecyclerView once. After
     * that, mPageIndex 0 means a new search whose rows replace the list, and any other value means
     * a next page whose rows are appended.
     */
    protected void updateViews(ArrayList<PartyNewsNewBean> listData) {
        if (mListBaseAdapter == null) {
            mListBaseAdapter = new PartyNewsAdapter(listData, getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int intTagIndex = (int) v.getTag();
                    PartyNewsNewBean bean = (PartyNewsNewBean) mListBaseAdapter.getItem(intTagIndex);
                    String newscontentpath = bean.getNewscontentpath();
                    // Rows carry their adapter position as the tag. The item's relative content
                    // path is joined to a fixed server base URL and opened in URLFragment, with
                    // the column type name passed as tText.
                    Fragment fragment = FragmentFactory.getInstance().createFragment(URLFragment.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("URL", "http://203.0.113.1:8092/pbbase.web/" + newscontentpath);
                    bundle.putString("tText", bean.getColumntypename());
                    fragment.setArguments(bundle);
                    replaceChildContainer(fragment, true);

                }
            });
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            mRecyclerView.addItemDecoration(new VitoSpaceItemDecoration(R.color.home_new_dir, Util.dpToPx(getResources(), 7f)));
            mRecyclerView.setAdapter(mListBaseAdapter);
        } else {
            // 首页数据替换原有列表，后续页追加
            if (mPageIndex == 0) {
                mListBaseAdapter.setData(listData);
                mListBaseAdapter.notifyDataSetChanged();
            } else {
                mListBaseAdapter.addData(listData);
                mListBaseAdapter.notifyDataSetChanged();
            }
        }
        // The empty label follows the adapter's total count, not just this page, so an empty next
        // page keeps earlier rows visible.
        if (mListBaseAdapter.getItemCount() == 0 || mListBaseAdapter == null) {
            tv_empty.setVisibility(View.VISIBLE);
        } else {
            tv_empty.setVisibility(View.GONE);
        }
        // mPageIndex advances only for a non-empty page. After pages 1 and 2 arrive it is 2 and
        // the next request sends pageNo 3; after an empty page the same number is asked for again.
        if (listData != null && listData.size() > 0) {
            mPageIndex++;
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // In reverse mode load-more clears the list and starts again from page one; otherwise it
        // fetches page mPageIndex + 1 to append.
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
                    getData(mPageIndex + 1, 10, REFREASH);
                }
            });
        } else {
            mCanRefreshLayout.getLayout().post(new Runnable() {
                @Override
                public void run() {
                    getData(mPageIndex + 1, 10, LOAD_MORE);
                }
            });
        }

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Mirrors onLoadMore with the roles swapped; in normal mode it resets mPageIndex and
        // clears the adapter before asking for page one. Refresh is disabled in initContent, so
        // this runs only if it is enabled again.
        if (mNeedReverseLayout) {
            mCanRefreshLayout.getLayout().post(new Runnable() {
                @Override
                public void run() {
                    getData(mPageIndex + 1, 10, LOAD_MORE);
                }
            });
        } else {
            mCanRefreshLayout.getLayout().post(new Runnable() {
                @Override
                public void run() {
                    showNo = "";
                    mPageIndex = 0;
                    Log.i("ch", "adapter.........");
                    if (mListBaseAdapter != null) {
                        mListBaseAdapter.clearData();
                        mListBaseAdapter.notifyDataSetChanged();
                    }
                    getData(mPageIndex + 1, 10, REFREASH);
                }
            });

        }
    }


    /**
     * Every page request posts the current keyword plus pageNo and pageSize as strings.
     * requestType is given to the loader and comes back with the reply, so the finishers and
     * updateViews know which gesture sent it.
     */
    private void getData(int currentPage, int pageSize, final int requestType) {
        RequestVo requestVo = new RequestVo();
        // Fixed full endpoint on the same server as the content links built in updateViews.
        requestVo.requestUrl = "http://203.0.113.1:8092/pbbase.web/pbbase/mould/queryDynimicNewsByPage.htm";
        requestVo.requestDataMap = new HashMap<>();
        requestVo.requestDataMap.put("newsTitle", mKey);//关键词
        requestVo.requestDataMap.put("pageNo", String.valueOf(currentPage));//页码
        requestVo.requestDataMap.put("pageSize", String.valueOf(pageSize));//条数
        mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean<List<PartyNewsNewBean>>>() {
        }, JsonLoader.MethodType.MethodType_Post, requestType);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
