/*
 * Holds one notice with its title, creation and end times, id, type, author name, read flag,
 * content link and click count. It has getters only: Jackson sets the private fields directly
 * through their @JsonProperty annotations, so other code has no public way to change a built
 * instance.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class NoticeBean implements Serializable{

	@JsonProperty("title")
	private String title;
	
	@JsonProperty("createTime")
	private String createTime;
	
	@JsonProperty("noticeId")
	private String noticeId;
	
	@JsonProperty("noticeType")
	private String noticeType;
	
	@JsonProperty("endTime")
	private String endTime;
	
	@JsonProperty("userName")
	private String userName;
	
	/**
	 * isRead is a String flag, not a boolean, so test its value with equals.
	 */
	@JsonProperty("isRead")
	private String isRead;
	
	@JsonProperty("contentUrl")
	private String contentUrl;
	
	/**
	 * clickNum is an int and reads 0 when the key is absent.
	 */
	@JsonProperty("clickNum")
	private int clickNum;
	
	private static final long serialVersionUID = 2L;

	public String getCreateTime() {
		return createTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getTitle() {
		return title;
	}

	public String getUserName() {
		return userName;
	}

	public String getNoticeId() {
		return noticeId;
	}

	public String getNoticeType() {
		return noticeType;
	}

	public String getIsRead() {
		return isRead;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public int getClickNum() {
		return clickNum;
	}

	/**
	 * The method is static, so Jackson does not treat it as a property; it only returns the
	 * constant declared above.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	
}
