/*
 * Adds append and clear helpers over the mData list that BaseViewAdapter holds.
 */
package com.ralbelio.partybuild.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.ralbelio.base.ui.adapter.BaseViewAdapter;

import java.util.List;

/**
 * ListView 适配器基类：即 BaseViewAdapter，另可追加和清空数据
 */
public abstract class BaseListViewAdapter<T> extends BaseViewAdapter<T> {

    public BaseListViewAdapter(Context context, @LayoutRes int layoutId) {
        super(context, layoutId);
    }

    public void addData(List<T> data) {
        // A null list is ignored; otherwise the new items go after the existing ones.
        if (data != null) {
            mData.addAll(data);
        }
    }

    public void clearData() {
        mData.clear();
    }
}
