/*
 * Holds one department record as Jackson maps it from JSON, mixing string identifiers and names
 * with int counts. deptParentId is stored beside deptId, and nothing here relates the two. Each
 * field has a plain getter and setter with no checks, so values stay exactly as last stored. Being
 * Serializable, a record can be written whole by Java serialization.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

//部门信息
public class DepartmentInfoBean implements Serializable {
    @JsonProperty("deptId")
    private String deptId;
    @JsonProperty("deptParentId")
    private String deptParentId;
    @JsonProperty("deptName")
    private String deptName;
    /**
     * The int counts (populationCount, familyCount, formedVillage, residentCount, communityCount)
     * default to 0 when their keys are absent, which reads the same as a reported zero.
     */
    @JsonProperty("populationCount")
    private int populationCount;
    /**
     * partyDeptType, orgLevel and unitType each have a matching *Name field. The class derives
     * neither from the other, so setting one leaves its partner unchanged.
     */
    @JsonProperty("partyDeptType")
    private String partyDeptType;
    @JsonProperty("familyCount")
    private int familyCount;
    @JsonProperty("secretary")
    private String secretary;
    @JsonProperty("contactsperson")
    private String contactsperson;
    @JsonProperty("phone")
    private String phone;
    /**
     * formedVillage is an int whose value is not checked, so any integer the JSON carries is kept
     * as is.
     */
    @JsonProperty("formedVillage")
    private int formedVillage;
    @JsonProperty("residentCount")
    private int residentCount;
    @JsonProperty("orgLevel")
    private String orgLevel;
    @JsonProperty("orgCodeUnit")
    private String orgCodeUnit;
    /**
     * orgCode and orgCodeUnit are separate keys, and neither is checked against the other.
     */
    @JsonProperty("orgCode")
    private String orgCode;
    @JsonProperty("orgLevelName")
    private String orgLevelName;
    @JsonProperty("unitType")
    private String unitType;
    /**
     * The key is spelled unitAdress and must match the JSON exactly. Changing the annotation value
     * would stop the key from binding.
     */
    @JsonProperty("unitAdress")
    private String unitAdress;
    @JsonProperty("communityCount")
    private int communityCount;
    @JsonProperty("partyDeptTypeName")
    private String partyDeptTypeName;
    @JsonProperty("unitTypeName")
    private String unitTypeName;


    /**
     * Each accessor pair reads or replaces a single field with no side effects, so the order of
     * calls does not matter.
     */
    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public int getFamilyCount() {
        return familyCount;
    }

    public void setFamilyCount(int familyCount) {
        this.familyCount = familyCount;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getResidentCount() {
        return residentCount;
    }

    public void setResidentCount(int residentCount) {
        this.residentCount = residentCount;
    }

    public String getOrgCodeUnit() {
        return orgCodeUnit;
    }

    public void setOrgCodeUnit(String orgCodeUnit) {
        this.orgCodeUnit = orgCodeUnit;
    }

    public String getOrgLevelName() {
        return orgLevelName;
    }

    public void setOrgLevelName(String orgLevelName) {
        this.orgLevelName = orgLevelName;
    }

    public String getUnitType() {
        return unitType;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    public int getPopulationCount() {
        return populationCount;
    }

    public void setPopulationCount(int populationCount) {
        this.populationCount = populationCount;
    }

    public String getSecretary() {
        return secretary;
    }

    public void setSecretary(String secretary) {
        this.secretary = secretary;
    }

    public String getUnitAdress() {
        return unitAdress;
    }

    public void setUnitAdress(String unitAdress) {
        this.unitAdress = unitAdress;
    }

    public int getCommunityCount() {
        return communityCount;
    }

    public void setCommunityCount(int communityCount) {
        this.communityCount = communityCount;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getPartyDeptTypeName() {
        return partyDeptTypeName;
    }

    public void setPartyDeptTypeName(String partyDeptTypeName) {
        this.partyDeptTypeName = partyDeptTypeName;
    }

    public String getUnitTypeName() {
        return unitTypeName;
    }

    public void setUnitTypeName(String unitTypeName) {
        this.unitTypeName = unitTypeName;
    }

    public String getPartyDeptType() {
        return partyDeptType;
    }

    public void setPartyDeptType(String partyDeptType) {
        this.partyDeptType = partyDeptType;
    }

    public String getContactsperson() {
        return contactsperson;
    }

    public void setContactsperson(String contactsperson) {
        this.contactsperson = contactsperson;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptParentId() {
        return deptParentId;
    }

    public void setDeptParentId(String deptParentId) {
        this.deptParentId = deptParentId;
    }

    public int getFormedVillage() {
        return formedVillage;
    }

    public void setFormedVillage(int formedVillage) {
        this.formedVillage = formedVillage;
    }

    public String getOrgLevel() {
        return orgLevel;
    }

    public void setOrgLevel(String orgLevel) {
        this.orgLevel = orgLevel;
    }

}
