/*
 * Serializable event and page-navigation command that is passed over EventBus and run by
 * ActionParser. It holds four values: type, container name, page class name and string parameters.
 * The paired getters and setters for container and page name read and write the same field.
 */
package com.ralbelio.base.action;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * EventBus 事件，同时也是数据驱动的页面跳转指令（由 {@link ActionParser} 执行）。
 * <p>
 * mActionType 决定含义："Fragment" 表示打开 fragmentName 指定的页面，放入名为 contentName 的容器，
 * mParameters 作为页面参数；其它取值（"ReLogin"、"LoginOut"、"DoHisAction" 等）作为事件处理。
 * 内容容器名与页面类名各有两组访问方法，读写的是同一个字段；JSON 中两组键名都可使用。
 */
public class Action implements Serializable {

    /**
     * Fixed serial version, so a serialized Action still reads back after fields are added.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Compared by exact string in ActionParser; a null type makes the whole Action be ignored.
     */
    private String mActionType;
    private String mContentName;
    private String mFragmentName;
    /**
     * Only string values; ActionParser copies every entry into the page's argument Bundle as a
     * string.
     */
    private HashMap<String, String> mParameters;

    public String getmActionType() {
        return mActionType;
    }

    public void setmActionType(String mActionType) {
        this.mActionType = mActionType;
    }

    public String getContentName() {
        return mContentName;
    }

    public void setContentName(String contentName) {
        this.mContentName = contentName;
    }

    public String getmContentName() {
        return mContentName;
    }

    public void setmContentName(String mContentName) {
        this.mContentName = mContentName;
    }

    public String getFragmentName() {
        return mFragmentName;
    }

    public void setFragmentName(String fragmentName) {
        this.mFragmentName = fragmentName;
    }

    public String getmFragmentName() {
        return mFragmentName;
    }

    public void setmFragmentName(String mFragmentName) {
        this.mFragmentName = mFragmentName;
    }

    /**
     * Returns the stored HashMap itself as a Map, so changes made through it change this Action.
     */
    public Map<String, String> getmParameters() {
        return mParameters;
    }

    public void setmParameters(HashMap<String, String> mParameters) {
        this.mParameters = mParameters;
    }
}
