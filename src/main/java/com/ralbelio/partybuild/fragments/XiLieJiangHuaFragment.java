/*
 * Loads a paged list of XLJHBean items from the server and shows them in a RecyclerView. getData
 * builds a POST request through JsonLoader, and the loader calls back doThingsByJsonOk or
 * doThingsByJsonFail with the same request code; those callbacks close the refresh and load-more
 * indicators and pass the items to updateViews. The adapter is created from the first successful
 * page, and later pages are appended to it. Tapping an item opens either a web page in URLFragment
 * or a new instance of this fragment whose request path is the item's URL, so lists can nest.
 */
package com.ralbelio.partybuild.fragments;

import android.net.Uri;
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
import com.ralbelio.partybuild.adapter.RecycleAdapters.XLJHAdapter;
import com.ralbelio.partybuild.data.XLJHBean;
import com.ralbelio.partybuild.fragments.URLFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class XiLieJiangHuaFragment extends ListBaseFragment{
    protected static final String TAG = XiLieJiangHuaFragment.class.getName();
    /**
     * Replaced in initContent by the "Type" argument; it is sent as "type" only when the default
     * endpoint is used.
     */
    String mType = "XLJH2";

    /**
     * Path relative to the server root; when null or empty, the default list endpoint is queried
     * instead.
     */
    String mReqUrl;
    JsonLoader mJsonLoader;
    String mComeFrom;

    @Override
    public void initContent() {
        // The loader and arguments are set up before super.initContent, so they are ready if the
        // base class starts a load there.
        mJsonLoader = new JsonLoader(getActivity(),this);
        mReqUrl = getArguments().getString("requrl");
        mType = getArguments().getString("Type");
        super.initContent();
    }

    @Override
    public void initHeader() {
        super.initHeader();
        if (getArguments() != null) {
            // The title comes from "tText", falling back to "DGDZ" when that key is absent.
            header.setTitle(getArguments().getString("tText","DGDZ"));
        }
    }

    @Override
    protected void getData(int posStart,int posCount,int reqCode) {
        RequestVo rv = new RequestVo();
        // An empty request path selects the default list endpoint; otherwise the path is appended
        // to the server root, so "party/a.htm" becomes root + "party/a.htm".
        rv.requestUrl = (mReqUrl == null || mReqUrl.isEmpty()) ? "http://203.0.113.10:8092/pbbase.web/party/jsoup/getXljhList.htm" : ("http://203.0.113.10:8092/pbbase.web/" + mReqUrl);
        rv.requestDataMap = new HashMap<>();
        // Nested lists are identified by their path alone, so "type" is only needed for the
        // default endpoint.
        if (mReqUrl == null || mReqUrl.isEmpty()) {
            rv.requestDataMap.put("type", mType);
        }
        // Paging values are sent as strings; for example posStart 20 and posCount 10 send "20" and
        // "10".
        rv.requestDataMap.put("pageStart", String.valueOf(posStart));
        rv.requestDataMap.put("pageSize", String.valueOf(posCount));
        // The TypeReference makes the loader parse the body into a VitoJsonTemplateBean wrapping a
        // List of XLJHBean, and reqCode is passed back to the callbacks.
        mJsonLoader.load(rv, null,new TypeReference<VitoJsonTemplateBean<List<XLJHBean>>>(){},
            JsonLoader.MethodType.MethodType_Post,reqCode);
    }

    public void doThingsByJsonOk(Object object,int requestCode) {
        super.doThingsByJsonOk(object,requestCode);
        final VitoJsonTemplateBean<List<XLJHBean>> bean = (VitoJsonTemplateBean<List<XLJHBean>>) object;
        int code = ((VitoJsonTemplateBean<List<XLJHBean>>) object).getCode();
        // A server code of 0 means success; any other code shows the server message and closes the
        // indicators as failed.
        if (code == 0) {
            switch (requestCode) {
                case LOAD_MORE:
                case REFREASH:
                {
                    // Both indicators are closed because LOAD_MORE and REFREASH share this branch.
                    this.mCanRefreshLayout.finishLoadMore();
                    this.mCanRefreshLayout.finishRefresh();
                    updateViews((ArrayList)(bean.getData()));
                }
            }
        } else {
            ToastShow.toastShow(((VitoJsonTemplateBean<?>) object).getMsg(),Toast.LENGTH_SHORT);
            switch (requestCode) {
                case LOAD_MORE:
                case REFREASH:
                {
                    this.mCanRefreshLayout.finishLoadMore(false);
                    this.mCanRefreshLayout.finishRefresh(false);
                }
            }
        }
    }
    /**
     * Transport failures show the error text and close both indicators as failed, whatever the
     * request code.
     */
    public void doThingsByJsonFail(int errcode,String errmsg,int requestCode){
        super.doThingsByJsonFail(errcode,errmsg,requestCode);
        ToastShow.toastShow(errmsg,Toast.LENGTH_SHORT);
        this.mCanRefreshLayout.finishLoadMore(false);
        this.mCanRefreshLayout.finishRefresh(false);
    }

    protected void updateViews(ArrayList items) {
        super.updateViews(items);
        // The first batch creates the adapter and configures the RecyclerView once; calling
        // addItemDecoration on every page would stack another divider each time.
        if (mListBaseAdapter == null) {
            mListBaseAdapter = new XLJHAdapter(items, getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item position is read from the tapped view's tag.
                    int index = (Integer)v.getTag();
                    XLJHBean data = (XLJHBean)mListBaseAdapter.getItem(index);
                    // An isContent of 0 opens the item as a web page; any other value opens it as
                    // a nested list.
                    if (data.getIsContent() == 0) {
                        if (data.getUrl() == null || data.getUrl().isEmpty()) {
                            return;
                        }
                        // The item URL is encoded before it becomes a query parameter, so
                        // characters such as & or ? in it cannot split the outer query.
                        String url = "http://203.0.113.10:8092/pbbase.web/party/xljh/xljhCon.HTML?url=" + Uri.encode(data.getUrl());
                        Fragment castFragment = FragmentFactory.getInstance().createFragment(
                            URLFragment.class
                            );
                        Bundle b = new Bundle();
                        b.putString("URL", url);
                        b.putString("tText",getResources().getString(R.string.actiontitle_dangzhangdanggui_speech));
                        castFragment.setArguments(b);
                        replaceChildContainer(castFragment, true);
                        return;
                    } else {
                        Fragment fragment = FragmentFactory.getInstance().
                            createFragment(XiLieJiangHuaFragment.class);
                        Bundle bndl = new Bundle();
                        // The item URL becomes the child's "requrl", so the child's getData uses
                        // it as the path and sends no "type".
                        bndl.putString("requrl", data.getUrl());
                        bndl.putString("tText",getResources().getString(R.string.actiontitle_xljh_zhuanti));
                        fragment.setArguments(bndl);
                        replaceChildContainer(fragment, true);
                    }
                }
            });

            LinearLayoutManager linearLayoutmMnager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(linearLayoutmMnager);
            // The divider is half a dp, converted to pixels for the current screen.
            mRecyclerView.addItemDecoration(new VitoSpaceItemDecoration(R.color.content_cutoff_color,
                Util.dpToPx(getResources(),0.5f))
            );
            mRecyclerView.setAdapter(mListBaseAdapter);
        } else {
            //添加数据
            mListBaseAdapter.addData(items);
            //通知更新数据
            mListBaseAdapter.notifyDataSetChanged();
        }

        // The empty view is shown whenever the adapter holds no items after this batch.
        if (mListBaseAdapter.getItemCount() == 0 || null == mListBaseAdapter) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }
    public boolean onBackPressed() {
        return false;
    }
}
