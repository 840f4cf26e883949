/*
 * Holds one message or reply entry as Jackson binds it: ids for the message and the bbs_id post, a
 * reply type, reply text, the ids and display names of both users, the reply time, a read status,
 * comments and a user image. Every field is a String with a plain getter and setter, so codes such
 * as rep_type and read_status must be compared as strings, not numbers.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class MessageListBean implements Serializable {

	@JsonProperty("msg_id")
	private String msg_id;

	@JsonProperty("bbs_id")
	private String bbs_id;
	@JsonProperty("rep_type")
	private String rep_type;
	/**
	 * repTypeName, replyUseridName, readStatusName and repedUseridName are display text sent
	 * beside the raw fields; none of them is derived from its raw partner here.
	 */
	@JsonProperty("repTypeName")
	private String repTypeName;
	@JsonProperty("reply_comment")
	private String reply_comment;
	@JsonProperty("reply_userid")
	private String reply_userid;
	@JsonProperty("replyUseridName")
	private String replyUseridName;
	@JsonProperty("reply_time")
	private String reply_time;
	@JsonProperty("reped_userid")
	private String reped_userid;
	@JsonProperty("read_status")
	private String read_status;
	@JsonProperty("readStatusName")
    private String readStatusName;
	
	@JsonProperty("repedUseridName")
	private String repedUseridName;
	
	/**
	 * comments and reply_comment are separate fields, and nothing here merges or chooses between
	 * them.
	 */
	@JsonProperty("comments")
	private String comments;
	
	/**
	 * userImg is an opaque String passed through as received.
	 */
	@JsonProperty("userImg")
	private String userImg;
	
	public String getReped_userid() {
		return reped_userid;
	}

	public void setReped_userid(String reped_userid) {
		this.reped_userid = reped_userid;
	}

	
      public String getReadStatusName() {
		return readStatusName;
	}

	public void setReadStatusName(String readStatusName) {
		this.readStatusName = readStatusName;
	}

	public String getUserImg() {
		return userImg;
	}

	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getReply_userid() {
		return reply_userid;
	}

	public void setReply_userid(String reply_userid) {
		this.reply_userid = reply_userid;
	}

	public String getReply_time() {
		return reply_time;
	}

	public void setReply_time(String reply_time) {
		this.reply_time = reply_time;
	}

	public String getRepedUseridName() {
		return repedUseridName;
	}

	public void setRepedUseridName(String repedUseridName) {
		this.repedUseridName = repedUseridName;
	}

	public String getRead_status() {
		return read_status;
	}

	public void setRead_status(String read_status) {
		this.read_status = read_status;
	}

	public String getRepTypeName() {
		return repTypeName;
	}

	public void setRepTypeName(String repTypeName) {
		this.repTypeName = repTypeName;
	}

	public String getReply_comment() {
		return reply_comment;
	}

	public void setReply_comment(String reply_comment) {
		this.reply_comment = reply_comment;
	}

	public String getBbs_id() {
		return bbs_id;
	}

	public void setBbs_id(String bbs_id) {
		this.bbs_id = bbs_id;
	}

	public String getRep_type() {
		return rep_type;
	}

	public void setRep_type(String rep_type) {
		this.rep_type = rep_type;
	}

	public String getReplyUseridName() {
		return replyUseridName;
	}

	public void setReplyUseridName(String replyUseridName) {
		this.replyUseridName = replyUseridName;
	}

	public String getMsg_id() {
		return msg_id;
	}

	public void setMsg_id(String msg_id) {
		this.msg_id = msg_id;
	}

}
