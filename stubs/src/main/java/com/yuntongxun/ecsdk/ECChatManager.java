// Stand-in for the Yuntongxun IM SDK (com.yuntongxun.ecsdk, vendor jar): conversation settings, kept per user by the in-process IM service.
package com.yuntongxun.ecsdk;

import java.util.HashSet;
import java.util.Set;

public class ECChatManager {

    public interface OnSetContactToTopListener {
        void onSetContactResult(ECError error, String contactId);
    }

    private final Set<String> mTopSessions = new HashSet<>();

    ECChatManager() {
    }

    public void setSessionToTop(final String sessionId, boolean top, final OnSetContactToTopListener listener) {
        final ECError error;
        String user = ECDevice.getLoginUserId();
        if (user == null) {
            error = new ECError(ECError.NOT_LOGGED_IN, "not logged in");
        } else {
            if (top) mTopSessions.add(user + "/" + sessionId);
            else mTopSessions.remove(user + "/" + sessionId);
            error = new ECError(ECError.SUCCESS, "");
        }
        ECDevice.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onSetContactResult(error, sessionId);
            }
        });
    }
}
