package com.ralbelio.base.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * VitoRecycleAdapter 的 ViewHolder：适配器先 setPosition 再 bindView，
 * 点击监听以位置为 tag 设在 itemView 上（处理方用 (int) view.getTag() 取位置）。
 */
public abstract class VitoViewHolder<T> extends RecyclerView.ViewHolder {

    protected int mPosition;

    public VitoViewHolder(View itemView) {
        super(itemView);
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    public abstract void bindView(T item);

    public void setOnItemClickListener(View.OnClickListener listener) {
        itemView.setTag(mPosition);
        itemView.setOnClickListener(listener);
    }
}
