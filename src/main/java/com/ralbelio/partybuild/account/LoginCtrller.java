/*
 * Logs in against a server and uploads a push device token, sending every request through one
 * JsonLoader whose replies all come back to one callback and are routed by request id. Password
 * login takes two steps: prepareLogin stores the credentials and asks for a timestamp, and the
 * timestamp reply calls DoLogin, which posts a salted MD5 of the password. A successful login
 * reply saves the user id in LoginInfo and the login data and flag in LoginResult before the
 * listener hears of it. init must run before any request, and the listener is one static field
 * shared by all callers.
 */
package com.ralbelio.partybuild.account;

import android.content.Context;
import android.support.annotation.RequiresPermission;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.ralbelio.base.BaseLoginCtrller;
import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.utils.network.httplibslc.JsonLoaderCallBack;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.encrypt.MD5;
import com.ralbelio.partybuild.R;

import java.util.HashMap;

import org.codehaus.jackson.type.TypeReference;

public class LoginCtrller extends BaseLoginCtrller {
	private static final String TAG = "LoginCtrller";
	private static LoginCtrller mThis = null;
	private Context mContext;
	private JsonLoader mLoader;
	/**
	 * Static listener for every outcome. CheckLogin and AutoLogin set it to null after reporting a
	 * local failure, so a caller must set it again before the next attempt.
	 */
	private static LoginResultCallBack mCallBack;
	/**
	 * Request ids are passed to load and handed back to the callback, which uses them to choose
	 * how to handle each reply.
	 */
	private final static int GET_TIME_STAMP = 0;
	private final static int DO_LOGIN = 1;
	private final static int PUSH_DEVICE_TOKEN = 2;
	
	/**
	 * These hold the credentials between the timestamp request and the login request, because
	 * DoLogin is only called from the timestamp reply.
	 */
	private String mLoginName;
	private String mLoginPwd;
	private String mTimeStamp;

	private JsonLoaderCallBack mJsonLoaderCallBack = new JsonLoaderCallBack() {
		@SuppressWarnings("unchecked")
		@Override
		public void onJsonDataGetSuccess(Object data, int requestId) {
					VitoJsonTemplateBean infoBeen = (VitoJsonTemplateBean) data;
					// A code of 0 means the server accepted the request. Any other code goes to
					// the else branch, which reports the server message through
					// PushDeviceTokenFail or LoginFail depending on the request id.
					if(infoBeen.getCode() == 0){
						switch (requestId) {
						case GET_TIME_STAMP:
							String timeStamp = (String) infoBeen.getData();
							Log.i("L_C", "time stamp = " + timeStamp);
							// A null or empty stamp leaves the earlier mTimeStamp in place. If
							// there is none, "" is passed on, and DoLogin then salts with the
							// current time instead.
							if(timeStamp != null && !TextUtils.isEmpty(timeStamp)){
								mTimeStamp = timeStamp;
							}
							DoLogin(mLoginName, mLoginPwd, mTimeStamp == null ? "" : mTimeStamp);
							break;
						case DO_LOGIN:
							if (infoBeen != null && infoBeen.getCode() == 0) {
								// Save the id and login data before notifying the listener, so the
								// listener can already read them from LoginInfo and LoginResult.
								LoginInfo.getInstance().saveUserId(((LoginInfoBean) infoBeen.getData()).getUserId());

								LoginResult.getInstance().setLoginData((LoginInfoBean) infoBeen.getData());
								LoginResult.getInstance().setIsLoginOK(true);

								if(mCallBack !=null){
									mCallBack.LoginSuccess(((LoginInfoBean) infoBeen.getData()).getUserId());
								}
							} else {
								LoginResult.getInstance().setIsLoginOK(false);
								String loginFailMsg = "";
								loginFailMsg += (infoBeen != null) ? (infoBeen.getMsg()):(loginFailMsg += "请检查网络。");
								if(mCallBack !=null){
									mCallBack.LoginFail(loginFailMsg);
								}
							}
							break;
						case PUSH_DEVICE_TOKEN:
							if(mCallBack !=null){
								mCallBack.PushDeviceTokenOk();
							}
							break;

						default:
							break;
						}
					}else{
						if(mCallBack !=null){
							if(requestId == PUSH_DEVICE_TOKEN){
								mCallBack.PushDeviceTokenFail();
							}else{
								mCallBack.LoginFail(infoBeen.getMsg());
							}
						}
					}
		}

		@Override
		public void onJsonDataGetFailed(int errorCode, String msg, int requestCode) {
			// These are transport failures. A failed timestamp request is reported as a login
			// failure, using a string resource, because the login request is never sent.
			switch (requestCode) {
			case GET_TIME_STAMP:
				if(mCallBack !=null){
				mCallBack.LoginFail(mContext.getString(R.string.stamp_error));
				}
				break;
			case DO_LOGIN:
				if(mCallBack !=null){
					mCallBack.LoginFail(msg);
				}
				break;
			case PUSH_DEVICE_TOKEN:
				if(mCallBack !=null){
					mCallBack.PushDeviceTokenFail();
				}
				break;
			default:
				break;
			}
		}
	};
	
	
	public static LoginCtrller getInstance(){
		if (mThis == null) {
			mThis = new LoginCtrller();
		}
		return mThis;
	}
	
	/**
	 * Must be called before any request method, because mLoader is created here. The context is
	 * also used for the timestamp error string.
	 */
	public void init(Context context){
		mContext = context;
		mLoader = new JsonLoader(mContext, mJsonLoaderCallBack);
	}

	public LoginResultCallBack getmCallBack() {
		return mCallBack;
	}

