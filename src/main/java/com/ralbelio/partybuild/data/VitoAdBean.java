/*
 * Maps one entry of ad and news fields from JSON. It has getters only, so Jackson fills the
 * annotated fields directly, and code outside this package can read them but not change them.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class VitoAdBean implements Serializable {
	/**
	 * Fields without private are visible across the package, so same-package code may read or
	 * write them directly, bypassing the getters.
	 */
	@JsonProperty("adId")
	String adId;
	@JsonProperty("adPic")
	private String adPic;
	@JsonProperty("adOrdernum")
	private String adOrdernum;
	@JsonProperty("newsPic")
	String newsPic;
	@JsonProperty("newsId")
	String newsId;
	@JsonProperty("newsType")
	String newsType;
	@JsonProperty("newsTypeName")
	String newsTypeName;
	@JsonProperty("newsTitle")
	String newsTitle;
	@JsonProperty("newsProperty")
	String newsProperty;
	@JsonProperty("newsIsUrl")
	private String newsIsUrl;

	public String getAdId() {
		return adId;
	}

	public String getAdPic() {
		return adPic;
	}

	public String getAdOrdernum() {
		return adOrdernum;
	}

	public String getNewsPic() {
		return newsPic;
	}

	public String getNewsId() {
		return newsId;
	}

	public String getNewsType() {
		return newsType;
	}

	public String getNewsTypeName() {
		return newsTypeName;
	}

	public String getNewsTitle() {
		return newsTitle;
	}

	public String getNewsProperty() {
		return newsProperty;
	}

	public String getNewsIsUrl() {
		return newsIsUrl;
	}
}
