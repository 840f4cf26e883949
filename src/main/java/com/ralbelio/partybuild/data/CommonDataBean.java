/*
 * Generic item holding a name and an extra text, used where the server sends a named entry whose
 * picture address rides in "memo".
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 通用数据项
 */
public class CommonDataBean implements Serializable {
    @JsonProperty("name")
    private String name;
    // 图片地址
    @JsonProperty("memo")
    private String memo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
