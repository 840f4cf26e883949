/*
 * One page of points-detail rows plus the overall row count; comparing total with the number of
 * rows loaded so far shows whether more pages remain.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 积分明细分页数据
 */
public class IntegralDetailBean implements Serializable {
    @JsonProperty("total")
    private int total;
    @JsonProperty("rows")
    private ArrayList<IntegralListBean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<IntegralListBean> getRows() {
        return rows;
    }

    public void setRows(ArrayList<IntegralListBean> rows) {
        this.rows = rows;
    }
}
