/*
 * Wraps a RuleBean under the JSON key "data", so the posting rules are reached through getData().
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 发帖规则
 */
public class RuleData implements Serializable {
    @JsonProperty("data")
    private RuleBean data;

    public RuleBean getData() {
        return data;
    }

    public void setData(RuleBean data) {
        this.data = data;
    }
}
