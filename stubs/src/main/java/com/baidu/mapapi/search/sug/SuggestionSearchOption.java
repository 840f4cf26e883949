// Stand-in for Baidu Map SDK v4 search (com.baidu.lbsyun:BaiduMapSDK_Search): what to suggest completions for.
package com.baidu.mapapi.search.sug;

public class SuggestionSearchOption {

    String mKeyword;
    String mCity;

    public SuggestionSearchOption keyword(String keyword) {
        mKeyword = keyword;
        return this;
    }

    public SuggestionSearchOption city(String city) {
        mCity = city;
        return this;
    }
}
