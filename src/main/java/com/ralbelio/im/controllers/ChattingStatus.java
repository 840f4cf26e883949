/*
 * Keeps the current chat's recipient in one lazily created shared instance and tests that
 * recipient's prefix or another id against the logged-in user.
 */
package com.ralbelio.im.controllers;

import com.ralbelio.im.core.CCPAppManager;

public class ChattingStatus {
    private static ChattingStatus mInstance = null;
    private String mRecipients = null;

    public static ChattingStatus getInstance() {
        if (mInstance == null) {
            mInstance = new ChattingStatus();
        }
        return mInstance;
    }

    public boolean isPeerChat() {
        // False until init is given a non-null id; then true only when it begins with g or G.
        return mRecipients != null && mRecipients.toLowerCase().startsWith("g");
    }

    public boolean isChatToSelf(String recipients) {
        String user = CCPAppManager.getUserId();
        return (recipients != null && recipients.equalsIgnoreCase(user));
    }

    public void init(String mRecipients) {
        this.mRecipients = mRecipients;
    }

    public void clear() {
        // The next getInstance builds a fresh instance with no recipient, while references already
        // held keep their old recipient.
        mInstance = null;
    }
}
