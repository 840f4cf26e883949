/*
 * Holds the current dues entry: an id, the amount due, a base number, a dues ratio, a state code
 * with its name, and the selected date. Jackson fills the private fields through their
 * annotations, and each field has a plain setter and getter with no checks.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class PartyFeeCurrent implements Serializable{
	@JsonProperty("id")
	private String id;

	/**
	 * amountShould, baseNumber and duesRatio are kept as three independent doubles; nothing here
	 * computes amountShould from the other two, and a double cannot hold a value like 0.1 exactly,
	 * so compare amounts within a tolerance.
	 */
	@JsonProperty("amountShould")
	private double amountShould;

	@JsonProperty("baseNumber")
	private double baseNumber;

	@JsonProperty("duesRatio")
	private double duesRatio;

	/**
	 * The state is a String code, so test it with equals, as in "1".equals(getDuesState()), not
	 * with ==.
	 */
	@JsonProperty("duesState")
	private String duesState;//党费状态码：1=已交，2=未交

	@JsonProperty("duesStateName")
	private String duesStateName;

	@JsonProperty("selectDate")
	private String selectDate;

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setAmountShould(double amountShould) {
		this.amountShould = amountShould;
	}

	public double getAmountShould() {
		return amountShould;
	}

	public void setBaseNumber(double baseNumber) {
		this.baseNumber = baseNumber;
	}

	public double getBaseNumber() {
		return baseNumber;
	}

	public void setDuesRatio(double duesRatio) {
		this.duesRatio = duesRatio;
	}

	public double getDuesRatio() {
		return duesRatio;
	}

	public void setDuesState(String duesState) {
		this.duesState = duesState;
	}

	public String getDuesState() {
		return duesState;
	}

	public void setDuesStateName(String duesStateName) {
		this.duesStateName = duesStateName;
	}

	public String getDuesStateName() {
		return duesStateName;
	}

	public void setSelectDate(String selectDate) {
		this.selectDate = selectDate;
	}

	public String getSelectDate() {
		return selectDate;
	}

}
