/*
 * Carries one address-book entry as three strings bound by Jackson to headPortrait, memName and
 * mobile. Unlike most beans here it is not Serializable, so Java object serialization of it fails
 * with NotSerializableException.
 */
package com.ralbelio.partybuild.data;

import org.codehaus.jackson.annotate.JsonProperty;

public class AddressListBean {

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getMemName() {
        return memName;
    }

    public void setMemName(String memName) {
        this.memName = memName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @JsonProperty("headPortrait")
    private String headPortrait;
    @JsonProperty("memName")
    private String memName;
    @JsonProperty("mobile")
    private String mobile;
}
