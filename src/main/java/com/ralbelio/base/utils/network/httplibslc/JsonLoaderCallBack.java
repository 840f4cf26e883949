package com.ralbelio.base.utils.network.httplibslc;

/**
 * JsonLoader 的结果回调，总在主线程调用。
 */
public interface JsonLoaderCallBack {

    /**
     * @param data        解析后的对象（通常是 VitoJsonTemplateBean；code 不为 0 时也会先送到这里）
     * @param requestCode load(...) 时传入的请求码
     */
    void onJsonDataGetSuccess(Object data, int requestCode);

    /**
     * @param errorCode   网络/解析错误码（负数）、HTTP 状态码，或服务器返回的非 0 code
     * @param message     可以直接提示给用户的信息
     * @param requestCode load(...) 时传入的请求码
     */
    void onJsonDataGetFailed(int errorCode, String message, int requestCode);
}
