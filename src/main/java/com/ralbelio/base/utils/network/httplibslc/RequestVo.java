package com.ralbelio.base.utils.network.httplibslc;

import java.util.HashMap;

/**
 * 一次请求的参数。
 * <ul>
 * <li>requestUrl：服务器地址，或 FileUtils.getDataPathDefaultAssets 给出的本地数据路径。</li>
 * <li>requestDataMap：表单参数（值按字符串发送）。故意用原始类型，调用方会赋
 * HashMap&lt;String,String&gt; 或 HashMap&lt;String,Object&gt;。可以为 null。</li>
 * <li>isAsJsonContent 为 true 时以 jsonParam 作为 JSON 请求体发送。</li>
 * </ul>
 */
@SuppressWarnings("rawtypes")
public class RequestVo {

    public String requestUrl;

    public HashMap requestDataMap;

    public String jsonParam;

    public boolean isAsJsonContent;
}
