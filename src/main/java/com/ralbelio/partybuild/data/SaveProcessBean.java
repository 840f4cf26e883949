/*
 * Groups a save request bound by Jackson: main, subs and info sections of their own types, plus a
 * free-form string-to-string map under "processData".
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;
import java.util.HashMap;

import org.codehaus.jackson.annotate.JsonProperty;

public class SaveProcessBean implements Serializable {

    @JsonProperty("main")
    private MainData main;

    @JsonProperty("subs")
    private SubsData subs;

    /**
     * Declared as HashMap, so Jackson builds a HashMap from the JSON object and holds every value
     * as a String; the setter keeps the caller's map rather than copying it.
     */
    @JsonProperty("processData")
    private HashMap<String, String> processData;

    @JsonProperty("info")
    private InfoData info;


    public MainData getMain() {
        return main;
    }

    public void setMain(MainData main) {
        this.main = main;
    }

    public SubsData getSubs() {
        return subs;
    }

    public void setSubs(SubsData subs) {
        this.subs = subs;
    }

    public HashMap<String, String> getProcessData() {
        return processData;
    }

    public void setProcessData(HashMap<String, String> processData) {
        this.processData = processData;
    }

    public InfoData getInfo() {
        return info;
    }

    public void setInfo(InfoData info) {
        this.info = info;
    }
}
