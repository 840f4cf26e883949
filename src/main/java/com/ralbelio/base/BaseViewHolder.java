/*
 * Holder base class; BaseRecyclerViewAdapter calls setData with the item at the bound position on
 * each bind.
 */
package com.ralbelio.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * BaseRecyclerViewAdapter 使用的 ViewHolder，子类在 setData 中绑定一条数据。
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void setData(T item);
}
