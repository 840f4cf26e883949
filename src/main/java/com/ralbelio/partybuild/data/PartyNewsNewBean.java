/*
 * Maps one home-page news item from JSON into Java fields. Each field's JSON key is set by its
 * annotation and differs in case from the lowercased Java name, for example the key newsTitle
 * feeds newstitle, so renaming a field leaves the wire format alone but editing an annotation
 * changes it. Most fields have both accessors, while rn has only a getter and is filled by Jackson
 * through its annotated field.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 首页新闻
 */

public class PartyNewsNewBean implements Serializable {
    /**
     * Fixes the serialized form's version; Java serialization rejects a stored instance whose
     * version differs, so change it only when old serialized items must no longer load.
     */
    private static final long serialVersionUID = 2L;
    // ------------------党建新闻----------------------
    @JsonProperty("columnType")
    private String columntype;
    @JsonProperty("columnTypeName")
    private String columntypename;
    @JsonProperty("newsSources")
    private String newssources;
    @JsonProperty("newsTitle")
    private String newstitle;
    /**
     * This key is upper case with an underscore, unlike the camel-case keys around it, and must
     * match the JSON spelling exactly for the field to be filled.
     */
    @JsonProperty("OPER_USER")
    private String operuser;
    /**
     * ordernum and rn are ints, so when the JSON omits them they stay 0 instead of null.
     */
    @JsonProperty("orderNum")
    private int ordernum;
    @JsonProperty("newsPicPath")
    private String newspicpath;
    @JsonProperty("newsId")
    private String newsid;
    @JsonProperty("newsContentPath")
    private String newscontentpath;
    @JsonProperty("operTime")
    private String opertime;
    @JsonProperty("rn")
    private int rn;
    @JsonProperty("content")
    private String content;

    public void setColumntypename(String columntypename) {
        this.columntypename = columntypename;
    }

    public void setNewssources(String newssources) {
        this.newssources = newssources;
    }

    public void setNewstitle(String newstitle) {
        this.newstitle = newstitle;
    }

    public void setOperuser(String operuser) {
        this.operuser = operuser;
    }

    public void setOrdernum(int ordernum) {
        this.ordernum = ordernum;
    }

    public void setNewspicpath(String newspicpath) {
        this.newspicpath = newspicpath;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public void setNewscontentpath(String newscontentpath) {
        this.newscontentpath = newscontentpath;
    }

    public void setOpertime(String opertime) {
        this.opertime = opertime;
    }

    public void setColumntype(String columntype) {
        this.columntype = columntype;
    }

    public String getColumntypename() {
        return columntypename;
    }

    public String getNewssources() {
        return newssources;
    }

    public int getRn() {
        return rn;
    }

    public String getNewstitle() {
        return newstitle;
    }

    public String getOperuser() {
        return operuser;
    }

    public int getOrdernum() {
        return ordernum;
    }

    public String getNewspicpath() {
        return newspicpath;
    }

    public String getNewsid() {
        return newsid;
    }

    public String getNewscontentpath() {
        return newscontentpath;
    }

    public String getOpertime() {
        return opertime;
    }

    public String getColumntype() {
        return columntype;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
