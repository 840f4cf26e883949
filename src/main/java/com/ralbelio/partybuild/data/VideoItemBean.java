/*
 * Maps one video category entry from JSON through Jackson, each field bound to a key of the same
 * name. The getters and setters only store and return values. typeStatus and typeStatusName sit
 * side by side, and nothing here keeps them in step.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class VideoItemBean implements Serializable {
	@JsonProperty("typeId")
	private String typeId;

	@JsonProperty("typeName")
	private String typeName;

	@JsonProperty("typeStatus")
	private String typeStatus;

	@JsonProperty("typeThumb")
	private String typeThumb;

	@JsonProperty("typeIco")
	private String typeIco;

	@JsonProperty("typeMem")
	private String typeMem;

	/**
	 * Held as a String, so sorting on it directly compares text, and "10" sorts before "9"; a
	 * numeric order needs parsing first.
	 */
	@JsonProperty("typeOrderBy")
	private String typeOrderBy;

	@JsonProperty("typeStatusName")
	private String typeStatusName;

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getTypeStatus() {
		return typeStatus;
	}

	public void setTypeStatus(String typeStatus) {
		this.typeStatus = typeStatus;
	}

	public String getTypeThumb() {
		return typeThumb;
	}

	public void setTypeThumb(String typeThumb) {
		this.typeThumb = typeThumb;
	}

	public String getTypeIco() {
		return typeIco;
	}

	public void setTypeIco(String typeIco) {
		this.typeIco = typeIco;
	}

	public String getTypeMem() {
		return typeMem;
	}

	public void setTypeMem(String typeMem) {
		this.typeMem = typeMem;
	}

	public String getTypeOrderBy() {
		return typeOrderBy;
	}

	public void setTypeOrderBy(String typeOrderBy) {
		this.typeOrderBy = typeOrderBy;
	}

	public String getTypeStatusName() {
		return typeStatusName;
	}

	public void setTypeStatusName(String typeStatusName) {
		this.typeStatusName = typeStatusName;
	}
}
