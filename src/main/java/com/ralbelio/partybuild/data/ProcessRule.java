/*
 * Holds one JSON object bound by Jackson 1.x annotations: a current user, a process node id, a
 * key, and three lists under "subs", "btns" and "main", where each ProcessSubs element pairs a tab
 * with its columns. Each field is read and replaced through plain accessors with no checks.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class ProcessRule implements Serializable {

    /** 当前用户*/
    @JsonProperty("currentUser")
    private String currentUser;

    /**
     * Setters keep the list passed in, not a copy, so later changes through the getter or by the
     * caller show up in this bean; a key absent from the JSON leaves its list null.
     */
    @JsonProperty("subs")
    private List<ProcessSubs> subs;

    @JsonProperty("btns")
    private List<ProcessButtons> btns;

    @JsonProperty("main")
    private List<ProcessMain> main;

    @JsonProperty("processNodeId")
    private String processNodeId;

    @JsonProperty("key")
    private String key;

    public String getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(String currentUser) {
        this.currentUser = currentUser;
    }

    public List<ProcessSubs> getSubs() {
        return subs;
    }

    public void setSubs(List<ProcessSubs> subs) {
        this.subs = subs;
    }

    public List<ProcessButtons> getBtns() {
        return btns;
    }

    public void setBtns(List<ProcessButtons> btns) {
        this.btns = btns;
    }

    public List<ProcessMain> getMain() {
        return main;
    }

    public void setMain(List<ProcessMain> main) {
        this.main = main;
    }

    public String getProcessNodeId() {
        return processNodeId;
    }

    public void setProcessNodeId(String processNodeId) {
        this.processNodeId = processNodeId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
