/*
 * Carries two String values, grid_exam and grid_limit_date, each bound to the JSON key of the same
 * name; grid_limit_date is kept as text and never parsed, and an absent key leaves its field null.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class EventExamData implements Serializable {
    @JsonProperty("grid_exam")
    private String grid_exam;
    @JsonProperty("grid_limit_date")
    private String grid_limit_date;

    public String getGrid_exam() {
        return grid_exam;
    }

    public void setGrid_exam(String grid_exam) {
        this.grid_exam = grid_exam;
    }

    public String getGrid_limit_date() {
        return grid_limit_date;
    }

    public void setGrid_limit_date(String grid_limit_date) {
        this.grid_limit_date = grid_limit_date;
    }
}
