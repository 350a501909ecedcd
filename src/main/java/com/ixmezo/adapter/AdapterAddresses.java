package com.ixmezo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.local.Province;
import com.tool.adapter.AbsAdapter;

/**
 * One level of the region picker filled from the app's local region database (province, city, area or town). The row
 * at the index given to setIndex is shown as the current choice; -1 marks none.
 */
public class AdapterAddresses extends AbsAdapter<Province> {

	private int mIndex = -1;

	public AdapterAddresses(Context context) {
		super(context);
	}

	public void setIndex(int index) {
		mIndex = index;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.adapter_address_list, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.tv_name);
		name.setText(getItem(position).getName());
		name.setTextColor(getContext().getResources().getColor(
				position == mIndex ? R.color.new_text_red : R.color.new_text_black));
		return convertView;
	}
}
