/*
 * Holds one contact record bound by Jackson to five string keys. The class has getters but no
 * setters, so Jackson fills the package-private fields through their annotations, and only classes
 * in this package can change them directly.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class ContactBean implements Serializable{
	@JsonProperty("memId")
	String memId;
	@JsonProperty("memName")
	String memName;
	@JsonProperty("cardNo")
	String cardNo;
	@JsonProperty("mobile")
	String mobile;
	@JsonProperty("telephone")
	String telephone;
	public String getMemId() {
		return memId;
	}
	public String getMemName() {
		return memName;
	}
	public String getCardNo() {
		return cardNo;
	}
	public String getMobile() {
		return mobile;
	}
	public String getTelephone() {
		return telephone;
	}
}
