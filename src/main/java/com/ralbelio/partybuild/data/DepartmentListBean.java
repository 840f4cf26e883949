/*
 * One node of an organization tree, with id, pid, display name and a child flag, all kept as
 * strings read from JSON.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 组织树的一个节点
 */
public class DepartmentListBean implements Serializable {
    @JsonProperty("id")
    private String id;
    @JsonProperty("pid")
    private String pid;
    @JsonProperty("name")
    private String name;
    // 是否有下级组织
    @JsonProperty("isPar")
    private String isPar;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The child flag is a string, and its true/false encoding is not fixed here, so compare it
     * with the exact values the server sends.
     */
    public String getIsPar() {
        return isPar;
    }

    public void setIsPar(String isPar) {
        this.isPar = isPar;
    }
}
