/*
 * Read-only holder for one JSON record: Jackson fills its nine String fields directly through the
 * annotated private fields, since the class has no setters, and callers can only read them through
 * getters.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class QueryOnlineBean implements Serializable {


    /**
     * Java serialization compares this value when reading a stored instance back, so changing it
     * makes earlier serialized objects fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 2L;

    /**
     * 在线考试id
     */
    @JsonProperty("expId")
    private  String expId;

    /**
     * 在线考试  
     */
    @JsonProperty("expContent")
    private  String expContent;

    @JsonProperty("operUser")
    private  String operUser;

    /**
     * 时间
     */

    @JsonProperty("operTime")
    private  String operTime;


    /**
     *  标题
     */

    @JsonProperty("title")
    private  String title;

    /**
     * type
     */
    @JsonProperty("expType")
    private  String expType;

    /**
     * 类型名
     */

    @JsonProperty("expTypeName")
    private  String expTypeName;

    /**
     *  用户名
     */
    @JsonProperty("userName")
    private  String userName;

    /**
     *  是否公开
     */
    @JsonProperty("isPublic")
    private  String isPublic;

    /**
     * Each getter returns null for a key missing from the JSON, because nothing else assigns these
     * fields.
     */
    public String getExpId() {
        return expId;
    }

    public String getExpContent() {
        return expContent;
    }

    public String getOperUser() {
        return operUser;
    }

    public String getOperTime() {
        return operTime;
    }

    public String getTitle() {
        return title;
    }

    public String getExpType() {
        return expType;
    }

    public String getExpTypeName() {
        return expTypeName;
    }

    public String getUserName() {
        return userName;
    }

    public String getIsPublic() {
        return isPublic;
    }

    /**
     * Static accessor for the version constant above; it always returns 2.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
