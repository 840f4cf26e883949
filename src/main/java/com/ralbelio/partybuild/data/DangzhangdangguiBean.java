/*
 * Holds one directory entry read from JSON. It has only getters, so Jackson writes the protected
 * fields directly through their annotations, and it is not Serializable.
 */
package com.ralbelio.partybuild.data;

import org.codehaus.jackson.annotate.JsonProperty;

public class DangzhangdangguiBean {

	@JsonProperty("directory_id")
	protected String directory_id;
	@JsonProperty("directory_name")
	protected String directory_name;
	@JsonProperty("directory_pic_path")
	protected String directory_pic_path;
	@JsonProperty("sum_score")
	protected String sum_score;
	/**
	 * The key is spelled user_socre and must match the JSON exactly. It is an int while sum_score
	 * is a string, so comparing the two needs a conversion first.
	 */
	@JsonProperty("user_socre")
	protected int user_socre;
	@JsonProperty("constitution_count")
	protected int constitution_count;
	/**
	 * study_count is a string but constitution_count is an int, so an absent key yields null for
	 * one and 0 for the other.
	 */
	@JsonProperty("study_count")
	protected String  study_count;
	@JsonProperty("url")
	protected String url;
	public String getUrl() {
		return url;
	}
	public int getUser_socre() {
		return user_socre;
	}
	public String getDirectory_id() {
		return directory_id;
	}
	public int getConstitution_count() {
		return constitution_count;
	}
	public String getSum_score() {
		return sum_score;
	}
	public String getDirectory_name() {
		return directory_name;
	}

	public String getDirectory_pic_path() {
		return directory_pic_path;
	}
	public String getStudy_count() {
		return study_count;
	}
}
