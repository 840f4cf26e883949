/*
 * A home-screen section made of a title, a "more" link, a RecyclerView and an empty-state label,
 * all inflated from one layout into this view. Callers set the layout manager and adapter, feed
 * data through addData, and call updateEmptyView themselves to toggle the empty label, because
 * adding data does not do it. The adapter is kept here so that later data and emptiness checks use
 * the same instance the list displays.
 */
package com.ralbelio.partybuild.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbelio.base.ui.adapter.VitoRecycleAdapter;
import com.ralbelio.partybuild.R;

import java.util.ArrayList;

public class HomeClassifyView extends RelativeLayout {


    protected TextView mGroupNameView;
    protected TextView mMoreView;

    protected RecyclerView mRecyclerView;

    protected VitoRecycleAdapter mAdapter;
    protected TextView mEmptyView;

    public HomeClassifyView(Context context) {
        super(context);
        init();
    }

    public HomeClassifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    /**
     * Both constructors run this method. It inflates with this view as parent, so the child
     * lookups below only succeed after the inflate call.
     */
    public void init() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_home_news_entiy, this);
        mRecyclerView = (RecyclerView) findViewById(R.id.can_content_view);
        mGroupNameView = (TextView) findViewById(R.id.tv_title);
        mMoreView = (TextView) findViewById(R.id.tv_more);
        mEmptyView = (TextView) findViewById(R.id.tv_empty);
        // Nested scrolling is turned off so that an enclosing scroll container drives scrolling
        // instead of the list.
        mRecyclerView.setNestedScrollingEnabled(false);

    }

    public void setGroupName(String name) {
        mGroupNameView.setText(name);
    }

    public void setMoreText(String name) {
        mMoreView.setText(name);
    }

    public void setEmptyText(String name) {
        mEmptyView.setText(name);
    }

    public void setGroupNameCompoundDrawable(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        mGroupNameView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    public void setMoreTextCompoundDrawable(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        mMoreView.setCompoundDrawablesWithIntrinsicBounds(left, top, right ,bottom);
    }

    public void setOnMoreClicked(OnClickListener onClickListener) {
        mMoreView.setOnClickListener(onClickListener);
    }

    public VitoRecycleAdapter getAdapter() {
        return mAdapter;
    }


    /**
     * The RecyclerView also needs a layout manager from setLayoutManager before it lays out any
     * items.
     */
    public void setAdapter(VitoRecycleAdapter adapter) {
        mAdapter = adapter;
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Does nothing until an adapter is set. After appending, the whole list is refreshed, but the
     * empty label is left unchanged.
     */
    public void addData(ArrayList list) {
        if (mAdapter != null) {
            mAdapter.addData(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the empty label when there is no adapter or the adapter has zero items, and hides it
     * otherwise.
     */
    public void updateEmptyView() {
        if (mAdapter == null || mAdapter.getItemCount() == 0) {
            mEmptyView.setVisibility(VISIBLE);
        } else {
            mEmptyView.setVisibility(GONE);
        }
    }

    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        mRecyclerView.setLayoutManager(layout);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        mRecyclerView.addItemDecoration(decor);
    }


}
