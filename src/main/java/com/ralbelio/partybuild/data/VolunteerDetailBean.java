/*
 * Maps one activity's full detail from JSON through Jackson, each field bound to the key named in
 * its annotation, covering location, timing, state and a list of VolunteerUsers. Values are stored
 * as given, with no checks and no derived fields; getters and setters only store and return.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class VolunteerDetailBean implements Serializable{
	@JsonProperty("activitySummary")
	private String activitySummary;

	/**
	 * Set independently of users, and nothing here keeps it equal to users.size(), so the two can
	 * disagree; it reads 0 when the key is absent.
	 */
	@JsonProperty("usersCount")
	private int usersCount;

	@JsonProperty("activityAccessory")
	private String activityAccessory;

	/**
	 * lng and lat are doubles defaulting to 0.0 and radius an int defaulting to 0, so a missing
	 * location reads as 0.0, 0.0 rather than null, and callers can't tell absent from zero.
	 */
	@JsonProperty("lng")
	private double lng;

	@JsonProperty("orgId")
	private String orgId;

	@JsonProperty("compere")
	private String compere;

	/**
	 * The getter returns this same list, not a copy, and it is null when the key is absent rather
	 * than empty.
	 */
	@JsonProperty("users")
	private List<VolunteerUsers> users;

	@JsonProperty("deptId")
	private String deptId;

	/**
	 * The annotation binds the key exactly as written, so changing either the string or the JSON
	 * source alone breaks the binding.
	 */
	@JsonProperty("detptName")
	private String detptName;

	@JsonProperty("activityAdr")
	private String activityAdr;

	@JsonProperty("activityStateName")
	private String activityStateName;

	@JsonProperty("activityTitle")
	private String activityTitle;



	@JsonProperty("activityTime")
	private String activityTime;

	@JsonProperty("createTime")
	private String createTime;

	/**
	 * Four state-related Strings, state, stateName, activityState and activityStateName, are
	 * stored independently; nothing here keeps a code and its name in step.
	 */
	@JsonProperty("stateName")
	private String stateName;

	@JsonProperty("activityState")
	private String activityState;

	@JsonProperty("createUser")
	private String createUser;

	@JsonProperty("state")
	private String state;

	/**
	 * A double, so fractional durations such as 1.5 keep their fraction; it reads 0.0 when the key
	 * is absent.
	 */
	@JsonProperty("activityDuration")
	private double activityDuration;

	/**
	 * Held as text, not a boolean, so callers compare string values; null when absent.
	 */
	@JsonProperty("signed")
	private String signed;

	@JsonProperty("lat")
	private double lat;

	@JsonProperty("radius")
	private int radius;

	@JsonProperty("activityTopic")
	private String activityTopic;

	@JsonProperty("activityTypeName")
	private String activityTypeName;

	/**
	 * Stored separately from activitySummary; no method copies or combines the two.
	 */
	@JsonProperty("activitySummaryContent")
	private String activitySummaryContent;

	@JsonProperty("compereName")
	private String compereName;

	/**
	 * Has no setter, so Jackson fills activityTypeName through its field annotation, and other
	 * code can only read it.
	 */
	public String getActivityTypeName() {
		return activityTypeName;
	}

	public String getActivityTopic() {
		return activityTopic;
	}

	public void setActivityTopic(String activityTopic) {
		this.activityTopic = activityTopic;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public String getActivityAccessory() {
		return activityAccessory;
	}

	public void setActivityAccessory(String activityAccessory) {
		this.activityAccessory = activityAccessory;
	}

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getDetptName() {
		return detptName;
	}

	public void setDetptName(String detptName) {
		this.detptName = detptName;
	}

	public String getActivityTime() {
		return activityTime;
	}

	public void setActivityTime(String activityTime) {
		this.activityTime = activityTime;
	}

	public double getActivityDuration() {
		return activityDuration;
	}

	public void setActivityDuration(double activityDuration) {
		this.activityDuration = activityDuration;
	}

	public String getSigned() {
		return signed;
	}

	public void setSigned(String signed) {
		this.signed = signed;
	}

	public String getActivitySummary() {
		return activitySummary;
	}

	public void setActivitySummary(String activitySummary) {
		this.activitySummary = activitySummary;
	}

	public int getUsersCount() {
		return usersCount;
	}

	public void setUsersCount(int usersCount) {
		this.usersCount = usersCount;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getCompere() {
		return compere;
	}

	public void setCompere(String compere) {
		this.compere = compere;
	}

	public List<VolunteerUsers> getUsers() {
		return users;
	}

	public void setUsers(List<VolunteerUsers> users) {
		this.users = users;
	}

	public String getActivityAdr() {
		return activityAdr;
	}

	public void setActivityAdr(String activityAdr) {
		this.activityAdr = activityAdr;
	}

	public String getActivityStateName() {
		return activityStateName;
	}

	public void setActivityStateName(String activityStateName) {
		this.activityStateName = activityStateName;
	}

	public String getActivityTitle() {
		return activityTitle;
	}

	public void setActivityTitle(String activityTitle) {
		this.activityTitle = activityTitle;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getStateName() {
		return stateName;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}

	public String getActivityState() {
		return activityState;
	}

	public void setActivityState(String activityState) {
		this.activityState = activityState;
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public int getRadius() {
		return radius;
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	public String getActivitySummaryContent() {
		return activitySummaryContent;
	}

	public void setActivitySummaryContent(String activitySummaryContent) {
		this.activitySummaryContent = activitySummaryContent;
	}

	public String getCompereName() {
		return compereName;
	}

	public void setCompereName(String compereName) {
		this.compereName = compereName;
	}
}
