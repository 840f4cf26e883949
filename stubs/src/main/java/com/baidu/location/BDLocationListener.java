// Stand-in for Baidu Location SDK v7 (com.baidu.lbsyun:BaiduMapSDK_Location): receives location fixes on the main thread.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
