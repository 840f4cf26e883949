/*
 * Shows organizations linked to the user's own. The first response gives the user's dept id and
 * parent id, and the fragment then sends two linked-organization queries: one keyed by the dept id
 * fills the children list, the other keyed by the parent id fills the detail text views from its
 * first entry. All three responses arrive through onJsonDataGetSuccess and are routed by request
 * code. Tapping a child row opens MyOrganizationFragment for that child, and the adapter's second
 * handler opens ChildrenOrganizationFragment with the tapped bean. mDeptId and mCurrentDeptId are
 * shared between the response handler and onBackPressed to decide whether back stays here.
 */
package com.ralbelio.partybuild.fragments.organization;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.ui.fragments.FragmentFactory;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.ViewFindUtils;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.adapter.RecycleAdapters.OthersOrganizationAdapter;
import com.ralbelio.partybuild.data.MyOrganizationBean;
import com.ralbelio.partybuild.data.OthersOrganizationBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

/**
 * Description：      他的组织界面
 */

public class OthersOrganizationFragment extends BaseFragment {
    /**
     * Codes 1001 and 1002 also appear in MyOrganizationFragment with other meanings; they don't
     * collide because each fragment owns its own JsonLoader.
     */
    private static final int REQUEST_CHILDREN_ORGANIZATION = 1001;
    private static final int REQUEST_MY_ORGANIZATION = 1002;
    private static final int REQUEST_PARENT_ORGANIZATION = 1003;

