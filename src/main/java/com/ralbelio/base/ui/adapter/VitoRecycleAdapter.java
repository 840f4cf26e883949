/*
 * Keeps a list of items, binds each one to a view holder with an optional shared click listener,
 * and plays an entry animation on the row's view while it is bound. The animation kind, duration,
 * interpolator and first-only mode are fields read on every bind. In first-only mode, the highest
 * position animated so far decides whether a row animates again. None of the data methods call a
 * notify method, so the caller has to notify the RecyclerView after changing the list.
 */
package com.ralbelio.base.ui.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

import com.ralbelio.base.ui.viewholder.VitoViewHolder;

import java.util.ArrayList;

import jp.wasabeef.recyclerview.internal.ViewHelper;

/**
 * 各种全局RecycleAdapter适配入口
 */
public abstract class VitoRecycleAdapter<T, V extends VitoViewHolder> extends RecyclerView.Adapter<V> {

    protected Context mContext;
    protected ArrayList<T> mList;
    protected View.OnClickListener mOnClickListener;

    /**
     * A null data set becomes a new empty list, so mList is non-null after construction. A
     * non-null list is kept by reference, not copied.
     */
    public VitoRecycleAdapter(ArrayList<T> dataSet, Context context) {
        if (dataSet != null) {
            this.mList = dataSet;
        } else {
            this.mList = new ArrayList<T>();
        }
        this.mContext = context;
    }

    /**
     * Same null handling as above. The listener is passed to each holder when that holder is
     * bound.
     */
    public VitoRecycleAdapter(ArrayList<T> dataSet, Context context, View.OnClickListener onClickListener) {
        if (dataSet != null) {
            this.mList = dataSet;
        } else {
            this.mList = new ArrayList<T>();
        }
        this.mContext = context;
        this.mOnClickListener = onClickListener;
    }

    // Subclasses are expected to supply their own view holder
    @Override
    public V onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    /**
     * Duration in milliseconds, given to every animator started in onBindViewHolder.
     */
    private int mDuration = 700;
    private Interpolator mInterpolator = new OvershootInterpolator(.5f);
    /**
     * Highest adapter position animated so far. Starting at -1 lets position 0 pass the first-only
     * check.
     */
    private int mLastPosition = -1;
    private boolean isFirstOnly = false;
    private Type mAniType = Type.ScaleIn;

    public enum Type {
        AlphaIn,
        ScaleIn,
        SlideInBottom,
        SlideInLeft,
        SlideInRight
    }

    public void setAniType(Type type) {
        mAniType = type;
    }

    @Override
    public void onBindViewHolder(V v, int position) {
        T item = mList.get(position);
        v.setPosition(position);
        v.bindView(item);
        if (mOnClickListener != null) {
            v.setOnItemClickListener(mOnClickListener);
        }

        // Animate the item unless it was already shown in first-only mode
        int adapterPosition = v.getAdapterPosition();
        // With first-only on, suppose rows 0 to 5 have animated, so mLastPosition is 5. Rebinding
        // row 3 fails 3 > 5 and takes the else branch, while row 6 animates and raises
        // mLastPosition to 6. With first-only off, every bind animates.
        if (!isFirstOnly || adapterPosition > mLastPosition) {
            if (getAnimators(v.itemView) != null) {
                for (Animator anim : getAnimators(v.itemView)) {
                    anim.setDuration(mDuration).start();
                    anim.setInterpolator(mInterpolator);
                }
                mLastPosition = adapterPosition;
            } else {
                ViewHelper.clear(v.itemView);
            }
        } else {
            ViewHelper.clear(v.itemView);
        }
    }

    @Override
    public int getItemCount() {
        // Guards against null, although the constructors and setData never store null.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Replaces the list by reference. Null becomes an empty list.
     */
    public void setData(ArrayList<T> list) {
        if (list != null) {
            mList = list;
        } else {
            mList = new ArrayList<T>();
        }
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    /**
     * Empties the list in place, so any outside reference to the same list sees it emptied too.
     */
    public void clearData() {
        if (mList != null) {
            mList.clear();
        }
    }

    public void addData(ArrayList<T> list) {
        if (list != null) {
            mList.addAll(list);
        }
    }

    public ArrayList<T> getData() {
        return mList;
    }

    public void setDuration(int Duration) {
        mDuration = Duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    /**
     * Builds new animators on each call. The slide types start offset by the view's measured
     * height or the root view's width. For example, with a root width of 1080, SlideInLeft runs
     * translationX from -1080 to 0.
     */
    protected Animator[] getAnimators(View view) {
        switch (mAniType) {
            case AlphaIn:
                return new Animator[]{
                        ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
                };
            case ScaleIn:
                return new Animator[]{
                        ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f),
                        ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f)
                };
            case SlideInBottom:
                return new Animator[]{
                        ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight(), 0)
                };
            case SlideInLeft:
                return new Animator[]{
                        ObjectAnimator.ofFloat(view, "translationX", -view.getRootView().getWidth(), 0)
                };
            case SlideInRight:
                return new Animator[]{
                        ObjectAnimator.ofFloat(view, "translationX", view.getRootView().getWidth(), 0)
                };
            default:
                return new Animator[]{
                        ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
                };
        }
    }

    public void setFirstOnly(boolean firstOnly) {
        isFirstOnly = firstOnly;
    }
}
