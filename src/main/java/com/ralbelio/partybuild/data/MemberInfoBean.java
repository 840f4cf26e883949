/*
 * One member of the user's own organization: name, post and phone number, each a string from JSON.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 本组织成员
 */
public class MemberInfoBean implements Serializable {
    @JsonProperty("memName")
    private String memName;
    // 职务，如 书记
    @JsonProperty("jobName")
    private String jobName;
    @JsonProperty("telphone")
    private String telphone;

    public String getMemName() {
        return memName;
    }

    public void setMemName(String memName) {
        this.memName = memName;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    /**
     * Phone number kept as text, so leading zeros and separators survive; it is not validated
     * here.
     */
    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }
}
