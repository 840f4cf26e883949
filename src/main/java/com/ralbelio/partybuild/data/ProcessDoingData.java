/*
 * Gathers what a form screen needs for one in-progress process task: the editable main items, view
 * items, action buttons and the ids of the node, business, task and process instance. Jackson
 * fills the lists and ids by their annotated keys, and the setters store the given list references
 * as they are, so changes a caller makes to a list show through the getter.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 流程列表--表单--data
 */

public class ProcessDoingData implements Serializable {
    /**
     * mainedit -- List<MainEdit>
     */
    @JsonProperty("mainedit")
    private List<MainEdit> mainedit;

    /**
     * view -- List<ProcessView>
     */
    @JsonProperty("view")
    private List<ProcessView> view;

    /**
     * 当前用户
     */
    @JsonProperty("currentUser")
    private String currentUser;

    /**
     * 申请单btns
     */
    @JsonProperty("btns")
    private List<ButtonBean> btns;

    /**
     * 流程节点ID
     */
    @JsonProperty("processNodeId")
    private String processNodeId;

    /**
     * 业务id对应任务id
     */
    @JsonProperty("busenessId")
    private String busenessId;

    /**
     * 业务key对应任务id
     */
    @JsonProperty("key")
    private String key;

    /**
     * taskId and processInstanceId come from their own keys and, like the other ids, are kept as
     * strings without any check that they belong to the same process.
     */
    @JsonProperty("taskId")
    private String taskId;
    @JsonProperty("processInstanceId")
    private String processInstanceId;

    public String getProcessInstanceId() {
        return processInstanceId;
    }

    public void setProcessInstanceId(String processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    public List<MainEdit> getMainedit() {
        return mainedit;
    }

    public void setMainedit(List<MainEdit> mainedit) {
        this.mainedit = mainedit;
    }

    public List<ProcessView> getView() {
        return view;
    }

    public void setView(List<ProcessView> view) {
        this.view = view;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(String currentUser) {
        this.currentUser = currentUser;
    }

    public List<ButtonBean> getBtns() {
        return btns;
    }

    public void setBtns(List<ButtonBean> btns) {
        this.btns = btns;
    }

    public String getProcessNodeId() {
        return processNodeId;
    }

    public void setProcessNodeId(String processNodeId) {
        this.processNodeId = processNodeId;
    }

    /**
     * The accessor keeps the spelling busenessId, matching both the field and the JSON key, so
     * callers must use that spelling.
     */
    public String getBusenessId() {
        return busenessId;
    }

    public void setBusenessId(String busenessId) {
        this.busenessId = busenessId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
