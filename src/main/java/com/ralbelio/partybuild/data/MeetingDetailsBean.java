/*
 * Carries the full record of one meeting as received in JSON: place and coordinates, host, timing,
 * attendance counts, minutes, the signer list, and status codes paired with display names. Jackson
 * fills each private field through its @JsonProperty key, and each field has a plain getter and
 * setter with no checks or derived values. Counts come in mixed types, with actualCount and
 * shouldCount as int but usersCount as String, so callers must convert before comparing them.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

public class MeetingDetailsBean implements Serializable{

	/**
	 * Being an int, actualCount reads 0 both when the key is absent and when nobody attended; the
	 * same holds for shouldCount, so check it for zero before dividing, for example 8 of 10 gives
	 * 0.8.
	 */
	@JsonProperty("actualCount")
	private int actualCount;//实到人数(不包含缺席和请假)
	
	@JsonProperty("meetingAccessory")
	private String meetingAccessory;//会议的附件
	
	@JsonProperty("orgId")
	private String orgId;
	
	@JsonProperty("deptId")
	private String deptId;
	
	@JsonProperty("deptName")
	private String deptName;
	
	/**
	 * sanhuiyike and sanhuiyikeName arrive as two separate strings, and nothing here keeps them
	 * consistent with each other.
	 */
	@JsonProperty("sanhuiyike")
	private String sanhuiyike;
	
	@JsonProperty("sanhuiyikeName")
	private String sanhuiyikeName;
	
	@JsonProperty("meetingAdr")
	private String meetingAdr;//会议的具体地址
	
	/**
	 * lng and lat are float, which keeps about seven significant digits; at a value like 116.3974
	 * the step between floats is about 0.0000076 degrees, under a metre on the ground.
	 */
	@JsonProperty("lng")
	private float  lng;//经度
	
	@JsonProperty("lat")
	private float  lat;//纬度
	
	@JsonProperty("compere")
	private String compere;//主持人
	
	@JsonProperty("compereName")
	private String compereName;//主持人名字
	
	/**
	 * meetingTime and the duration fields are plain Strings with no parsing or format check here,
	 * so any format the server sends passes through unchanged.
	 */
	@JsonProperty("meetingTime")
	private String meetingTime;//会议开始时间
	
	@JsonProperty("meetingDuration")
	private String meetingDuration;//持续时间
	
	/**
	 * meetingDurationLack, meetingDurationLate and meetingDurationSp are kept beside
	 * meetingDuration; none of them is added up or compared within this class.
	 */
	@JsonProperty("meetingDurationLack")
	private String meetingDurationLack;
	
	@JsonProperty("meetingDurationLate")
	private String meetingDurationLate;//迟到
	
	@JsonProperty("meetingDurationSp")
	private String meetingDurationSp;//事假
	
	@JsonProperty("shouldCount")
	private int shouldCount;//应到人数
	
	@JsonProperty("meetingTopic")
	private String meetingTopic;//会议主题
	
	@JsonProperty("meetingSummary")
	private String meetingSummary;//会议摘要
	
	@JsonProperty("meetingSummaryContent")
	private String meetingSummaryContent;//会议记录
	
	/**
	 * Declared as ArrayList rather than List, so the setter accepts only an ArrayList; an absent
	 * key leaves the field null, not an empty list.
	 */
	@JsonProperty("users")
	private ArrayList<AttendUsers> users;//签字人列表
	
	
	/**
	 * usersCount is a separate String and is not computed from users.size(), so the two can
	 * disagree.
	 */
	@JsonProperty("usersCount")
	private String usersCount;//签字人数
	
	/**
	 * meetingState and state are separate codes, each with its own name field, and nothing here
	 * links one to the other.
	 */
	@JsonProperty("meetingState")
	private String meetingState;//会议状态                          
	
	@JsonProperty("meetingStateName")
	private String meetingStateName;//会议状态名称 
	
	@JsonProperty("state")
	private String state;//0-未签到
	
	@JsonProperty("stateName")
	private String stateName;//会议状态名称 
	
	/**
	 * radius is a bare int with no range check and reads 0 when the key is absent.
	 */
	@JsonProperty("radius")
	private int radius;
	
	/**
	 * The code is a String, so compare it with equals, as in "2".equals(getSigned()), not with ==.
	 */
	@JsonProperty("signed")
	private String signed;//签到的类型是以服务器时间为准的，0-未签到，1-正常，2-迟到，3-早退，4-缺席
	
	@JsonProperty("createTime")
	private String createTime;
	
	@JsonProperty("createUser")
	private String createUser;

	public String getMeetingAccessory() {
		return meetingAccessory;
	}

	public void setMeetingAccessory(String meetingAccessory) {
		this.meetingAccessory = meetingAccessory;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getSanhuiyike() {
		return sanhuiyike;
	}

	public void setSanhuiyike(String sanhuiyike) {
		this.sanhuiyike = sanhuiyike;
	}

	public String getSanhuiyikeName() {
		return sanhuiyikeName;
	}

	public void setSanhuiyikeName(String sanhuiyikeName) {
		this.sanhuiyikeName = sanhuiyikeName;
	}

	public String getMeetingAdr() {
		return meetingAdr;
	}

	public void setMeetingAdr(String meetingAdr) {
		this.meetingAdr = meetingAdr;
	}

	public float getLng() {
		return lng;
	}

	public void setLng(float lng) {
		this.lng = lng;
	}

	public float getLat() {
		return lat;
	}

	public void setLat(float lat) {
		this.lat = lat;
	}

	public String getCompere() {
		return compere;
	}

	public void setCompere(String compere) {
		this.compere = compere;
	}

	public String getCompereName() {
		return compereName;
	}

	public void setCompereName(String compereName) {
		this.compereName = compereName;
	}

	public String getMeetingTime() {
		return meetingTime;
	}

	public void setMeetingTime(String meetingTime) {
		this.meetingTime = meetingTime;
	}

	public String getMeetingDuration() {
		return meetingDuration;
	}

	public void setMeetingDuration(String meetingDuration) {
		this.meetingDuration = meetingDuration;
	}

	public String getMeetingTopic() {
		return meetingTopic;
	}

	public void setMeetingTopic(String meetingTopic) {
		this.meetingTopic = meetingTopic;
	}

	public String getMeetingSummary() {
		return meetingSummary;
	}

	public void setMeetingSummary(String meetingSummary) {
		this.meetingSummary = meetingSummary;
	}

	public String getMeetingSummaryContent() {
		return meetingSummaryContent;
	}

	public void setMeetingSummaryContent(String meetingSummaryContent) {
		this.meetingSummaryContent = meetingSummaryContent;
	}

	/**
	 * Returns the stored list itself, so edits through it change this bean's list.
	 */
	public ArrayList<AttendUsers> getUsers() {
		return users;
	}

	public void setUsers(ArrayList<AttendUsers> users) {
		this.users = users;
	}

	public String getUsersCount() {
		return usersCount;
	}

	public void setUsersCount(String usersCount) {
		this.usersCount = usersCount;
	}

	public String getMeetingState() {
		return meetingState;
	}

	public void setMeetingState(String meetingState) {
		this.meetingState = meetingState;
	}

	public String getMeetingStateName() {
		return meetingStateName;
	}

	public void setMeetingStateName(String meetingStateName) {
		this.meetingStateName = meetingStateName;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getStateName() {
		return stateName;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}

	public int getRadius() {
		return radius;
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	public String getSigned() {
		return signed;
	}

	public void setSigned(String signed) {
		this.signed = signed;
	}
	

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}
	public String getMeetingDurationLack() {
		return meetingDurationLack;
	}

	public void setMeetingDurationLack(String meetingDurationLack) {
		this.meetingDurationLack = meetingDurationLack;
	}

	public int getShouldCount() {
		return shouldCount;
	}

	public void setShouldCount(int shouldCount) {
		this.shouldCount = shouldCount;
	}

	public String getMeetingDurationLate() {
		return meetingDurationLate;
	}

	public void setMeetingDurationLate(String meetingDurationLate) {
		this.meetingDurationLate = meetingDurationLate;
	}

	public String getMeetingDurationSp() {
		return meetingDurationSp;
	}

	public void setMeetingDurationSp(String meetingDurationSp) {
		this.meetingDurationSp = meetingDurationSp;
	}

	public int getActualCount() {
		return actualCount;
	}

	public void setActualCount(int actualCount) {
		this.actualCount = actualCount;
	}
	
	
	
}
