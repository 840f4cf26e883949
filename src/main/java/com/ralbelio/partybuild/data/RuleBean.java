/*
 * Binds one JSON rule object of eleven fields through Jackson: min/max pairs for topics, text and
 * theme length, a picture cap, an interval, a related id, and two page fields. Limits are kept as
 * strings and the page fields as ints; the class stores what it is given and enforces nothing.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class RuleBean implements Serializable {
    /**
     * Each min/max pair is two independent strings; nothing here parses them or checks that the
     * minimum is below the maximum, so "10" and "5" are stored exactly as sent.
     */
    @JsonProperty("minTopic")
    private  String minTopic  ;

    @JsonProperty("maxText")
    private String maxText;

    @JsonProperty("relId")
    private String relId;

    @JsonProperty("maxthemeLength")
    private String maxthemeLength  ;

    /**
     * Primitive int, so a key missing from the JSON leaves it at 0 rather than null, and an absent
     * page number cannot be told from an explicit 0.
     */
    @JsonProperty("pageNo_")
    private int pageNo_  ;

    @JsonProperty("minText")
    private String minText  ;

    @JsonProperty("maxPicnumber")
    private String maxPicnumber  ;

    @JsonProperty("bbsInterval")
    private String bbsInterval  ;

    @JsonProperty("minthemeLength")
    private String minthemeLength  ;

    @JsonProperty("maxTopic")
    private String maxTopic  ;

    /**
     * Like pageNo_, this defaults to 0 when absent, and its JSON key keeps the trailing underscore
     * exactly.
     */
    @JsonProperty("pageSize_")
    private int pageSize_  ;


    public String getMaxText() {
        return maxText;
    }

    public void setMaxText(String maxText) {
        this.maxText = maxText;
    }

    public String getRelId() {
        return relId;
    }

    public void setRelId(String relId) {
        this.relId = relId;
    }

    public String getMaxthemeLength() {
        return maxthemeLength;
    }

    public void setMaxthemeLength(String maxthemeLength) {
        this.maxthemeLength = maxthemeLength;
    }

    public int getPageNo_() {
        return pageNo_;
    }

    public void setPageNo_(int pageNo_) {
        this.pageNo_ = pageNo_;
    }

    public String getMinText() {
        return minText;
    }

    public void setMinText(String minText) {
        this.minText = minText;
    }

    public String getMaxPicnumber() {
        return maxPicnumber;
    }

    public void setMaxPicnumber(String maxPicnumber) {
        this.maxPicnumber = maxPicnumber;
    }

    public String getBbsInterval() {
        return bbsInterval;
    }

    public void setBbsInterval(String bbsInterval) {
        this.bbsInterval = bbsInterval;
    }

    public String getMinTopic() {
        return minTopic;
    }

    public void setMinTopic(String minTopic) {
        this.minTopic = minTopic;
    }

    public String getMinthemeLength() {
        return minthemeLength;
    }

    public void setMinthemeLength(String minthemeLength) {
        this.minthemeLength = minthemeLength;
    }

    public String getMaxTopic() {
        return maxTopic;
    }

    public void setMaxTopic(String maxTopic) {
        this.maxTopic = maxTopic;
    }

    public int getPageSize_() {
        return pageSize_;
    }

    public void setPageSize_(int pageSize_) {
        this.pageSize_ = pageSize_;
    }
}
