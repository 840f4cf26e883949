/*
 * Holds one interaction post as the server returns it: author id, name and avatar, post time,
 * text, place, like state and attached pictures. Jackson fills each field from the key in its
 * annotation, and every value stays a string, so callers do any converting or parsing.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 党群互动帖子详情
 */
public class BBSDetailBean implements Serializable {
    @JsonProperty("userId")
    private String userId;
    @JsonProperty("name")
    private String name;
    /**
     * Kept as the server's text; no date parsing happens here.
     */
    @JsonProperty("createTime")
    private String createTime;
    @JsonProperty("comment")
    private String comment;
    // "0" 表示当前用户未点赞
    @JsonProperty("iSthumbs")
    private String iSthumbs;
    @JsonProperty("userImg")
    private String userImg;
    @JsonProperty("location")
    private String location;
    // 上传文件地址列表的 List.toString() 文本，如 "[/download/a.jpg, /download/b.jpg]"
    @JsonProperty("picture")
    private String picture;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Returns the raw string, and only "0" has a stated meaning, so callers should compare it as
     * text rather than parse it as a number.
     */
    public String getiSthumbs() {
        return iSthumbs;
    }

    public void setiSthumbs(String iSthumbs) {
        this.iSthumbs = iSthumbs;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Returns one bracketed string, not a list: for "[/download/a.jpg, /download/b.jpg]" a caller
     * strips the brackets and splits on ", " to get two paths.
     */
    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
