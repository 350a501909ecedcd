/*
 * Drop-down popup whose content is a vertical list of three rows, one per delivery string, each
 * tagged with its 1-based value. setDelivery marks the row whose value matches by selecting it and
 * giving it the highlight color. A tap marks the tapped row, closes the popup and reports the
 * row's value. Touches outside close it too.
 */
package com.ixmezo.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixmezo.R;

/**
 * Drop-down of the three delivery times (express 1 work days, 2 any day, 3 rest days), the order's
 * current one marked. A tap tells the listener the chosen express value and closes it.
 */
public class DeliveryPopupView extends PopupWindow implements View.OnClickListener {

	public interface OnDeliverySelectedListener {
		void onDeliverySelected(int delivery);
	}

	/**
	 * The order matters: index i becomes value i + 1, so work days is 1, all days is 2 and rest
	 * days is 3.
	 */
	private static final int[] DELIVERIES = { R.string.delivery_work_day, R.string.delivery_all, R.string.delivery_rest_day };

	private final OnDeliverySelectedListener mListener;
	private final LinearLayout mItems;

	public DeliveryPopupView(Context context, OnDeliverySelectedListener listener) {
		super(new LinearLayout(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mListener = listener;
		mItems = (LinearLayout) getContentView();
		mItems.setOrientation(LinearLayout.VERTICAL);
		mItems.setBackgroundColor(Color.WHITE);
		float density = context.getResources().getDisplayMetrics().density;
		for (int i = 0; i < DELIVERIES.length; i++) {
			TextView item = new TextView(context);
			item.setText(DELIVERIES[i]);
			item.setGravity(Gravity.CENTER_VERTICAL);
			item.setPadding((int) (15 * density), 0, (int) (15 * density), 0);
			// The tag holds the 1-based value that onClick reads back, so the first row carries 1.
			item.setTag(i + 1);
			item.setOnClickListener(this);
			mItems.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));
		}
		setFocusable(true);
		// Focusable and outside-touchable with a background drawable, so a tap outside or the back
		// key closes the popup.
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	/** Marks the express value delivery (1 to 3) as the current one. */
	public void setDelivery(int delivery) {
		// A value outside 1 to 3 leaves every row unmarked.
		for (int i = 0; i < mItems.getChildCount(); i++) {
			TextView item = (TextView) mItems.getChildAt(i);
			item.setSelected(i + 1 == delivery);
			item.setTextColor(i + 1 == delivery ? Color.parseColor("#C62026") : Color.parseColor("#333333"));
		}
	}

	public void show(View anchor) {
		showAsDropDown(anchor);
	}

	@Override
	public void onClick(View v) {
		// The constructor set each tag as an Integer, so the cast and unboxing succeed for every
		// row.
		int delivery = (Integer) v.getTag();
		setDelivery(delivery);
		dismiss();
		if (mListener != null) {
			mListener.onDeliverySelected(delivery);
		}
	}
}
