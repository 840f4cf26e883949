/*
 * Holds one practice activity from a member's points list, as read from JSON. Field names keep the
 * JSON's snake_case keys and the accessors follow them, for example getAct_user_name for
 * act_user_name. Every value, including times and status codes, is a string, so any date
 * comparison or status check must parse or match the text. Each field has a getter and a setter,
 * and Jackson binds the private fields through their annotations.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 党员积分实践活动列表
 */

public class PractItemBean implements Serializable {

    //活动id
    @JsonProperty("businessid")
    private String businessid;

    //申请人
    @JsonProperty("username")
    private String username;

    //参与人
    @JsonProperty("act_user_name")
    private String act_user_name;

    //签到状态  DTQ待签到   YDQ已签到
    @JsonProperty("sign_status")
    private String sign_status;

    //点检结束时间
    @JsonProperty("check_etime")
    private String check_etime;

    //点检开始时间
    @JsonProperty("check_stime")
    private String check_stime;

    //是否到场
    @JsonProperty("check_on_place")
    private String check_on_place;

    //组织部审核人
    @JsonProperty("assigneename")
    private String assigneename;

    //签到结束时间
    @JsonProperty("sign_etime")
    private String sign_etime;

    //签到开始时间
    @JsonProperty("sign_stime")
    private String sign_stime;

    //实践时间结束时间
    @JsonProperty("etime")
    private String etime;

    //实践时间开始时间
    @JsonProperty("stime")
    private String stime;

    //实践参与区域
    @JsonProperty("join_area")
    private String join_area;

    //实践地点
    @JsonProperty("practice_place")
    private String practice_place;

    //实践目的
    @JsonProperty("practice_purpose")
    private String practice_purpose;

    //党员发起的实践名称，简称“实践名称”
    @JsonProperty("practice_name")
    private String practice_name;

    //状态
    @JsonProperty("statustext")
    private String statustext;

    //状态
    @JsonProperty("status")
    private String status;

    //活动描述
    @JsonProperty("practice_detail")
    private String practice_detail;

    /**
     * username is the person who filed the request and act_user_name the participant, filled from
     * separate keys, so the two may differ for one activity.
     */
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAct_user_name() {
        return act_user_name;
    }

    public void setAct_user_name(String act_user_name) {
        this.act_user_name = act_user_name;
    }

    /**
     * The sign status holds a text code such as DTQ or YDQ, compared as a string; it is null when
     * the JSON omits it.
     */
    public String getSign_status() {
        return sign_status;
    }

    public void setSign_status(String sign_status) {
        this.sign_status = sign_status;
    }

    public String getBusinessid() {
        return businessid;
    }

    public void setBusinessid(String businessid) {
        this.businessid = businessid;
    }

    /**
     * Three windows are kept as start and end string pairs: check_stime to check_etime, sign_stime
     * to sign_etime, and stime to etime for the practice itself. Nothing here checks that a start
     * precedes its end or that the windows nest.
     */
    public String getCheck_etime() {
        return check_etime;
    }

    public void setCheck_etime(String check_etime) {
        this.check_etime = check_etime;
    }

    public String getCheck_stime() {
        return check_stime;
    }

    public void setCheck_stime(String check_stime) {
        this.check_stime = check_stime;
    }

    /**
     * check_on_place is a string flag rather than a boolean, so its values come straight from the
     * JSON text.
     */
    public String getCheck_on_place() {
        return check_on_place;
    }

    public void setCheck_on_place(String check_on_place) {
        this.check_on_place = check_on_place;
    }

    public String getAssigneename() {
        return assigneename;
    }

    public void setAssigneename(String assigneename) {
        this.assigneename = assigneename;
    }

    public String getPractice_purpose() {
        return practice_purpose;
    }

    public void setPractice_purpose(String practice_purpose) {
        this.practice_purpose = practice_purpose;
    }

    public String getSign_etime() {
        return sign_etime;
    }

    public void setSign_etime(String sign_etime) {
        this.sign_etime = sign_etime;
    }

    public String getSign_stime() {
        return sign_stime;
    }

    public void setSign_stime(String sign_stime) {
        this.sign_stime = sign_stime;
    }

    public String getEtime() {
        return etime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public String getJoin_area() {
        return join_area;
    }

    public void setJoin_area(String join_area) {
        this.join_area = join_area;
    }

    public String getPractice_place() {
        return practice_place;
    }

    public void setPractice_place(String practice_place) {
        this.practice_place = practice_place;
    }

    public String getPractice_name() {
        return practice_name;
    }

    public void setPractice_name(String practice_name) {
        this.practice_name = practice_name;
    }

    public String getStatustext() {
        return statustext;
    }

    public void setStatustext(String statustext) {
        this.statustext = statustext;
    }

    /**
     * status is the raw code from the key status and statustext its label from the key statustext;
     * they are set independently, so a setter call on one leaves the other as it was.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * practice_detail is the free-text description, kept apart from the shorter practice_purpose.
     */
    public String getPractice_detail() {
        return practice_detail;
    }

    public void setPractice_detail(String practice_detail) {
        this.practice_detail = practice_detail;
    }
}
