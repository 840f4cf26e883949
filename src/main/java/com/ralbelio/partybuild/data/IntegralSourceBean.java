/*
 * Holds one user's set of integer score components, filled by Jackson from the snake_case JSON
 * keys named in each @JsonProperty annotation. Each score has a plain getter and setter, and
 * nothing here sums, limits or checks them.
 */
package com.ralbelio.partybuild.data;

import org.codehaus.jackson.annotate.JsonProperty;

@SuppressWarnings("serial")
public class IntegralSourceBean {

	/**
	 * The user id stays a String, so whatever the JSON sends is kept as text and never parsed as a
	 * number.
	 */
	@JsonProperty("userid")
	private String userid;


	/**
	 * Scores are primitive int, so an absent key leaves a score at 0 and a missing score cannot be
	 * told apart from a real zero.
	 */
	@JsonProperty("dues_score")
	private int dues_score;// 党费指数分

	@JsonProperty("school_score")
	private int school_score;// 学习指数分
	@JsonProperty("login_score")
	private int login_score;// 圈子指数分
	@JsonProperty("service_score")
	private int service_score;// 日常工作分
	@JsonProperty("org_score")
	private int org_score;// 组织指数分
	@JsonProperty("interaction_score")
	private int interaction_score;// 活动指数分

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public int getSchool_score() {
		return school_score;
	}

	public void setSchool_score(int school_score) {
		this.school_score = school_score;
	}

	public int getLogin_score() {
		return login_score;
	}

	public void setLogin_score(int login_score) {
		this.login_score = login_score;
	}

	public int getService_score() {
		return service_score;
	}

	public void setService_score(int service_score) {
		this.service_score = service_score;
	}

	public int getOrg_score() {
		return org_score;
	}

	public void setOrg_score(int org_score) {
		this.org_score = org_score;
	}

	public int getInteraction_score() {
		return interaction_score;
	}

	public void setInteraction_score(int interaction_score) {
		this.interaction_score = interaction_score;
	}

	public int getDues_score() {
		return dues_score;
	}

	public void setDues_score(int dues_score) {
		this.dues_score = dues_score;
	}

}
