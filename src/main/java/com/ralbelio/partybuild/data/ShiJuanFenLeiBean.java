/*
 * One exam-paper category: a display name and a header image path, read from JSON.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 试卷分类
 */
public class ShiJuanFenLeiBean implements Serializable {
    @JsonProperty("classifyName")
    private String classifyName;
    // 相对服务器地址的图片路径
    @JsonProperty("classifyHeadPic")
    private String classifyHeadPic;

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    /**
     * The path must be joined to the server base address before an image is loaded, because on its
     * own it is not absolute.
     */
    public String getClassifyHeadPic() {
        return classifyHeadPic;
    }

    public void setClassifyHeadPic(String classifyHeadPic) {
        this.classifyHeadPic = classifyHeadPic;
    }
}
