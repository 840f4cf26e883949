/*
 * Looks up child views by id and casts them to whatever View subtype the caller assigns the result
 * to. hold also remembers each lookup on the row view itself, so recycled list rows skip repeated
 * findViewById calls.
 */
package com.ralbelio.base.utils;

import android.support.annotation.IdRes;
import android.util.SparseArray;
import android.view.View;

/**
 * 查找控件，结果直接赋给所需类型。
 */
public class ViewFindUtils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, @IdRes int id) {
        return (T) view.findViewById(id);
    }

    /**
     * 列表条目中的 ViewHolder 写法：找到的控件缓存在 convertView 的 tag（SparseArray）中。
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T hold(View convertView, @IdRes int id) {
        SparseArray<View> viewHolder;
        // Any tag that is not a SparseArray is overwritten, so a row view passed to hold cannot
        // keep a different tag.
        if (convertView.getTag() instanceof SparseArray) {
            viewHolder = (SparseArray<View>) convertView.getTag();
        } else {
            viewHolder = new SparseArray<View>();
            convertView.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        // A missing id stores null, which reads back as null, so the lookup runs again on every
        // call.
        if (childView == null) {
            childView = convertView.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
