/*
 * Models one entry in the dues payment list returned as JSON. Each private field is bound by its
 * annotation, and every field also has a setter, so an entry can be built or edited in code as
 * well. Codes travel with their labels: duesState with duesStateName and payType with payTypeName.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 接受缴纳党费的列表信息
 */

public class PayFeeListInfo implements Serializable {

    //缴纳时间
    @JsonProperty("dealTime")
    private String dealTime;

    //缴费基数
    @JsonProperty("baseNumber")
    private double baseNumber;

    //实缴党费
    @JsonProperty("amountPractical")
    private String amountPractical;

    //缴纳时间
    @JsonProperty("selectDate")
    private String selectDate;

    //主键
    @JsonProperty("id")
    private String id;

    //实体组织id
    @JsonProperty("chId")
    private String chId;

    //党费当前状态 0-未缴纳  9-已缴纳
    @JsonProperty("duesState")
    private String duesState;

    //支付方式（JF微信第三方，NJF农商行）
    @JsonProperty("payType")
    private String payType;

    //党费当前状态名称
    @JsonProperty("duesStateName")
    private String duesStateName;

    //支付方式
    @JsonProperty("payTypeName")
    private String payTypeName;

    //应缴党费
    @JsonProperty("amountShould")
    private String amountShould;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * dealTime and selectDate come from separate JSON keys and are stored independently; setting
     * one never updates the other.
     */
    public String getDealTime() {
        return dealTime;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    /**
     * baseNumber is the only numeric field, a double that reads 0.0 when the JSON omits it, while
     * the amounts stay strings, so arithmetic across them needs parsing first.
     */
    public double getBaseNumber() {
        return baseNumber;
    }

    public void setBaseNumber(double baseNumber) {
        this.baseNumber = baseNumber;
    }

    public String getChId() {
        return chId;
    }

    public void setChId(String chId) {
        this.chId = chId;
    }

    public String getDuesState() {
        return duesState;
    }

    public void setDuesState(String duesState) {
        this.duesState = duesState;
    }

    /**
     * payType holds a short code and payTypeName its readable form; the code is the value to
     * compare, the name the one to show.
     */
    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getDuesStateName() {
        return duesStateName;
    }

    public void setDuesStateName(String duesStateName) {
        this.duesStateName = duesStateName;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public String getAmountPractical() {
        return amountPractical;
    }

    public void setAmountPractical(String amountPractical) {
        this.amountPractical = amountPractical;
    }

    public String getSelectDate() {
        return selectDate;
    }

    public void setSelectDate(String selectDate) {
        this.selectDate = selectDate;
    }

    public String getAmountShould() {
        return amountShould;
    }

    public void setAmountShould(String amountShould) {
        this.amountShould = amountShould;
    }
}