    private JsonLoader mJsonLoader;
    private TextView mTvName, mTvType, mTvDate, mTvAddress, mTvParent, mTvChildren;
    private RecyclerView mRecyclerView;
    private ArrayList<OthersOrganizationBean> mOrganizationList;
    /**
     * Created by the first non-empty children response and reused afterwards, so later lists only
     * replace its data.
     */
    private OthersOrganizationAdapter mAdapter;
    /* 用于判断返回时是显示上级组织还是上一页。 */
    private String mDeptId;
    /* 上级组织的id */
    private String mCurrentDeptParent;
    /* 当前显示的组织id */
    private String mCurrentDeptId;
    /* 某组织的详细信息，包括上级组织 */
    private ArrayList<OthersOrganizationBean> mParentOrganizationList;
    @Override
    public View getContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.fg_others_organization, null);
    }

    @Override
    public void findViews() {
        mTvName = ViewFindUtils.find(rootView, R.id.tv_organization_name);
        mTvType = ViewFindUtils.find(rootView, R.id.tv_organization_type);
        mTvDate = ViewFindUtils.find(rootView, R.id.tv_organization_date);
        mTvAddress = ViewFindUtils.find(rootView, R.id.tv_organization_address);
        mTvParent = ViewFindUtils.find(rootView, R.id.tv_parent_organization);
        mTvChildren = ViewFindUtils.find(rootView, R.id.tv_children_organization);
        mRecyclerView = ViewFindUtils.find(rootView, R.id.recycler_view);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initHeader() {
        // The header is always hidden here, unlike MyOrganizationFragment, which shows it when its
        // arguments ask for it.
        header.setVisibility(View.GONE);
    }

    @Override
    public void initContent() {
        /* 显示上级组织和下属组织标题 */
        mTvParent.setVisibility(View.VISIBLE);
        // Both section titles are made visible before any data arrives, so they show even when the
        // children request returns nothing.
        mTvChildren.setVisibility(View.VISIBLE);
        mTvChildren.setText("下属组织");
        /* 请求数据 */
        mJsonLoader = new JsonLoader(getActivity(), this);
        // mJsonLoader must be assigned before this call, since every request method here goes
        // through it.
        requestMyOrganization();
    }

    /**
     * 请求某个党组织的信息
     */
    private void requestMyOrganization(){
        // No requestDataMap is set; the dept id and parent id in this response seed every later
        // request.
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "http://203.0.113.10:8092/pbbase.web/base/authoriza/dept/queryMyOrg.htm";
        mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean<MyOrganizationBean>>() {
        }, JsonLoader.MethodType.MethodType_Post, REQUEST_MY_ORGANIZATION);
    }

    /**
     * 请求关联的组织的信息
     */
    private void requestOrganization(String deptId, int requestCode){
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "http://203.0.113.10:8092/pbbase.web/base/authoriza/dept/queryLinkOrg.htm";
        requestVo.requestDataMap = new HashMap<>();
        // The id is put as given, null included; the same endpoint serves both the children and
        // the parent lookups, and the caller's request code decides how the returned list is used.
        requestVo.requestDataMap.put("deptId", deptId);
        mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean<List<OthersOrganizationBean>>>() {
        }, JsonLoader.MethodType.MethodType_Post, requestCode);
    }
    @Override
    public void onJsonDataGetSuccess(Object t, int requestCode) {
        super.onJsonDataGetSuccess(t, requestCode);
        VitoJsonTemplateBean body = (VitoJsonTemplateBean) t;
        // A non-zero code skips all three branches, leaving views and state unchanged.
        if(body.getCode() == 0) {
            switch (requestCode){
                case REQUEST_CHILDREN_ORGANIZATION:
                    mOrganizationList = (ArrayList<OthersOrganizationBean>)body.getData();
                    // An empty or null list only shows a toast and keeps the previous list,
                    // adapter and mCurrentDeptId.
                    if(mOrganizationList == null || mOrganizationList.size() == 0){
                        ToastShow.toastShort("该组织没有下属组织");
                    }else{
                        // mCurrentDeptId becomes the deptParent of the first listed entry, and
                        // onBackPressed compares it with mDeptId.
                        mCurrentDeptId = mOrganizationList.get(0).getDeptParent();
                        // A new layout manager is set on every non-empty response, even when the
                        // adapter is reused.
                        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                        if(mAdapter == null) {
                            mAdapter = new OthersOrganizationAdapter(mOrganizationList, mContext,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The position comes from the view tag; the id is read
                                            // through mAdapter.getData() so it follows the list
                                            // installed by later setData calls.
                                            int position = (int) view.getTag();
                                            BaseFragment fg = (BaseFragment)
                                                    FragmentFactory.getInstance().
                                                            createFragment(MyOrganizationFragment.class);
                                            Bundle bundle = new Bundle();
                                            // Any non-null hasHeader makes MyOrganizationFragment
                                            // show its header with this title, and the deptId
                                            // makes it query this child's organization and
                                            // members.
                                            bundle.putString("hasHeader", "true");
                                            bundle.putString("title", "组织信息");
                                            bundle.putString("deptId", mAdapter.getData().get(position).getDeptId());
                                            fg.setArguments(bundle);
                                            replaceChildContainer(fg, true);
                                        }
                                    }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // This handler expects the whole bean as the tag, unlike the
                                    // row handler's Integer position, and passes it on as a
                                    // Serializable under "organization".
                                    OthersOrganizationBean organization = (OthersOrganizationBean)view.getTag();
                                    BaseFragment fg = (BaseFragment)
                                            FragmentFactory.getInstance().
                                                    createFragment(ChildrenOrganizationFragment.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("organization", organization);
                                    fg.setArguments(bundle);
                                    replaceChildContainer(fg, true);
                                }
                            });
                            mRecyclerView.setAdapter(mAdapter);
                        }else{
                            // setData followed by notifyDataSetChanged redraws the existing
                            // adapter with the new list instead of building another.
                            mAdapter.setData(mOrganizationList);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case REQUEST_MY_ORGANIZATION:
                    MyOrganizationBean myOrganization = (MyOrganizationBean)body.getData();
                    if(myOrganization != null) {
                        // mDeptId and mCurrentDeptId start out equal, so onBackPressed returns
                        // false until a children response records a different deptParent.
                        mDeptId = myOrganization.getDeptId();
                        mCurrentDeptId = myOrganization.getDeptId();
                        mCurrentDeptParent = myOrganization.getDeptParent();
                        /* 请求下属组织 */
                        requestOrganization(myOrganization.getDeptId(), REQUEST_CHILDREN_ORGANIZATION);
                        /* 请求上级组织 */
                        requestOrganization(myOrganization.getDeptParent(), REQUEST_PARENT_ORGANIZATION);
                    }
                    break;
                case REQUEST_PARENT_ORGANIZATION:
                    // Only the first entry is shown; a null or empty list leaves the detail views
                    // as they were.
                    mParentOrganizationList = (ArrayList<OthersOrganizationBean>)body.getData();
                    if(mParentOrganizationList != null && mParentOrganizationList.size() != 0){
                        OthersOrganizationBean organization = mParentOrganizationList.get(0);
                        mTvName.setText(organization.getDeptName());
                        mTvType.setText(organization.getPartyDeptTypeName());
                        // Unlike MyOrganizationFragment, date and address are set here without
                        // null checks.
                        mTvDate.setText(organization.getCreationDate());
                        mTvAddress.setText(organization.getDeptAddress());
                    }

                    break;
            }
        }
    }

    /**
     * Failures get only the base class handling, and this class changes no field or view here.
     */
    @Override
    public void onJsonDataGetFailed(int code, String msg, int requestCode) {
        super.onJsonDataGetFailed(code, msg, requestCode);
    }


    @Override
    public boolean onBackPressed() {
        // Both a null mDeptId, before the first response arrives, and a match with the starting
        // dept id lead to false.
        if(mDeptId == null || mDeptId.equals(mCurrentDeptId)){
            /* 当前显示的就是第一次显示的界面，返回上一页 */
            return false;
        }else{
            /* 返回显示上级组织列表 */
            requestOrganization(mCurrentDeptId, REQUEST_CHILDREN_ORGANIZATION);
            // Otherwise a children request for mCurrentDeptId is sent and true is returned; its
            // response sets mCurrentDeptId again from the first entry of the returned list.
            return true;
        }
    }
}
