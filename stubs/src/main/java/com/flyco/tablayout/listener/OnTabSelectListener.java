// Stand-in for FlycoTabLayout (com.flyco.tablayout:FlycoTabLayout_Lib:2.1.x): tab click callback.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
