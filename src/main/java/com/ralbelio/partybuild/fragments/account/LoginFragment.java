/*
 * Login screen that switches between password login and SMS-code login with a toggle button.
 * Password login validates the fields and hands the credentials to the LoginCtrller singleton
 * along with mloginback. On success, the credentials and auto-login flags are stored in LoginInfo,
 * and after a one-second delay the fragment in the main container is replaced with
 * MainActivityFragment. SMS login only forwards the entered number to MsgLoginFragment. On start,
 * remembered credentials are filled in, and if auto-login is set, login begins right away. The
 * JsonLoader callbacks for request code 1 also lead to the main screen.
 */
package com.ralbelio.partybuild.fragments.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.umeng.message.PushAgent;
import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.ui.fragments.FragmentFactory;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.im.core.CCPAppManager;
import com.ralbelio.im.core.ClientUser;
import com.ralbelio.im.core.SDKCoreHelper;
import com.ralbelio.im.utils.ECPreferenceSettings;
import com.ralbelio.im.utils.ECPreferences;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.account.LoginCtrller;
import com.ralbelio.partybuild.account.LoginInfo;
import com.ralbelio.partybuild.account.LoginResult;
import com.ralbelio.partybuild.account.LoginResultCallBack;
import com.ralbelio.partybuild.fragments.MainActivityFragment;
import com.ralbelio.partybuild.utils.Comments;
import com.yuntongxun.ecsdk.ECInitParams;

import java.io.InvalidClassException;

public class LoginFragment extends BaseFragment {

    private EditText mUnameEditText;// 用户名
    private EditText mPWDEditText;// 密码
    private Button mSignUpBtn = null;
    private Button mResetBtn = null;
    private Button mLoginBtn = null;
    private View mLineView = null;
    /**
     * Singleton that holds the remember-password and auto-login flags and the saved credentials.
     */
    private LoginInfo mLoginInfo = null;
    /**
     * The trimmed values are captured when login starts and saved on success, so later edits to
     * the fields do not change what is stored.
     */
    private String mUnameStr = null;
    private String mPwdStr = null;
    boolean mIsAutoLogin = false;
    boolean mIsRememberPwd = false;
    /**
     * Created in initContent and used to delay the switch to the main screen.
     */
    private Handler mWorkingHandler = null;
    private Button mChangeTypeBtn;
    /**
     * False means password mode; mChangeTypeBtn flips it.
     */
    private boolean mIsMsgLogin = false;

