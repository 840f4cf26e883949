/*
 * Keeps login settings in the "UserData" preferences file through SharedPreferenceUtil, and every
 * getter reads the file again instead of caching values. The context comes from the static init,
 * which must run before any read or write. isAutoLogin is false whenever the stored host is empty,
 * whatever the flag says. clearUserInfo blanks the name, password, host and id, while
 * clearUserByLogiinOut blanks only the password and turns auto-login off.
 */
package com.ralbelio.partybuild.account;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ralbelio.base.utils.SharedPreferenceUtil;

public class LoginInfo {
	
	private final String PREFRENCEFILE = "UserData";
	private static Context mContext;
	private static LoginInfo mInstance = null;
	
	public static synchronized LoginInfo getInstance() {
		if (null == mInstance){
			mInstance = new LoginInfo();
		}
		return mInstance;
	}
	
	/**
	 * The context is held statically and used by every preference read and write on the single
	 * instance.
	 */
	public static void init(Context context){
		mContext = context;
	}
	
	public String getUsername() {
		return SharedPreferenceUtil.getStringInfoFromSharedPreferences(mContext, PREFRENCEFILE, "telnumber");
	}
	
	public String getPassword() {
		return SharedPreferenceUtil.getStringInfoFromSharedPreferences(mContext, PREFRENCEFILE, "password");
	}

	public String getUserId() {
		return SharedPreferenceUtil.getStringInfoFromSharedPreferences(mContext, PREFRENCEFILE, "loginid");
	}

	public String getHost() {
		return SharedPreferenceUtil.getStringInfoFromSharedPreferences(mContext, PREFRENCEFILE, "host_addr");
	}
	
	public void saveUserInfo(String telNumber, String password,
			String hostAddr) {
		// Only the phone number is logged, not the password or host.
		Log.i("login_info", telNumber +", " );
		SharedPreferenceUtil.setStringInfoFromSharedPreferences(mContext, PREFRENCEFILE, "telnumber", telNumber);
		SharedPreferenceUtil.setStringInfoFromSharedPreferences(mContext, PREFRENCEFILE, "password", password);
		SharedPreferenceUtil.setStringInfoFromSharedPreferences(mContext, PREFRENCEFILE, "host_addr", hostAddr);
	}
	/**
	 * 保存用户Id
	 * 
	 * @param userId
	 */
	public void saveUserId(String userId) {
		SharedPreferenceUtil.setStringInfoFromSharedPreferences(mContext, PREFRENCEFILE, "loginid", userId);
	}

	public void rememberPassword(boolean isRemember) {
		SharedPreferenceUtil.setBoolInfoFromSharedPreferences(mContext, PREFRENCEFILE, "isRememberPassword", isRemember);
	}

	public void autoLogin(boolean isAuto) {
		SharedPreferenceUtil.setBoolInfoFromSharedPreferences(mContext, PREFRENCEFILE, "isAutoLogin", isAuto);
	}
	
	public boolean isRememberPassword() {
		// Defaults to true when the flag has never been saved.
		return SharedPreferenceUtil.getBoolInfoFromSharedPreferences(mContext, PREFRENCEFILE, "isRememberPassword", true);
	}

	public boolean isAutoLogin() {
		// An empty stored host disables auto-login. With a host present, the flag defaults to true
		// when unset.
		if(TextUtils.isEmpty(getHost())){
			return false;
		}else{
			return SharedPreferenceUtil.getBoolInfoFromSharedPreferences(mContext, PREFRENCEFILE, "isAutoLogin", true);
		}
	}
	
	public void clearUserInfo(){
		saveUserInfo("", "", "");
		saveUserId("");
	}
	
	public void clearUserByLogiinOut(){
		// The user name stays stored. AutoLogin would still find it, but CheckLogin now reports
		// "no_auto" because the flag is false.
		SharedPreferenceUtil.setStringInfoFromSharedPreferences(mContext, PREFRENCEFILE, "password", "");
		SharedPreferenceUtil.setBoolInfoFromSharedPreferences(mContext, PREFRENCEFILE, "isAutoLogin", false);
	}
}
