/*
 * Profile of one organization as the server returns it: id, name, parent id, type name, founding
 * date, address and a sign flag. Every value is a string taken straight from JSON, so dates and
 * flags are neither parsed nor validated here, and sign is compared as text.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 组织信息
 */
public class OthersOrganizationBean implements Serializable {
    /**
     * Key of this organization; a child organization's deptParent carries this same value.
     */
    @JsonProperty("deptId")
    private String deptId;
    @JsonProperty("deptName")
    private String deptName;
    // 上级组织 id
    @JsonProperty("deptParent")
    private String deptParent;
    @JsonProperty("partyDeptTypeName")
    private String partyDeptTypeName;
    /**
     * Kept as text in whatever format the server sends.
     */
    @JsonProperty("creationDate")
    private String creationDate;
    @JsonProperty("deptAddress")
    private String deptAddress;
    // "0" 表示有下级组织
    @JsonProperty("sign")
    private String sign;

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDeptParent() {
        return deptParent;
    }

    public void setDeptParent(String deptParent) {
        this.deptParent = deptParent;
    }

    public String getPartyDeptTypeName() {
        return partyDeptTypeName;
    }

    public void setPartyDeptTypeName(String partyDeptTypeName) {
        this.partyDeptTypeName = partyDeptTypeName;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getDeptAddress() {
        return deptAddress;
    }

    public void setDeptAddress(String deptAddress) {
        this.deptAddress = deptAddress;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
