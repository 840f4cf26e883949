/*
 * Listener for the login and device-token outcomes reported by LoginCtrller.
 */
package com.ralbelio.partybuild.account;

public interface LoginResultCallBack {
	public void LoginSuccess(String userId);
	public void LoginFail(String msg);
	public void PushDeviceTokenOk();
	public void PushDeviceTokenFail();
}
