/*
 * One-wheel form of the bottom wheel dialog: setData shows the array at the wheel's current
 * position, setSelection shows the stored array again at a new position, and sure passes the
 * position on only if the wheel has items.
 */
package com.ixmezo.view.wheel.model;

import android.content.Context;

/**
 * One wheel of strings; sure tells the listener the picked position.
 */
public class WheelSingleStringDialog extends WheelDialog {

	public interface OnSelectedListner {
		void onSelect(int position);
	}

	private OnSelectedListner mListener;
	private String[] mData;

	public WheelSingleStringDialog(Context context) {
		super(context, 1);
	}

	public void setSelectedListner(OnSelectedListner listener) {
		mListener = listener;
	}

	public void setData(String[] data) {
		mData = data;
		// Reuses the wheel's current position instead of resetting to 0, so a repeat setData keeps
		// the user's place.
		setWheel(0, data, wheels[0].getCurrentItem());
	}

	public void setSelection(int position) {
		setWheel(0, mData, position);
	}

	@Override
	protected void onSure() {
		if (mListener != null && wheels[0].getViewAdapter() != null && wheels[0].getViewAdapter().getItemsCount() > 0) {
			mListener.onSelect(wheels[0].getCurrentItem());
		}
	}
}
