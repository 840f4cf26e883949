/*
 * Holds fourteen String properties, each bound by @JsonProperty to a JSON key of the same
 * spelling, with plain getters and setters and no other behaviour. Several keys come in pairs,
 * such as grid_level and grid_level_value, grid_classify and grid_classify_value, grid_source and
 * grid_source_value, and grid_belong and grid_belong_value; the class keeps the two members of
 * each pair independent and never fills one from the other. Unset or absent keys leave fields
 * null.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class EventGridData implements Serializable {
    /**
     * No field has a default, so a response lacking grid_suggest leaves it null; code that reads
     * it should not assume an empty string.
     */
    @JsonProperty("grid_suggest")
    private String grid_suggest;
    @JsonProperty("grid_describe")
    private String grid_describe;
    @JsonProperty("grid_classify")
    private String grid_classify;
    @JsonProperty("grid_address")
    private String grid_address;
    @JsonProperty("grid_name")
    private String grid_name;
    /**
     * EventDoingBean pairs grid_level with grid_level_name, whereas this class uses _value
     * partners; the two beans share no code, so copying between them must map each field by hand.
     */
    @JsonProperty("grid_belong_value")
    private String grid_belong_value;
    @JsonProperty("grid_source")
    private String grid_source;
    /**
     * grid_picture and grid_process_image are plain Strings; no loading, decoding or format check
     * happens here.
     */
    @JsonProperty("grid_picture")
    private String grid_picture;
    @JsonProperty("grid_belong")
    private String grid_belong;
    @JsonProperty("grid_classify_value")
    private String grid_classify_value;
    @JsonProperty("grid_level_value")
    private String grid_level_value;
    @JsonProperty("grid_process_image")
    private String grid_process_image;
    @JsonProperty("grid_source_value")
    private String grid_source_value;
    @JsonProperty("grid_level")
    private String grid_level;

    public String getGrid_suggest() {
        return grid_suggest;
    }

    public void setGrid_suggest(String grid_suggest) {
        this.grid_suggest = grid_suggest;
    }

    public String getGrid_describe() {
        return grid_describe;
    }

    public void setGrid_describe(String grid_describe) {
        this.grid_describe = grid_describe;
    }

    /**
     * Accessor order differs from field order; Jackson binds by name, not position, so reordering
     * either one leaves JSON mapping unchanged.
     */
    public String getGrid_level_value() {
        return grid_level_value;
    }

    public void setGrid_level_value(String grid_level_value) {
        this.grid_level_value = grid_level_value;
    }

    public String getGrid_level() {
        return grid_level;
    }

    public void setGrid_level(String grid_level) {
        this.grid_level = grid_level;
    }

    public String getGrid_process_image() {
        return grid_process_image;
    }

    public void setGrid_process_image(String grid_process_image) {
        this.grid_process_image = grid_process_image;
    }

    public String getGrid_classify() {
        return grid_classify;
    }

    public void setGrid_classify(String grid_classify) {
        this.grid_classify = grid_classify;
    }

    public String getGrid_source_value() {
        return grid_source_value;
    }

    public void setGrid_source_value(String grid_source_value) {
        this.grid_source_value = grid_source_value;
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

    public String getGrid_source() {
        return grid_source;
    }

    public void setGrid_source(String grid_source) {
        this.grid_source = grid_source;
    }

    public String getGrid_picture() {
        return grid_picture;
    }

    public void setGrid_picture(String grid_picture) {
        this.grid_picture = grid_picture;
    }

    public String getGrid_belong() {
        return grid_belong;
    }

    public void setGrid_belong(String grid_belong) {
        this.grid_belong = grid_belong;
    }

    public String getGrid_belong_value() {
        return grid_belong_value;
    }

    public void setGrid_belong_value(String grid_belong_value) {
        this.grid_belong_value = grid_belong_value;
    }

    public String getGrid_classify_value() {
        return grid_classify_value;
    }

    public void setGrid_classify_value(String grid_classify_value) {
        this.grid_classify_value = grid_classify_value;
    }
}
