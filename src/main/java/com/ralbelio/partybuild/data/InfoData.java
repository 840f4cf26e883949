/*
 * Holds seven String properties (key, processNodeId, processInstanceId, taskId, busenessId, action
 * and assignUserId), each bound to the camel-case JSON key of the same spelling, with accessors
 * that only store and return them.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class InfoData implements Serializable {
    @JsonProperty("key")
    private String key;
    /**
     * EventDoingBean uses lowercase processinstanceid and taskid, while these keys are camel case,
     * so the two beans cannot read the same JSON without remapping.
     */
    @JsonProperty("processNodeId")
    private String processNodeId;
    @JsonProperty("processInstanceId")
    private String processInstanceId;
    @JsonProperty("taskId")
    private String taskId;
    /**
     * The JSON key is spelled busenessId and the accessors match it; changing the annotation would
     * stop the field from being read from or written to that key.
     */
    @JsonProperty("busenessId")
    private String busenessId;
    @JsonProperty("action")
    private String action;
    @JsonProperty("assignUserId")
    private String assignUserId;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getProcessNodeId() {
        return processNodeId;
    }

    public void setProcessNodeId(String processNodeId) {
        this.processNodeId = processNodeId;
    }

    public String getProcessInstanceId() {
        return processInstanceId;
    }

    public void setProcessInstanceId(String processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getBusenessId() {
        return busenessId;
    }

    public void setBusenessId(String busenessId) {
        this.busenessId = busenessId;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAssignUserId() {
        return assignUserId;
    }

    public void setAssignUserId(String assignUserId) {
        this.assignUserId = assignUserId;
    }
}
