/*
 * One entry in the speech series list, either an article or a topic, told apart by isContent. It
 * has a title, a bold style, an image address and a target url.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 系列讲话条目
 */
public class XLJHBean implements Serializable {
    @JsonProperty("title")
    private String title;
    // 0 为文章，其他为专题
    @JsonProperty("isContent")
    private int isContent;
    // 0 为加粗
    @JsonProperty("isBold")
    private int isBold;
    // 图片的完整地址
    @JsonProperty("imgurl")
    private String imgurl;
    // 文章标识或专题的相对列表地址
    @JsonProperty("url")
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * When isContent is 0, url is an article id; for any other value, such as 1 or 2, it is a list
     * path, so checks should test for 0 rather than for 1.
     */
    public int getIsContent() {
        return isContent;
    }

    public void setIsContent(int isContent) {
        this.isContent = isContent;
    }

    public int getIsBold() {
        return isBold;
    }

    public void setIsBold(int isBold) {
        this.isBold = isBold;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
