/*
 * One person who can be assigned; EventAssignFragment lists these in a popup and puts the chosen
 * id into the workflow data as the assignee.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 可分派的网格员
 */
public class EventDeptData implements Serializable {
    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
