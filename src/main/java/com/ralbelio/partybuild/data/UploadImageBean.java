/*
 * Holds the address the server returns after an upload; the server base must be prepended before
 * it can be used as a full address.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 文件上传结果
 */
public class UploadImageBean implements Serializable {
    // 以 "/" 开头的相对地址
    @JsonProperty("fileUrl")
    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
