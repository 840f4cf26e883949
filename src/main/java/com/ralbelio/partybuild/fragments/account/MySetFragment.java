/*
 * Settings screen with four actions. It shows the current cache size and clears the cache. It
 * starts an app upgrade check through the Bugly Beta library. It opens SignUpFragment for a
 * password change. It asks to confirm logout and then posts a "LoginOut" Action on the default
 * EventBus, leaving the logout itself to whoever subscribes. The title defaults to "设置" and is
 * replaced by the "tText" argument when arguments exist.
 */
package com.ralbelio.partybuild.fragments.account;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.tencent.bugly.beta.Beta;
import com.ralbelio.base.action.Action;
import com.ralbelio.base.helper.DataCleanManager;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.ui.fragments.FragmentFactory;
import com.ralbelio.base.utils.ViewFindUtils;
import com.ralbelio.partybuild.R;

import de.greenrobot.event.EventBus;

import java.io.File;

public class MySetFragment extends BaseFragment {
    private LinearLayout mLinearLayout;
    /**
     * Shows the cache size text.
     */
    private TextView mTextView;
    private LinearLayout mCheckUpdate, mChangePasswordLayout;
    private TextView mTextAbout;

    @Override
    public View getContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.fg_myset, null);
    }

    @Override
    public void findViews() {
        mTextView = (TextView) contentView.findViewById(R.id.text_view);
        mLinearLayout = (LinearLayout) contentView.findViewById(R.id.ll_cache);
        mCheckUpdate = (LinearLayout) contentView.findViewById(R.id.ll_check_update);
        mChangePasswordLayout = (LinearLayout) contentView.findViewById(R.id.ll_change_password);
        mTextAbout = (TextView) contentView.findViewById(R.id.text_about);
    }

    @Override
    public void initHeader() {
        header.setTitle("设置", ContextCompat.getColor(mContext, R.color.black));

        Bundle bundle = getArguments();

        if (bundle != null) {
            // Whenever arguments exist, this overrides the default title; if the bundle lacks
            // "tText", the title is set to null.
            header.setTitle(bundle.getString("tText"), ContextCompat.getColor(mContext, R.color.black));
        }
    }

    @Override
    public void initContent() {
        try {
            // If computing the size throws, the label falls back to "0.00B".
            mTextView.setText(DataCleanManager.getTotalCacheSize(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
            mTextView.setText("0.00B");
        }

    }

    @Override
    public void setListener() {
        //清除缓存事件
        mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the general caches, then the json directory under the app's files
                // directory.
                DataCleanManager.clearAllCache(getContext());
                DataCleanManager.cleanCustomCache(getContext().getFilesDir().toString() + File.separator + "/json");
                // The label is reset to zero directly, without measuring the cache again.
                mTextView.setText("0.00B");
            }
        });
        //检查更新
        mCheckUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), R.string.about_check_update, Toast.LENGTH_SHORT).show();
                // The toast shows first, and the upgrade check runs through Bugly's Beta.
                Beta.checkUpgrade();
            }
        });
        //修改密码
        mChangePasswordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPassword();
            }
        });
        //退出登录
        ViewFindUtils.find(contentView,R.id.tv_quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new MaterialDialog.Builder(mContext)
                        .title(R.string.logout_btn_tip)
                        .positiveText(R.string.str_ok)
                        .negativeText(R.string.str_cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();

                                // Logout isn't done here; the event only carries the action type
                                // "LoginOut" to subscribers.
                                Action ac = new Action();
                                ac.setmActionType("LoginOut");
                                EventBus.getDefault().post(ac);
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .show();

            }
        });
    }


    private void resetPassword() {
        //重置密码  跳转到直接注册界面
        Fragment fragment = FragmentFactory.getInstance().createFragment(SignUpFragment.class);

        Bundle bundle = new Bundle();
        // SignUpFragment receives pageType "1" to tell this use apart from a normal sign-up.
        bundle.putString("pageType", "1");
        fragment.setArguments(bundle);

        replaceChildContainer(fragment, true);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
