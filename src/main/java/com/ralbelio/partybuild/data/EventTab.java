/*
 * Holds six String properties bound to same-named JSON keys, with plain accessors and no logic. It
 * shares tablekey, ismore, tablename, userid and username with EventExamTab but has starttime
 * where that class has dealtime and action, and the two types are unrelated in code.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class EventTab implements Serializable {
    @JsonProperty("tablekey")
    private String tablekey;
    /**
     * ismore is text, so a flag check must compare strings, and a missing key leaves null.
     */
    @JsonProperty("ismore")
    private String ismore;
    @JsonProperty("starttime")
    private String starttime;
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

    public String getIsmore() {
        return ismore;
    }

    public void setIsmore(String ismore) {
        this.ismore = ismore;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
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
