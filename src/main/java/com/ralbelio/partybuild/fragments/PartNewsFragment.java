/*
 * Shows a paged list of news items for the column type passed in the fragment arguments, and opens
 * a web page for the item the user taps. getData builds a request with the column type, page
 * number, page size and flag, and JsonLoader sends the parsed result back to doThingsByJsonOk or
 * doThingsByJsonFail with the same request code. On success the list goes to updateViews, which
 * builds the adapter and RecyclerView setup on the first delivery and appends on later ones. The
 * empty view follows the adapter's item count after every update.
 */
package com.ralbelio.partybuild.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.ui.fragments.FragmentFactory;
import com.ralbelio.base.ui.viewholder.VitoSpaceItemDecoration;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.Util;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.adapter.RecycleAdapters.PartyNewsAdapter;
import com.ralbelio.partybuild.data.PartyNewsNewBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

/**
 * 阅读咨询相关页面
 */

public class PartNewsFragment extends ListBaseFragment {

    protected static final String TAG = "com.ralbelio.partybuild.fragments.PartNewsFragment";
    JsonLoader mJsonLoader;

    String mType;
    String mFlag;
    boolean mIsFromHome;
    String mSTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
    }

    @Override
    public void initHeader() {
        super.initHeader();
        // The title is kept in mSTitle so the detail page opened from a tapped item shows the same
        // title.
        mSTitle = getArguments().getString("tText");
        header.setTitle(mSTitle);
    }

    @Override
    public void initContent() {
        super.initContent();
        // Passing this as the callback is what routes responses to doThingsByJsonOk and
        // doThingsByJsonFail below.
        mJsonLoader = new JsonLoader(getActivity(), this);
        Bundle bundle = getArguments();
        mType = bundle.getString("Type");
        // The argument is read as a string, so a missing key gives "false", and only a value equal
        // to "true" ignoring case yields true.
        mIsFromHome = Boolean.valueOf(bundle.getString("isFromHome", "false"));
        // A missing flag falls back to "0", and that value is sent with every page request.
        mFlag = bundle.getString("flag", "0");
    }

    @Override
    protected void getData(int pageNo, int pageSize, int requestCode) {
        RequestVo rv = new RequestVo();
        rv.requestUrl = "http://203.0.113.10:8092/pbbase.web/pbbase/mould/queryDynimicNewsByPage.htm";
        rv.requestDataMap = new HashMap<String, String>();
        rv.requestDataMap.put("columnType", mType);
        rv.requestDataMap.put("pageNo", String.valueOf(pageNo));
        rv.requestDataMap.put("pageSize", String.valueOf(pageSize));
        rv.requestDataMap.put("flag", mFlag);

        // The null method type leaves the choice to JsonLoader, and the TypeReference makes the
        // result a template bean whose data is a list of PartyNewsNewBean.
        mJsonLoader.load(rv, null, new TypeReference<VitoJsonTemplateBean<List<PartyNewsNewBean>>>() {
        }, null, requestCode);
    }

    @Override
    public void doThingsByJsonOk(Object result, int requestCode) {
        super.doThingsByJsonOk(result, requestCode);
        VitoJsonTemplateBean json = (VitoJsonTemplateBean) result;
        // Code 0 marks success; any other code shows the server's message instead of touching the
        // list.
        if (json.getCode() == 0) {
            //更新数据，同时更新分页信息,刷新UI
            switch (requestCode) {
                // Both list codes share one branch and stop both the load-more and refresh
                // indicators, whichever was running; other request codes are ignored on success.
                case LOAD_MORE:
                case REFREASH:
                    mCanRefreshLayout.finishLoadMore();
                    mCanRefreshLayout.finishRefresh();
                    updateViews((ArrayList) json.getData());
                    break;
            }
        } else {
            //网络返回错误
            ToastShow.toastShow(json.getMsg(), Toast.LENGTH_SHORT);
            // Finishing with false marks the gesture as failed, and this is done only for the two
            // list request codes.
            if (requestCode == LOAD_MORE || requestCode == REFREASH) {
                mCanRefreshLayout.finishLoadMore(false);
                mCanRefreshLayout.finishRefresh(false);
            }
        }
    }

    @Override
    public void doThingsByJsonFail(int errorCode, String errorMessage, int requestCode) {
        // Transport failures stop both indicators for any request code, after showing the error
        // text.
        super.doThingsByJsonFail(errorCode, errorMessage, requestCode);
        ToastShow.toastShow(errorMessage, Toast.LENGTH_SHORT);
        mCanRefreshLayout.finishLoadMore(false);
        mCanRefreshLayout.finishRefresh(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void updateViews(ArrayList list) {
        super.updateViews(list);
        // The first delivery creates the adapter with the list and wires the RecyclerView; every
        // later delivery, refresh or load more, appends to the existing adapter.
        if (mListBaseAdapter == null) {//首次请求 展示UI
            mListBaseAdapter = new PartyNewsAdapter(list, getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clicked view's tag is read as the item's adapter position and cast to
                    // int, so it must hold an Integer.
                    int position = (int) v.getTag();
                    //点击item
                    PartyNewsNewBean bean = (PartyNewsNewBean) mListBaseAdapter.getItem(position);
                    // The content path is concatenated onto the base server path exactly as
                    // returned, with no separator added.
                    String url = bean.getNewscontentpath();
                    Fragment eventDetailFragment =
                            FragmentFactory
                                    .getInstance().createFragment(URLFragment.class);
                    Bundle bundle = new Bundle();
                    //URL
                    bundle.putString("URL", "http://203.0.113.10:8092/pbbase.web/" + url);
                    //标题
                    bundle.putString("tText", mSTitle);
                    eventDetailFragment.setArguments(bundle);
                    replaceChildContainer(eventDetailFragment, true);

                }
            });
            //设置数据，不用刷新
            mRecyclerView.setLayoutManager(
                    new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            // Items are separated by a 10dp gap, converted to pixels for the current screen.
            mRecyclerView.addItemDecoration(new VitoSpaceItemDecoration(R.color.home_new_dir, Util
                    .dpToPx(getResources(), 10.f)));
            mRecyclerView.setAdapter(mListBaseAdapter);
        } else {//刷新或加载更多

            mListBaseAdapter.addData(list);
            mListBaseAdapter.notifyDataSetChanged();
        }
        //根据adapter 是否有数据来控制 empty 页面
        if (mListBaseAdapter == null || mListBaseAdapter.getItemCount() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean onBackPressed() {
        return false;
    }
}
