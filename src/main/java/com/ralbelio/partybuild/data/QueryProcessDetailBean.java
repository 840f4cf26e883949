/*
 * Request body for fetching workflow details; it is written to JSON with a list of ProcessView
 * entries and the bussId and key strings.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 查询流程明细的请求体（JSON）
 */
public class QueryProcessDetailBean implements Serializable {
    @JsonProperty("views")
    private List<ProcessView> views;
    @JsonProperty("bussId")
    private String bussId;
    @JsonProperty("key")
    private String key;

    public List<ProcessView> getViews() {
        return views;
    }

    public void setViews(List<ProcessView> views) {
        this.views = views;
    }

    public String getBussId() {
        return bussId;
    }

    public void setBussId(String bussId) {
        this.bussId = bussId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
