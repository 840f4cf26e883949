/*
 * Holds one event record as a flat set of String properties, each bound by its @JsonProperty
 * annotation to the JSON key of the same spelling, so a Jackson 1.x ObjectMapper can fill it from
 * a response and write it back out. Its methods only store or return a field: there is no
 * validation, trimming, parsing or cross-field logic, and any field left unset stays null. Being
 * Serializable, an instance can be passed through Java serialization, and because every field is a
 * String, no nested type can block that.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 正在处理中的事件实体
 */
public class EventDoingBean implements Serializable {
    /**
     * Each key below is read and written exactly as spelled; a key missing from the JSON leaves
     * its field null rather than empty, so readers of any getter should check for null.
     */
    @JsonProperty("grid_describe")
    private String grid_describe;
    /**
     * The *_name fields (classify, level, subclass, belong, source) sit beside same-stem fields
     * with no link in code: setting one never updates the other, so both must arrive in the JSON
     * or be set by hand.
     */
    @JsonProperty("grid_classify_name")
    private String grid_classify_name;
    @JsonProperty("grid_level")
    private String grid_level;
    @JsonProperty("taskname")
    private String taskname;
    /**
     * starttime, createtime and create_time_ are three separate Strings; none is parsed or
     * compared here, so any ordering or date logic must cope with whatever text format arrives.
     */
    @JsonProperty("starttime")
    private String starttime;
    @JsonProperty("grid_source")
    private String grid_source;
    @JsonProperty("grid_belong_name")
    private String grid_belong_name;
    @JsonProperty("grid_picture")
    private String grid_picture;
    @JsonProperty("grid_subclass_name")
    private String grid_subclass_name;
    /**
     * taskdefinitionkey, executionid, taskid, processdefinitionid, processinstanceid and
     * processkey are opaque text to this class; they are stored and returned exactly as given.
     */
    @JsonProperty("taskdefinitionkey")
    private String taskdefinitionkey;
    @JsonProperty("executionid")
    private String executionid;

    @JsonProperty("grid_id")
    private String grid_id;
    @JsonProperty("action")
    private String action;
    @JsonProperty("taskid")
    private String taskid;
    @JsonProperty("grid_level_name")
    private String grid_level_name;
    @JsonProperty("createtime")
    private String createtime;
    @JsonProperty("grid_classify")
    private String grid_classify;
    @JsonProperty("grid_subclass")
    private String grid_subclass;
    @JsonProperty("grid_address")
    private String grid_address;
    @JsonProperty("grid_name")
    private String grid_name;
    @JsonProperty("processdefinitionid")
    private String processdefinitionid;
    @JsonProperty("createuser")
    private String createuser;
    /**
     * The trailing underscore is part of the JSON key; changing the annotation value would stop
     * this field from being filled from that key.
     */
    @JsonProperty("create_time_")
    private String create_time_;
    @JsonProperty("processinstanceid")
    private String processinstanceid;
    @JsonProperty("grid_belong")
    private String grid_belong;
    @JsonProperty("businessname")
    private String businessname;
    @JsonProperty("processkey")
    private String processkey;
    @JsonProperty("key")
    private String key;
    @JsonProperty("path")
    private String path;
    @JsonProperty("datatype")
    private String datatype;

    @JsonProperty("grid_source_name")
    private String grid_source_name;

    /**
     * Getters return the stored reference unchanged, which is null when the key was absent, and
     * setters overwrite without checks, so passing null clears a value. Each accessor name is get
     * or set plus the field name with its first letter capitalised, so Jackson derives the same
     * property name (getGrid_describe gives grid_describe) as the field annotation, and field and
     * accessors describe one JSON property.
     */
    public String getGrid_describe() {
        return grid_describe;
    }

    public void setGrid_describe(String grid_describe) {
        this.grid_describe = grid_describe;
    }

    public String getGrid_classify_name() {
        return grid_classify_name;
    }

