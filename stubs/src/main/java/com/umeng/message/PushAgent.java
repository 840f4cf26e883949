// Stand-in for Umeng push (com.umeng.sdk:push): a host service; there is no push server here, so the device never
// registers and getRegistrationId() is empty, as on a device whose registration has not finished.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent sInstance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) sInstance = new PushAgent();
        return sInstance;
    }

    public String getRegistrationId() {
        return "";
    }
}
