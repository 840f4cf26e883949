/*
 * One participant of a volunteer activity, holding the user id and user name read from the JSON
 * keys "userId" and "userName".
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 志愿活动参与人
 */
public class VolunteerUsers implements Serializable {
    @JsonProperty("userId")
    private String userId;
    @JsonProperty("userName")
    private String userName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
