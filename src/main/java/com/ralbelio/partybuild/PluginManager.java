package com.ralbelio.partybuild;

import com.ralbelio.partybuild.controller.AddressHelper;

/**
 * Starts the parts that need the runtime permissions, once MainActivity has them all.
 */
public class PluginManager {

    public static void initPluginWithPermission() {
        //定位需要位置权限
        AddressHelper.getInstance().startLocService();
    }
}
