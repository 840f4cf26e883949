/*
 * Holds the unread message count; a missing "count" key leaves the primitive int at 0.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 未读消息数
 */
public class MessageCountBean implements Serializable {
    @JsonProperty("count")
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
