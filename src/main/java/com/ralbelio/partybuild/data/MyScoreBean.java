/*
 * Holds one assessment score record with a row number, score id, score, operation time, assessment
 * name and directory name, all as Strings filled by Jackson.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class MyScoreBean implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after a recompile as long as
	 * the fields stay compatible.
	 */
	private static final long serialVersionUID = 2L;
	// 党员查询申评记录

	@JsonProperty("rn")
	private String rn;
	@JsonProperty("scoreid")
	private String scoreid;
	/**
	 * score is text, so sorting it as Strings puts "9" after "10"; parse it first when order
	 * matters.
	 */
	@JsonProperty("score")
	private String score;// 分数
	@JsonProperty("opertime")
	private String opertime;// 时间
	/**
	 * The JSON key is the all-lower-case questionsetofname while the field is camelCase; the
	 * annotation decides the mapping.
	 */
	@JsonProperty("questionsetofname")
	private String questionSetofName;// 考核名称

	@JsonProperty("directoryname")
	private String directoryname;

	public String getQuestionSetofName() {
		return questionSetofName;
	}

	public void setQuestionSetofName(String questionSetofName) {
		this.questionSetofName = questionSetofName;
	}

	

	public String getRn() {
		return rn;
	}

	public void setRn(String rn) {
		this.rn = rn;
	}

	public String getScoreid() {
		return scoreid;
	}

	public void setScoreid(String scoreid) {
		this.scoreid = scoreid;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getOpertime() {
		return opertime;
	}

	public void setOpertime(String opertime) {
		this.opertime = opertime;
	}

	public String getDirectoryname() {
		return directoryname;
	}

}
