package com.ralbelio.partybuild.data;

import java.io.Serializable;

/**
 * 事件附加数据 grid_picture，客户端不读取其内容
 */
public class GridPicture implements Serializable {
}
