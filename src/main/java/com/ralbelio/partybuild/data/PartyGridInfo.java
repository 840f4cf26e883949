/*
 * Describes the sub-table part of a workflow save request, with one map per row.
 * EventAssignFragment replaces data with a single row whose "grid_exam" holds the typed opinion.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 保存流程数据时的子表 party_grid_info（处理意见）
 */
public class PartyGridInfo implements Serializable {
    // 表名
    @JsonProperty("tab")
    private String tab;
    // ins 新增
    @JsonProperty("operType")
    private String operType;
    // 每行列名到值
    @JsonProperty("data")
    private ArrayList<HashMap<String, String>> data;

    public String getTab() {
        return tab;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public String getOperType() {
        return operType;
    }

    public void setOperType(String operType) {
        this.operType = operType;
    }

    public ArrayList<HashMap<String, String>> getData() {
        return data;
    }

    /**
     * Replaces the whole row list rather than appending to it, so any earlier rows are dropped.
     */
    public void setData(ArrayList<HashMap<String, String>> data) {
        this.data = data;
    }
}
