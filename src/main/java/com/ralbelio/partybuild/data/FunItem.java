/*
 * Describes one function entry: a display name, an image reference and a target, filled from JSON
 * keys of the same names. A GroupFuns holds a list of these entries.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 功能入口（模块）
 * moduleurl 是动作标签或以 "/" 开头的相对地址；modulepic 是图片地址或 drawable 名称
 */
public class FunItem implements Serializable {
    @JsonProperty("modulename")
    private String modulename;
    @JsonProperty("modulepic")
    private String modulepic;
    @JsonProperty("moduleurl")
    private String moduleurl;

    public String getModulename() {
        return modulename;
    }

    public void setModulename(String modulename) {
        this.modulename = modulename;
    }

    /**
     * Both forms reach callers unchanged, so the code that uses this value decides whether to load
     * an image or look up a drawable.
     */
    public String getModulepic() {
        return modulepic;
    }

    public void setModulepic(String modulepic) {
        this.modulepic = modulepic;
    }

    public String getModuleurl() {
        return moduleurl;
    }

    public void setModuleurl(String moduleurl) {
        this.moduleurl = moduleurl;
    }
}