	public void setmCallBack(LoginResultCallBack mCallBack) {
		LoginCtrller.mCallBack = mCallBack;
	}
	
	/**
	 * Auto-login runs only when LoginInfo allows it, which needs a stored host. Otherwise the
	 * listener gets "no_auto" and is then dropped.
	 */
	public void CheckLogin() {
		boolean auto = LoginInfo.getInstance().isAutoLogin();
		if (auto) {
			AutoLogin();
		} else {
			if(mCallBack !=null){
				mCallBack.LoginFail("no_auto");
			}
			mCallBack = null;
		}
	}

	/**
	 * With no stored user name the listener gets "first" and is dropped. Otherwise the stored
	 * password starts the two-step login.
	 */
	public void AutoLogin() {
		String name = LoginInfo.getInstance().getUsername();
		String pwd = LoginInfo.getInstance().getPassword();
		if (TextUtils.isEmpty(name)) {
			if(mCallBack !=null){
				mCallBack.LoginFail("first");
			}
			mCallBack = null;
		} else {
			prepareLogin(name, pwd);
		}
	}
	
	/**
	 * Posts the stored user id with the device id from TelephonyManager under DO_LOGIN, so the
	 * reply is handled like a password login.
	 */
	private void doAutoLogin(){
		LoginInfo info = LoginInfo.getInstance();
		TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String device = tm.getDeviceId();
		RequestVo requestVo = new RequestVo();
		requestVo.requestUrl = "http://203.0.113.10:8092/pbbase.web/base/authoriza/login/loginDefault.htm";
		requestVo.requestDataMap = new HashMap<String,String>();
		requestVo.requestDataMap.put("userId", info.getUserId());
		requestVo.requestDataMap.put("device", device);
		mLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean<LoginInfoBean>>() {}, JsonLoader.MethodType.MethodType_Post, DO_LOGIN);
	}
	
	
	/**
	 * 验证码登录
	 * @param mobile
	 * @param code
	 */
	public void doMsgLogin(String mobile, String code){
		// The reply is routed as DO_LOGIN, so a successful SMS-code login stores the same data and
		// fires the same LoginSuccess as a password login.
		RequestVo requestVo = new RequestVo();
		requestVo.requestUrl = "http://203.0.113.10:8092/pbbase.web/base/authoriza/login/loginMobile.htm";
		requestVo.requestDataMap = new HashMap<String,String>();
		requestVo.requestDataMap.put("mobile", mobile);
		requestVo.requestDataMap.put("smsCode", code);
		mLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean<LoginInfoBean>>() {}, JsonLoader.MethodType.MethodType_Post, DO_LOGIN);
	}
	
	/**
	 * 正常登录
	 */
	public void prepareLogin(String name, String pwd){
		mLoginName = name;
		mLoginPwd = pwd;
		getmTimeStamp();
	}
	/**
	 * If the name, password or timestamp is null, the listener gets LoginFail with an empty
	 * message and no request is sent.
	 */
	@RequiresPermission("android.permission.READ_PHONE_STATE")
	private void DoLogin(String name, String pwd, String timeStamp){
		if (null == name
				|| null == pwd
				|| null == timeStamp) {
			if(mCallBack !=null){
				mCallBack.LoginFail("");
			}
			return;
		}
		String md5 =  MD5.getMD5(pwd);
		// The sent password is MD5(MD5(pwd) + timeStamp). For example, with timestamp "12345" it
		// is MD5 of the hex digest of pwd followed by "12345". With an empty stamp,
		// System.currentTimeMillis() is appended instead.
		String str_pwd = timeStamp ==null || timeStamp.length() ==0 ? MD5.getMD5(md5+String.valueOf(System.currentTimeMillis())):MD5.getMD5(md5 +timeStamp);
		RequestVo requestVo = new RequestVo();
		requestVo.requestUrl = "http://203.0.113.10:8092/pbbase.web/base/authoriza/login/userLoginOld.htm";
		requestVo.requestDataMap = new HashMap<String,String>();
		requestVo.requestDataMap.put("userCode", name);
		requestVo.requestDataMap.put("password", str_pwd);
		mLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean<LoginInfoBean>>() {}, JsonLoader.MethodType.MethodType_Post, DO_LOGIN);
	}
	/**
	 * Sends no parameters. The reply is typed with String data, which the GET_TIME_STAMP branch
	 * reads as the stamp.
	 */
	private void getmTimeStamp() {
		RequestVo requestVo = new RequestVo();
		requestVo.requestUrl = "http://203.0.113.10:8092/pbbase.web/base/authoriza/login/getTimestamp.htm";
		mLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean<String>>() {}, JsonLoader.MethodType.MethodType_Post, GET_TIME_STAMP);
	}
	
	public void updatePushDeviceToken(String deviceToken){
		// A null or empty token sends nothing and fires no callback.
		if(TextUtils.isEmpty(deviceToken)){
			return;
		}
		RequestVo requestVo = new RequestVo();
		requestVo.requestUrl = "http://203.0.113.10:8092/pbbase.web/base/msg/mq/updUserDeviceInfo.htm";
		requestVo.requestDataMap = new HashMap<String,String>();
		requestVo.requestDataMap.put("deviceToken", deviceToken);
		requestVo.requestDataMap.put("deviceType", "android");
		requestVo.requestDataMap.put("appType", "swybg");
		// A raw bean type is used because only the code and message of this reply are read.
		mLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean>() {}, JsonLoader.MethodType.MethodType_Post, PUSH_DEVICE_TOKEN);
	}
}
