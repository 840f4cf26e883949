/*
 * Logs in with a one-time SMS code for the mobile number passed in the "mobile" argument; the
 * number can't be edited on this screen. Tapping the get-code button checks the number and posts a
 * send request tagged GETSMS. A successful reply to that request hides the button behind a
 * 30-second countdown, and the countdown's end listener brings the button back. Tapping login
 * hands the number and the typed code to the shared LoginCtrller with mloginback as its callback.
 * On success, doLoginOk runs after a delay, clears the top of the back stack and puts the main
 * fragment into main_container. initContent must run before any of this, because it creates
 * mWorkingHandler, mLoginInfo and mJsonLoader.
 */
package com.ralbelio.partybuild.fragments.account;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.iwgang.countdownview.CountdownView;

import com.umeng.message.PushAgent;
import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.ui.fragments.FragmentFactory;
import com.ralbelio.base.utils.StringUtil;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.ViewFindUtils;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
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
import com.yuntongxun.ecsdk.ECInitParams;

import java.io.InvalidClassException;
import java.util.HashMap;

import org.codehaus.jackson.type.TypeReference;

public class MsgLoginFragment extends BaseFragment {
    EditText mEtCheck;
    Button mBtnGetVerify, mBtnLogin;
    //用于获取短信验证码
    CountdownView mCountdownView;
    TextView mTvNotice, mTvNoticeMsg;


    /**
     * Shared LoginInfo instance fetched in initContent; the success callback sets its auto-login
     * and remember-password flags.
     */
    private LoginInfo mLoginInfo = null;
    /**
     * Copied from LoginInfo once in initContent; later changes to the stored flags don't update
     * this field.
     */
    boolean mIsAutoLogin = false;
    boolean mIsRememberPwd = false;
    /**
     * Bound to the looper of the thread that runs initContent; it delays navigation to the main
     * page.
     */
    private Handler mWorkingHandler = null;
    private String mUnameStr;
    /**
     * Request code that routes the SMS-send reply to its own branch in doThingsByJsonOk and tells
     * it apart from request code 1.
     */
    private static final int GETSMS = 1001;
    JsonLoader mJsonLoader;

