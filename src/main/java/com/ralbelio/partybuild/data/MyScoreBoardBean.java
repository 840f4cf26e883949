/*
 * Holds one row of a score ranking, with user id, name, image, org code and name, row number and
 * total score. Jackson fills the annotated private fields, and the explicit no-argument
 * constructor only calls super, so it behaves the same as the default one.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class MyScoreBoardBean implements Serializable {

	public MyScoreBoardBean() {
		super();
	}

	@JsonProperty("userid")
	private String userid;
	
	@JsonProperty("username")
	private String username;
	@JsonProperty("userimg")
	private String userimg;
	@JsonProperty("orgcode")
	private String orgcode;
	
	@JsonProperty("orgcodename")
	private String orgcodename;
	
	/**
	 * rownum and total_score are int, so unlike the String score in MyScoreBean they compare as
	 * numbers; an absent key reads as 0.
	 */
	@JsonProperty("rownum")
	private int rownum;
	
	@JsonProperty("total_score")
	private int total_score;
	
	
	
	public int getRownum() {
		return rownum;
	}
	public void setRownum(int rownum) {
		this.rownum = rownum;
	}
	public String getUserimg() {
		return userimg;
	}
	public void setUserimg(String userimg) {
		this.userimg = userimg;
	}
	public String getOrgcodename() {
		return orgcodename;
	}
	public void setOrgcodename(String orgcodename) {
		this.orgcodename = orgcodename;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getOrgcode() {
		return orgcode;
	}
	public void setOrgcode(String orgcode) {
		this.orgcode = orgcode;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}

	
	public int getTotal_score() {
		return total_score;
	}
	public void setTotal_score(int total_score) {
		this.total_score = total_score;
	}

}
