package com.ralbelio.partybuild.data.holder;

import java.io.File;
import java.util.ArrayList;

import android.widget.EditText;
import android.widget.TextView;

import com.ralbelio.partybuild.widget.AllShowGridView;

/**
 * 事件详情动态表单中一行的控件与数据（按列名存放在 LinkedHashMap 中）
 */
public class EventDetailViewHolder {
    // 列名
    public TextView tvName;
    // 只读或选择类的值
    public TextView tvContent;
    // 输入类的值
    public EditText etContent;
    // 图片列的九宫格
    public AllShowGridView gridViewPic;
    // 选择类列的实际编码值
    public String realValue;
    // 图片列选图时的请求码
    public int viewTag;
    // 图片是否被重新选择过
    public boolean picChanged;
    // 待上传的图片数量
    public int fileSize;
    // 九宫格显示的图片路径（末尾可能是“添加”占位）
    public ArrayList<String> imagePaths = new ArrayList<>();
    // 待上传的图片路径
    public ArrayList<String> waitList = new ArrayList<>();
    // 已上传（或原有）的图片地址
    public ArrayList<String> photoList = new ArrayList<>();
    // 选中的图片文件
    public ArrayList<File> picFiles = new ArrayList<>();
}
