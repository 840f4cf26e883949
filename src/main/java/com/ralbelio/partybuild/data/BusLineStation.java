/*
 * Describes one bus-line stop as Jackson maps it from JSON. The coordinates bsLon and bsLat stay
 * as strings, bsNum is the only int, and the rest are string codes and names, each with a plain
 * getter and setter.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class BusLineStation implements Serializable {
    @JsonProperty("bsId")
    private String bsId;
    /**
     * Coordinates are kept as text, so callers must parse them before any numeric use, and a null
     * means the key was missing.
     */
    @JsonProperty("bsLon")
    private String bsLon;
    @JsonProperty("bsLat")
    private String bsLat;
    @JsonProperty("bsName")
    private String bsName;
    @JsonProperty("bsLineCode")
    private String bsLineCode;
    @JsonProperty("bsSxx")
    private String bsSxx;
    /**
     * bsNum defaults to 0 if absent, which cannot be told apart from a real 0.
     */
    @JsonProperty("bsNum")
    private int bsNum;
    public String getBsId() {
        return bsId;
    }
    public void setBsId(String bsId) {
        this.bsId = bsId;
    }
    public String getBsLon() {
        return bsLon;
    }
    public void setBsLon(String bsLon) {
        this.bsLon = bsLon;
    }
    public String getBsLat() {
        return bsLat;
    }
    public void setBsLat(String bsLat) {
        this.bsLat = bsLat;
    }
    public String getBsName() {
        return bsName;
    }
    public void setBsName(String bsName) {
        this.bsName = bsName;
    }
    public String getBsLineCode() {
        return bsLineCode;
    }
    public void setBsLineCode(String bsLineCode) {
        this.bsLineCode = bsLineCode;
    }
    public String getBsSxx() {
        return bsSxx;
    }
    public void setBsSxx(String bsSxx) {
        this.bsSxx = bsSxx;
    }
    public int getBsNum() {
        return bsNum;
    }
    public void setBsNum(int bsNum) {
        this.bsNum = bsNum;
    }
}
