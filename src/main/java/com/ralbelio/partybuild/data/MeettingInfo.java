/*
 * A lighter meeting record than MeetingDetailsBean, using the same JSON keys for state,
 * department, time, type code and name, topic, duration and org id, but with no attendance,
 * location or signer data. Jackson fills the private fields through their annotations, and each
 * field has a plain getter and setter. Unlike most of the beans beside it, it does not implement
 * Serializable.
 */
package com.ralbelio.partybuild.data;

import org.codehaus.jackson.annotate.JsonProperty;

public class MeettingInfo {

	/**
	 * meetingState is a String code, and its name field is filled separately from JSON; nothing
	 * here keeps the two in step.
	 */
	@JsonProperty("meetingState")
	private String meetingState;//会议状态
	
	@JsonProperty("meetingStateName")
	private String meetingStateName;//会议状态名称
	
	@JsonProperty("deptId")
	private String deptId;
	
	@JsonProperty("deptName")
	private String deptName;
	
	/**
	 * meetingTime and meetingDuration stay raw Strings, so any date or number handling falls to
	 * the caller.
	 */
	@JsonProperty("meetingTime")
	private String meetingTime;
	
	@JsonProperty("sanhuiyike")
	private String sanhuiyike;
	
	@JsonProperty("meetingTopic")
	private String meetingTopic;
	
	@JsonProperty("meetingDuration")
	private String meetingDuration;
	
	@JsonProperty("orgId")
	private String orgId;
	
	
	/**
	 * Set on its own from JSON, separately from the sanhuiyike field above it.
	 */
	@JsonProperty("sanhuiyikeName")
	private String sanhuiyikeName;//会议类型
	

	
	public String getMeetingTime() {
		return meetingTime;
	}

	public void setMeetingTime(String meetingTime) {
		this.meetingTime = meetingTime;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getMeetingStateName() {
		return meetingStateName;
	}

	public void setMeetingStateName(String meetingStateName) {
		this.meetingStateName = meetingStateName;
	}

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getSanhuiyike() {
		return sanhuiyike;
	}

	public void setSanhuiyike(String sanhuiyike) {
		this.sanhuiyike = sanhuiyike;
	}

	public String getMeetingState() {
		return meetingState;
	}

	public void setMeetingState(String meetingState) {
		this.meetingState = meetingState;
	}

	public String getMeetingTopic() {
		return meetingTopic;
	}

	public void setMeetingTopic(String meetingTopic) {
		this.meetingTopic = meetingTopic;
	}
	
	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getSanhuiyikeName() {
		return sanhuiyikeName;
	}

	public void setSanhuiyikeName(String sanhuiyikeName) {
		this.sanhuiyikeName = sanhuiyikeName;
	}

	public String getMeetingDuration() {
		return meetingDuration;
	}

	public void setMeetingDuration(String meetingDuration) {
		this.meetingDuration = meetingDuration;
	}
	
	
}
