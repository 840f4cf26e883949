/*
 * Shows a one-time guide screen with one enter button and no header bar. Tapping the button clears
 * the first-open flag, then replaces the fragment in R.id.main_container. It shows the main screen
 * when the login result reports logged in, and the login screen otherwise.
 */
package com.ralbelio.partybuild.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.ralbelio.base.helper.StartUpHelper;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.ui.fragments.FragmentFactory;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.account.LoginResult;
import com.ralbelio.partybuild.fragments.account.LoginFragment;

/**
 * 首次打开的引导页。点击进入后不再显示，换成登录页（已登录时换成主界面）。
 */
public class GuideFragment extends BaseFragment {

    private View mEnterBtn;

    @Override
    public View getContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.fg_guide, null);
    }

    @Override
    public void findViews() {
        mEnterBtn = contentView.findViewById(R.id.btn_guide_enter);
    }

    @Override
    public void initHeader() {
        header.setVisibility(View.GONE);
    }

    @Override
    public void initContent() {
    }

    @Override
    public void setListener() {
        mEnterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before the next screen is chosen and the transaction is
                // built.
                StartUpHelper.getInstance(mContext).setFirstOpen(false);
                Class<? extends Fragment> next = LoginResult.getInstance().isImIsLoginOK()
                        ? MainActivityFragment.class : LoginFragment.class;
                // mContext is cast to FragmentActivity, so this fragment must be hosted by one.
                // commitAllowingStateLoss lets the swap run even after the activity state was
                // saved, though the change may then be lost on restore.
                Fragment fragment = FragmentFactory.getInstance().createFragment(next);
                ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction()
                        .replace(R.id.main_container, fragment).commitAllowingStateLoss();
            }
        });
    }
}
