/*
 * Shows the forum posts for a given topic string and opens the detail page of a tapped post. The
 * title and the topic string come from the fragment arguments. initHeader stores the Bundle,
 * initContent reads the topic from it and posts the query through mJsonLoader, and a successful
 * reply rebuilds the list. Row clicks push a BBSDetailFragment that carries the post's bbsId.
 */
package com.ralbelio.partybuild.fragments.interaction;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.jsonbean.VitoListJsonTempBean;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.ui.fragments.FragmentFactory;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.ViewFindUtils;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.adapter.RecycleAdapters.TopicCenterAdapter;
import com.ralbelio.partybuild.data.BBSListInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.codehaus.jackson.type.TypeReference;

public class TopicMessageFragment extends BaseFragment {

    /**
     * The only request code this fragment sends; onJsonDataGetSuccess ignores any other code.
     */
    private static final int QUERY_DATA = 1001;

    private RecyclerView mRecyclerView;

    private JsonLoader mJsonLoader;

    private ArrayList<BBSListInfo> mMessageList;

    private String mTopicsStr;

    /**
     * Arguments saved in initHeader and read again in initContent, so initHeader has to run first.
     */
    private Bundle bundle;

    @Override
    public View getContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.fg_message_center, null);
    }

    @Override
    public void findViews() {
        mRecyclerView = (RecyclerView) ViewFindUtils.find(rootView, R.id.recycler_view);
    }

    @Override
    public void initHeader() {
        bundle = getArguments();

        header.setTitle(bundle.getString("title"), ContextCompat.getColor(mContext, R.color.black));
    }

    @Override
    public void initContent() {

        mTopicsStr = bundle.getString("topicsStr");

        mJsonLoader = new JsonLoader(getActivity(), this);
        queryData();

    }

    private void queryData() {
        RequestVo vo = new RequestVo();
        vo.requestUrl = "http://203.0.113.10:8092/pbbase.web/party/bbs/queryUserBbsManagerByPage.htm";
        vo.requestDataMap = new HashMap<String, Object>();
        // The topic string from the arguments is posted unchanged under the key "topicsStr".
        vo.requestDataMap.put("topicsStr",mTopicsStr);
        mJsonLoader.load(vo, null, new TypeReference<VitoJsonTemplateBean<VitoListJsonTempBean<BBSListInfo>>>() {
        }, JsonLoader.MethodType.MethodType_Post, QUERY_DATA);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onJsonDataGetSuccess(Object data, int requestCode) {
        super.onJsonDataGetSuccess(data, requestCode);
        VitoJsonTemplateBean<?> bean = (VitoJsonTemplateBean<?>) data;
        // Code 0 means success; otherwise the server message is shown and the list stays as it
        // was.
        if (bean.getCode() == 0) {
            if (requestCode == QUERY_DATA) {
                VitoListJsonTempBean<BBSListInfo> bbs = (VitoListJsonTempBean<BBSListInfo>) bean.getData();
                // Posts come back in a paged wrapper; its rows become the list that the adapter
                // and the click handler share.
                mMessageList = bbs.getRows();
                initRecyclerView();
            }
        } else {
            ToastShow.toastShort(bean.getMsg());
        }
    }

    @Override
    public void onJsonDataGetFailed(int errorCode, String message, int requestCode) {
        super.onJsonDataGetFailed(errorCode, message, requestCode);
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(new TopicCenterAdapter(mMessageList, mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row position from the clicked view's Integer tag selects the post whose
                // bbsId is forwarded.
                int position = (int) v.getTag();
                String bbsId = mMessageList.get(position).getBbsId();
                BaseFragment fragment = (BaseFragment) FragmentFactory.getInstance().createFragment(BBSDetailFragment.class);
                // A new Bundle for the detail page that shadows the saved arguments field, which
                // stays unchanged.
                Bundle bundle = new Bundle();
                bundle.putString("bbsId", bbsId);
                fragment.setArguments(bundle);
                // The detail page replaces this one inside the child container.
                replaceChildContainer(fragment, true);
            }
        }));
    }

    @Override
    public boolean onBackPressed() {
        // Returns false, so back presses fall through to the host's default handling.
        return false;
    }

}
