/*
 * Dictionary entry for practice activities that pairs an id with display text, read from the JSON
 * keys "id" and "text".
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 实践活动字典项
 */
public class PractTypeBean implements Serializable {
    @JsonProperty("id")
    private String id;
    @JsonProperty("text")
    private String text;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
