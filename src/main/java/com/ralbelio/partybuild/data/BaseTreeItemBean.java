/*
 * Holds one node of a tree sent as JSON. parent_id is stored beside base_id, and nothing in this
 * class resolves or checks that link.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class BaseTreeItemBean implements Serializable {
    /**
     * The fields are package-private, so classes in this package can read and write them directly
     * as well as through the accessors.
     */
    @JsonProperty("base_id")
    String base_id;
    @JsonProperty("parent_id")
    String parent_id;
    @JsonProperty("base_name")
    String base_name;
    @JsonProperty("base_memo")
    String base_memo;
    /**
     * order_num and status are ints and default to 0 when their keys are absent, indistinguishable
     * from a sent zero.
     */
    @JsonProperty("order_num")
    int order_num;
    @JsonProperty("status")
    int status;

    public String getBase_id() {
        return base_id;
    }

    public void setBase_id(String base_id) {
        this.base_id = base_id;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getBase_name() {
        return base_name;
    }

    public void setBase_name(String base_name) {
        this.base_name = base_name;
    }

    public String getBase_memo() {
        return base_memo;
    }

    public void setBase_memo(String base_memo) {
        this.base_memo = base_memo;
    }

    public int getOrder_num() {
        return order_num;
    }

    public void setOrder_num(int order_num) {
        this.order_num = order_num;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
