/*
 * Holds the currently chosen area's id and name, in the form AddressHelper stores in
 * SharedPreferences.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 当前选择的城市/区域（AddressHelper 存入 SharedPreferences）
 */
public class AreaBean implements Serializable {
    /**
     * JSON keys match the field names, so the stored form round-trips through Jackson.
     */
    @JsonProperty("areaId")
    private String areaId;
    @JsonProperty("areaName")
    private String areaName;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
