/*
 * Holds one pending Action in static memory until the host runs it and clears it.
 */
package com.ralbelio.base.action;

/**
 * 保存登录成功后要执行的动作；MainActivity 收到 "DoHisAction" 时执行并清空。
 */
public class LoginSuccessfullyAction {

    /**
     * Static and not persisted, so it is lost when the process ends.
     */
    private static Action sOnLoginSuccessfully;

    public static Action getOnLoginSuccessfully() {
        return sOnLoginSuccessfully;
    }

    public static void setOnLoginSuccessfully(Action action) {
        sOnLoginSuccessfully = action;
    }
}
