/*
 * Defines two string-backed enums: each constant stores a fixed string set by its constructor and
 * returned by getStr. One enum covers notification-tap actions, and the other covers list and
 * fragment option keys and values.
 */
package com.ralbelio.partybuild.utils;

public class ConstParams {

    /**
     * 点击通知条目动作
     */
    public enum PushAfterOpen {
        PUSH_GO_APP("go_app"),
        PUSH_GO_URL("go_url"),
        PUSH_GO_ORDER("go_order"),
        PUSH_GO_ADDFRIEND("go_addfriend"),
        PUSH_GO_REFRESHFRIEND("go_refreshfriend"),
        PUSH_GO_DELFRIEND("go_delfriend"),
        PUSH_GO_TODO("go_todo");

        private String msg;

        PushAfterOpen(String s) {
            msg = s;
        }

        public String getStr() {
            return msg;
        }
    }

    /**
     * String 转换类
     */
    public enum ConstString {
        PULL_TO_REFRESH_TYPE_KEY("refreshtype"),
        PULL_TO_REFRESH_TYPE_BOTH("both"),
        PULL_TO_REFRESH_TYPE_UP("fromup"),
        PULL_TO_REFRESH_TYPE_DOWN("fromdown"),
        PULL_TO_REFRESH_TYPE_NO("no"),
        LISTBASE_NEED_ACTIONBAR_KEY("needtittlebar"),
        /**
         * Several constants carry the same string ('true' or 'false'), so a string alone cannot
         * tell which constant produced it; compare enum constants, not their strings.
         */
        LISTBASE_NEED_ACTIONBAR("true"),
        LISTBASE_NOT_NEED_ACTIONBAR("false"),
        LISTBASE_REVERSELAYOUT_KEY("reverseLayout"),
        LISTBASE_NEED_REVERSELAYOUT("true"),
        LISTBASE_NOT_NEED_REVERSELAYOUT("false"),
        FG_TITTLE_KEY("Title");

        private String msg;

        ConstString(String s) {
            msg = s;
        }

        public String getStr() {
            return msg;
        }
    }
}
