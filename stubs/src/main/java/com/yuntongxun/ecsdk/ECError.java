// Stand-in for the Yuntongxun IM SDK (com.yuntongxun.ecsdk, vendor jar): the outcome of an SDK call; 200 is success.
package com.yuntongxun.ecsdk;

public class ECError {

    public static final int SUCCESS = 200;
    /** Stand-in codes for the failures the in-process service reports. */
    public static final int NOT_LOGGED_IN = 171139;
    public static final int KICKED_OFF = 175004;
    public static final int GROUP_NOT_FOUND = 590010;
    public static final int NO_PERMISSION = 590011;
    public static final int INVALID_PARAMS = 171140;

    public int errorCode;
    public String errorMsg;

    public ECError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
