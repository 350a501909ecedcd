/*
 * Binds filter option rows through a ViewHolder. The text colour, the arrow and the check all come
 * from the option's type list, read through isOn.
 */
package com.ixmezo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.bean.productlist.FilterResponseBean;
import com.tool.adapter.AbsAdapter;

import java.util.List;

/**
 * Options of one filter group. Each option's type list reads: entry 0 "1" = can be picked, entry 1
 * "1" = has sub options (shown with an arrow), entry 2 "1" = picked (shown with a check). The
 * screen handles the taps.
 */
public class AdapterNormalFilter extends AbsAdapter<FilterResponseBean> {

	public AdapterNormalFilter(Context context, Activity activity) {
		super(context);
	}

	private class ViewHolder {
		TextView name;
		ImageView select;
		ImageView arrow;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.item_txt_left_icon_right_new, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.select = (ImageView) convertView.findViewById(R.id.item_select);
			holder.arrow = (ImageView) convertView.findViewById(R.id.icon_right);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FilterResponseBean bean = getItem(position);
		List<String> type = bean.getType();
		// Options that cannot be picked are drawn in the hint colour but stay in the list.
		boolean enabled = isOn(type, 0);
		holder.name.setText(bean.getName());
		holder.name.setTextColor(getContext().getResources().getColor(
				enabled ? R.color.filter_text_normal : R.color.new_text_hint));
		holder.arrow.setVisibility(isOn(type, 1) ? View.VISIBLE : View.GONE);
		// The arrow and the check never show together. An option with sub options shows only the
		// arrow, even when it is picked.
		holder.select.setVisibility(!isOn(type, 1) && isOn(type, 2) ? View.VISIBLE : View.GONE);
		return convertView;
	}

	/**
	 * Returns false unless the list has at least three entries and the one at index is "1". For
	 * example, ["1","0","1"] gives true for 0 and 2, and a null or two-entry list gives false for
	 * every index.
	 */
	private static boolean isOn(List<String> type, int index) {
		return type != null && type.size() >= 3 && "1".equals(type.get(index));
	}
}
