package com.ixmezo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.bean.productlist.FilterTagliaSubBean;
import com.tool.adapter.AbsAdapter;

import java.util.List;

/**
 * Size options, flattened from their groups: the first size of a group carries the group's title
 * above it. A size can be picked when entry 0 of its type list is "1" and is picked when entry 2
 * is "1". The screen handles the taps.
 */
public class AdapterTagliaFilter extends AbsAdapter<FilterTagliaSubBean> {

	public AdapterTagliaFilter(Context context) {
		super(context);
	}

	private class ViewHolder {
		TextView title;
		TextView name;
		ImageView select;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.item_size_select, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.select = (ImageView) convertView.findViewById(R.id.item_select);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FilterTagliaSubBean bean = getItem(position);
		if (bean.isGroupName()) {
			holder.title.setText(bean.getTitle());
			holder.title.setVisibility(View.VISIBLE);
		} else {
			holder.title.setVisibility(View.GONE);
		}
		List<String> type = bean.getType();
		boolean valid = type != null && type.size() >= 3;
		holder.name.setText(bean.getName());
		holder.name.setTextColor(getContext().getResources().getColor(
				valid && "1".equals(type.get(0)) ? R.color.filter_text_normal : R.color.new_text_hint));
		holder.select.setVisibility(valid && "1".equals(type.get(2)) ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
