package com.ixmezo.view.wheel;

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
     * Gets a wheel item view.
     *
     * @param index the item index
     * @param convertView the old view to reuse if possible. It can be null
     * @param parent the parent that this view will eventually be attached to
     * @return the wheel item view
     */
    View getItem(int index, View convertView, ViewGroup parent);
    
    /**
     * Gets a wheel empty item view
     * 获得一个空时的滚轮示图
     *
     * @param convertView the old view to reuse if possible. It can be null
     * @param parent the parent that this view will eventually be attached to
     * @return the empty wheel view
     */
    View getEmptyItem(View convertView, ViewGroup parent);
    
    /**
     * Registers a DataSetObserver to receive change notifications.
     * 用来注册一个监听改变的DataSetObserver
     *
     * @param observer the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);
    
    /**
     * Unregisters from receiving change notifications.
     * 用来注销一个改变事件的监听
     * @param observer the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
