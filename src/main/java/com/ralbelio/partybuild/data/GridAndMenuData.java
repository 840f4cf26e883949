/*
 * Holds one process step: String fields such as businessid, taskid, processnodeid, userid and
 * action, a numeric dealtime, and two nested lists, subs of EventSubs and main of
 * ProcessEventMain, each bound to its JSON key. Jackson fills the lists by their declared element
 * types, so reading the outer GridAndMenu builds the whole tree down through EventSubs to its
 * EventExamData rows and EventExamTab.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class GridAndMenuData implements Serializable {
    @JsonProperty("subs")
    private List<EventSubs> subs;

    @JsonProperty("businessid")
    private String businessid;
    @JsonProperty("username")
    private String username;
    @JsonProperty("processnodename")
    private String processnodename;
    @JsonProperty("taskid")
    private String taskid;
    /**
     * dealtime is a primitive long, unlike the String times elsewhere; a missing key leaves 0
     * rather than null, so a stored 0 cannot be told apart from an absent key.
     */
    @JsonProperty("dealtime")
    private long dealtime;
    @JsonProperty("userid")
    private String userid;
    @JsonProperty("action")
    private String action;

    /**
     * main and subs stay null when their key is absent, so callers that iterate them need a null
     * check first.
     */
    @JsonProperty("main")
    private List<ProcessEventMain> main;

    @JsonProperty("processnodeid")
    private String processnodeid;

    public List<EventSubs> getSubs() {
        return subs;
    }

    public void setSubs(List<EventSubs> subs) {
        this.subs = subs;
    }

    public List<ProcessEventMain> getMain() {
        return main;
    }

    public void setMain(List<ProcessEventMain> main) {
        this.main = main;
    }

    public String getProcessnodeid() {
        return processnodeid;
    }

    public void setProcessnodeid(String processnodeid) {
        this.processnodeid = processnodeid;
    }

    public String getBusinessid() {
        return businessid;
    }

    public void setBusinessid(String businessid) {
        this.businessid = businessid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getProcessnodename() {
        return processnodename;
    }

    public void setProcessnodename(String processnodename) {
        this.processnodename = processnodename;
    }

    public String getTaskid() {
        return taskid;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public long getDealtime() {
        return dealtime;
    }

    public void setDealtime(long dealtime) {
        this.dealtime = dealtime;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
