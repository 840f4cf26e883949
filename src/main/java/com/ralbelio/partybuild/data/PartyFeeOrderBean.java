/*
 * Describes one row of a member's dues detail list as read from JSON. The fields are
 * package-private and have no setters, so Jackson fills them through the field annotations and
 * other code reads them through the getters. Every value, including amounts and the row number,
 * arrives as a string and is returned unparsed.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 党费缴纳明细列表
 */

public class PartyFeeOrderBean implements Serializable {
    //电子缴纳帐号
    @JsonProperty("baseDues")
    String baseDues;
    //缴费基数
    @JsonProperty("baseNumber")
    String baseNumber;
    //创建时间 yyyy-MM-dd
    @JsonProperty("createTime")
    String createTime;
    //所属组织名称
    @JsonProperty("orgCodeText")
    String orgCodeText;
    //支付方式
    @JsonProperty("payTypeText")
    String payTypeText;
    //支付时间 yyyy-MM-dd
    @JsonProperty("payedTime")
    String payedTime;
    //计费结束时间 yyyyMM
    @JsonProperty("pfEnd")
    String pfEnd;
    //缴纳ID
    @JsonProperty("pfId")
    String pfId;
    //行号
    @JsonProperty("pfNum")
    String pfNum;
    //计费开始时间 yyyyMM
    @JsonProperty("pfStart")
    String pfStart;
    //实缴电子党费
    @JsonProperty("realNum")
    String realNum;
    //缴纳状态：0-未缴纳,1-处理中，2-已生成明细未缴纳， 9-已缴纳
    @JsonProperty("status")
    String status;
    //缴纳状态名称
    @JsonProperty("statusText")
    String statusText;
    //应缴电子党费
    @JsonProperty("totalNum")
    String totalNum;

    public String getBaseDues() {
        return baseDues;
    }

    public String getBaseNumber() {
        return baseNumber;
    }

    public String getPfId() {
        return pfId;
    }

    /**
     * The billing period ends use a yyyyMM pattern while createTime and payedTime use yyyy-MM-dd,
     * so period and timestamp strings need different parsing and cannot be compared with each
     * other as text.
     */
    public String getPfStart() {
        return pfStart;
    }

    public String getPfEnd() {
        return pfEnd;
    }

    public String getPfNum() {
        return pfNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * status carries the raw code and statusText its display label; both come from the JSON
     * separately and nothing here keeps them in step.
     */
    public String getStatus() {
        return status;
    }

    public String getPayedTime() {
        return payedTime;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public String getRealNum() {
        return realNum;
    }

    public String getOrgCodeText() {
        return orgCodeText;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getPayTypeText() {
        return payTypeText;
    }
}
