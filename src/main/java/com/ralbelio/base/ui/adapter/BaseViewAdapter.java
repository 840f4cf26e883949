/*
 * Base adapter for ListView and GridView. It keeps a list that is never null and reports its size
 * and items. getView inflates one row layout only when no recycled view is passed in. Subclasses
 * override getView to bind the row.
 */
package com.ralbelio.base.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView 适配器基类：getView 只为新行加载 mLayoutId，绑定由子类完成。
 */
public abstract class BaseViewAdapter<T> extends BaseAdapter {

    protected Context mContext;
    /**
     * Starts empty and is never null, so getCount works before any data is set.
     */
    protected List<T> mData = new ArrayList<T>();
    protected int mLayoutId;

    public BaseViewAdapter(Context context, @LayoutRes int layoutId) {
        this.mContext = context;
        this.mLayoutId = layoutId;
    }

    /**
     * Keeps the passed list by reference and does not notify the view, so callers must call
     * notifyDataSetChanged afterwards.
     */
    public void setData(ArrayList<T> data) {
        mData = data != null ? data : new ArrayList<T>();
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
        // The id is the position itself, so ids are not stable when rows move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows come back as convertView and are reused as they are; only new rows are
        // inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        }
        return convertView;
    }
}
