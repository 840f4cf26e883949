package com.ralbelio.partybuild.data;

/**
 * 流程主表的页签信息：与事件页签同形
 */
public class ProcessTab extends EventTab {
}
