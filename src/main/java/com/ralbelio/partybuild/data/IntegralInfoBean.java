/*
 * Holds two float numbers, rownum and totalCounts, and three Strings, orgcodename, total_score and
 * org_code, each bound to its JSON key. Unlike most beans in this package, it does not implement
 * Serializable.
 */
package com.ralbelio.partybuild.data;

import org.codehaus.jackson.annotate.JsonProperty;

public class IntegralInfoBean {

    @JsonProperty("rownum")
    private float rownum;
    @JsonProperty("orgcodename")
    private String orgcodename;
    /**
     * total_score is kept as text, so any arithmetic on it needs parsing by the caller.
     */
    @JsonProperty("total_score")
    private String total_score;
    @JsonProperty("org_code")
    private String org_code;
    @JsonProperty("totalCounts")
    private float totalCounts;

    public float getRownum() {
        return rownum;
    }

    /**
     * Takes an int that Java widens into the float field, so setRownum(3) makes getRownum() return
     * 3.0f; setTotalCounts works the same way.
     */
    public void setRownum(int rownum) {
        this.rownum = rownum;
    }

    public String getOrgcodename() {
        return orgcodename;
    }

    public void setOrgcodename(String orgcodename) {
        this.orgcodename = orgcodename;
    }

    public String getTotal_score() {
        return total_score;
    }

    public void setTotal_score(String total_score) {
        this.total_score = total_score;
    }

    public String getOrg_code() {
        return org_code;
    }

    public void setOrg_code(String org_code) {
        this.org_code = org_code;
    }

    public float getTotalCounts() {
        return totalCounts;
    }

    public void setTotalCounts(int totalCounts) {
        this.totalCounts = totalCounts;
    }
}
