package com.ixmezo.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixmezo.R;

/**
 * Bottom panel of the address picker: a title telling which level is being chosen
 * (tv_select_info) over the list of that level (pop_list_view). The host fills both and steps the
 * levels; a tap on the shade above closes it.
 */
public class AddressPopupView extends PopupWindow {

	public AddressPopupView(Context context) {
		super(new LinearLayout(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		float density = context.getResources().getDisplayMetrics().density;
		LinearLayout root = (LinearLayout) getContentView();
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.BOTTOM);
		root.setBackgroundColor(0x80000000);
		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(Color.WHITE);
		panel.setClickable(true);
		TextView title = new TextView(context);
		title.setId(R.id.tv_select_info);
		title.setText(R.string.province);
		title.setGravity(Gravity.CENTER);
		int pad = (int) (12 * density);
		title.setPadding(pad, pad, pad, pad);
		panel.addView(title);
		ListView list = new ListView(context);
		list.setId(R.id.pop_list_view);
		panel.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (300 * density)));
		root.addView(panel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	/** Opens over the screen of parent, unless already open. */
	public void show(View parent) {
		if (!isShowing()) {
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		}
	}
}
