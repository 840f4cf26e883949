// Stand-in for the Yuntongxun IM SDK (com.yuntongxun.ecsdk, vendor jar): runs work on the SDK's background thread.
package com.yuntongxun.ecsdk.platformtools;

import android.os.Handler;
import android.os.HandlerThread;

public class ECHandlerHelper {

    private static Handler sWorker;

    private static synchronized Handler worker() {
        if (sWorker == null) {
            HandlerThread thread = new HandlerThread("ECHandlerHelper");
            thread.start();
            sWorker = new Handler(thread.getLooper());
        }
        return sWorker;
    }

    public void postRunnOnThead(Runnable runnable) {
        worker().post(runnable);
    }
}
