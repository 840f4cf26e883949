/*
 * Carries the user name of one person on a meeting's sign list; Jackson fills it from the
 * "username" key.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 会议签字人
 */
public class AttendUsers implements Serializable {
    @JsonProperty("username")
    private String username;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
