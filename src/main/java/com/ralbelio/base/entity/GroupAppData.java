/*
 * Serializable tree node that Jackson fills from JSON. Each node has a title, two image resource
 * names and an Action to run on click. Its groupItemData holds child nodes of the same type, so
 * the tree can nest to any depth. Image names are plain strings and are resolved to resources
 * elsewhere.
 */
package com.ralbelio.base.entity;

import com.ralbelio.base.action.Action;

import org.codehaus.jackson.annotate.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 本地 JSON 描述的分组/标签树：根节点的 groupItemData 是子项，每个子项有标题、两个图标的
 * drawable 名称以及点击后执行的 {@link Action}。
 */
public class GroupAppData implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("titleText")
    private String titleText;

    @JsonProperty("mImageResourceName")
    private String mImageResourceName;

    @JsonProperty("mImageResourceName_nor")
    private String mImageResourceName_nor;

    @JsonProperty("mAction")
    private Action mAction;

    /**
     * Null when the key is absent, so callers should treat leaves as possibly null rather than
     * always empty.
     */
    @JsonProperty("groupItemData")
    private List<GroupAppData> groupItemData;

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public String getmImageResourceName() {
        return mImageResourceName;
    }

    public void setmImageResourceName(String mImageResourceName) {
        this.mImageResourceName = mImageResourceName;
    }

    public String getmImageResourceName_nor() {
        return mImageResourceName_nor;
    }

    public void setmImageResourceName_nor(String mImageResourceName_nor) {
        this.mImageResourceName_nor = mImageResourceName_nor;
    }

    public Action getmAction() {
        return mAction;
    }

    public void setmAction(Action mAction) {
        this.mAction = mAction;
    }

    public List<GroupAppData> getGroupItemData() {
        return groupItemData;
    }

    public void setGroupItemData(List<GroupAppData> groupItemData) {
        this.groupItemData = groupItemData;
    }
}
