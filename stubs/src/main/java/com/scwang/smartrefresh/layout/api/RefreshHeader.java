// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh:SmartRefreshLayout:1.1.x): marks a view as the refresh header.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
