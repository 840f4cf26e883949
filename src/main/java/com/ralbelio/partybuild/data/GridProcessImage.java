package com.ralbelio.partybuild.data;

import java.io.Serializable;

/**
 * 事件附加数据 grid_process_image，客户端不读取其内容
 */
public class GridProcessImage implements Serializable {
}
