package com.ralbelio.partybuild.data;

/**
 * 流程按钮：与 ButtonBean 同形
 */
public class ProcessButtons extends ButtonBean {
}
