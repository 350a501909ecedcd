/*
 * Fills three wheels in order: the first from its array, the second from mSecond or the linked row
 * for the first position, and the third from mThird or the linked cell for the first two
 * positions. Change listeners on the first and second wheels refill the wheels after them and try
 * to keep their current positions, clamped to the new list length. The setters only store values
 * that setData and the refills read later, so call them before setData. mAdapters keeps the
 * adapters last set, so onSure can return the lists actually shown.
 */
package com.ixmezo.view.wheel.model;

import android.content.Context;

import com.ixmezo.view.wheel.OnWheelChangedListener;
import com.ixmezo.view.wheel.WheelView;

/**
 * Three wheels, as year, month and day. With linkage the second wheel shows the list of the
 * first wheel's item and the third the list of the first two; a list ends at its first empty slot.
 * With setNowYear(true), the last month of the last year offers no day past setNowDay. Sure tells
 * the listener the three positions and the three lists shown.
 */
public class WheelThreeStringDialog extends WheelDialog {

	public interface OnThreeSelectedListner {
		void onSelect(int firstPosition, int secondPosition, int threePosition, String[] firstData,
				String[] secondData, String[] threeData);
	}

	private OnThreeSelectedListner mListener;
	private boolean mLinkage;
	private boolean mNowYear;
	private int mNowDay;
	private int mFirstSelection;
	private int mSecondSelection;
	private int mThreeSelection;
	private String[] mSecond;
	private String[] mThird;
	private String[][] mLinkSecond;
	private String[][][] mLinkThird;
	/**
	 * Holds the adapter that is finally on each wheel; setWheelInRange may replace the first
	 * adapter it sets, so only this array is current.
	 */
	private StringWheelAdapter[] mAdapters = new StringWheelAdapter[3];

	public WheelThreeStringDialog(Context context) {
		super(context, 3);
		wheels[0].addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// The second wheel is refilled before the third because fillThird reads the second
				// wheel's current item and item count.
				fillSecond(wheels[1].getCurrentItem());
				fillThird(wheels[2].getCurrentItem());
			}
		});
		wheels[1].addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				fillThird(wheels[2].getCurrentItem());
			}
		});
	}

	public void setSelectedThreeListner(OnThreeSelectedListner listener) {
		mListener = listener;
	}

	public void setLinkage(boolean linkage) {
		mLinkage = linkage;
	}

	public void setNowYear(boolean nowYear) {
		mNowYear = nowYear;
	}

	public void setNowDay(int nowDay) {
		mNowDay = nowDay;
	}

	public void setFirstSelection(int selection) {
		mFirstSelection = selection;
	}

	public void setSecondSelection(int selection) {
		mSecondSelection = selection;
	}

	public void setThreeSelection(int selection) {
		mThreeSelection = selection;
	}

	public void setData(String[] first, String[] second, String[] third, String[][] linkSecond, String[][][] linkThird) {
		mSecond = second;
		mThird = third;
		mLinkSecond = linkSecond;
		mLinkThird = linkThird;
		mAdapters[0] = setWheel(0, first, mFirstSelection);
		// Order matters: fillSecond reads the first wheel's current item, and fillThird reads both
		// earlier wheels.
		fillSecond(mSecondSelection);
		fillThird(mThreeSelection);
	}

	private void fillSecond(int selection) {
		int first = wheels[0].getCurrentItem();
		// Without linkage every first position shares mSecond. With linkage, a missing or too
		// short linkSecond gives null, which shows as an empty wheel.
		String[] items = !mLinkage ? mSecond : mLinkSecond == null || first >= mLinkSecond.length ? null : mLinkSecond[first];
		mAdapters[1] = setWheelInRange(1, items, selection);
	}

	/**
	 * Sets the wheel, then sets it again at the last item if the selection is past the end of a
	 * non-empty list. For example, index 30 on a 28-item month lands on index 27. An empty list
	 * keeps the selection that was asked for.
	 */
	private StringWheelAdapter setWheelInRange(int index, String[] items, int selection) {
		StringWheelAdapter adapter = setWheel(index, items, selection);
		int count = adapter == null ? 0 : adapter.getItemsCount();
		return count > 0 && selection >= count ? setWheel(index, items, count - 1) : adapter;
	}

	private void fillThird(int selection) {
		int first = wheels[0].getCurrentItem();
		int second = wheels[1].getCurrentItem();
		String[] items = mThird;
		if (mLinkage) {
			items = mLinkThird == null || first >= mLinkThird.length || mLinkThird[first] == null
					|| second >= mLinkThird[first].length ? null : mLinkThird[first][second];
		}
		// The day list is cut only when both earlier wheels sit on their last items and setNowDay
		// gave a positive day. For example, mNowDay 15 keeps the first 15 entries of a 31-entry
		// list.
		boolean lastMonthOfNow = mNowYear && mNowDay > 0 && first == wheels[0].getViewAdapter().getItemsCount() - 1
				&& second == wheels[1].getViewAdapter().getItemsCount() - 1;
		// A list no longer than mNowDay is kept whole. The copy keeps any null slots inside the
		// first mNowDay entries.
		if (lastMonthOfNow && items != null && items.length > mNowDay) {
			String[] days = new String[mNowDay];
			System.arraycopy(items, 0, days, 0, mNowDay);
			items = days;
		}
		mAdapters[2] = setWheelInRange(2, items, selection);
	}

	@Override
	protected void onSure() {
		// Reports only when the third wheel has items. The lists passed on are the arrays given to
		// the adapters, with any null tail, or the shortened day copy.
		if (mListener != null && mAdapters[2] != null && mAdapters[2].getItemsCount() > 0) {
			mListener.onSelect(wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem(),
					mAdapters[0].getItems(), mAdapters[1].getItems(), mAdapters[2].getItems());
		}
	}
}
