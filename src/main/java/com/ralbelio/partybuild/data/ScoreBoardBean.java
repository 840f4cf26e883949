/*
 * Holds one score board row bound by Jackson from lowercase and snake_case keys: a row number, a
 * user's id, name and image, an org code with its name, and a total score. Unlike the other beans
 * in this package it does not implement Serializable.
 */
package com.ralbelio.partybuild.data;

import org.codehaus.jackson.annotate.JsonProperty;

public class ScoreBoardBean {

    /**
     * Row number and total score are primitive ints, so a missing key leaves each at 0, which
     * cannot be told apart from a real 0.
     */
    @JsonProperty("rownum")
    private int rownum;

    @JsonProperty("userimg")
    private String userimg;

    @JsonProperty("org_code")
    private String org_code;

    @JsonProperty("orgcodename")
    private String orgcodename;

    @JsonProperty("total_score")
    private int total_score;

    @JsonProperty("userid")
    private String userid;

    @JsonProperty("username")
    private String username;

    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }

    public String getUserimg() {
        return userimg;
    }

    public void setUserimg(String userimg) {
        this.userimg = userimg;
    }

    public String getOrgcodename() {
        return orgcodename;
    }

    public void setOrgcodename(String orgcodename) {
        this.orgcodename = orgcodename;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getOrg_code() {
        return org_code;
    }

    public void setOrg_code(String org_code) {
        this.org_code = org_code;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getTotal_score() {
        return total_score;
    }

    public void setTotal_score(int total_score) {
        this.total_score = total_score;
    }
}
