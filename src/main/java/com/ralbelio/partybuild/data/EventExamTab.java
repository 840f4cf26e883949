/*
 * Holds seven String properties bound to same-named JSON keys and is the type of the tab field in
 * EventSubs, so Jackson builds one of these for the tab object inside each subs entry. Accessors
 * only store and return values; nothing is validated or parsed.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class EventExamTab implements Serializable{
    @JsonProperty("tablekey")
    private String tablekey;
    /**
     * dealtime is text here, while GridAndMenuData keeps its dealtime as a long.
     */
    @JsonProperty("dealtime")
    private String dealtime;
    @JsonProperty("action")
    private String action;
    /**
     * ismore is a String, not a boolean, so any flag test must compare text, and a missing key
     * gives null rather than false.
     */
    @JsonProperty("ismore")
    private String ismore;
    @JsonProperty("tablename")
    private String tablename;
    @JsonProperty("userid")
    private String userid;
    @JsonProperty("username")
    private String username;

    public String getTablekey() {
        return tablekey;
    }

    public void setTablekey(String tablekey) {
        this.tablekey = tablekey;
    }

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

    public String getIsmore() {
        return ismore;
    }

    public void setIsmore(String ismore) {
        this.ismore = ismore;
    }

    public String getTablename() {
        return tablename;
    }

    public void setTablename(String tablename) {
        this.tablename = tablename;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
