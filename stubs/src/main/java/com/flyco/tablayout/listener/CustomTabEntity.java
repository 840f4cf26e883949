// Stand-in for FlycoTabLayout (com.flyco.tablayout:FlycoTabLayout_Lib:2.1.x): one tab of a CommonTabLayout.
package com.flyco.tablayout.listener;

import android.support.annotation.DrawableRes;

public interface CustomTabEntity {
    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}
