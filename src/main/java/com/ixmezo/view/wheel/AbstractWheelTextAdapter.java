package com.ixmezo.view.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel adapter whose items are text: each item is the layout itemResource with its text in the
 * TextView itemTextResource (or the layout itself when that is 0). The current item is shown at
 * maxsize, the others at minsize; the text views made so far are kept for restyling.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

	protected LayoutInflater inflater;
	protected int itemResourceId;
	protected int itemTextResourceId;
	private final int currentItem;
	private final int maxsize;
	private final int minsize;
	private final ArrayList<View> arrayList = new ArrayList<View>();
	private final List<DataSetObserver> datasetObservers = new ArrayList<DataSetObserver>();

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource, int currentItem,
			int maxsize, int minsize) {
		this.itemResourceId = itemResource;
		this.itemTextResourceId = itemTextResource;
		this.currentItem = currentItem;
		this.maxsize = maxsize;
		this.minsize = minsize;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setItemTextResource(int itemTextResourceId) {
		this.itemTextResourceId = itemTextResourceId;
	}

	/** The text views of the items made so far. */
	public ArrayList<View> getTestViews() {
		return arrayList;
	}

	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		if (convertView == null) {
			convertView = inflater.inflate(itemResourceId, parent, false);
		}
		TextView textView = itemTextResourceId == 0 && convertView instanceof TextView ? (TextView) convertView
				: (TextView) convertView.findViewById(itemTextResourceId);
		if (textView != null) {
			if (!arrayList.contains(textView)) {
				arrayList.add(textView);
			}
			CharSequence text = getItemText(index);
			textView.setText(text == null ? "" : text);
			textView.setTextSize(index == currentItem ? maxsize : minsize);
		}
		return convertView;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		return convertView != null ? convertView : inflater.inflate(itemResourceId, parent, false);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		datasetObservers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		datasetObservers.remove(observer);
	}
}
