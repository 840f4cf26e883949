/*
 * One page of video rows plus the overall count, filled by Jackson; a missing "total" leaves 0 and
 * a missing "rows" leaves null.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 视频列表分页数据
 */
public class VideoInfoBean implements Serializable {
    @JsonProperty("total")
    private int total;
    @JsonProperty("rows")
    private ArrayList<VideoListBean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<VideoListBean> getRows() {
        return rows;
    }

    public void setRows(ArrayList<VideoListBean> rows) {
        this.rows = rows;
    }
}
