/*
 * Holds one record of an activity list as Jackson 1.x fills it from JSON. Each @JsonProperty names
 * the JSON key that fills the field beside it, and every value, including times and statuses, is
 * kept as a raw string with no parsing or validation. Callers read and replace values through the
 * getter and setter pairs, and each setter simply overwrites the field. The class has no logic of
 * its own, and no equals or hashCode, so two records with equal fields are still distinct objects.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 活动清单列表
 */
public class ActivityListinfoBean implements Serializable {
    /**
     * Keys are matched exactly and case-sensitively, so each annotation value must equal the
     * server's key character for character. A key missing from the JSON leaves its field null.
     */
    @JsonProperty("username")
    private String username;
    @JsonProperty("act_user_name")
    private String act_user_name;

    /**
     * Kept as a string, so callers compare it with equals rather than ==, and a null here means
     * the key was absent.
     */
    @JsonProperty("sign_status")
    private String sign_status;

    @JsonProperty("businessid")
    private String businessid;
    /**
     * The paired *_stime and *_etime fields are stored as unparsed text with no format enforced,
     * so any comparison between them is left to whoever reads them.
     */
    @JsonProperty("check_etime")
    private String check_etime;
    @JsonProperty("check_stime")
    private String check_stime;
    @JsonProperty("check_on_place")
    private String check_on_place;
    @JsonProperty("assigneename")
    private String assigneename;
    @JsonProperty("sign_stime")
    private String sign_stime;
    @JsonProperty("sign_etime")
    private String sign_etime;
    @JsonProperty("stime")
    private String stime;
    @JsonProperty("etime")
    private String etime;
    /**
     * practice_imgs has a getter but no setter. Jackson therefore fills it through the annotated
     * private field, and other classes cannot change it after deserialization.
     */
    @JsonProperty("practice_imgs")
    private String practice_imgs;
    @JsonProperty("practice_type")
    private String practice_type;
    @JsonProperty("practice_purpose")
    private String practice_purpose;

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

    /**
     * Fields declared below the accessors are bound by their annotations just like those at the
     * top, because declaration order matters to neither Java nor Jackson.
     */
    @JsonProperty("join_area")
    private String join_area;

    @JsonProperty("practice_place")
    private String practice_place;

    @JsonProperty("practice_name")
    private String practice_name;

    /**
     * statustext and status are separate keys, and nothing here derives one from the other, so
     * setting one leaves the other unchanged.
     */
    @JsonProperty("statustext")
    private String statustext;

    public String getStatustext() {
        return statustext;
    }

    public void setStatustext(String statustext) {
        this.statustext = statustext;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @JsonProperty("status")
    private String status;

    public String getPractice_detail() {
        return practice_detail;
    }

    public void setPractice_detail(String practice_detail) {
        this.practice_detail = practice_detail;
    }

    @JsonProperty("practice_detail")
    private String practice_detail;

    public String getPractice_imgs() {
        return practice_imgs;
    }

    /**
     * sys_time, SIGN_COORDINATE, is_public and practice_user have no accessors. Jackson still
     * fills them through their annotations, but other code cannot read them without reflection.
     */
    @JsonProperty("sys_time")
    private String sys_time;

    /**
     * Unlike its neighbours, this key is upper case, and it binds only if the JSON uses exactly
     * that spelling.
     */
    @JsonProperty("SIGN_COORDINATE")
    private String SIGN_COORDINATE;

    @JsonProperty("is_public")
    private String is_public;

    @JsonProperty("practice_user")
    private String practice_user;
}
