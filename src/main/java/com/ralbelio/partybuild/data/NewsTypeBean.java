/*
 * One news column with a code, a name, a memo that marks video columns and a flag, all read from
 * JSON as strings.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 新闻栏目
 */
public class NewsTypeBean implements Serializable {
    // 栏目编码
    @JsonProperty("id")
    private String id;
    // 栏目名称
    @JsonProperty("name")
    private String name;
    // "video" 表示视频栏目
    @JsonProperty("memo")
    private String memo;
    @JsonProperty("flag")
    private String flag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    /**
     * The meaning of flag is not set in this class; the value is passed through as received.
     */
    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
