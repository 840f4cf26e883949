// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh:SmartRefreshLayout:1.1.x): called when the two-level header opens.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;

public interface OnTwoLevelListener {
    /** @return true to open the second floor, false to close the refresh instead */
    boolean onTwoLevel(@NonNull RefreshLayout refreshLayout);
}
