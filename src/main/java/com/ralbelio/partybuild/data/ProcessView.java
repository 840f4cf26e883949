/*
 * Carries one record of seven String fields bound by Jackson from lowercase JSON keys, covering a
 * user, a process node, a task, a deal time and an action. No field is checked or converted; each
 * accessor only reads or replaces its value.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class ProcessView implements Serializable {

    /**
     * The JSON key equals the field name, so renaming the field keeps the binding only while the
     * annotation value stays the same.
     */
    @JsonProperty("userid")
    private  String userid;

    @JsonProperty("processnodeid")
    private  String processnodeid;

    @JsonProperty("taskid")
    private  String taskid;

    @JsonProperty("username")
    private  String username;

    /**
     * The time is kept as raw text, so its format is whatever the sender supplies, and nothing
     * here parses it or orders records by it.
     */
    @JsonProperty("dealtime")
    private  String dealtime;

    @JsonProperty("action")
    private  String action;

    @JsonProperty("processnodename")
    private  String processnodename;


    public String getDealtime() {
        return dealtime;
    }

    public void setDealtime(String dealtime) {
        this.dealtime = dealtime;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getProcessnodename() {
        return processnodename;
    }

    public void setProcessnodename(String processnodename) {
        this.processnodename = processnodename;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getProcessnodeid() {
        return processnodeid;
    }

    public void setProcessnodeid(String processnodeid) {
        this.processnodeid = processnodeid;
    }

    public String getTaskid() {
        return taskid;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
