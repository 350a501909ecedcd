/*
 * Each row shows one GiftCardHistory entry as a type, a date and a signed amount, using recycled
 * views cached in a ViewHolder.
 */
package com.ixmezo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.bean.giftcard.GiftCardHistory;
import com.tool.adapter.AbsAdapter;

/**
 * Gift card balance changes: what happened, when, and the amount, with a plus sign for money in
 * and in red, a minus sign for money out.
 */
public class AdapterGiftCardHistory extends AbsAdapter<GiftCardHistory> {

	public AdapterGiftCardHistory(Context context) {
		super(context);
	}

	private class ViewHolder {
		TextView type;
		TextView date;
		TextView amount;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.adapter_gift_card_item_view, null);
			holder = new ViewHolder();
			holder.type = (TextView) convertView.findViewById(R.id.tv_name);
			holder.date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.amount = (TextView) convertView.findViewById(R.id.pay_amount);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GiftCardHistory history = getItem(position);
		holder.type.setText(history.getTypeDesc());
		holder.date.setText(history.getDateChange());
		int amount = history.getChangeAmount();
		// A positive amount gets an explicit plus and red text, for example 50 shows "+50"; a
		// negative amount keeps its own minus, so -20 shows "-20" in black; 0 shows "0" in black.
		holder.amount.setText(amount > 0 ? "+" + amount : String.valueOf(amount));
		holder.amount.setTextColor(getContext().getResources().getColor(
				amount > 0 ? R.color.new_text_red : R.color.new_text_black));
		return convertView;
	}
}
