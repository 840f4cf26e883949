/*
 * Carries the monthly dues totals, the overpaid and the actually paid amounts, as strings mapped
 * by Jackson from the keys moreMon and actMon; neither value is parsed here.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 党费缴纳月度汇总
 */

public class PartyFeeSumBean implements Serializable {
    //多交电子党费
    @JsonProperty("moreMon")
    private String moreMon;
    //实缴电子党费
    @JsonProperty("actMon")
    private String actMon;

    public String getMoreMon() {
        return moreMon;
    }

    public void setMoreMon(String moreMon) {
        this.moreMon = moreMon;
    }

    public String getActMon() {
        return actMon;
    }

    public void setActMon(String actMon) {
        this.actMon = actMon;
    }
}
