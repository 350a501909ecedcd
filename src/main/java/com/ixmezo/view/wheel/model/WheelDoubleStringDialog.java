/*
 * Shows two string wheels in the bottom wheel dialog. setData fills the first wheel, then the
 * second, whose list is either the fixed second array or, with linkage on, the linkSecond row at
 * the first wheel's position. A change listener on the first wheel refills the second at item 0
 * while linkage is on. Call setLinkage before setData so the first fill uses the linked rows.
 */
package com.ixmezo.view.wheel.model;

import android.content.Context;

import com.ixmezo.view.wheel.OnWheelChangedListener;
import com.ixmezo.view.wheel.WheelView;

/**
 * Two wheels. With linkage the second wheel shows the list that belongs to the first wheel's
 * item; without it, a list of its own. Sure tells the listener both positions.
 */
public class WheelDoubleStringDialog extends WheelDialog {

	public interface OnDoubleSelectedListner {
		void onSelect(int first, int second);

		default void cancel() {
		}
	}

	private OnDoubleSelectedListner mListener;
	private boolean mLinkage;
	private String[] mSecond;
	private String[][] mLinkSecond;

	public WheelDoubleStringDialog(Context context) {
		super(context, 2);
		wheels[0].addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (mLinkage) {
					setWheel(1, secondItems(), 0);
				}
			}
		});
	}

	public void setSelectedListner(OnDoubleSelectedListner listener) {
		mListener = listener;
	}

	public void setLinkage(boolean linkage) {
		mLinkage = linkage;
	}

	/**
	 * Gives null when linkSecond is missing or has fewer rows than the first list;
	 * StringWheelAdapter shows null as an empty wheel. For example, first position 3 with 3 rows
	 * gives null.
	 */
	private String[] secondItems() {
		if (!mLinkage) {
			return mSecond;
		}
		int first = wheels[0].getCurrentItem();
		return mLinkSecond == null || first >= mLinkSecond.length ? null : mLinkSecond[first];
	}

	public void setData(String[] first, String[] second, String[][] linkSecond) {
		mSecond = second;
		mLinkSecond = linkSecond;
		setWheel(0, first, 0);
		setWheel(1, secondItems(), 0);
	}

	@Override
	protected void onSure() {
		// Nothing is reported while the first wheel is empty, so the listener never gets position
		// 0 of an empty list.
		if (mListener != null && wheels[0].getViewAdapter() != null && wheels[0].getViewAdapter().getItemsCount() > 0) {
			mListener.onSelect(wheels[0].getCurrentItem(), wheels[1].getCurrentItem());
		}
	}

	@Override
	protected void onCancel() {
		// Cancel and outside taps reach the listener's cancel, which does nothing unless the
		// listener overrides it.
		if (mListener != null) {
			mListener.cancel();
		}
	}
}
