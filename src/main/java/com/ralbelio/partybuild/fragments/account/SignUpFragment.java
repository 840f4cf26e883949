/*
 * A single screen that serves both phone-number registration and password reset by SMS code,
 * chosen by the "pageType" argument. As the user types a valid number, the fragment asks the
 * server whether it is already registered and stores the answer in isUserRepeat; that flag then
 * gates both the SMS request and final submission, with opposite meaning in each mode. Every
 * network call goes through one JsonLoader tagged with a request-type constant, and all replies
 * come back to doThingsByJsonOk or doThingsByJsonFail, which branch on that tag. A successful
 * registration logs the user in automatically, while a successful reset posts a logout event.
 */
package com.ralbelio.partybuild.fragments.account;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.iwgang.countdownview.CountdownView;

import com.ralbelio.base.action.Action;
import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.ui.fragments.FragmentFactory;
import com.ralbelio.base.utils.StringUtil;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.Util;
import com.ralbelio.base.utils.ViewFindUtils;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.encrypt.MD5;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.account.LoginCtrller;
import com.ralbelio.partybuild.account.LoginResultCallBack;
import com.ralbelio.partybuild.fragments.MainActivityFragment;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.codehaus.jackson.type.TypeReference;

public class SignUpFragment extends BaseFragment {


    /**
     * Request tags passed to JsonLoader.load and matched in doThingsByJsonOk; each constant must
     * stay distinct or replies would be routed to the wrong branch.
     */
    private static final int GETSMS = 0x02;
    private static final int SIGNUP_FIRST = 0x03;
    private static final int SIGNUP_SECOND = 0x04;
    private static final int SIGNUP_DEPT = 0x05;
    private static final int CHECK_SMSCODE = 0x06;
    private static final int RESET_PWD = 0x07;
    private static final int ISREPEAT = 0X01;


    /**
     * Set only from the ISREPEAT reply (or the failure case in doThingsByJsonFail), so it stays
     * false until the first lookup answers; in reset mode this blocks SMS and submission until the
     * number is confirmed as registered.
     */
    boolean isUserRepeat = false;

    /**
     * Parsed from the "pageType" argument in initHeader, which runs before initContent reads it to
     * choose the layout.
     */
    int mType = 0;//0- 注册，1-修改密码


