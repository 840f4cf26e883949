/*
 * A read-only detail screen for one department. initContent reads a DepartmentInfoBean from the
 * "departmentInfo" argument and copies its fields into the fifteen text views that findViews looks
 * up in containerView. When the argument is missing, every view keeps its layout text. Back
 * presses are never consumed here.
 */
package com.ralbelio.partybuild.fragments.organization;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.utils.ViewFindUtils;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.data.DepartmentInfoBean;

public class DepartmentDetailFragment extends BaseFragment {
    private TextView mTvId;
    private TextView mTvName;
    private TextView mTvSecretary;
    private TextView mTvContacts;
    private TextView mTvPhone;
    private TextView mTvType;
    private TextView mTvCompany;
    private TextView mTvCompanyType;
    private TextView mTvCompanyId;
    private TextView mTvCompanyAddress;
    private TextView mTvVillage;
    private TextView mTvCommunity;
    private TextView mTvFamily;
    private TextView mTvPopulation;
    private TextView mTvResident;

    @Override
    public View getContentView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fg_department_detail, null);
        return view;
    }

    @Override
    public void findViews() {
        // initContent writes to these fields, so the lookups must have run before it.
        mTvId = ViewFindUtils.find(containerView, R.id.tv_id);
        mTvName = ViewFindUtils.find(containerView, R.id.tv_name);
        mTvSecretary = ViewFindUtils.find(containerView, R.id.tv_secretary);
        mTvContacts = ViewFindUtils.find(containerView, R.id.tv_contacts);
        mTvPhone = ViewFindUtils.find(containerView, R.id.tv_phone);
        mTvType  = ViewFindUtils.find(containerView, R.id.tv_type);
        mTvCompany  = ViewFindUtils.find(containerView, R.id.tv_company);
        mTvCompanyType  = ViewFindUtils.find(containerView, R.id.tv_company_type);
        mTvCompanyId  = ViewFindUtils.find(containerView, R.id.tv_company_id);
        mTvCompanyAddress  = ViewFindUtils.find(containerView, R.id.tv_company_address);
        mTvVillage  = ViewFindUtils.find(containerView, R.id.tv_village);
        mTvCommunity  = ViewFindUtils.find(containerView, R.id.tv_community);
        mTvFamily = ViewFindUtils.find(containerView, R.id.tv_family);
        mTvPopulation  = ViewFindUtils.find(containerView, R.id.tv_population);
        mTvResident = ViewFindUtils.find(containerView, R.id.tv_resident);

    }

    @Override
    public void setListener() {

    }

    @Override
    public void initHeader() {
        header.setTitle("组织信息");
    }

    @Override
    public void initContent() {
        // The bean is read by key "departmentInfo", the key DepartmentTreeFragment uses when it
        // opens this screen.
        DepartmentInfoBean bean = (DepartmentInfoBean) getArguments().getSerializable("departmentInfo");
        if(bean != null) {
            mTvId.setText(bean.getOrgCode());
            mTvName.setText(bean.getDeptName());
            mTvSecretary.setText(bean.getSecretary());
            mTvContacts.setText(bean.getContactsperson());
            mTvPhone.setText(bean.getPhone());
            mTvType.setText(bean.getOrgLevelName());
            mTvCompany.setText(bean.getPartyDeptTypeName());
            mTvCompanyType.setText(bean.getUnitTypeName());
            mTvCompanyId.setText(bean.getOrgCodeUnit());
            mTvCompanyAddress.setText(bean.getUnitAdress());
            // The five count values are wrapped in String.valueOf so they show as text; an int
            // passed straight to setText would be read as a string resource id.
            mTvVillage.setText(String.valueOf(bean.getFormedVillage()));
            mTvCommunity.setText(String.valueOf(bean.getCommunityCount()));
            mTvFamily.setText(String.valueOf(bean.getFamilyCount()));
            mTvPopulation.setText(String.valueOf(bean.getPopulationCount()));
            mTvResident.setText(String.valueOf(bean.getResidentCount()));
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns false so the host handles the back press.
        return false;
    }
}
