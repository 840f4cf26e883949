/*
 * Page of results that Jackson reads from the "rows" key.
 */
package com.ralbelio.base.jsonbean;

import org.codehaus.jackson.annotate.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 分页数据 {"rows":[...]}，放在 {@link VitoJsonTemplateBean} 的 data 中。
 */
public class VitoListJsonTempBean<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("rows")
    private ArrayList<T> rows;

    public ArrayList<T> getRows() {
        return rows;
    }

    public void setRows(ArrayList<T> rows) {
        this.rows = rows;
    }
}
