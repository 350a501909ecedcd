package com.ixmezo.view.wheel.model;

import android.content.Context;

import com.ixmezo.R;
import com.ixmezo.view.wheel.AbstractWheelTextAdapter;

/**
 * Wheel items from a string array. The items end at the first null entry, so an array with empty
 * slots at its end (months not yet reached, days a month lacks) shows only the filled ones.
 */
class StringWheelAdapter extends AbstractWheelTextAdapter {

	private final String[] items;
	private final int count;

	StringWheelAdapter(Context context, String[] items, int currentItem) {
		super(context, R.layout.item_birth_year, R.id.tempValue, currentItem, 18, 14);
		this.items = items == null ? new String[0] : items;
		int n = 0;
		while (n < this.items.length && this.items[n] != null) {
			n++;
		}
		count = n;
	}

	String[] getItems() {
		return items;
	}

	@Override
	public int getItemsCount() {
		return count;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return items[index];
	}
}
