/*
 * Describes one action button offered on a workflow step as a name plus a free-form parameter
 * string, both filled by Jackson.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 流程节点上的操作按钮
 */
public class ButtonBean implements Serializable {
    // 按钮名称：上报、通过、分派、处理、驳回、end
    @JsonProperty("name")
    private String name;
    // 按钮附带的参数文本，如 {"isok":"1"} 或 btntype:2
    @JsonProperty("documentation")
    private String documentation;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returned as raw text, and the shown examples have two shapes (a JSON object, or key:value),
     * so callers must check which one they have before parsing it.
     */
    public String getDocumentation() {
        return documentation;
    }

    public void setDocumentation(String documentation) {
        this.documentation = documentation;
    }
}
