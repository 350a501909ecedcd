package com.ixmezo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.ixmezo.R;

/**
 * Drop-down of plain strings: the account suggestions of the login screen (filled again whenever
 * the typed text changes) and the invoice content choices. The caller builds the suggestions
 * itself, so the filter hands the current set on unchanged.
 */
public class AdapterPropose extends BaseAdapter implements Filterable {

	private Context mContext;
	private String[] mData = new String[0];

	private Filter mFilter = new Filter() {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();
			results.values = mData;
			results.count = mData.length;
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			notifyDataSetChanged();
		}
	};

	public AdapterPropose(Context context) {
		mContext = context;
	}

	public void setDataSet(String[] data) {
		mData = data == null ? new String[0] : data;
	}

	public void updateDataSet(String[] data) {
		setDataSet(data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.length;
	}

	@Override
	public String getItem(int position) {
		return mData[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.adapter_drop_dowan_text_view, null);
		}
		((TextView) convertView.findViewById(R.id.tv_name)).setText(getItem(position));
		return convertView;
	}

	@Override
	public Filter getFilter() {
		return mFilter;
	}
}
