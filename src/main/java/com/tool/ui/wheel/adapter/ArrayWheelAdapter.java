/*
 * Supplies a wheel widget with one TextView per array element. The item at mCurIndex gets the
 * current size and color; every other item gets the normal ones. Each setter stores its value and
 * notifies registered observers through a DataSetObservable so the wheel can redraw. getItem
 * reuses a convertView when it is a TextView; otherwise it builds a centred, single-line view with
 * 8 dp of vertical padding.
 */
package com.tool.ui.wheel.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixmezo.view.wheel.WheelViewAdapter;

/**
 * 数组做数据的轮子适配器：每项一个居中的 TextView，当前项（setCurIndex）用 curTextSize、curTextColor
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

	/**
	 * Size in sp, used for both normal and current items until one is set.
	 */
	private static final int DEFAULT_TEXT_SIZE = 18;

	private final Context mContext;
	private final T[] mItems;
	private final DataSetObservable mObservable = new DataSetObservable();
	private int mTextSize = DEFAULT_TEXT_SIZE;
	private int mCurTextSize = DEFAULT_TEXT_SIZE;
	private int mTextColor = Color.GRAY;
	private int mCurTextColor = Color.BLACK;
	/**
	 * Starts at 0, so the first item has the current style until setCurIndex is called.
	 */
	private int mCurIndex;

	public ArrayWheelAdapter(Context context, T[] items) {
		mContext = context;
		mItems = items;
	}

	/**
	 * 字号（sp）
	 */
	public void setTextSize(int textSize) {
		mTextSize = textSize;
		mObservable.notifyChanged();
	}

	public void setCurTextSize(int textSize) {
		mCurTextSize = textSize;
		mObservable.notifyChanged();
	}

	public void setTextColor(int textColor) {
		mTextColor = textColor;
		mObservable.notifyChanged();
	}

	public void setCurTextColor(int textColor) {
		mCurTextColor = textColor;
		mObservable.notifyChanged();
	}

	/**
	 * 当前项，按当前项的样式显示
	 */
	public void setCurIndex(int index) {
		mCurIndex = index;
		mObservable.notifyChanged();
	}

	@Override
	public int getItemsCount() {
		// A null array counts as empty.
		return mItems == null ? 0 : mItems.length;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : newTextView();
		// An index out of range gives an empty label instead of an exception; e.g. index 5 with 3
		// items shows "".
		T item = index >= 0 && index < getItemsCount() ? mItems[index] : null;
		view.setText(item == null ? "" : item.toString());
		// Compared on every call, so after setCurIndex(2) and a redraw, item 2 takes the current
		// style and the old current item goes back to normal.
		boolean current = index == mCurIndex;
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, current ? mCurTextSize : mTextSize);
		view.setTextColor(current ? mCurTextColor : mTextColor);
		return view;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		// A reused view keeps its old text color, which does not show because the text is empty.
		TextView view = convertView instanceof TextView ? (TextView) convertView : newTextView();
		view.setText("");
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
		return view;
	}

	private TextView newTextView() {
		TextView view = new TextView(mContext);
		view.setGravity(Gravity.CENTER);
		view.setSingleLine();
		// Converts 8 dp to pixels; at a density of 2.0 this is 16 px.
		int padding = (int) (8 * mContext.getResources().getDisplayMetrics().density);
		view.setPadding(0, padding, 0, padding);
		return view;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		mObservable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		mObservable.unregisterObserver(observer);
	}
}
