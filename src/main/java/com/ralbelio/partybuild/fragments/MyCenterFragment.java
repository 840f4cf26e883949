/*
 * Shows the logged-in user's avatar, name and department, and routes taps on its rows to other
 * screens. initContent fills the views from LoginResult, and setListener sends every click to
 * onClick, which switches on the view id. My info and my integral both send a user whose
 * isIdentify is "1" to AuthenticationFragment. Account security opens MySetFragment, and share
 * resolves a "fenxiang" action through HomeMoreFunHelper and hands it to ActionParser.
 */
package com.ralbelio.partybuild.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.ralbelio.base.action.Action;
import com.ralbelio.base.action.ActionParser;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.ui.fragments.FragmentFactory;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.ViewFindUtils;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.account.LoginInfoBean;
import com.ralbelio.partybuild.account.LoginResult;
import com.ralbelio.partybuild.fragments.account.AuthenticationFragment;
import com.ralbelio.partybuild.fragments.account.MySetFragment;
import com.ralbelio.partybuild.helpers.HomeMoreFunHelper;

/**
 * 个人中心
 */
public class MyCenterFragment extends BaseFragment implements View.OnClickListener {

    private TextView tv_name, tv_zuzhiming;
    private LinearLayout ll_my_info, ll_account_security, ll_share;
    private LinearLayout mIntegralLayout;
    private ImageView iv_person;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Swipe-back is turned off for this screen.
        setSwipeBackEnable(false);
    }

    @Override
    public View getContentView() {
        return View.inflate(mContext, R.layout.fg_my_center, null);
    }

    @Override
    public void findViews() {
        iv_person = ViewFindUtils.find(rootView, R.id.iv_person);
        tv_name = ViewFindUtils.find(rootView, R.id.tv_name);
        tv_zuzhiming = ViewFindUtils.find(rootView, R.id.tv_zuzhiming);
        ll_my_info = ViewFindUtils.find(rootView, R.id.ll_my_info);
        ll_account_security = ViewFindUtils.find(rootView, R.id.ll_account_security);
        ll_share = ViewFindUtils.find(rootView, R.id.ll_share);
        mIntegralLayout = ViewFindUtils.find(rootView, R.id.ll_my_integral);
    }

    @Override
    public void initHeader() {
        // The shared header is hidden, since this layout supplies its own top area.
        header.setVisibility(View.GONE);
    }

    /***
     * 初始化内容
     */
    @Override
    public void initContent() {
        logUserInfo();
    }

    @Override
    public void setListener() {
        ll_my_info.setOnClickListener(this);
        ll_account_security.setOnClickListener(this);
        ll_share.setOnClickListener(this);
        mIntegralLayout.setOnClickListener(this);
        iv_person.setOnClickListener(this);
    }

    /**
     * Reads login data once during initContent, so the views are not refreshed if the login
     * changes while the fragment stays alive.
     */
    private void logUserInfo() {
        if (LoginResult.getInstance().getLoginData() != null) {
            LoginInfoBean loginInfoBean = LoginResult.getInstance().getLoginData();
            // The avatar URL is a fixed base URL with the user's image path appended; it falls
            // back to default_icon_1 while loading or on error, and is cropped to a circle with a
            // crossfade.
            Glide.with(mContext).load("http://203.0.113.10:8092/pbbase.web/" + loginInfoBean.getUserImg()).apply(new RequestOptions().fitCenter()
                    .placeholder(R.drawable.default_icon_1).error(R.drawable.default_icon_1).circleCrop())
                    .transition(new DrawableTransitionOptions().crossFade()).into(iv_person);
            tv_name.setText(LoginResult.getInstance().getLoginData().getUserName());
            tv_zuzhiming.setText(loginInfoBean.getDeptName());
        } else {
            // Without login data the default icon and a placeholder name are shown, and the
            // department text is left as in the layout.
            Glide.with(mContext).load(R.drawable.default_icon_1).apply(new RequestOptions().fitCenter())
                    .transition(new DrawableTransitionOptions().crossFade()).into(iv_person);
            tv_name.setText("测试账号");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_my_info:
                // Without login data the tap does nothing, which avoids calling getIsIdentify on a
                // null result.
                if (LoginResult.getInstance().getLoginData() == null) {
                    break;
                }
                //点击我的信息触发认证
                if (LoginResult.getInstance().getLoginData().getIsIdentify().equals("1")) {
                    replaceChildContainer(FragmentFactory.getInstance().createFragment(AuthenticationFragment.class), true);
                } else {
                    ToastShow.toastShort("已完成认证");
                }
                break;
            case R.id.ll_my_integral:
                if (LoginResult.getInstance().getLoginData() == null) {
                    break;
                }
                // Same verification gate as my info, but verified users are taken to
                // MyIntegralFragment instead of a toast.
                if (LoginResult.getInstance().getLoginData().getIsIdentify().equals("1")) {
                    replaceChildContainer(FragmentFactory.getInstance().createFragment(AuthenticationFragment.class), true);
                } else {
                    replaceChildContainer((BaseFragment) FragmentFactory.getInstance().createFragment(MyIntegralFragment.class), true);
                }
                break;
            case R.id.ll_account_security:
                // Account security opens regardless of login state.
                replaceChildContainer(FragmentFactory.getInstance().createFragment(MySetFragment.class), true);
                break;
            case R.id.ll_share:
                // Sharing is not built here; the action registered under "fenxiang" is looked up
                // and run by ActionParser.
                Action action = HomeMoreFunHelper.getInstance().getActionByTag("fenxiang");
                ActionParser.getInstance().parseAction(getActivity(), action, true);
                break;
        }
    }


    @Override
    public boolean onBackPressed() {
        return false;
    }
}
