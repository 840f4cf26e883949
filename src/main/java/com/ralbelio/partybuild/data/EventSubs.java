/*
 * Groups one subs entry: a list of EventExamData rows, one EventExamTab, a dataaddon String, a
 * datasql object and a list of cols objects, each bound to its JSON key. Jackson fills the lists
 * element by element using the declared element types.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class EventSubs implements Serializable {
    /**
     * Lists stay null, not empty, when their key is missing. Java serialization of this object
     * also needs the nested EventDataSql and EventCols types to be Serializable whenever those
     * fields are set.
     */
    @JsonProperty("data")
    private List<EventExamData> data;

    @JsonProperty("tab")
    private EventExamTab tab;
    @JsonProperty("dataaddon")
    private String dataaddon;
    @JsonProperty("datasql")
    private EventDataSql datasql;
    @JsonProperty("cols")
    private List<EventCols> cols;

    public EventDataSql getDatasql() {
        return datasql;
    }

    public void setDatasql(EventDataSql datasql) {
        this.datasql = datasql;
    }

    public EventExamTab getTab() {
        return tab;
    }

    public void setTab(EventExamTab tab) {
        this.tab = tab;
    }

    public List<EventExamData> getData() {
        return data;
    }

    public void setData(List<EventExamData> data) {
        this.data = data;
    }

    public String getDataaddon() {
        return dataaddon;
    }

    public void setDataaddon(String dataaddon) {
        this.dataaddon = dataaddon;
    }

    public List<EventCols> getCols() {
        return cols;
    }

    public void setCols(List<EventCols> cols) {
        this.cols = cols;
    }
}
