// Stand-in for Baidu Map SDK v4 search (com.baidu.lbsyun:BaiduMapSDK_Search): the result of an address-to-point search.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
