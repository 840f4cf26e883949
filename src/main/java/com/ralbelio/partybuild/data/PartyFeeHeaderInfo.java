/*
 * Holds one member's dues summary for a selected date: the amount owed, the running total paid,
 * and the base and ratio behind the owed figure. Unlike the other beans here it carries no Jackson
 * annotations, so any JSON binding relies on the getter and setter names alone.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

/**
 * 党费缴纳首页个人缴纳汇总
 */

public class PartyFeeHeaderInfo implements Serializable {
    //应缴电子党费
    private double amountShould;

    //个人电子累计缴纳党费
    private double amountTotal;

    //个人缴费基数
    private double baseNumber;

    //应缴缴费比例
    private double duesRatio;

    //党费当前状态 0-未缴纳  2-已生成明细未缴纳  9-已缴纳
    private String duesState;

    //当前选择的日期
    private String selectDate;

    /**
     * The amounts are primitive doubles, so a field that was never set reads as 0.0 rather than
     * null.
     */
    public double getAmountShould() {
        return amountShould;
    }

    public void setAmountShould(double amountShould) {
        this.amountShould = amountShould;
    }

    public double getAmountTotal() {
        return amountTotal;
    }

    public void setAmountTotal(double amountTotal) {
        this.amountTotal = amountTotal;
    }

    public double getBaseNumber() {
        return baseNumber;
    }

    public void setBaseNumber(double baseNumber) {
        this.baseNumber = baseNumber;
    }

    public double getDuesRatio() {
        return duesRatio;
    }

    public void setDuesRatio(double duesRatio) {
        this.duesRatio = duesRatio;
    }

    /**
     * The state is kept as a string code such as 9, so compare it by value with equals; it stays
     * null until a setter fills it.
     */
    public String getDuesState() {
        return duesState;
    }

    public void setDuesState(String duesState) {
        this.duesState = duesState;
    }

    public String getSelectDate() {
        return selectDate;
    }

    public void setSelectDate(String selectDate) {
        this.selectDate = selectDate;
    }
}
