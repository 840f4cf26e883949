/*
 * Generic wrapper for server replies that Jackson fills from code, msg and data. The type of data
 * depends on the request.
 */
package com.ralbelio.base.jsonbean;

import org.codehaus.jackson.annotate.JsonProperty;

import java.io.Serializable;

/**
 * 服务器统一返回格式 {"code":int,"msg":String,"data":T}，code 为 0 表示成功。
 */
public class VitoJsonTemplateBean<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A primitive int: when the key is absent it stays 0, which reads the same as a successful
     * code.
     */
    @JsonProperty("code")
    private int code;

    @JsonProperty("msg")
    private String msg;

    /**
     * Can hold a VitoListJsonTempBean when the reply is a page of rows.
     */
    @JsonProperty("data")
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
