/*
 * Version check result that Jackson fills from the "isForce" key.
 */
package com.ralbelio.base.jsonbean;

import org.codehaus.jackson.annotate.JsonProperty;

import java.io.Serializable;

/**
 * 版本检查结果；isForce 为 "1" 表示强制更新。
 */
public class UpdateBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("isForce")
    private String isForce;

    /**
     * Returned as a string, so callers compare it with "1" and not as a number.
     */
    public String getIsForce() {
        return isForce;
    }

    public void setIsForce(String isForce) {
        this.isForce = isForce;
    }
}
