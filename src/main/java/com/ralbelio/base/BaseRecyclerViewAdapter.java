/*
 * Base adapter for RecyclerView lists whose holders extend BaseViewHolder. Subclasses only create
 * holders; binding, item counting and click routing happen here. Each bind stores the row position
 * as the tag of the row view and makes this adapter its click and long-click listener. A click
 * reads that tag back and passes the position to the registered OnItemClickListener.
 */
package com.ralbelio.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView 适配器基类。条目的 itemView 以位置为 tag 并以本适配器为点击监听，
 * 点击时把位置交给 {@link OnItemClickListener}。
 */
public abstract class BaseRecyclerViewAdapter<T, VH extends BaseViewHolder<T>> extends RecyclerView.Adapter<VH>
        implements View.OnClickListener, View.OnLongClickListener {

    protected Context mContext;
    protected List<T> dataList;
    /**
     * Optional; while it is null, clicks on rows do nothing.
     */
    private OnItemClickListener mItemClickListener;

    public BaseRecyclerViewAdapter(Context context, List<T> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    public List<T> getData() {
        return dataList;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Called from onCreateViewHolder for every new holder; each subclass inflates its own row
     * layout here.
     */
    public abstract VH getViewHolder(ViewGroup parent, int viewType);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return getViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Holders are rebound when they are reused, so the tag always holds the position from the
        // latest bind that onClick reads.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        holder.itemView.setOnLongClickListener(this);
        holder.setData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter may be built before data arrives.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onClick(View v) {
        // Views without an Integer tag, or clicks with no listener set, are ignored.
        if (mItemClickListener != null && v.getTag() instanceof Integer) {
            mItemClickListener.itemClick((Integer) v.getTag());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long press unconsumed, so a normal click can still follow.
        return false;
    }

    public interface OnItemClickListener {
        void itemClick(int position);
    }
}
