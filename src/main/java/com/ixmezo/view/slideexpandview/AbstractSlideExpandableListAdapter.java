package com.ixmezo.view.slideexpandview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

/**
 * Wraps a list adapter so that each row's toggle button opens and closes the row's expandable
 * part. One row is open at a time; the open row's text shows in full, the others in one line.
 */
public abstract class AbstractSlideExpandableListAdapter extends BaseAdapter {

	private final ListAdapter wrapped;
	private int openPosition = -1;

	public AbstractSlideExpandableListAdapter(ListAdapter wrapped) {
		this.wrapped = wrapped;
		wrapped.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				openPosition = -1;
				notifyDataSetInvalidated();
			}
		});
	}

	public abstract ImageView getExpandToggleButton(View parent);

	public abstract TextView getExpandTextView(View parent);

	public abstract View getExpandableView(View parent);

	@Override
	public int getCount() {
		return wrapped.getCount();
	}

	@Override
	public Object getItem(int position) {
		return wrapped.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return wrapped.getItemId(position);
	}

	@Override
	public int getItemViewType(int position) {
		return wrapped.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return wrapped.getViewTypeCount();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = wrapped.getView(position, convertView, parent);
		boolean open = position == openPosition;
		View expandable = getExpandableView(view);
		if (expandable != null) {
			expandable.setVisibility(open ? View.VISIBLE : View.GONE);
		}
		TextView text = getExpandTextView(view);
		if (text != null) {
			text.setMaxLines(open ? Integer.MAX_VALUE : 1);
		}
		ImageView toggle = getExpandToggleButton(view);
		if (toggle != null) {
			toggle.setSelected(open);
			toggle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openPosition = openPosition == position ? -1 : position;
					notifyDataSetChanged();
				}
			});
		}
		return view;
	}
}
