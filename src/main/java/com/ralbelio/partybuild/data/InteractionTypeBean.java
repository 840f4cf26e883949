/*
 * Dictionary entry that pairs a code with the name shown to users; both are filled from JSON.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 字典项：baseCode 为编码，baseName 为显示名称
 */
public class InteractionTypeBean implements Serializable {
    @JsonProperty("baseCode")
    private String baseCode;
    @JsonProperty("baseName")
    private String baseName;

    public String getBaseCode() {
        return baseCode;
    }

    public void setBaseCode(String baseCode) {
        this.baseCode = baseCode;
    }

    public String getBaseName() {
        return baseName;
    }

    public void setBaseName(String baseName) {
        this.baseName = baseName;
    }
}
