package com.ralbelio.partybuild.account;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The logged-in user, as the login answers it. isIdentify "1" means not yet verified as a party
 * member; gridLevel is null for members who are not grid workers.
 */
public class LoginInfoBean implements Serializable {
	@JsonProperty("userId")
	private String userId;
	@JsonProperty("userName")
	private String userName;
	@JsonProperty("deptId")
	private String deptId;
	@JsonProperty("deptName")
	private String deptName;
	@JsonProperty("gridLevel")
	private String gridLevel;
	@JsonProperty("isIdentify")
	private String isIdentify;
	@JsonProperty("userImg")
	private String userImg;
	@JsonProperty("createDate")
	private String createDate;

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getDeptId() {
		return deptId;
	}

	public String getDeptName() {
		return deptName;
	}

	public String getGridLevel() {
		return gridLevel;
	}

	public String getIsIdentify() {
		return isIdentify;
	}

	public void setIsIdentify(String isIdentify) {
		this.isIdentify = isIdentify;
	}

	public String getUserImg() {
		return userImg;
	}

	public String getCreateDate() {
		return createDate;
	}
}