    /**
     * Set on the shared LoginCtrller just before each login, so this fragment gets the result of
     * its own login call.
     */
    LoginResultCallBack mloginback = new LoginResultCallBack() {
        @Override
        public void LoginSuccess(String jsonStr) {
            hideWaitDialog();
            mLoginInfo.autoLogin(true);
            mLoginInfo.rememberPassword(true);

            PushAgent mPushAgent = PushAgent.getInstance(getActivity().getApplicationContext());

            mPushAgent.getRegistrationId();

            // Navigation waits 1000 ms after the wait dialog closes.
            mWorkingHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    doLoginOk();
                }
            }, 1000);
        }

        @Override
        public void LoginFail(String jsonStr) {
            // The failure text from the controller is shown to the user as-is.
            ToastShow.toastShow(jsonStr, Toast.LENGTH_SHORT);
            Log.d("jsonStr:", jsonStr);
            hideWaitDialog();
            // Re-enables the get-code button that loginMsg disabled while waiting.
            updateInputable(true);

        }

        @Override
        public void PushDeviceTokenOk() {

        }

        @Override
        public void PushDeviceTokenFail() {

        }
    };

    @Override
    public View getContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.fg_msg_login, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSwipeBackEnable(false);
        setAddToCurrentFragment(false);
    }

    @Override
    public void findViews() {
        mBtnGetVerify = ViewFindUtils.find(contentView, R.id.btn_get_verify);
        mBtnLogin = ViewFindUtils.find(contentView, R.id.btn_login);
        mCountdownView = ViewFindUtils.find(contentView, R.id.count_down);
        mEtCheck = ViewFindUtils.find(contentView, R.id.et_check);
        mTvNotice = ViewFindUtils.find(contentView, R.id.tv_notice);
        mTvNoticeMsg = ViewFindUtils.find(contentView, R.id.tv_notice_msg);
    }

    @Override
    public void initHeader() {
        header.setVisibility(View.VISIBLE);
        header.setTitle("登录");

    }

    @Override
    public void initContent() {
        mJsonLoader = new JsonLoader(getActivity(),this);

        // getArguments() must not be null here; every SMS and login request uses this number.
        mUnameStr = getArguments().getString("mobile");

        setWindowBackgound();

        mWorkingHandler = new Handler();
        mLoginInfo = LoginInfo.getInstance();


        // Keeps the keyboard hidden when the screen opens; onResume later sets a different
        // soft-input mode on the same window.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        mIsRememberPwd = mLoginInfo.isRememberPassword();
        mIsAutoLogin = mLoginInfo.isAutoLogin();


        // When the countdown ends, the countdown view hides and the get-code button shows again,
        // so a new code can be requested.
        mCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView countdownView) {
                mCountdownView.setVisibility(View.GONE);
                mBtnGetVerify.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void setListener() {

        // This is the same view as mBtnGetVerify, looked up a second time.
        ViewFindUtils.find(contentView, R.id.btn_get_verify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVerifyCode(null);
            }
        });
        contentView.findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginMsg();
            }
        });


    }

    /**
     * 获取验证码操作
     */
    private void getVerifyCode(View v) {
        // StringUtil.isMobileNO decides validity; an invalid number shows the phone-number rule
        // toast and sends nothing.
        if (isTelNumberCorrect()) {
            getSmsVerify();
        } else if (!isTelNumberCorrect()) {
            ToastShow.toastShow(R.string.sign_up_tel_rule, Toast.LENGTH_SHORT);
        }
    }

    private boolean isTelNumberCorrect() {
        return StringUtil.isMobileNO(mUnameStr);
    }

    /**
     * 获取短信验证
     */
    private void getSmsVerify() {

        // An empty number shows a "phone number" plus "empty" toast instead of sending a request.
        if (!TextUtils.isEmpty(mUnameStr)) {
            doGetSmsVerify(mUnameStr);
        } else {
            ToastShow.toastShow(getString(R.string.sign_up_telnum) +
                    getString(R.string.sign_up_empty), Toast.LENGTH_LONG);
        }
    }

    private void doGetSmsVerify(String phone) {

        RequestVo rv = new RequestVo();
        rv.requestUrl = "http://203.0.113.10:8092/pbbase.web/base/authoriza/user/sendSms.htm";

        rv.requestDataMap = new HashMap<>();
        // The form carries the number as "telphone" and the fixed system flag "party".
        rv.requestDataMap.put("telphone", phone);

        rv.requestDataMap.put("sysFlag", "party");
        Log.d("ch", "rv.requestUrl : " + rv.requestUrl);
        // Sent as a POST; the reply is parsed into VitoJsonTemplateBean and comes back through
        // doThingsByJsonOk or doThingsByJsonFail with code GETSMS.
        mJsonLoader.load(rv, null, new TypeReference<VitoJsonTemplateBean>() {
                }, JsonLoader.MethodType.MethodType_Post,
                GETSMS);

    }

    private void loginMsg() {
        // Hides the keyboard first so it doesn't cover the wait dialog.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null && getActivity() != null && getActivity().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // Both the number and the typed code must be non-empty; otherwise only a toast is shown.
        if (!TextUtils.isEmpty(mUnameStr) && !TextUtils.isEmpty(mEtCheck.getText())) {
            showWaitDialog();

            LoginCtrller.getInstance().setmCallBack(mloginback);
            LoginCtrller.getInstance().doMsgLogin(mUnameStr, mEtCheck.getText().toString());

            // Only the get-code button is disabled while waiting; LoginFail turns it back on.
            updateInputable(false);
        } else {
            Toast.makeText(getActivity(), R.string.empty_message, Toast.LENGTH_SHORT).show();
        }
    }

    private void initIMAccount() {

        // With no login data stored yet, no IM user is created.
        if (LoginResult.getInstance().getLoginData() == null) {
            return;
        }

        ClientUser user = new ClientUser(LoginResult.getInstance().getLoginData().getUserId());
        user.setLoginAuthType(ECInitParams.LoginAuthType.NORMAL_AUTH);
        user.setUserName(LoginResult.getInstance().getLoginData().getUserName());

        CCPAppManager.setClientUser(user);
        try {

            // Saves the user's string form under the auto-registration setting; a serialization
            // error is only printed, and SDK init still goes ahead.
            ECPreferences.savePreference(ECPreferenceSettings.SETTINGS_REGIST_AUTO, user.toString(), true);
        } catch (InvalidClassException e) {
            e.printStackTrace();
        }

        SDKCoreHelper.init(getActivity());
    }


    @Override
    public void doThingsByJsonOk(Object object, int requestCode) {
        super.doThingsByJsonOk(object, requestCode);
        hideWaitDialog();
        VitoJsonTemplateBean mBean = (VitoJsonTemplateBean) object;

        // A code of 0 means success.
        if (mBean.getCode() == 0) {

            if (requestCode == 1) {
                mWorkingHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doLoginOk();
                    }
                }, 500);
            } else if (requestCode == GETSMS) {

                //进行倒计时
                mCountdownView.setVisibility(View.VISIBLE);
                mBtnGetVerify.setVisibility(View.GONE);
                // 30000 ms is the 30 seconds promised in the notice text below.
                mCountdownView.start(30000);
                mTvNotice.setText("验证码已发送至" + mUnameStr + "的手机，请注意查收");
                mTvNoticeMsg.setText("30秒后可重发验证码");

                Log.d(TAG, "mCountDownTimer start");
                ToastShow.toastShow(mBean.getMsg(), Toast.LENGTH_SHORT);
            } else {
                // A successful reply with any request code other than 1 or GETSMS ends here.
                ToastShow.toastShort("更新推送id失败");
            }
        } else if (requestCode == GETSMS) {
            ToastShow.toastShow(mBean.getMsg(), Toast.LENGTH_SHORT);
        }
    }

    private void doLoginOk() {
        // 加载主页面
        BaseFragment fg = (BaseFragment) FragmentFactory.getInstance().createFragment(MainActivityFragment.class);

        // Navigation happens only when the context is a FragmentActivity; otherwise this method
        // does nothing.
        if (mContext instanceof FragmentActivity) {
            FragmentManager manger = ((FragmentActivity) mContext).getSupportFragmentManager();
            // With a null name and flags 0, only the top back-stack entry is popped, and the pop
            // is queued rather than run at once.
            manger.popBackStack(null, 0);
            Fragment mFragment = manger.findFragmentById(R.id.main_container);

            FragmentTransaction tx = manger.beginTransaction();

            // Removes whatever main_container holds, so the main fragment replaces it instead of
            // stacking on top.
            if (mFragment != null) {
                tx.remove(mFragment);
            }

            // commitAllowingStateLoss lets this delayed commit go through even after the activity
            // has saved its state; the change may then be lost on restore.
            tx.add(R.id.main_container, fg).commitAllowingStateLoss();

        }

    }

    @Override
    public void doThingsByJsonFail(int error, String errMsg, int requestCode) {
        super.doThingsByJsonFail(error, errMsg, requestCode);
        hideWaitDialog();

        // A failure with request code 1 still navigates to the main page after 500 ms.
        if (requestCode == 1) {
            mWorkingHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    doLoginOk();
                }
            }, 500);
        }
    }

    public interface ILoginSuccess {
        void loginSuccess();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Pan mode moves the window so the focused field stays visible above the keyboard.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Only the get-code button's clickability changes; the login button stays clickable.
     */
    void updateInputable(boolean enable) {
        mBtnGetVerify.setClickable(enable);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
