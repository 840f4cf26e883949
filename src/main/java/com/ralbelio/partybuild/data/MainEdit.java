/*
 * Pairs one ProcessTab from the key tab with a list of ProcessCols from the key cols, as a
 * serializable holder that Jackson fills.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

@SuppressWarnings("serial")
public class MainEdit implements Serializable {
	@JsonProperty("tab")
	private ProcessTab tab;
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

	/**
	 * The setter keeps the list reference it is given and the getter returns that same reference,
	 * so changes made by a caller are shared.
	 */
	public void setCols(List<ProcessCols> cols) {
		this.cols = cols;
	}

}
