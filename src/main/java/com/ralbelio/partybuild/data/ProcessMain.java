/*
 * Pairs a form's tab settings with its list of ProcessCols column definitions, both mapped from
 * the JSON keys tab and cols; either can be null when its key is absent.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 流程列表--表单--cols--缺陷
 */

public class ProcessMain implements Serializable {
    //表单缺陷对象
    @JsonProperty("tab")
    private ProcessTab tab;

    //表单内容列表
    @JsonProperty("cols")
    private List<ProcessCols> cols;

    public ProcessTab getTab() {
        return tab;
    }

    public void setTab(ProcessTab tab) {
        this.tab = tab;
    }

    public List<ProcessCols> getCols() {
        return cols;
    }

    public void setCols(List<ProcessCols> cols) {
        this.cols = cols;
    }
}