    @Override
    public View getContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.fg_singup, null);
    }

    private EditText mEtName;
    private EditText mEtTel;
    private EditText mPWDEditText;
    private EditText mPWDEditTextRe;
    private View mLineView;
    Button mBtnGetVerify;
    private TextView mVerifyCode;
    private TextView mTvNext;

    CountdownView mCountdownView;
    TextView mTvCommit;
    TextView mTvBack;
    private LinearLayout mSuccessLayout;
    JsonLoader mJsonLoader;

    /**
     * Receives the result of the auto-login started by autoLogin after a successful registration;
     * on success it reveals the success panel, on failure it only toasts and hides the dialog,
     * leaving the form as it was.
     */
    LoginResultCallBack mLoginBack = new LoginResultCallBack() {

        @Override
        public void LoginSuccess(String jsonStr) {
            hideWaitDialog();
            updateViewAfterSignup();
        }

        @Override
        public void LoginFail(String jsonStr) {
            ToastShow.toastShow(jsonStr,Toast.LENGTH_SHORT);
            Log.d("jsonStr:",jsonStr);
            hideWaitDialog();

        }

        @Override
        public void PushDeviceTokenOk() {

        }

        @Override
        public void PushDeviceTokenFail() {

        }
    };


    @Override
    public void findViews() {

        mEtName = (EditText) ViewFindUtils.find(contentView, R.id.et_username);
        mEtTel = (EditText) ViewFindUtils.find(contentView, R.id.et_telnum);
        mPWDEditText = (EditText) ViewFindUtils.find(contentView, R.id.et_password);
        mPWDEditTextRe = (EditText) ViewFindUtils.find(contentView, R.id.et_password_re);
        mLineView = ViewFindUtils.find(contentView, R.id.line_view);
        mVerifyCode = (TextView) ViewFindUtils.find(contentView, R.id.et_check);
        mBtnGetVerify = (Button) ViewFindUtils.find(contentView, R.id.btn_get_verify);
        mCountdownView = (CountdownView) ViewFindUtils.find(contentView, R.id.count_down);
        mTvCommit = (TextView) ViewFindUtils.find(contentView, R.id.tv_commit);
        mTvBack = (TextView) ViewFindUtils.find(contentView, R.id.tv_back);
        mSuccessLayout = (LinearLayout) ViewFindUtils.find(contentView, R.id.ll_success);
        mTvNext=(TextView)ViewFindUtils.find(contentView, R.id.btn_singup);

    }


    @Override
    public void initHeader() {
        if (getArguments() != null) {
            // A missing key defaults to "0", so sign-up is the default mode; a non-numeric value
            // would make Integer.valueOf throw NumberFormatException.
            mType = Integer.valueOf(getArguments().getString("pageType", "0"));
        }
        if (mType == 0) {
            header.setTitle("注册", ContextCompat.getColor(mContext, R.color.black));
        } else {
            header.setTitle("修改密码", ContextCompat.getColor(mContext, R.color.black));
        }
    }

    @Override
    public void setListener() {
        ViewFindUtils.find(contentView, R.id.btn_singup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSignUp(null);
            }
        });
        ViewFindUtils.find(contentView, R.id.btn_get_verify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVerifyCode(null);
            }
        });
        mTvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens AuthenticationFragment inside this fragment's child container from the
                // success panel, instead of going to the main page.
                BaseFragment child = (BaseFragment) FragmentFactory.getInstance().createFragment(AuthenticationFragment.class);
                replaceChildContainer(child, true);
            }
        });
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLoginOk();
            }
        });
    }

    /**
     * Leaves the account flow for the main page: pops the top back-stack entry, then swaps
     * whatever sits in main_container for a fresh MainActivityFragment. commitAllowingStateLoss
     * lets this run even after the activity has saved its state. Nothing happens if the context is
     * not a FragmentActivity.
     */
    private void doLoginOk() {
        BaseFragment mainFragment = (BaseFragment) FragmentFactory.getInstance().createFragment(MainActivityFragment.class);
        if (mContext instanceof FragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) mContext).getSupportFragmentManager();
            // With a null name and flags 0 this pops only the topmost back-stack state, not the
            // whole stack.
            fragmentManager.popBackStack(null, 0);

            Fragment main_container = fragmentManager.findFragmentById(R.id.main_container);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (main_container != null) {
                fragmentTransaction.remove(main_container);
            }
            fragmentTransaction.add(R.id.main_container, mainFragment).commitAllowingStateLoss();
        }


    }

    @Override
    public void initContent() {
        // Sign-up has no confirmation field, so it and its divider are hidden; isEverythingOK
        // compares the two passwords only in mode 1.
        if (mType == 0) {
            mPWDEditTextRe.setVisibility(View.GONE);
            mLineView.setVisibility(View.GONE);
            mTvNext.setText(R.string.next);
        }else{
            mTvNext.setText(R.string.commit);
        }
        // Passing this as the listener routes every reply to doThingsByJsonOk or
        // doThingsByJsonFail.
        mJsonLoader = new JsonLoader(getActivity(), this);

        mEtTel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, int before, final int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lookup is sent on every edit that leaves a valid number, so isUserRepeat
                // follows the latest complete number typed.
                if (isTelNumberCorrect()) {
                    isRepeat(mEtTel.getText().toString());
                }

                // Keep only digits and letters: drop the last typed character otherwise
                try {
                    // For "138a" the last char 'a' falls in 97–122 and is kept; for "138-" it
                    // matches no range and is deleted. Deleting edits the Editable, so this
                    // watcher runs again on the shorter text. An empty field makes substring
                    // throw, and the catch turns that into a no-op.
                    String temp = s.toString();
                    String tempStr = temp.substring(temp.length() - 1, temp.length());
                    char[] temps = tempStr.toCharArray();
                    int mid = 0;
                    mid = temps[temps.length - 1];
                    if (mid >= 48 && mid <= 57) {
                        return;
                    }
                    if (mid >= 65 && mid <= 90) {
                        return;
                    }
                    if (mid >= 97 && mid <= 122) {
                        return;
                    }
                    s.delete(temp.length() - 1, temp.length());
                } catch (Exception e) {

                }

            }
        });

        // When the 60-second countdown ends, the "get code" button comes back so the user can
        // request another SMS.
        mCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                mCountdownView.setVisibility(View.GONE);
                mBtnGetVerify.setVisibility(View.VISIBLE);
            }
        });

        // The name field is hidden in both modes; resetPwd reads it but discards the value.
        mEtName.setVisibility(View.GONE);
    }

    /**
     * Validates the format again locally, toasting an error instead of calling the server; the
     * Integer count in the reply is read under the ISREPEAT branch.
     */
    private void isRepeat(String userCode) {
        if (!StringUtil.isMobileNO(userCode)) {
            ToastShow.toastShow(R.string.mobile_no_error, Toast.LENGTH_SHORT);
            return;
        }
        RequestVo rv = new RequestVo();
        rv.requestUrl = "http://203.0.113.1:8092/pbbase.web/base/authoriza/user/queryUserCount.htm";
        rv.requestDataMap = new HashMap<>();
        rv.requestDataMap.put("userCode", userCode);

        Log.d("ch","rv.requestUrl : "+rv.requestUrl);

        TypeReference<VitoJsonTemplateBean<Integer>> reference = new TypeReference<VitoJsonTemplateBean<Integer>>() {
        };
        this.mJsonLoader.load(rv, null, reference, JsonLoader.MethodType.MethodType_Post, ISREPEAT);
    }

    /**
     * Runs all local checks first; the wait dialog is shown only when they pass, and every later
     * success or failure path calls hideWaitDialog.
     */
    private void doSignUp(View v) {
        if (isEverythingOK()) {
            showWaitDialog();

            if (mType == 0) {
                signUp();
            } else {
                resetPwd();
            }
        }
    }

    /**
     * Checks registration state before format: in sign-up mode an already-registered number is
     * refused, in reset mode an unregistered one is. The toasts read "number already registered"
     * and "number not registered".
     */
    private void getVerifyCode(View v) {
        if (isUserRepeat && mType == 0) {
            ToastShow.toastShort("该手机号已被注册");
            return;
        }

        if (!isUserRepeat && mType == 1) {
            ToastShow.toastShort("该手机号未注册");
            return;
        }

        if (isTelNumberCorrect()) {
            getSmsVerify();
        } else if (!isTelNumberCorrect()) {
            ToastShow.toastShow(R.string.sign_up_tel_rule, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Only an empty field is caught here; getVerifyCode has already checked the format.
     */
    private void getSmsVerify() {
        if (!TextUtils.isEmpty(mEtTel.getText().toString())) {

            doGetSmsVerify(mEtTel.getText().toString());
        } else {
            ToastShow.toastShow(getString(R.string.sign_up_telnum) + getString(R.string.sign_up_empty), Toast.LENGTH_LONG);
        }
    }


    /**
     * The "sysFlag" value is sent with every SMS request; a success reply (GETSMS) starts the
     * on-screen countdown.
     */
    private void doGetSmsVerify(String telNumber) {
        RequestVo rv = new RequestVo();
        rv.requestUrl = "http://203.0.113.1:8092/pbbase.web/base/authoriza/user/sendSms.htm";
        rv.requestDataMap = new HashMap<>();
        rv.requestDataMap.put("telphone", telNumber);
        rv.requestDataMap.put("sysFlag", "party");

        Log.d("ch","rv.requestUrl : "+rv.requestUrl);

        TypeReference<VitoJsonTemplateBean> reference = new TypeReference<VitoJsonTemplateBean>() {
        };
        this.mJsonLoader.load(rv, null, reference, JsonLoader.MethodType.MethodType_Post, GETSMS);
    }

    /**
     * Sends the typed number and code; a success reply tagged CHECK_SMSCODE continues straight
     * into signUp.
     */
    private void checkSmsVerify() {
        RequestVo rv = new RequestVo();
        rv.requestDataMap = new HashMap<>();
        rv.requestDataMap.put("mobile", mEtTel.getText().toString());
        rv.requestDataMap.put("smsCode", mVerifyCode.getText().toString());

        Log.d("ch","rv.requestUrl : "+rv.requestUrl);

        TypeReference<VitoJsonTemplateBean> reference = new TypeReference<VitoJsonTemplateBean>() {
        };
        this.mJsonLoader.load(rv, null, reference, JsonLoader.MethodType.MethodType_Post, CHECK_SMSCODE);
    }

    /**
     * Reset request: the password is sent as its MD5 hash, together with the number and SMS code;
     * the reply is handled under RESET_PWD.
     */
    private void resetPwd(){
        String telNumber = mEtTel.getText().toString();
        String passWord = mPWDEditText.getText().toString();
        mEtName.getText().toString();
        String verifyCode = mVerifyCode.getText().toString();

        String md5Psw = MD5.getMD5(passWord);

        RequestVo rv = new RequestVo();
        rv.requestUrl = "http://203.0.113.1:8092/pbbase.web//base/authoriza/user/updPwdByMobile.htm";
        rv.requestDataMap = new HashMap<>();
        rv.requestDataMap.put("mobile", telNumber);
        rv.requestDataMap.put("password", md5Psw);
        rv.requestDataMap.put("smsCode", verifyCode);

        TypeReference<VitoJsonTemplateBean> reference = new TypeReference<VitoJsonTemplateBean>() {
        };

        this.mJsonLoader.load(rv, null, reference, JsonLoader.MethodType.MethodType_Post, RESET_PWD);
    }

    /**
     * Registration request carrying the hashed password, SMS code, telephony device id, a fixed
     * role key and a "brand/model" string; getActivity() must be non-null here, which holds while
     * the fragment handles clicks.
     */
    private void signUp() {
        String telNumber = mEtTel.getText().toString();
        String passWord = mPWDEditText.getText().toString();
        String verifyCode = mVerifyCode.getText().toString();
        String deviceId = ((TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        //密码加密
        String md5Psw = MD5.getMD5(passWord);

        RequestVo rv = new RequestVo();
        rv.requestUrl = "http://203.0.113.1:8092/pbbase.web/base/authoriza/user/saveRegisterUser.htm";
        rv.requestDataMap = new HashMap<>();
        rv.requestDataMap.put("telphone", telNumber);
        rv.requestDataMap.put("password", md5Psw);
        rv.requestDataMap.put("smsCode",verifyCode);
        rv.requestDataMap.put("device", deviceId);
        rv.requestDataMap.put("rType", "NORMAL_USER_ROLE_ID");
        rv.requestDataMap.put("deviceType", com.ralbelio.base.utils.Util.getPhoneBrand() + "/" + Util.getPhoneModel());

        TypeReference<VitoJsonTemplateBean> reference = new TypeReference<VitoJsonTemplateBean>() {
        };
        // Tagged SIGNUP_SECOND, whose success path triggers autoLogin.
        this.mJsonLoader.load(rv, null, reference, JsonLoader.MethodType.MethodType_Post, SIGNUP_SECOND);
    }

    /**
     * Checks run in a fixed order and stop at the first failure with one toast: empty fields,
     * password length, number format, registration state for the mode, then (reset only) password
     * confirmation.
     */
    private boolean isEverythingOK() {
        if (!TextUtils.isEmpty(getEmptyEt())) {
            ToastShow.toastShow(getEmptyEt() + getString(R.string.sign_up_empty), Toast.LENGTH_SHORT);
            return false;
        }
        if (!isPasswordCorrect()) {
            ToastShow.toastShow(R.string.sign_up_pwd_rule, Toast.LENGTH_SHORT);
            return false;
        }
        if (!isTelNumberCorrect()) {
            ToastShow.toastShow(R.string.sign_up_tel_rule, Toast.LENGTH_SHORT);
            return false;
        }
        if (isUserRepeat && mType == 0) {
            Toast.makeText(getActivity(), getString(R.string.sign_up_tel_repeat) + " " + getString(R.string.sign_up_fail), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!isUserRepeat && mType == 1) {
            Toast.makeText(getActivity(), getString(R.string.sign_up_tel_no_repeat), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (mType == 1 && !isRePasswordCorrect()) {
            Toast.makeText(getActivity(), getString(R.string.sign_up_repwd_rule), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;

    }


    /**
     * Returns the label of the first empty field in the order number, password, code, or null when
     * all are filled; TextUtils.isEmpty(null) is true, so the caller sees null as "no empty
     * field".
     */
    private String getEmptyEt() {
        if (TextUtils.isEmpty(mEtTel.getText())) {
            return getString(R.string.sign_up_telnum);
        } else if (TextUtils.isEmpty(mPWDEditText.getText())) {
            return getString(R.string.sign_up_password);
        } else if (TextUtils.isEmpty(mVerifyCode.getText())) {
            return getString(R.string.sign_up_sms_verify);
        }
        return null;
    }

    /**
     * The isAdded guard avoids calling through a null activity when a late reply arrives after the
     * fragment has been detached.
     */
    private void backToLogin(View unused) {
        if (!isAdded()) {
            return;
        }
        getActivity().onBackPressed();
    }

    private boolean isTelNumberCorrect() {
        String mobileNo = mEtTel.getText().toString();
        return StringUtil.isMobileNO(mobileNo);
    }

    private boolean isPasswordCorrect() {
        // Length is inclusive at both ends: 6 and 16 characters pass, 5 or 17 fail. Content is not
        // checked.
        return mPWDEditText.getText().length() >= 6 && mPWDEditText.getText().length() <= 16;
    }

    private boolean isRePasswordCorrect() {
        return mPWDEditTextRe.getText().toString().equals(mPWDEditText.getText().toString());
    }

    @Override
    public void doThingsByJsonOk(Object data, final int requestType) {
        super.doThingsByJsonOk(data, requestType);
        if (data == null) {
            return;
        }
        if (requestType == ISREPEAT) {
            VitoJsonTemplateBean result = (VitoJsonTemplateBean<Integer>) data;
            // A count above zero with code 0 marks the number as registered; any other reply,
            // including a non-zero code, clears the flag. Each mode toasts only the outcome that
            // blocks it.
            if (result.getCode() == 0 && (Integer) result.getData() > 0) {
                isUserRepeat = true;
                if (mType == 0) ToastShow.toastShow(R.string.sign_up_tel_repeat, Toast.LENGTH_SHORT);
            } else {
                isUserRepeat = false;
                if (mType == 1) ToastShow.toastShow(R.string.sign_up_tel_no_repeat, Toast.LENGTH_SHORT);
            }
            return;
        }
        VitoJsonTemplateBean<String> result = (VitoJsonTemplateBean<String>) data;
        // For every other tag a non-zero code shows the server message and hides the dialog; only
        // code 0 reaches the switch.
        if (result.getCode() == 0) {
            switch (requestType) {
                case GETSMS:
                    mCountdownView.setVisibility(View.VISIBLE);
                    mBtnGetVerify.setVisibility(View.GONE);
                    // With INTERVAL 1 and COUNTDOWN_TIME 60 this is 1 × 60 × 1000 = 60000 ms.
                    mCountdownView.start(INTERVAL * COUNTDOWN_TIME * 1000L);
                    Log.d(TAG, "mCountDownTimer start");
                    ToastShow.toastShow(result.getMsg(), Toast.LENGTH_SHORT);
                    break;
                case CHECK_SMSCODE:
                    signUp();
                    break;
                case SIGNUP_FIRST:
                    signUp();
                    break;
                case SIGNUP_SECOND:
                    hideWaitDialog();
                    ToastShow.toastShow(result.getMsg(), Toast.LENGTH_SHORT);
                    autoLogin();
                    break;
                case SIGNUP_DEPT:
                    hideWaitDialog();
                    ToastShow.toastShow(result.getMsg(), Toast.LENGTH_SHORT);
                    backToLogin(null);
                    break;
                case RESET_PWD:
                    hideWaitDialog();
                    ToastShow.toastShow(result.getMsg(), Toast.LENGTH_SHORT);
                    // In reset mode updateViewAfterSignup changes nothing, so the visible effect
                    // here is the toast and the logout event.
                    updateViewAfterSignup();
                    //退出当前用户
                    Action exitAction = new Action();
                    // Subscribers on the default EventBus receive this "LoginOut" action and end
                    // the current session.
                    exitAction.setmActionType("LoginOut");
                    EventBus.getDefault().post(exitAction);
                    break;

            }

        } else {
            ToastShow.toastShow(result.getMsg(), Toast.LENGTH_LONG);
            hideWaitDialog();
        }
    }

    /**
     * Logs in with the just-registered number and password, both trimmed; mLoginBack receives the
     * outcome.
     */
    private void autoLogin() {


        LoginCtrller.getInstance().prepareLogin(mEtTel.getText().toString().trim(), mPWDEditText.getText().toString().trim());
        LoginCtrller.getInstance().setmCallBack(mLoginBack);
    }

    @Override
    public void doThingsByJsonFail(int errorCode, String errInfo, int requestCode) {
        // The error text is toasted only in sign-up mode, but the dialog is hidden in both modes.
        if (mType == 0) ToastShow.toastShow(errInfo, Toast.LENGTH_SHORT);
        hideWaitDialog();

        // Only this exact pair, errorCode equal to GETSMS (2) and requestCode 1, marks the number
        // as registered; any other failure leaves isUserRepeat unchanged.
        if (errorCode == GETSMS && requestCode == 1) {
            isUserRepeat = true;
        }


    }

    /**
     * Shows the success panel with its "commit" and "back" actions only after registration; mode 1
     * never shows it.
     */
    void updateViewAfterSignup() {
        if (mType == 0) {
            mSuccessLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Countdown length in units; multiplied by INTERVAL and 1000 to get milliseconds for
     * mCountdownView.
     */
    private static int COUNTDOWN_TIME = 60;
    private static int INTERVAL = 1;

    @Override
    public boolean onBackPressed() {
        return false;
    }

}
