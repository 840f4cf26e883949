/*
 * Builds a department tree with AndroidTreeView. initContent requests the top-level departments
 * with parent id "0", and each returned department becomes a child of the root node, holding a
 * DeptTreeItem. The tree view is then added to the container. A node click requests that
 * department's info with GET, and a non-empty result opens DepartmentDetailFragment with the first
 * bean. Both requests share mJsonLoader and are told apart by request code in doThingsByJsonOk.
 */
package com.ralbelio.partybuild.fragments.organization;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;
import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.ui.fragments.FragmentFactory;
import com.ralbelio.base.utils.ViewFindUtils;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.account.LoginResult;
import com.ralbelio.partybuild.data.DepartmentInfoBean;
import com.ralbelio.partybuild.data.DepartmentListBean;
import com.ralbelio.partybuild.holder.DepartmentItemHolder;

import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

/**
 * 部门树形结构
 */
public class DepartmentTreeFragment extends BaseFragment {
    private TreeNode mRootNode;
    private RelativeLayout mContainerView;
    private JsonLoader mJsonLoader;
    private AndroidTreeView mTreeView;
    /**
     * The two codes tell the tree-list response from the node-info response, since both arrive in
     * the same callback.
     */
    protected static final int QUERY_TREE_DATA = 0X3E9;
    private static final int QUERY_NODE_DATA = 0X3EA;

    /**
     * A node's value is its DeptTreeItem, whose id is sent to the node-info query.
     */
    private TreeNode.TreeNodeClickListener mNodeClickListener = new TreeNode.TreeNodeClickListener() {
        @Override
        public void onClick(TreeNode node, Object value) {
            DepartmentItemHolder.DeptTreeItem holder = (DepartmentItemHolder.DeptTreeItem) value;
            getNodeInfo(QUERY_NODE_DATA, holder.id);
        }
    };

    @Override
    public View getContentView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fg_department_tree, null);
        return view;
    }

    @Override
    public void findViews() {
        mContainerView = ViewFindUtils.find(containerView, R.id.rl_container);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initHeader() {
        // The title comes from the "tText" argument.
        header.setTitle(getArguments().getString("tText"), getResources().getColor(R.color.black));
    }

    @Override
    public void initContent() {
        // The root is created before the request, so the response has a node to attach children
        // to.
        mRootNode = TreeNode.root();
        mJsonLoader = new JsonLoader(getActivity(), this);
        String deptId = LoginResult.getInstance().getLoginData().getDeptId();
        // "0" is sent as the parent id for the top level; in this code only that one level is
        // loaded.
        getTreeData(QUERY_TREE_DATA, "0");
    }

    private void getTreeData(int requestCode, String parentDeptId) {
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "http://203.0.113.10:8092/pbbase.web/pbbase/user/queryAysncTreeAtClient.htm";
        requestVo.requestDataMap = new HashMap<>();
        requestVo.requestDataMap.put("deptId", parentDeptId);
        // The null method type leaves the HTTP method to the loader, while node info asks for GET
        // explicitly.
        mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean<List<DepartmentListBean>>>() {}, null, requestCode);
    }

    private void getNodeInfo(int requestCode, String deptId) {
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "http://203.0.113.10:8092/pbbase.web/pbbase/user/queryDeptInfoUnion.htm";
        requestVo.requestDataMap = new HashMap<>();
        requestVo.requestDataMap.put("deptId", deptId);
        mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean<List<DepartmentInfoBean>>>() {}, JsonLoader.MethodType.MethodType_Get, requestCode);
    }
    
    /**
     * Adds one flat child per bean, each with its own DepartmentItemHolder; the children of those
     * departments are not fetched here.
     */
    private void initDeptData(List<DepartmentListBean> departments, TreeNode node) {
        for(DepartmentListBean bean:departments) {
            TreeNode deptNode = new TreeNode(new DepartmentItemHolder.DeptTreeItem(bean.getName(), bean.getId(), bean.getPid(), bean.getIsPar())).setViewHolder(new DepartmentItemHolder(getActivity()));
            node.addChildren(deptNode);
        }
    }

    @Override
    public void doThingsByJsonOk(Object jsonObject, int requestCode) {
        super.doThingsByJsonOk(jsonObject, requestCode);
        // The raw cast is needed because both response types arrive here, and the element type is
        // only known after the switch on the request code.
        VitoJsonTemplateBean<List<DepartmentListBean>> listVitoJsonTemplateBean = (VitoJsonTemplateBean) jsonObject;
        if(listVitoJsonTemplateBean.getCode() == 0) {
            List<DepartmentListBean> departments;
            switch (requestCode) {
                case QUERY_TREE_DATA:
                    departments = listVitoJsonTemplateBean.getData();
                    initDeptData(departments, mRootNode);

                    // The tree view is created only after the data arrives and is attached to the
                    // container as a whole.
                    mTreeView = new AndroidTreeView(getActivity(), mRootNode);
                    mTreeView.setDefaultAnimation(true);
                    mTreeView.setDefaultNodeClickListener(mNodeClickListener);
                    // Auto toggle is turned off, so a click only runs the info query and does not
                    // expand or collapse the node.
                    mTreeView.setUseAutoToggle(false);
                    mContainerView.addView(mTreeView.getView());

                    break;

                case QUERY_NODE_DATA:

                    // the node query returns department info beans under the same template
                    final List<DepartmentInfoBean> departmentInfoBeen = (List<DepartmentInfoBean>) (List<?>) listVitoJsonTemplateBean.getData();

                    // Only the first info bean is used; a null or empty list leaves the screen
                    // unchanged.
                    if(departmentInfoBeen != null && departmentInfoBeen.size() != 0) {
                        changeFragment(departmentInfoBeen.get(0));
                    }

                    break;
            }
        }
    }

    private void changeFragment(DepartmentInfoBean departmentInfoBean) {
        BaseFragment fragment = (BaseFragment) FragmentFactory.getInstance().createFragment(DepartmentDetailFragment.class);
        Bundle bundle = new Bundle();
        // The key matches the one DepartmentDetailFragment reads in initContent.
        bundle.putSerializable("departmentInfo", departmentInfoBean);
        fragment.setArguments(bundle);
        replaceChildContainer(fragment, true);
    }

    @Override
    public void doThingsByJsonFail(int errorCode, String erroMsg, int requestCode) {
        // Failures only reach the base handler, with no feedback from this screen.
        super.doThingsByJsonFail(errorCode, erroMsg, requestCode);
    }

    @Override
    public boolean onBackPressed() {
        // Returns false so the host handles the back press.
        return false;
    }
}
