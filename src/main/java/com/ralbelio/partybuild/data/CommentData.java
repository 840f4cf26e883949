/*
 * Represents one reply as Jackson fills it from JSON, with bbsId holding the key of the same name
 * that BBSListInfo uses. All values are stored as given, all strings except floorRep, each with a
 * getter and setter and no validation.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class CommentData implements Serializable {
    @JsonProperty("repId")
    private String repId;
    @JsonProperty("bbsId")
    private String bbsId;
    /**
     * replyUserid is the only person id stored. repedName has no matching id field here, and
     * nothing ties replyName to replyUserid beyond what callers set.
     */
    @JsonProperty("replyName")
    private String replyName;
    @JsonProperty("replyUserid")
    private String replyUserid;
    @JsonProperty("repedName")
    private String repedName;
    /**
     * floor is a string while floorRep is an int, so an absent floor reads null but an absent
     * floorRep reads 0.
     */
    @JsonProperty("floor")
    private String floor;
    @JsonProperty("floorRep")
    private int floorRep;
    @JsonProperty("replyComment")
    private String replyComment;
    /**
     * replyTime is unparsed text, so any ordering of replies by time is up to the caller.
     */
    @JsonProperty("replyTime")
    private String replyTime;
    //评论人的头像
    @JsonProperty("userImg")
    private String userImg;

    public String getRepId() {
        return repId;
    }

    public void setRepId(String repId) {
        this.repId = repId;
    }

    public String getBbsId() {
        return bbsId;
    }

    public void setBbsId(String bbsId) {
        this.bbsId = bbsId;
    }

    public String getReplyUserid() {
        return replyUserid;
    }

    public void setReplyUserid(String replyUserid) {
        this.replyUserid = replyUserid;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public String getRepedName() {
        return repedName;
    }

    public void setRepedName(String repedName) {
        this.repedName = repedName;
    }

    public String getReplyComment() {
        return replyComment;
    }

    public void setReplyComment(String replyComment) {
        this.replyComment = replyComment;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public int getFloorRep() {
        return floorRep;
    }

    public void setFloorRep(int floorRep) {
        this.floorRep = floorRep;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }
}
