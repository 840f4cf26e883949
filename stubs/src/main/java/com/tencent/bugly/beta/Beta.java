// Stand-in for Bugly upgrade (com.tencent.bugly:crashreport_upgrade): a host service; there is no upgrade server
// here, so a check finds no new version and tells the user so, as Bugly's own toast does.
package com.tencent.bugly.beta;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class Beta {

    public static void checkUpgrade() {
        Log.i("Beta", "checkUpgrade: no upgrade server, no new version");
        // The app never calls Bugly.init, so the answer goes through the running application.
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) Toast.makeText(app, "已是最新版本", Toast.LENGTH_SHORT).show();
        } catch (ReflectiveOperationException e) {
            Log.w("Beta", "checkUpgrade: no application to tell", e);
        }
    }
}
