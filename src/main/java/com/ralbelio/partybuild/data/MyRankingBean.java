package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 本人/本支部排名
 */
public class MyRankingBean implements Serializable {
    @JsonProperty("rownum")
    private String rownum;
    @JsonProperty("dept_name")
    private String dept_name;
    @JsonProperty("evascore")
    private String evascore;
    @JsonProperty("username")
    private String username;

    public String getRownum() {
        return rownum;
    }

    public void setRownum(String rownum) {
        this.rownum = rownum;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getEvascore() {
        return evascore;
    }

    public void setEvascore(String evascore) {
        this.evascore = evascore;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
