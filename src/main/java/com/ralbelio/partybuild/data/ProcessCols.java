/*
 * Describes one column of a configurable form: its database name, display label, type, length,
 * validation and visibility. A column is identified by tableKey and colKey together, so columns of
 * different tables may share a colKey. Flags such as isProcess and isShowCol are strings holding 0
 * or 1, and each coded field has a matching Text field with its label, for instance showType with
 * showTypeText. Every private field is bound from JSON by its annotation and has a getter and a
 * setter.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 流程列表--表单--cols--缺陷
 */

public class ProcessCols implements Serializable {
    //表ID
    @JsonProperty("tableKey")
    private String tableKey;
    //表过端数据库字段名
    @JsonProperty("colName")
    private String colName;
    //当前表单显示中文字段名
    @JsonProperty("colNameCh")
    private String colNameCh;
    //字段类型
    @JsonProperty("colType")
    private String colType;
    //字段长度
    @JsonProperty("colLength")
    private double colLength;
    //是否主键
    @JsonProperty("isPk")
    private String isPk;
    //是否关联
    @JsonProperty("isFk")
    private String isFk;
    //显示方式
    @JsonProperty("showType")
    private String showType;
    //校验方式
    @JsonProperty("checkType")
    private String checkType;
    //是否必填
    @JsonProperty("isRequire")
    private String isRequire;
    //数据数据变更触发
    @JsonProperty("dataOnchange")
    private String dataOnchange;
    //是否是流程字段，0否，1是
    @JsonProperty("isProcess")
    private String isProcess;
    //是否参与统计
    @JsonProperty("isQueryCol")
    private String isQueryCol;
    //显示顺序
    @JsonProperty("orderNum")
    private double orderNum;
    //是否显示字段 0否，1是
    @JsonProperty("isShowCol")
    private String isShowCol;
    //触发函数名称
    @JsonProperty("funName")
    private String funName;
    //字段主键  tableKey+colKey唯一定位
    @JsonProperty("colKey")
    private String colKey;

    /**
     * The Text fields below carry display labels for the coded fields above; they are independent
     * strings, so setting isPk does not refresh isPkText.
     */
    @JsonProperty("isPkText")
    private String isPkText;
    @JsonProperty("isFkText")
    private String isFkText;
    @JsonProperty("showTypeText")
    private String showTypeText;
    @JsonProperty("checkTypeText")
    private String checkTypeText;
    @JsonProperty("isProcessText")
    private String isProcessText;
    @JsonProperty("isQueryColText")
    private String isQueryColText;
    @JsonProperty("isShowColText")
    private String isShowColText;

    /**
     * colKey alone is not unique; look a column up by tableKey and colKey together.
     */
    public String getColKey() {
        return colKey;
    }

    public void setColKey(String colKey) {
        this.colKey = colKey;
    }

    public String getTableKey() {
        return tableKey;
    }

    public void setTableKey(String tableKey) {
        this.tableKey = tableKey;
    }

    /**
     * colName is the database column name and colNameCh the label shown on the form, so queries
     * are built from colName and labels from colNameCh.
     */
    public String getColName() {
        return colName;
    }

    public void setColName(String colName) {
        this.colName = colName;
    }

    public String getColNameCh() {
        return colNameCh;
    }

    public void setColNameCh(String colNameCh) {
        this.colNameCh = colNameCh;
    }

    public String getColType() {
        return colType;
    }

    public void setColType(String colType) {
        this.colType = colType;
    }

    /**
     * colLength is a double, so an integer length such as 50 reads back as 50.0; convert it before
     * using it as a size.
     */
    public double getColLength() {
        return colLength;
    }

    public void setColLength(double colLength) {
        this.colLength = colLength;
    }

    public String getIsPk() {
        return isPk;
    }

    public void setIsPk(String isPk) {
        this.isPk = isPk;
    }

    public String getIsFk() {
        return isFk;
    }

    public void setIsFk(String isFk) {
        this.isFk = isFk;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public String getDataOnchange() {
        return dataOnchange;
    }

    public void setDataOnchange(String dataOnchange) {
        this.dataOnchange = dataOnchange;
    }

    /**
     * isProcess and isShowCol hold the text 0 or 1, so test with "1".equals(...), which also
     * returns false when the key was missing and the field is null.
     */
    public String getIsProcess() {
        return isProcess;
    }

    public void setIsProcess(String isProcess) {
        this.isProcess = isProcess;
    }

    /**
     * isQueryCol marks whether the column takes part in statistics; it is a string like the other
     * flags, and its label is isQueryColText.
     */
    public String getIsQueryCol() {
        return isQueryCol;
    }

    public void setIsQueryCol(String isQueryCol) {
        this.isQueryCol = isQueryCol;
    }

    public String getIsShowCol() {
        return isShowCol;
    }

    public void setIsShowCol(String isShowCol) {
        this.isShowCol = isShowCol;
    }

    /**
     * funName holds a function name as plain text; nothing in this class resolves or checks it.
     */
    public String getFunName() {
        return funName;
    }

    public void setFunName(String funName) {
        this.funName = funName;
    }

    /**
     * orderNum gives the display position as a double; a missing value reads 0.0, which sorts
     * before every positive position.
     */
    public double getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(double orderNum) {
        this.orderNum = orderNum;
    }

    public String getIsRequire() {
        return isRequire;
    }

    public void setIsRequire(String isRequire) {
        this.isRequire = isRequire;
    }

    public String getIsPkText() {
        return isPkText;
    }

    public void setIsPkText(String isPkText) {
        this.isPkText = isPkText;
    }

    public String getIsFkText() {
        return isFkText;
    }

    public void setIsFkText(String isFkText) {
        this.isFkText = isFkText;
    }

    public String getShowTypeText() {
        return showTypeText;
    }

    public void setShowTypeText(String showTypeText) {
        this.showTypeText = showTypeText;
    }

    public String getCheckTypeText() {
        return checkTypeText;
    }

    public void setCheckTypeText(String checkTypeText) {
        this.checkTypeText = checkTypeText;
    }

    public String getIsProcessText() {
        return isProcessText;
    }

    public void setIsProcessText(String isProcessText) {
        this.isProcessText = isProcessText;
    }

    public String getIsQueryColText() {
        return isQueryColText;
    }

    public void setIsQueryColText(String isQueryColText) {
        this.isQueryColText = isQueryColText;
    }

    public String getIsShowColText() {
        return isShowColText;
    }

    public void setIsShowColText(String isShowColText) {
        this.isShowColText = isShowColText;
    }
}
