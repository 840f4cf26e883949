/*
 * Holds, for the whole process, the login data and success flag from the latest login reply.
 * LoginCtrller fills them in before notifying its listener, and the flag starts false.
 */
package com.ralbelio.partybuild.account;

import java.io.Serializable;

public class LoginResult implements Serializable {

	private static final long serialVersionUID = 1L;
	private static LoginResult mInstance;

	boolean imIsLoginOK = false;

	LoginInfoBean mLoginData;

	public static synchronized LoginResult getInstance() {
		if (mInstance == null) {
			mInstance = new LoginResult();
		}
		return mInstance;
	}

	public LoginInfoBean getLoginData() {
		return mLoginData;
	}

	public void setLoginData(LoginInfoBean mLoginData) {
		this.mLoginData = mLoginData;
	}

	public void setIsLoginOK(boolean isok) {
		imIsLoginOK = isok;
	}

	public boolean isImIsLoginOK() {
		return imIsLoginOK;
	}
}
