/*
 * Holds one entry with rec_id and userid as floats and rule_description, rule_function, score_time
 * and rule_score as Strings, each bound to the JSON key of the same name. It does not implement
 * Serializable.
 */
package com.ralbelio.partybuild.data;

import org.codehaus.jackson.annotate.JsonProperty;

public class IntegralListBean {

    /**
     * rec_id and userid are floats, so a JSON value of 12 comes back from the getter as 12.0f, and
     * absent keys read as 0.0f.
     */
    @JsonProperty("rec_id")
    private float rec_id;
    @JsonProperty("userid")
    private float userid;
    @JsonProperty("rule_description")
    private String rule_description;
    @JsonProperty("rule_function")
    private String rule_function;
    @JsonProperty("score_time")
    private String score_time;
    /**
     * rule_score and score_time are text; no parsing or summing happens here.
     */
    @JsonProperty("rule_score")
    private String rule_score;

    public String getRule_score() {
        return rule_score;
    }

    public void setRule_score(String rule_score) {
        this.rule_score = rule_score;
    }

    public String getScore_time() {
        return score_time;
    }

    public void setScore_time(String score_time) {
        this.score_time = score_time;
    }

    public String getRule_function() {
        return rule_function;
    }

    public void setRule_function(String rule_function) {
        this.rule_function = rule_function;
    }

    public String getRule_description() {
        return rule_description;
    }

    public void setRule_description(String rule_description) {
        this.rule_description = rule_description;
    }

    public float getRec_id() {
        return rec_id;
    }

    public void setRec_id(float rec_id) {
        this.rec_id = rec_id;
    }

    public float getUserid() {
        return userid;
    }

    public void setUserid(float userid) {
        this.userid = userid;
    }
}
