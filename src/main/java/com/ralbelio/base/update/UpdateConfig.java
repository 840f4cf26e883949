/*
 * A lazily created, process-wide holder for the three values the version check needs. Setters fill
 * it once and UpdateService reads it when a check starts; any field left unset stays null.
 */
package com.ralbelio.base.update;

/**
 * 版本检查的配置，在 MainActivity.onCreate 中设置，由 {@link UpdateService} 读取。
 */
public class UpdateConfig {

    /**
     * Created on first getInstance call; every later call returns the same object, so values set
     * early are visible to the service.
     */
    private static UpdateConfig mThis;

    private String mBaseUrl;
    private String mSysType;
    /**
     * The version-check address. While it is null, UpdateService.startUpdate sends nothing.
     */
    private String mGetUpdateURL;

    public static UpdateConfig getInstance() {
        if (mThis == null) {
            mThis = new UpdateConfig();
        }
        return mThis;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.mBaseUrl = baseUrl;
    }

    public String getSysType() {
        return mSysType;
    }

    public void setSysType(String sysType) {
        this.mSysType = sysType;
    }

    public String getGetUpdateURL() {
        return mGetUpdateURL;
    }

    public void setGetUpdateURL(String getUpdateURL) {
        this.mGetUpdateURL = getUpdateURL;
    }
}
