package com.ixmezo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.bean.product.AttributeValueBean;
import com.tool.adapter.AbsAdapter;

/**
 * Price marks under the price range bar of the filter list: one label per tick, the labels
 * sharing the row's width equally.
 */
public class AdapterPriceHorListView extends AbsAdapter<AttributeValueBean> {

	public AdapterPriceHorListView(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.adapter_price_horlistview, null);
		}
		int rowWidth = parent != null && parent.getWidth() > 0 ? parent.getWidth()
				: getContext().getResources().getDisplayMetrics().widthPixels;
		TextView value = (TextView) convertView.findViewById(R.id.tv_value);
		value.setWidth(rowWidth / getCount());
		value.setText(getItem(position).getName());
		return convertView;
	}
}