    public void setGrid_classify_name(String grid_classify_name) {
        this.grid_classify_name = grid_classify_name;
    }

    public String getGrid_level() {
        return grid_level;
    }

    public void setGrid_level(String grid_level) {
        this.grid_level = grid_level;
    }

    public String getTaskname() {
        return taskname;
    }

    public void setTaskname(String taskname) {
        this.taskname = taskname;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getGrid_source() {
        return grid_source;
    }

    public void setGrid_source(String grid_source) {
        this.grid_source = grid_source;
    }

    public String getGrid_belong_name() {
        return grid_belong_name;
    }

    public void setGrid_belong_name(String grid_belong_name) {
        this.grid_belong_name = grid_belong_name;
    }

    public String getGrid_picture() {
        return grid_picture;
    }

    public void setGrid_picture(String grid_picture) {
        this.grid_picture = grid_picture;
    }

    public String getGrid_subclass_name() {
        return grid_subclass_name;
    }

    public void setGrid_subclass_name(String grid_subclass_name) {
        this.grid_subclass_name = grid_subclass_name;
    }

    public String getTaskdefinitionkey() {
        return taskdefinitionkey;
    }

    public void setTaskdefinitionkey(String taskdefinitionkey) {
        this.taskdefinitionkey = taskdefinitionkey;
    }

    public String getExecutionid() {
        return executionid;
    }

    public void setExecutionid(String executionid) {
        this.executionid = executionid;
    }

    public String getGrid_id() {
        return grid_id;
    }

    public void setGrid_id(String grid_id) {
        this.grid_id = grid_id;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTaskid() {
        return taskid;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public String getGrid_level_name() {
        return grid_level_name;
    }

    public void setGrid_level_name(String grid_level_name) {
        this.grid_level_name = grid_level_name;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getGrid_classify() {
        return grid_classify;
    }

    public void setGrid_classify(String grid_classify) {
        this.grid_classify = grid_classify;
    }

    public String getGrid_subclass() {
        return grid_subclass;
    }

    public void setGrid_subclass(String grid_subclass) {
        this.grid_subclass = grid_subclass;
    }

    public String getGrid_address() {
        return grid_address;
    }

    public void setGrid_address(String grid_address) {
        this.grid_address = grid_address;
    }

    public String getGrid_name() {
        return grid_name;
    }

    public void setGrid_name(String grid_name) {
        this.grid_name = grid_name;
    }

    public String getProcessdefinitionid() {
        return processdefinitionid;
    }

    public void setProcessdefinitionid(String processdefinitionid) {
        this.processdefinitionid = processdefinitionid;
    }

    public String getCreateuser() {
        return createuser;
    }

    public void setCreateuser(String createuser) {
        this.createuser = createuser;
    }

    public String getCreate_time_() {
        return create_time_;
    }

    public void setCreate_time_(String create_time_) {
        this.create_time_ = create_time_;
    }

    public String getProcessinstanceid() {
        return processinstanceid;
    }

    public void setProcessinstanceid(String processinstanceid) {
        this.processinstanceid = processinstanceid;
    }

    public String getGrid_belong() {
        return grid_belong;
    }

    public void setGrid_belong(String grid_belong) {
        this.grid_belong = grid_belong;
    }

    public String getBusinessname() {
        return businessname;
    }

    public void setBusinessname(String businessname) {
        this.businessname = businessname;
    }

    public String getProcesskey() {
        return processkey;
    }

    public void setProcesskey(String processkey) {
        this.processkey = processkey;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * datatype is free text here; no enum or check limits its values.
     */
    public String getDatatype() {
        return datatype;
    }

    public void setDatatype(String datatype) {
        this.datatype = datatype;
    }

    public String getGrid_source_name() {
        return grid_source_name;
    }

    /**
     * This is the last accessor pair; grid_source_name pairs with grid_source above and, like the
     * other *_name fields, is never derived from it.
     */
    public void setGrid_source_name(String grid_source_name) {
        this.grid_source_name = grid_source_name;
    }
}
