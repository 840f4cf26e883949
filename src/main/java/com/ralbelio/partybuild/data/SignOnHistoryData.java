package com.ralbelio.partybuild.data;

import java.io.Serializable;

/**
 * 打卡结果，客户端只读取外层的 code/msg
 */
public class SignOnHistoryData implements Serializable {
}
