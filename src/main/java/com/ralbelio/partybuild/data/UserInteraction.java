/*
 * Maps one member's identity and contact fields from JSON through Jackson; each annotated field
 * keeps its key, and the accessors only store and return values.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class UserInteraction implements Serializable {

	/**
	 * The annotation pins the JSON key, so renaming this or any other field leaves the wire name
	 * unchanged; all values, ids included, stay Strings and are null when the key is absent.
	 */
	@JsonProperty("memId")
	private String memId;

	@JsonProperty("orgCode")
	private String orgCode;

	@JsonProperty("userId")
	private String userId;

	@JsonProperty("memName")
	private String memName;

	@JsonProperty("userImg")
	private String userImg;

	@JsonProperty("mobile")
	private String mobile;

	public void setMemId(String memId){
		this.memId = memId;
	}

	public String getMemId(){
		return memId;
	}

	public void setOrgCode(String orgCode){
		this.orgCode = orgCode;
	}

	public String getOrgCode(){
		return orgCode;
	}

	public void setUserId(String userId){
		this.userId = userId;
	}

	public String getUserId(){
		return userId;
	}

	public void setMemName(String memName){
		this.memName = memName;
	}

	public String getMemName(){
		return memName;
	}

	public void setUserImg(String userImg){
		this.userImg = userImg;
	}

	public String getUserImg(){
		return userImg;
	}

	public void setMobile(String mobile){
		this.mobile = mobile;
	}

	public String getMobile(){
		return mobile;
	}

}
