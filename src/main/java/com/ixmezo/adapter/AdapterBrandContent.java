package com.ixmezo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.bean.allbrand.BrandBeanItem;
import com.tool.adapter.AbsAdapter;

import java.util.List;

/**
 * Brands of the product list filter, by first letter: the group's first brand carries the letter.
 * A brand's type list reads like the other filter options (entry 0 "1" = can be picked, entry 2
 * "1" = picked); a tap on a brand that can be picked turns its entry 2 on or off.
 */
public class AdapterBrandContent extends AbsAdapter<BrandBeanItem> implements View.OnClickListener {

	public AdapterBrandContent(Context context, Activity activity) {
		super(context);
	}

	private class ViewHolder {
		TextView alpha;
		TextView name;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.list_letter_item, null);
			holder = new ViewHolder();
			holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.name.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BrandBeanItem item = getItem(position);
		holder.alpha.setText(item.getCapital());
		holder.alpha.setVisibility(item.isAlpha() ? View.VISIBLE : View.GONE);
		holder.name.setText(item.getNameEN());
		holder.name.setTag(item);
		holder.name.setTextColor(getContext().getResources().getColor(!isOn(item.getBrandType(), 0) ? R.color.new_text_hint
				: isOn(item.getBrandType(), 2) ? R.color.filter_text_selected : R.color.filter_text_normal));
		return convertView;
	}

	@Override
	public void onClick(View v) {
		List<String> type = ((BrandBeanItem) v.getTag()).getBrandType();
		if (isOn(type, 0)) {
			type.set(2, isOn(type, 2) ? "0" : "1");
			notifyDataSetChanged();
		}
	}

	private static boolean isOn(List<String> type, int index) {
		return type != null && type.size() >= 3 && "1".equals(type.get(index));
	}
}
