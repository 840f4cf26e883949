/*
 * One row of the grid address tree as the server sends it: the node id, the parent id and the
 * name.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 网格地址树的一行：pId 为 "0" 的是第一级，其余挂在 pId 对应的父节点下
 */
public class AddressChooseBean implements Serializable {
    /**
     * Id that child rows refer to through their pId.
     */
    @JsonProperty("id")
    private String id;
    // 父节点 id，"0" 表示顶级
    @JsonProperty("pId")
    private String pId;
    @JsonProperty("name")
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