    @Override
    public View getContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.fg_login, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setAddToCurrentFragment(false);
    }

    @Override
    public void findViews() {
        mUnameEditText = (EditText) contentView.findViewById(R.id.et_username);
        mPWDEditText = (EditText) contentView.findViewById(R.id.et_password);
        mSignUpBtn = (Button) contentView.findViewById(R.id.btn_sign_up);
        mResetBtn = (Button) contentView.findViewById(R.id.btn_reset_pwd);
        mChangeTypeBtn = (Button) contentView.findViewById(R.id.btn_change_type);
        mLoginBtn = (Button) contentView.findViewById(R.id.btn_login);
        mLineView = contentView.findViewById(R.id.view_line_password);
    }

    @Override
    public void initHeader() {
        header.setVisibility(View.VISIBLE);
        header.setTitle("登录");
        header.mLeftImage.setVisibility(View.GONE);
    }

    @Override
    public void initContent() {
        this.setWindowBackgound();
        mWorkingHandler = new Handler();
        mLoginInfo = LoginInfo.getInstance();
        // Masks the password as it is typed.
        mPWDEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Keeps the keyboard hidden when the screen opens; onResume later switches the mode to
        // adjust-pan.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        mIsRememberPwd = mLoginInfo.isRememberPassword();
        mIsAutoLogin = mLoginInfo.isAutoLogin();
        // 有记住密码时，显示上一次的用户名与密码
        if (mIsRememberPwd) {
            String username = mLoginInfo.getUsername();
            String password = mLoginInfo.getPassword();
            mUnameEditText.setText(username);
            mPWDEditText.setText(password);

        }

        // Applies the current mode so the views match mIsMsgLogin; it starts false, so the
        // password field is shown.
        changeLoginType(mIsMsgLogin);

        // 可以自动登录时，开始自动登录
        if (mIsAutoLogin) {
            // Runs after the remembered credentials are filled in, because login reads them from
            // the fields.
            login();
        }

    }

    /**
     * In SMS mode the password field and its divider are hidden and the login button reads "next
     * step"; the toggle's label always offers the other mode.
     */
    void changeLoginType(boolean isMsgLogin) {
        if (isMsgLogin) {
            mPWDEditText.setVisibility(View.GONE);
            mLineView.setVisibility(View.GONE);
            mChangeTypeBtn.setText("账号密码登录");
            mLoginBtn.setText("下一步");
        } else {
            mPWDEditText.setVisibility(View.VISIBLE);
            mLineView.setVisibility(View.VISIBLE);
            mChangeTypeBtn.setText("验证码登录");
            mLoginBtn.setText("登录");
        }
    }

    @Override
    public void setListener() {
        mSignUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replaceChildContainer(SignUpFragment.class, true);
            }
        });

        mChangeTypeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the mode and immediately reapplies it to the views.
                mIsMsgLogin = !mIsMsgLogin;
                changeLoginType(mIsMsgLogin);
            }
        });

        mResetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment resetFragment = FragmentFactory.getInstance().createFragment(SignUpFragment.class);
                Bundle b = new Bundle();
                // pageType "1" is what separates this from the sign-up button, which opens
                // SignUpFragment without arguments.
                b.putString("pageType", "1");
                resetFragment.setArguments(b);
                replaceChildContainer(resetFragment, true);
            }
        });

        mLoginBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mIsMsgLogin) {
                    msgLogin();
                } else {
                    login();
                }
            }


        });
    }

    private void msgLogin() {
        // Only the username field is required; SMS mode never checks the password.
        if (!(TextUtils.isEmpty(mUnameEditText.getText()))) {
            Fragment fragment = FragmentFactory.getInstance().createFragment(MsgLoginFragment.class);
            Bundle b = new Bundle();
            // The username field's text is passed as "mobile".
            b.putString("mobile", mUnameEditText.getText().toString());
            fragment.setArguments(b);
            replaceChildContainer(fragment, true);
        } else {
            ToastShow.toastShort(R.string.empty_message);
        }
    }

    private void resetPassword() {
        Fragment resetFragment = FragmentFactory.getInstance().createFragment(SignUpFragment.class);
        Bundle b = new Bundle();
        b.putString("pageType", "1");
        resetFragment.setArguments(b);
        replaceChildContainer(resetFragment, true);
    }

    /**
     * 登录
     */
    private void login() {
// 隐藏键盘
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when a view has focus, because its window token is needed.
        if (imm != null && getActivity() != null) {
            if (getActivity().getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // Trimmed, so leading and trailing spaces are neither checked nor saved.
        mUnameStr = mUnameEditText.getText().toString().trim();
        mPwdStr = mPWDEditText.getText().toString().trim();

        // 数据合法性判断
        if (TextUtils.isEmpty(mUnameStr) || TextUtils.isEmpty(mPwdStr)) {
            Toast.makeText(getActivity(), R.string.empty_message, Toast.LENGTH_SHORT).show();
            return;
        }
        else if (mPwdStr.length() < 6 || mPwdStr.length() > 16) {
            Toast.makeText(getActivity(), R.string.sign_up_pwd_rule, Toast.LENGTH_SHORT).show();
            return;
        }

        showWaitDialog();

        // The callback is set before prepareLogin so the result reaches this fragment, and inputs
        // stay disabled until LoginFail enables them again.
        LoginCtrller.getInstance().setmCallBack(mloginback);
        LoginCtrller.getInstance().prepareLogin(mUnameStr, mPwdStr);
        updateInputable(false);

    }


    /**
     * Receives LoginCtrller's result; success stores the credentials before leaving, and failure
     * restores the form.
     */
    LoginResultCallBack mloginback = new LoginResultCallBack() {

        @Override
        public void LoginSuccess(String jsonStr) {
            hideWaitDialog();
            // Setting both flags makes the next visit fill in the fields and log in automatically.
            mLoginInfo.autoLogin(true);
            mLoginInfo.rememberPassword(true);
            // The username and password are saved together with the current host from Comments.
            mLoginInfo.saveUserInfo(mUnameStr, mPwdStr, Comments.getHost());
            String pushToken = PushAgent.getInstance(getActivity().getApplicationContext()).getRegistrationId();
            if (!TextUtils.isEmpty(pushToken)) {
                // The switch to the main screen is posted 1000 ms later on the handler, after the
                // wait dialog has been hidden.
                mWorkingHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doLoginOk();
                    }
                }, 1 * 1000);
            } else {
                mWorkingHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        doLoginOk();
                    }
                }, 1 * 1000);
            }
        }

        @Override
        public void LoginFail(String jsonStr) {
            // Shows the server text and then re-enables the inputs so the user can retry.
            ToastShow.toastShow(jsonStr,Toast.LENGTH_SHORT);

            Log.d("jsonStr:", jsonStr);
            hideWaitDialog();
            updateInputable(true);
        }

        @Override
        public void PushDeviceTokenFail() {//更新推送id失败
        }

        @Override
        public void PushDeviceTokenOk() {//更新推送id成功
        }
    };

    /**
     * Builds an IM client user from the cached login data, stores it for automatic registration,
     * and initializes the IM SDK; it does nothing when no login data exists.
     */
    private void initIMAccount() {
        if (LoginResult.getInstance().getLoginData() != null) {
            ClientUser mClientUser = new ClientUser(
                    LoginResult.getInstance().getLoginData().getUserId());
            mClientUser.setLoginAuthType(ECInitParams.LoginAuthType.NORMAL_AUTH);
            mClientUser.setUserName(LoginResult.getInstance().getLoginData().getUserName());
            CCPAppManager.setClientUser(mClientUser);
            try {
                ECPreferences.savePreference(ECPreferenceSettings.SETTINGS_REGIST_AUTO, mClientUser.toString(),
                        true);
            } catch (InvalidClassException e) {
                // A serialization failure while saving the preference is only logged, and SDK
                // initialization still goes ahead.
                e.printStackTrace();
            }
            SDKCoreHelper.init(getActivity());
        }
    }


    @Override
    public void doThingsByJsonOk(Object object, int requestCode) {
        super.doThingsByJsonOk(object, requestCode);
        hideWaitDialog();
        VitoJsonTemplateBean<Integer> responseStr = (VitoJsonTemplateBean<Integer>)object;
        // Only code 0 is handled: request code 1 goes to the main screen after 500 ms, and other
        // codes show a failed-push-id toast.
        if (responseStr.getCode() == 0) {
            if (requestCode == 1) {
                mWorkingHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doLoginOk();
                    }
                }, 500);
            } else {
                ToastShow.toastShort("更新推送id失败");
            }
        }
    }

    private void doLoginOk() {
        BaseFragment newFragment =
                (BaseFragment) FragmentFactory.getInstance().createFragment(MainActivityFragment.class);
        if (mContext instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity) mContext).getSupportFragmentManager();
            // Pops the top back-stack entry, removes the fragment in main_container, and adds
            // MainActivityFragment, allowing state loss.
            fm.popBackStack(null, 0);
            Fragment old = fm.findFragmentById(R.id.main_container);
            FragmentTransaction transaction = fm.beginTransaction();
            if (old != null) {
                transaction.remove(old);
            }
            transaction.add(R.id.main_container, newFragment).commitAllowingStateLoss();
        }

    }


    @Override
    public void doThingsByJsonFail(int errorCode, String errorDesc, int requestCode) {
        super.doThingsByJsonFail(errorCode, errorDesc, requestCode);
        hideWaitDialog();
        // Even a failed request with code 1 moves on to the main screen after 500 ms; other codes
        // only hide the wait dialog.
        switch (requestCode) {
            case 1: {
                mWorkingHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doLoginOk();
                    }
                }, 500);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Adjust-pan shifts the window so the focused field stays visible above the keyboard.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Enables or disables the reset and sign-up buttons and both text fields while a login is in
     * progress.
     */
    void updateInputable(boolean enable) {
        mResetBtn.setClickable(enable);
        mSignUpBtn.setClickable(enable);
        mPWDEditText.setEnabled(enable);
        mPWDEditText.setEnabled(enable);
        mUnameEditText.setEnabled(enable);
    }

    public interface ILoginSuccess {
        void loginSuccess();
    }

    public boolean onBackPressed() {
        return false;
    }
}
