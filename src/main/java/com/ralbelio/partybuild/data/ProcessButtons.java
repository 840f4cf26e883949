package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 流程按钮（与 ButtonBean 同形）
 */
public class ProcessButtons implements Serializable {
    @JsonProperty("name")
    private String name;
    @JsonProperty("documentation")
    private String documentation;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDocumentation() {
        return documentation;
    }

    public void setDocumentation(String documentation) {
        this.documentation = documentation;
    }
}
