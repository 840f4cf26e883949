// Stand-in for Bugly upgrade (com.tencent.bugly:crashreport_upgrade): a host service; there is no upgrade server
// here, so a check finds no new version.
package com.tencent.bugly.beta;

import android.util.Log;

public class Beta {

    public static void checkUpgrade() {
        Log.i("Beta", "checkUpgrade: no upgrade server, no new version");
    }
}
