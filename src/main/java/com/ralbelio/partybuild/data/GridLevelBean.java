/*
 * Holds a level code and its name as Strings plus four int counters (residentPopulation,
 * basicLivingNum, disabledNum, drugsNum), each bound to a camel-case JSON key of the same
 * spelling, with plain accessors.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class GridLevelBean implements Serializable{

    @JsonProperty("gridLevel")
    private String gridLevel;
    @JsonProperty("gridLevelName")
    private String gridLevelName;
    /**
     * The counters are primitive ints, so an absent key reads back as 0 rather than null, and
     * values above 2,147,483,647 cannot be held.
     */
    @JsonProperty("residentPopulation")
    private int residentPopulation;
    @JsonProperty("basicLivingNum")
    private int basicLivingNum;
    @JsonProperty("disabledNum")
    private int disabledNum;
    @JsonProperty("drugsNum")
    private int drugsNum;

    /**
     * The gridLevel getter and setter give Jackson the property name gridLevel, the same as the
     * annotation, so field and accessors map to one key.
     */
    public String getGridLevel() {
        return gridLevel;
    }

    public void setGridLevel(String gridLevel) {
        this.gridLevel = gridLevel;
    }

    public String getGridLevelName() {
        return gridLevelName;
    }

    public void setGridLevelName(String gridLevelName) {
        this.gridLevelName = gridLevelName;
    }

    public int getResidentPopulation() {
        return residentPopulation;
    }

    public void setResidentPopulation(int residentPopulation) {
        this.residentPopulation = residentPopulation;
    }

    public int getBasicLivingNum() {
        return basicLivingNum;
    }

    public void setBasicLivingNum(int basicLivingNum) {
        this.basicLivingNum = basicLivingNum;
    }

    public int getDisabledNum() {
        return disabledNum;
    }

    public void setDisabledNum(int disabledNum) {
        this.disabledNum = disabledNum;
    }

    public int getDrugsNum() {
        return drugsNum;
    }

    public void setDrugsNum(int drugsNum) {
        this.drugsNum = drugsNum;
    }
}
