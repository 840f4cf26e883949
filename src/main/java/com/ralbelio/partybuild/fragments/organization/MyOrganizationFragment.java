/*
 * Shows one party organization's details and its member list, and opens the dialer for a member
 * when a member row is tapped. initHeader reads optional arguments: a deptId, and whether to show
 * the header. initContent then creates a JsonLoader with this fragment as its callback and posts
 * the organization query. A successful organization response with code 0 fills the text views and
 * then sends the member query, so members are requested only after a non-null organization has
 * arrived. Both responses come back through onJsonDataGetSuccess and are told apart by request
 * code.
 */
package com.ralbelio.partybuild.fragments.organization;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.utils.ViewFindUtils;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.adapter.RecycleAdapters.MyOrganizationAdapter;
import com.ralbelio.partybuild.data.MemberInfoBean;
import com.ralbelio.partybuild.data.MyOrganizationBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

/**
 * Description：     我的组织的详情界面
 */

public class MyOrganizationFragment extends BaseFragment {

    /**
     * These codes only need to differ within this fragment, because each instance creates its own
     * JsonLoader with itself as the callback.
     */
    private static final int REQUEST_ORGANIZATION = 1001;
    private static final int REQUEST_MEMBERS = 1002;

    private TextView mTvName, mTvType, mTvDate, mTvAddress, mTvTitle;
    private RecyclerView mRecyclerView;
    private JsonLoader mJsonLoader;
    private String mDeptId;
    /* 各成员信息 */
    private ArrayList<MemberInfoBean> mInfoList;
    @Override
    public View getContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.fg_my_organization, null);
    }

    @Override
    public void findViews() {
        mTvName = ViewFindUtils.find(rootView, R.id.tv_organization_name);
        mTvType = ViewFindUtils.find(rootView, R.id.tv_organization_type);
        mTvDate = ViewFindUtils.find(rootView, R.id.tv_organization_date);
        mTvAddress = ViewFindUtils.find(rootView, R.id.tv_organization_address);
        mRecyclerView = ViewFindUtils.find(rootView, R.id.recycler_view);
        mTvTitle = ViewFindUtils.find(rootView, R.id.tv_children_organization);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initHeader() {
        // getArguments may be null when the fragment is created without a Bundle, and both steps
        // below check for that.
        Bundle bundle = getArguments();
        /* 接收deptId */
        if(bundle != null){
            mDeptId = bundle.getString("deptId");
        }

        // The header shows whenever hasHeader holds any non-null string, since its value is never
        // compared; OthersOrganizationFragment passes "true" together with a title.
        if(bundle == null || bundle.getString("hasHeader") == null){
            header.setVisibility(View.GONE);
        }else{
            header.setVisibility(View.VISIBLE);
            header.setTitle(bundle.getString("title"));
        }
    }

    @Override
    public void initContent() {

        /* 请求组织信息 */
        mJsonLoader = new JsonLoader(getActivity(), this);
        requestOrganization();
    }

    /**
     * 请求某个党组织的信息
     */
    private void requestOrganization(){
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "http://203.0.113.10:8092/pbbase.web/base/authoriza/dept/queryMyOrg.htm";
        requestVo.requestDataMap = new HashMap<>();
        // Without a deptId the request goes out with an empty parameter map.
        if(mDeptId != null){
            requestVo.requestDataMap.put("deptId", mDeptId);
        }
        // The TypeReference tells the loader to parse the response data as a single
        // MyOrganizationBean, which the success handler then casts to that type.
        mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean<MyOrganizationBean>>() {
        }, JsonLoader.MethodType.MethodType_Post, REQUEST_ORGANIZATION);
    }
    @Override
    public void onJsonDataGetSuccess(Object t, int requestCode) {
        super.onJsonDataGetSuccess(t, requestCode);
        VitoJsonTemplateBean body = (VitoJsonTemplateBean) t;
        // Responses whose code is not 0 fall through both branches, so the views keep whatever
        // they showed before.
        if(body.getCode() == 0) {
            switch (requestCode){
                case REQUEST_ORGANIZATION:
                    MyOrganizationBean organization = (MyOrganizationBean)body.getData();
                    if(organization != null) {
                        mTvName.setText(organization.getDeptName());
                        mTvType.setText(organization.getPartyDeptTypeName());
                        // Date and address keep their current text when the field is null, while
                        // name and type are set whatever they hold.
                        if (organization.getCreationDate() != null)
                            mTvDate.setText(organization.getCreationDate());
                        if (organization.getDeptAddress() != null)
                            mTvAddress.setText(organization.getDeptAddress());

                        /* 请求成员 */
                        requestMembers();
                    }
                    break;
                case REQUEST_MEMBERS:
                    // Replacing the field also changes the list that the dial handler reads, so
                    // the adapter built below and the handler work on the same data.
                    mInfoList = (ArrayList<MemberInfoBean>)body.getData();
                    // A null or empty list leaves the members title untouched and sets no adapter.
                    if(mInfoList != null && mInfoList.size() != 0){
                        mTvTitle.setText("组织成员");
                        mTvTitle.setVisibility(View.VISIBLE);
                        setAdapter(mInfoList);
                    }
                    break;
            }
        }
    }

    /**
     * 请求组织成员
     */
    private void requestMembers() {
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "http://203.0.113.10:8092/pbbase.web/base/authoriza/dept/queryOrganization.htm";
        requestVo.requestDataMap = new HashMap<>();
        if(mDeptId != null){
            requestVo.requestDataMap.put("deptId", mDeptId);
        }
        // Here the data is parsed as a List, and the success handler casts it to ArrayList.
        mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean<List<MemberInfoBean>>>() {
        }, JsonLoader.MethodType.MethodType_Post, REQUEST_MEMBERS);
    }

    /**
     * Failures get only the base class handling, and no view or field is changed here.
     */
    @Override
    public void onJsonDataGetFailed(int code, String msg, int requestCode) {
        super.onJsonDataGetFailed(code, msg, requestCode);
    }

    /**
     *  设置组织成员RecyclerView的显示
     * @param infoList 成员信息列表
     */
    private void setAdapter(ArrayList<MemberInfoBean> infoList){
        // Each call creates a new layout manager and a new adapter, replacing any earlier ones.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        MyOrganizationAdapter adapter = new MyOrganizationAdapter(infoList, mContext,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The cast expects the adapter to tag each clickable view with its Integer
                        // row position; for example, tag 2 selects the third member in mInfoList.
                        int  position = (int)view.getTag();
                        Intent intent = new Intent();
                        // The DIAL action opens the dialer with the tel: number filled in rather
                        // than placing the call.
                        intent.setAction("android.intent.action.DIAL");
                        intent.setData(Uri.parse("tel:" + mInfoList.get(position).getTelphone()));
                        startActivity(intent);
                    }
                });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Returns false in every case, which in OthersOrganizationFragment is the branch that goes
     * back a page.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
