/*
 * Binds one flat JSON object of eleven snake_case keys, each to a same-named String field, through
 * Jackson 1.x field annotations, and exposes them through getters and setters with matching
 * underscore names. The fields cover a grid record's name, level, belonging, source, two
 * classification levels, address, description, picture, suggestion and time limit. Nothing is
 * validated, trimmed or converted, and an absent key leaves its field null.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class SaveProcessData implements Serializable {


    /**
     * The JSON key equals the field name, so renaming the field must leave the annotation value
     * unchanged to keep the binding.
     */
    @JsonProperty("grid_name")
    private  String grid_name;

    @JsonProperty("grid_level")
    private  String grid_level;

    @JsonProperty("grid_belong")
    private  String grid_belong;

    @JsonProperty("grid_source")
    private  String grid_source;

    /**
     * Classify and subclass are stored independently; nothing here checks that a subclass belongs
     * to its classify value.
     */
    @JsonProperty("grid_classify")
    private String grid_classify;

    @JsonProperty("grid_subclass")
    private String grid_subclass;

    @JsonProperty("grid_address")
    private String grid_address;

    @JsonProperty("grid_describe")
    private String grid_describe;

    /**
     * Kept as a single String value; no list or binary data is held here.
     */
    @JsonProperty("grid_picture")
    private String grid_picture;

    @JsonProperty("grid_suggest")
    private String grid_suggest;

    /**
     * The limit time stays raw text, so its format is set by the sender, and nothing here parses
     * it as a date or checks its range.
     */
    @JsonProperty("grid_limit_time")
    private String grid_limit_time;

    public String getGrid_name() {
        return grid_name;
    }

    public void setGrid_name(String grid_name) {
        this.grid_name = grid_name;
    }

    public String getGrid_level() {
        return grid_level;
    }

    public void setGrid_level(String grid_level) {
        this.grid_level = grid_level;
    }

    public String getGrid_belong() {
        return grid_belong;
    }

    public void setGrid_belong(String grid_belong) {
        this.grid_belong = grid_belong;
    }

    public String getGrid_source() {
        return grid_source;
    }

    public void setGrid_source(String grid_source) {
        this.grid_source = grid_source;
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

    public String getGrid_describe() {
        return grid_describe;
    }

    public void setGrid_describe(String grid_describe) {
        this.grid_describe = grid_describe;
    }

    public String getGrid_picture() {
        return grid_picture;
    }

    public void setGrid_picture(String grid_picture) {
        this.grid_picture = grid_picture;
    }

    public String getGrid_suggest() {
        return grid_suggest;
    }

    public void setGrid_suggest(String grid_suggest) {
        this.grid_suggest = grid_suggest;
    }

    public String getGrid_limit_time() {
        return grid_limit_time;
    }

    public void setGrid_limit_time(String grid_limit_time) {
        this.grid_limit_time = grid_limit_time;
    }
}
