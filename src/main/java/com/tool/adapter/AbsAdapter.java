/*
 * Base list adapter that owns an ArrayList of items and answers count, item and id from it, so a
 * subclass writes only getView. The data set methods copy the given list's elements into the owned
 * list rather than keeping the caller's list; every one of them except setDataSet notifies the
 * view.
 */
package com.tool.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有数据集，子类只写 getView
 */
public abstract class AbsAdapter<T> extends BaseAdapter {

	private Context mContext;
	private ArrayList<T> mList = new ArrayList<T>();

	public AbsAdapter(Context context) {
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}

	/**
	 * Returns the live list, so a caller that changes it must call notifyDataSetChanged itself.
	 */
	public ArrayList<T> getDataSet() {
		return mList;
	}

	/**
	 * 换掉数据集，不刷新；null 忽略
	 */
	public void setDataSet(List<T> dataSet) {
		if (dataSet == null) {
			return;
		}
		mList.clear();
		mList.addAll(dataSet);
	}

	/**
	 * 换掉数据集并刷新
	 */
	public void updateDataSet(List<T> dataSet) {
		if (dataSet == null) {
			return;
		}
		setDataSet(dataSet);
		notifyDataSetChanged();
	}

	/**
	 * 追加到数据集末尾并刷新
	 */
	public void addDataSet(List<T> dataSet) {
		if (dataSet == null) {
			return;
		}
		mList.addAll(dataSet);
		notifyDataSetChanged();
	}

	/**
	 * 清空数据集并刷新
	 */
	public void clearDataSet() {
		mList.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public T getItem(int position) {
		// A position out of range, -1 included, returns null instead of throwing.
		return position >= 0 && position < mList.size() ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids shift when items are inserted or removed.
		return position;
	}
}
