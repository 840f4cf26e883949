/*
 * Holds the event form definition: its column list, the datasql object, general tab settings,
 * special add-on settings, and preset data rows. Each entry of data is one map from a field name
 * to its string value, used to fill in fields by name.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 流程列表--表单--event
 */

public class ProcessEventMain implements Serializable {
    //表单内容列表
    @JsonProperty("cols")
    private List<EventCols> cols;

    //表单缺陷对象
    @JsonProperty("datasql")
    private EventDataSql datasql;

    //表单通用配置
    @JsonProperty("tab")
    private EventTab tab;

    //特殊项配置
    @JsonProperty("dataaddon")
    private EventDataAddon dataaddon;

    //表单内容数据已设置数据名称对应值 --一般用来根据单名字段自动填充数据等
    @JsonProperty("data")
    private List<HashMap<String, String>> data;

    public EventDataSql getDatasql() {
        return datasql;
    }

    public void setDatasql(EventDataSql datasql) {
        this.datasql = datasql;
    }

    public EventTab getTab() {
        return tab;
    }

    public void setTab(EventTab tab) {
        this.tab = tab;
    }

    public EventDataAddon getDataaddon() {
        return dataaddon;
    }

    public void setDataaddon(EventDataAddon dataaddon) {
        this.dataaddon = dataaddon;
    }

    public List<EventCols> getCols() {
        return cols;
    }

    public void setCols(List<EventCols> cols) {
        this.cols = cols;
    }

    /**
     * Both keys and values in each data map are strings, so numbers or dates in a row need
     * parsing; the list is null when the JSON has no data key or a null one.
     */
    public List<HashMap<String, String>> getData() {
        return data;
    }

    public void setData(List<HashMap<String, String>> data) {
        this.data = data;
    }
}
