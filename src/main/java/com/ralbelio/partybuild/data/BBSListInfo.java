/*
 * Models one entry of a forum post list as Jackson fills it from JSON. Identity and text fields
 * are strings, while thumbsNumber, readNumber, hotest and the four max/min bounds are ints. Each
 * field has a plain setter and getter with no checks, so it holds exactly what the JSON or a
 * caller last stored. Being Serializable, a whole entry can be written as one object.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

//先锋论坛列表的对象
public class BBSListInfo implements Serializable {
    @JsonProperty("bbsId")
    private String bbsId;
    @JsonProperty("userId")
    private String userId;
    @JsonProperty("name")
    private String name;
    @JsonProperty("comment")
    private String comment;
    @JsonProperty("createTime")
    private String createTime;
    /**
     * thumbsNumber is an int while evaluateNumber is a String, so the two counts behave
     * differently: an absent thumbsNumber key leaves 0, and an absent evaluateNumber leaves null.
     */
    @JsonProperty("thumbsNumber")
    private int thumbsNumber;
    @JsonProperty("evaluateNumber")
    private String evaluateNumber;
    /**
     * lng and lat are strings, whereas the max/min bounds below are ints. Converting between them
     * is left to callers, and the int fields can hold only whole numbers.
     */
    @JsonProperty("lng")
    private String lng;
    @JsonProperty("lat")
    private String lat;
    @JsonProperty("viewable")
    private String viewable;
    @JsonProperty("state")
    private String state;
    @JsonProperty("finallyOperation")
    private String finallyOperation;
    /**
     * All four bounds default to 0 when their keys are missing, which cannot be told apart from a
     * real zero.
     */
    @JsonProperty("maxlng")
    private int maxlng;
    @JsonProperty("maxlat")
    private int maxlat;
    @JsonProperty("minlat")
    private int minlat;
    @JsonProperty("minlng")
    private int minlng;
    @JsonProperty("userImg")
    private String userImg;
    /**
     * hotest is an int, so it reads 0 when absent from the JSON.
     */
    @JsonProperty("hotest")
    private int hotest;
    @JsonProperty("stateText")
    private String stateText;
    /**
     * As an int, an absent key yields 0 rather than null.
     */
    @JsonProperty("readNumber")
    private int readNumber;//浏览量

    /**
     * Each setter replaces the stored value with no validation, and the string setters accept
     * null.
     */
    public void setBbsId(String bbsId) {
        this.bbsId = bbsId;
    }

    public String getBbsId() {
        return bbsId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getComment() {
        return comment;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setThumbsNumber(int thumbsNumber) {
        this.thumbsNumber = thumbsNumber;
    }

    public int getThumbsNumber() {
        return thumbsNumber;
    }

    public void setEvaluateNumber(String evaluateNumber) {
        this.evaluateNumber = evaluateNumber;
    }

    public String getEvaluateNumber() {
        return evaluateNumber;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLng() {
        return lng;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLat() {
        return lat;
    }

    public void setViewable(String viewable) {
        this.viewable = viewable;
    }

    public String getViewable() {
        return viewable;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public void setFinallyOperation(String finallyOperation) {
        this.finallyOperation = finallyOperation;
    }

    public String getFinallyOperation() {
        return finallyOperation;
    }

    public void setReadNumber(int readNumber) {
        this.readNumber = readNumber;
    }

    public int getReadNumber() {
        return readNumber;
    }

    public void setStateText(String stateText) {
        this.stateText = stateText;
    }

    public String getStateText() {
        return stateText;
    }

    public void setHotest(int hotest) {
        this.hotest = hotest;
    }

    public int getHotest() {
        return hotest;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setMinlat(int minlat) {
        this.minlat = minlat;
    }

    public int getMinlat() {
        return minlat;
    }

    public void setMinlng(int minlng) {
        this.minlng = minlng;
    }

    public int getMinlng() {
        return minlng;
    }

    public void setMaxlat(int maxlat) {
        this.maxlat = maxlat;
    }

    public int getMaxlat() {
        return maxlat;
    }

    public void setMaxlng(int maxlng) {
        this.maxlng = maxlng;
    }

    public int getMaxlng() {
        return maxlng;
    }
}
