package com.ralbelio.partybuild.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel adapter interface
 */
public interface WheelViewAdapter {

    /**
     * Gets items count
     *
     * @return the count of wheel items
     */
    public int getItemsCount();

    /**
     * Gets a wheel item by its index
     *
     * @param index the item index
     * @param convertView the old view to reuse if possible
     * @param parent the parent that this view will eventually be attached to
     * @return the wheel item view
     */
    public View getItem(int index, View convertView, ViewGroup parent);

    /**
     * This is the counterpart of getItem without an index, returning the view for an empty wheel
     * position. convertView and parent mean the same as in getItem.
     */
    public View getEmptyItem( View convertView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     *
     * @param observer the observer
     */
    public void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that is called when changes happen to the data used by this adapter.
     *
     * @param observer the observer
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
