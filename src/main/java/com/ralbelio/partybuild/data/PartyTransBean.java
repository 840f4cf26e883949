/*
 * Represents one transfer request of a member's party organization relationship, read from JSON.
 * Fields are package-private and set by Jackson through their annotations; the class exposes only
 * getters, so code outside this package can only read a record. Each id is paired with a display
 * name, such as curDeptId with curDeptName, and each code with a text label.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 *党组织关系接受转接信息
 *
 */

public class PartyTransBean implements Serializable {
   //转接id
	@JsonProperty("traId")
	String traId;

	//成员id
	@JsonProperty("memId")
	String memId;

   //成员姓名
	@JsonProperty("memName")
	String memName;

   //当前组织id
	@JsonProperty("curDeptId")
	String curDeptId;

	//当前组织名称
	@JsonProperty("curDeptName")
	String curDeptName;

	//转入组织id
	@JsonProperty("purDeptId")
	String purDeptId;

	//转入组织名称
	@JsonProperty("purDeptName")
	String purDeptName;

   //过程状态
	@JsonProperty("proStatus")
	String proStatus;

	//过程状态名称
	@JsonProperty("proStatusName")
	String proStatusName;

   //申请时间
	@JsonProperty("createTime")
	String createTime;

   //处理时间
	@JsonProperty("outTime")
	String outTime;

   //处理类型
	@JsonProperty("outType")
	String outType;

	//处理类型名称
	@JsonProperty("outTypeName")
	String outTypeName;

   //理由
	@JsonProperty("outReason")
	String outReason;

	public String getTraId() {
		return traId;
	}

	public String getMemId() {
		return memId;
	}

	public String getMemName() {
		return memName;
	}

	public String getCurDeptId() {
		return curDeptId;
	}

	public String getCurDeptName() {
		return curDeptName;
	}

	public String getPurDeptId() {
		return purDeptId;
	}

	public String getPurDeptName() {
		return purDeptName;
	}

	/**
	 * proStatus and outType hold codes as strings, with their readable labels in the matching Name
	 * fields; the two are filled independently from their own keys.
	 */
	public String getProStatus() {
		return proStatus;
	}

	public String getProStatusName() {
		return proStatusName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getOutTime() {
		return outTime;
	}

	public String getOutType() {
		return outType;
	}

	public String getOutTypeName() {
		return outTypeName;
	}

	public String getOutReason() {
		return outReason;
	}
}
