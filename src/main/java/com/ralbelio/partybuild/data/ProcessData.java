/*
 * Carries the button type of a process form; since btntype is an int, a missing key leaves 0, the
 * code listed as invalid.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 流程列表--表单--data
 */

public class ProcessData implements Serializable {
    /**
     * button type
     * 0无效，1，申请，2同意，3驳回，4弃权，5，废弃流程
     */
    @JsonProperty("btntype")
    private int btntype;

    public int getBtntype() {
        return btntype;
    }

    public void setBtntype(int btntype) {
        this.btntype = btntype;
    }
}
