/*
 * Lets the user walk down and back up an organization hierarchy, starting from the department
 * passed as "organization". mOrganizationBeans is a breadcrumb stack whose last entry is the
 * department whose linked organizations are listed. changeTitleView rebuilds the horizontal guide
 * from that stack after each change. Both directions use the same endpoint, and the request code
 * tells them apart. A drill-down pushes the tapped bean and requests its list. Back requests the
 * list for the top entry's parent and pops the top when that response arrives. A separate row tap
 * opens MyOrganizationFragment for the tapped department.
 */
package com.ralbelio.partybuild.fragments.organization;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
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
import com.ralbelio.partybuild.data.OthersOrganizationBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class ChildrenOrganizationFragment extends BaseFragment {
    private LinearLayout mDeptView;
    private RecyclerView mRecyclerView;
    private JsonLoader mJsonLoader;
    /**
     * These two codes route responses from the one endpoint to the drill-down handling and to the
     * back handling.
     */
    private static final int REQUEST_CHILDREN_ORGANIZATION = 0X3E9;
    private static final int REQUEST_PARENT_ORGANIZATION = 0X3EB;
    /**
     * The list on screen; it is replaced by each successful non-empty response.
     */
    private ArrayList<OthersOrganizationBean> mOrganizationList; //当前部门的下属组织列表
    private ArrayList<OthersOrganizationBean> mParentOrganizationList; //上一级组织
    private HorizontalScrollView mScrollView;
    private OthersOrganizationBean mOrganizationBean; //上个界面传过来的当前部门信息
    /**
     * The breadcrumb stack. Its first entry, the department from the arguments, is never removed,
     * because both removal paths need more than one entry.
     */
    private ArrayList<OthersOrganizationBean> mOrganizationBeans; //存放当前部门（包括父级部门）的列表

    private String mDeptId;
    private String mCurrentDeptParent;

    private OthersOrganizationAdapter mAdapter;
    private String mCurrentDeptId;

    @Override
    public View getContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.fg_children_organization, null);
    }

    @Override
    public void findViews() {
        mScrollView = ViewFindUtils.find(rootView, R.id.dept_content_layout);
        mDeptView = ViewFindUtils.find(rootView, R.id.ll_dept);
        mRecyclerView = ViewFindUtils.find(rootView, R.id.recycler_view);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initHeader() {
        header.setTitle("下属组织", ContextCompat.getColor(mContext, R.color.black));
    }

    @Override
    public void initContent() {
        // This argument must be present, because getDeptId is called on it right away.
        mOrganizationBean = (OthersOrganizationBean) getArguments().getSerializable("organization");
        mOrganizationBeans = new ArrayList<>();
        mOrganizationBeans.add(mOrganizationBean);
        // The guide is drawn before the request, so the starting department shows while the list
        // loads.
        changeTitleView();
        mJsonLoader = new JsonLoader(getActivity(), this);
        requestOrganization(mOrganizationBean.getDeptId(), REQUEST_CHILDREN_ORGANIZATION);
    }

    private void requestOrganization(String deptId, int requestId) {
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "http://203.0.113.10:8092/pbbase.web/base/authoriza/dept/queryLinkOrg.htm";
        requestVo.requestDataMap = new HashMap<>();
        requestVo.requestDataMap.put("deptId", deptId);
        // This is a POST request. The handler casts the parsed list to ArrayList, so the parser
        // must produce one.
        mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean<List<OthersOrganizationBean>>>() {
        }, JsonLoader.MethodType.MethodType_Post, requestId);
    }

    @Override
    public void onJsonDataGetSuccess(Object jsonObject, int requestCode) {
        super.onJsonDataGetSuccess(jsonObject, requestCode);
        VitoJsonTemplateBean<List<OthersOrganizationBean>> bean = (VitoJsonTemplateBean<List<OthersOrganizationBean>>) jsonObject;
        // Responses with a non-zero code are dropped here with no feedback.
        if(bean.getCode() == 0) {
            switch (requestCode) {
                case REQUEST_CHILDREN_ORGANIZATION:

                    mOrganizationList = (ArrayList<OthersOrganizationBean>) bean.getData();
                    // When a department has no children, a toast is shown and the drill-down entry
                    // is popped; the recycler keeps the previous list. Example: with the stack [A,
                    // B] and B empty, the stack becomes [A] and A's list stays on screen.
                    if(mOrganizationList == null || mOrganizationList.size() == 0) {
                        ToastShow.toastShort("该组织没有下属组织");
                        if (mOrganizationBeans.size() > 1) {
                            mOrganizationBeans.remove(mOrganizationBeans.size() - 1);
                            changeTitleView();
                        }
                        return;
                    }

                    // Records the parent id of the shown rows, taken from the first row, which is
                    // safe since the list is non-empty here.
                    mCurrentDeptId = mOrganizationList.get(0).getDeptParent();

                    mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    // The adapter is built once; later drill-down responses only swap its data.
                    if (mAdapter == null){

                        mAdapter = new OthersOrganizationAdapter(mOrganizationList, mContext,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // This listener expects the row position as an Integer
                                        // tag. It opens MyOrganizationFragment with hasHeader,
                                        // title and that row's deptId.
                                        int tag = (int) v.getTag();
                                            BaseFragment fragment = (BaseFragment) FragmentFactory.getInstance()
                                                    .createFragment(MyOrganizationFragment.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("hasHeader", "true");
                                            bundle.putString("title", "组织信息");
                                            bundle.putString("deptId", mAdapter.getData().get(tag).getDeptId());
                                            fragment.setArguments(bundle);

                                            replaceChildContainer(fragment, true);
                                    }
                                }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                OthersOrganizationBean bean = (OthersOrganizationBean) v.getTag();

                                    mOrganizationBeans.add(bean);
                                    changeTitleView();
                                    requestOrganization(bean.getDeptId(), REQUEST_CHILDREN_ORGANIZATION);
                            }
                        });
                        mRecyclerView.setAdapter(mAdapter);
                    } else {
                        mAdapter.setData(mOrganizationList);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                case REQUEST_PARENT_ORGANIZATION:

                    // The adapter already exists here, because back only requests a parent once
                    // the stack holds more than one entry, and that takes a drill-down tap on an
                    // adapter row.
                    mParentOrganizationList = (ArrayList<OthersOrganizationBean>) bean.getData();

                        mOrganizationList = mParentOrganizationList;
                        mAdapter.setData(mOrganizationList);
                        mAdapter.notifyDataSetChanged();
                        mOrganizationBeans.remove(mOrganizationBeans.size() - 1);
                        changeTitleView();
                    break;
            }
        }
    }

    private void changeTitleView() {
        // The guide is rebuilt from scratch: a label, then for each stack entry an arrow view
        // sized from dimens with 20px side margins, followed by the name. Example: [A, B] gives
        // label, arrow, A, arrow, B.
        mDeptView.removeAllViews();
        TextView textView = new TextView(getContext());
        textView.setText("下属组织");
        textView.setTextAppearance(getActivity(), R.style.my_dept_guide);
        mDeptView.addView(textView);
        for (int i = 0; i < mOrganizationBeans.size(); i++) {
            TextView textView1 = new TextView(getContext());
            textView1.setBackgroundResource(R.drawable.click_indicator);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources()
                    .getDimensionPixelSize(R.dimen.dept_guide_arrow_width),
                    getResources().getDimensionPixelSize(R.dimen.dept_guide_arrow_height));
            params.setMargins(20, 0, 20, 0);
            textView1.setLayoutParams(params);
            mDeptView.addView(textView1);
            TextView deptTextView = new TextView(getContext());
            deptTextView.setText(mOrganizationBeans.get(i).getDeptName());
            deptTextView.setTextAppearance(getActivity(), R.style.my_dept_guide);
            final OthersOrganizationBean listBean = mOrganizationBeans.get(i);
            deptTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            mDeptView.addView(deptTextView);
        }
    }

    @Override
    public void onJsonDataGetFailed(int errorCode, String erroMsg, int requestCode) {
        // A failed request only reaches the base handler; the stack and list stay as they were.
        super.onJsonDataGetFailed(errorCode, erroMsg, requestCode);
    }

    @Override
    public boolean onBackPressed() {
        // At the root entry back is not consumed. Otherwise the list for the top entry's parent is
        // requested and the event is consumed; the pop waits for that response.
        if(mOrganizationBeans.size() <= 1) {
            return false;
        } else {
            requestOrganization(mOrganizationBeans.get(mOrganizationBeans.size() - 1).getDeptParent(), REQUEST_PARENT_ORGANIZATION);
            return true;
        }
    }
}
