/*
 * Holds one dues payment record: period start and end, pfNum, creation time, totalNum and realNum,
 * org code with its text, status text and payment time. The fields are package-private Strings
 * with getters only, and Jackson fills them through their annotations.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class PartyFeeBean implements Serializable{
	@JsonProperty("pfStart")
	String pfStart;

	@JsonProperty("pfEnd")
	String pfEnd;

	@JsonProperty("pfNum")
	String pfNum;

	@JsonProperty("createTime")
	String createTime;

	/**
	 * totalNum and realNum are Strings, so any sum or comparison must parse them first; as text,
	 * "9" sorts after "10".
	 */
	@JsonProperty("totalNum")
	String totalNum;

	@JsonProperty("realNum")
	String realNum;

	@JsonProperty("orgCode")
	String orgCode;

	@JsonProperty("orgCodeText")
	String orgCodeText;

	@JsonProperty("statusText")
	String statusText;

	@JsonProperty("payedTime")
	String payedTime;

	public String getPfStart() {
		return pfStart;
	}

	public String getPfEnd() {
		return pfEnd;
	}

	public String getPfNum() {
		return pfNum;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getTotalNum() {
		return totalNum;
	}

	public String getRealNum() {
		return realNum;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public String getOrgCodeText() {
		return orgCodeText;
	}

	public String getStatusText() {
		return statusText;
	}

	public String getPayedTime() {
		return payedTime;
	}

}
