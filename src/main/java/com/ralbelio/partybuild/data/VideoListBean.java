/*
 * One video entry: title, thumbnail path, play address and play count, read from JSON.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 视频
 */
public class VideoListBean implements Serializable {
    @JsonProperty("videoName")
    private String videoName;
    // 相对服务器地址的缩略图路径
    @JsonProperty("videoThumb")
    private String videoThumb;
    // 以 "/" 开头的相对地址
    @JsonProperty("videoUrl")
    private String videoUrl;
    // 播放次数
    @JsonProperty("readNum")
    private long readNum;

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    /**
     * Needs the server base address prefixed before an image loader can fetch it.
     */
    public String getVideoThumb() {
        return videoThumb;
    }

    public void setVideoThumb(String videoThumb) {
        this.videoThumb = videoThumb;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Held as a long so large counts don't overflow an int; a missing key leaves 0.
     */
    public long getReadNum() {
        return readNum;
    }

    public void setReadNum(long readNum) {
        this.readNum = readNum;
    }
}
