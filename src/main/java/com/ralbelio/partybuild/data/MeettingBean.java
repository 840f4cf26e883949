/*
 * One page of meeting rows plus the overall count. Jackson fills both from "total" and "rows", and
 * rows stays null if that key is absent.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 会议列表分页数据
 */
public class MeettingBean implements Serializable {
    @JsonProperty("total")
    private int total;
    @JsonProperty("rows")
    private ArrayList<MeettingInfo> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<MeettingInfo> getRows() {
        return rows;
    }

    public void setRows(ArrayList<MeettingInfo> rows) {
        this.rows = rows;
    }
}
