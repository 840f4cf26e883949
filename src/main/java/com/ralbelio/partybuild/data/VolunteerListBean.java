/*
 * One row of the volunteer activity list: id, organization name, topic, time and state name. All
 * are strings read from JSON keys spelled exactly as in the annotations.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 志愿活动列表的一行
 */
public class VolunteerListBean implements Serializable {
    // 活动 id
    @JsonProperty("orgId")
    private String orgId;
    /**
     * The JSON key really is "detptName"; the annotation must keep that spelling, or the value
     * stays null.
     */
    @JsonProperty("detptName")
    private String detptName;
    @JsonProperty("activityTopic")
    private String activityTopic;
    /**
     * The time stays as the server's text; there is no parsing or time zone handling here.
     */
    @JsonProperty("activityTime")
    private String activityTime;
    @JsonProperty("activityStateName")
    private String activityStateName;

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getDetptName() {
        return detptName;
    }

    public void setDetptName(String detptName) {
        this.detptName = detptName;
    }

    public String getActivityTopic() {
        return activityTopic;
    }

    public void setActivityTopic(String activityTopic) {
        this.activityTopic = activityTopic;
    }

    public String getActivityTime() {
        return activityTime;
    }

    public void setActivityTime(String activityTime) {
        this.activityTime = activityTime;
    }

    /**
     * Shown as received; it is a display name, not a code.
     */
    public String getActivityStateName() {
        return activityStateName;
    }

    public void setActivityStateName(String activityStateName) {
        this.activityStateName = activityStateName;
    }
}
