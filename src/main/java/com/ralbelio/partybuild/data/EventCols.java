/*
 * Holds three strings bound by Jackson to colname, colnamech and showtype, each with a plain
 * getter and setter and no validation.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class EventCols implements Serializable {
    @JsonProperty("colname")
    private String colname;

    public String getColname() {
        return colname;
    }

    public void setColname(String colname) {
        this.colname = colname;
    }

    public String getColnamech() {
        return colnamech;
    }

    public void setColnamech(String colnamech) {
        this.colnamech = colnamech;
    }

    public String getShowtype() {
        return showtype;
    }

    public void setShowtype(String showtype) {
        this.showtype = showtype;
    }

    /**
     * These fields are declared after the accessors but are bound the same way, because
     * declaration order affects neither Jackson nor Java.
     */
    @JsonProperty("colnamech")
    private String colnamech;

    @JsonProperty("showtype")
    private String showtype;
}
