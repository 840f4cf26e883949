/*
 * Groups a titled list of FunItem entries; the list keeps the order of the JSON array.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 一组功能入口，按页面名（如 service_page）存放在 Map 里
 */
public class GroupFuns implements Serializable {
    // 分组名称
    @JsonProperty("tab_name")
    private String tab_name;
    @JsonProperty("tabs")
    private ArrayList<FunItem> tabs;

    public String getTab_name() {
        return tab_name;
    }

    public void setTab_name(String tab_name) {
        this.tab_name = tab_name;
    }

    /**
     * Is null when the JSON has no "tabs" key, so check it before iterating.
     */
    public ArrayList<FunItem> getTabs() {
        return tabs;
    }

    public void setTabs(ArrayList<FunItem> tabs) {
        this.tabs = tabs;
    }
}
