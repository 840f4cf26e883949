/*
 * Describes one organisation unit: its id and name, parent id and name, type name, creation date,
 * address and a list of location numbers. Jackson fills the annotated private fields, and every
 * getter and setter is plain with no checks.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class MyOrganizationBean implements Serializable {

	@JsonProperty("deptId")
	private String deptId;

	@JsonProperty("deptName")
	private String deptName;

	/**
	 * location is a List of Double rather than a fixed pair, so its length and the order of its
	 * values depend on the JSON; check size() before reading index 0 or 1, and expect null when
	 * the key is absent.
	 */
	@JsonProperty("location")
	private List<Double> location;
	
	@JsonProperty("partyDeptTypeName")
	private String partyDeptTypeName;
	
	@JsonProperty("creationDate")
	private String creationDate;
	
	@JsonProperty("deptAddress")
	private String deptAddress;
	
	/**
	 * deptParent and deptParentName arrive as plain Strings; nothing here looks up or links a
	 * parent MyOrganizationBean.
	 */
	@JsonProperty("deptParent")
	private String deptParent;
	
	@JsonProperty("deptParentName")
	private String deptParentName;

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

	public List<Double> getLocation() {
		return location;
	}

	public void setLocation(List<Double> location) {
		this.location = location;
	}

	public String getPartyDeptTypeName() {
		return partyDeptTypeName;
	}

	public void setPartyDeptTypeName(String partyDeptTypeName) {
		this.partyDeptTypeName = partyDeptTypeName;
	}

	public String getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(String creationDate) {
		this.creationDate = creationDate;
	}

	public String getDeptAddress() {
		return deptAddress;
	}

	public void setDeptAddress(String deptAddress) {
		this.deptAddress = deptAddress;
	}

	public String getDeptParent() {
		return deptParent;
	}

	public void setDeptParent(String deptParent) {
		this.deptParent = deptParent;
	}

	public String getDeptParentName() {
		return deptParentName;
	}

	public void setDeptParentName(String deptParentName) {
		this.deptParentName = deptParentName;
	}

}
