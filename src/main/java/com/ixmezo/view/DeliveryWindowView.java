/*
 * Title-less dialog listing the given Delivery options as rows that show their descriptions. Rows
 * whose selected flag is "1" are marked with the highlight color. Clicking a row closes the dialog
 * and hands that row's own Delivery object to the listener.
 */
package com.ixmezo.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmezo.bean.order.Delivery;

import java.util.List;

/**
 * The delivery ways an order offers, the selected one marked. A tap hands the way to the listener
 * and closes the dialog.
 */
public class DeliveryWindowView extends Dialog {

	public interface OnDeliverySelectedListenerNew {
		void onDeliverySelectedNew(Delivery delivery);
	}

	public DeliveryWindowView(Context context, final OnDeliverySelectedListenerNew listener, List<Delivery> deliveries) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		float density = context.getResources().getDisplayMetrics().density;
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		// A null list gives an empty dialog rather than failing.
		if (deliveries != null) {
			for (final Delivery delivery : deliveries) {
				TextView item = new TextView(context);
				item.setText(delivery.getDesc());
				item.setGravity(Gravity.CENTER_VERTICAL);
				item.setPadding((int) (15 * density), 0, (int) (15 * density), 0);
				// Compared as "1".equals so a null flag counts as not selected; more than one row
				// is marked if several carry "1".
				boolean selected = "1".equals(delivery.getIsSelected());
				item.setSelected(selected);
				item.setTextColor(selected ? Color.parseColor("#C62026") : Color.parseColor("#333333"));
				item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Dismisses before the callback; the listener may be null.
						dismiss();
						if (listener != null) {
							listener.onDeliverySelectedNew(delivery);
						}
					}
				});
				layout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
			}
		}
		setContentView(layout);
	}
}
