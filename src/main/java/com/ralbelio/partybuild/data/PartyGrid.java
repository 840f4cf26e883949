/*
 * Describes the main-table part of a workflow save request: which table, which columns, whether
 * rows are inserted or updated, and the column values. Jackson writes it into the JSON body, so
 * the keys must match the annotation names.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 保存流程数据时的主表 party_grid
 */
public class PartyGrid implements Serializable {
    // 表名
    @JsonProperty("tab")
    private String tab;
    @JsonProperty("cols")
    private List<String> cols;
    // ins 新增 / upd 修改
    @JsonProperty("operType")
    private String operType;
    // 列名到值
    @JsonProperty("data")
    private HashMap<String, String> data;

    public String getTab() {
        return tab;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public List<String> getCols() {
        return cols;
    }

    public void setCols(List<String> cols) {
        this.cols = cols;
    }

    public String getOperType() {
        return operType;
    }

    public void setOperType(String operType) {
        this.operType = operType;
    }

    /**
     * All values are strings, so numbers or dates must be formatted by the caller before they go
     * in.
     */
    public HashMap<String, String> getData() {
        return data;
    }

    public void setData(HashMap<String, String> data) {
        this.data = data;
    }
}
