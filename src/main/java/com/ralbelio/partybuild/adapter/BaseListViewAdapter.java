package com.ralbelio.partybuild.adapter;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * ListView 适配器基类：持有数据列表，getView 只为新行加载布局，子类调用 super.getView 后绑定数据
 */
public abstract class BaseListViewAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mData = new ArrayList<T>();

    public BaseListViewAdapter(Context context, @LayoutRes int layoutId) {
        this.mContext = context;
        this.mLayoutId = layoutId;
    }

    public void addData(List<T> data) {
        if (data != null) {
            mData.addAll(data);
        }
    }

    public void clearData() {
        mData.clear();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        }
        return convertView;
    }
}
