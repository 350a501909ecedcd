/*
 * Binds each message row through a ViewHolder kept in the row's tag. Recycled rows skip the
 * findViewById lookups and only have their texts and unread mark reset.
 */
package com.ixmezo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.bean.message.LogisticsMessageBean;
import com.tool.adapter.AbsAdapter;

/**
 * Order and logistics messages: title, time and text. A message not read yet
 * ("0" read flag) shows the new-message mark; the screen handles the taps and marks the message
 * read.
 */
public class AdapterLogisticsMessage extends AbsAdapter<LogisticsMessageBean> {

	public AdapterLogisticsMessage(Context context, Activity activity) {
		super(context);
	}

	/**
	 * Holds the four child views of one row. It is made once when a row is inflated and reused
	 * while that row is recycled.
	 */
	private class ViewHolder {
		TextView title;
		TextView date;
		TextView content;
		View unread;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.adapter_logistics_message_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.content = (TextView) convertView.findViewById(R.id.tv_desc);
			holder.unread = convertView.findViewById(R.id.icon_new);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LogisticsMessageBean bean = getItem(position);
		holder.title.setText(bean.getTitle());
		holder.date.setText(bean.getTime());
		holder.content.setText(bean.getMessage());
		// The mark is hidden for any flag other than "0", null included, so a recycled row cannot
		// keep the previous message's mark.
		holder.unread.setVisibility("0".equals(bean.getReadFlag()) ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
