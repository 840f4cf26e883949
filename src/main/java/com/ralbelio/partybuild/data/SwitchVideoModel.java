/*
 * Immutable pair of a quality label and its video address, set in the constructor.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

/**
 * 一个清晰度的视频地址（SampleVideo 播放列表中的一项）
 */
public class SwitchVideoModel implements Serializable {
    private String name;
    private String url;

    public SwitchVideoModel(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
