/*
 * Pairs an action_tag string with the Action to run for it.
 */
package com.ralbelio.base.action;

import java.io.Serializable;

/**
 * 功能标签与其动作的对应关系，从本地 JSON（vito_all_actions.json）读取。
 */
public class FunActionDes implements Serializable {

    private static final long serialVersionUID = 1L;

    public String action_tag;

    public Action action;
}
