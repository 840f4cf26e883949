/*
 * Wraps a list response: total is the count the JSON reports, and rows holds the VideoItemBean
 * entries Jackson builds. Nothing checks that rows.size() equals total.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class ClassTypeListBean implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible class changes.
	 */
	private static final long serialVersionUID = 2L;
	@JsonProperty("total")    
    private int total;
	@JsonProperty("rows")    
    private List<VideoItemBean> rows;
	public int getTotal() {
		return total;
	}
	public List<VideoItemBean> getRows() {
		return rows;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public void setRows(List<VideoItemBean> rows) {
		this.rows = rows;
	}
	
	}
