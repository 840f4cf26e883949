/*
 * Built by the client and written as the JSON body when a post is published, with each field
 * mapped to the key in its annotation. The text, topic ids, mentioned users, picture list text and
 * an optional position all travel together in one object.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 发布党群互动的请求体（JSON）
 */
public class InteractionCommitBean implements Serializable {
    // 带格式的正文
    @JsonProperty("comment")
    private String comment;
    // 话题 id 列表
    @JsonProperty("topics")
    private ArrayList<String> topics;
    // @ 的用户列表
    @JsonProperty("ats")
    private ArrayList<String> ats;
    // 图片地址列表的 toString() 文本
    @JsonProperty("picture")
    private String picture;
    /**
     * Boxed Double, so an unknown position can be left null rather than forced to 0.0.
     */
    @JsonProperty("lat")
    private Double lat;
    @JsonProperty("lng")
    private Double lng;
    /**
     * Readable place text sent next to the coordinates; nothing here checks that the text and the
     * coordinates agree.
     */
    @JsonProperty("location")
    private String location;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public ArrayList<String> getTopics() {
        return topics;
    }

    public void setTopics(ArrayList<String> topics) {
        this.topics = topics;
    }

    public ArrayList<String> getAts() {
        return ats;
    }

    public void setAts(ArrayList<String> ats) {
        this.ats = ats;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
