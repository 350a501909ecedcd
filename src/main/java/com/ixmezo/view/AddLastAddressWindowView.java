/*
 * Dialog built in code: a title over a list of town names taken from the given AddressesBean list.
 * A tap closes it and hands the matching bean to the listener.
 */
package com.ixmezo.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmezo.bean._260.address.AddressesBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the towns (fourth level) of the consignee's district; the one tapped goes to the listener
 * and the dialog closes.
 */
public class AddLastAddressWindowView extends Dialog {

	public interface OnFourthAddressSelectedListener {
		void onFourthAddressSelected(AddressesBean lastCity);
	}

	public AddLastAddressWindowView(Context context, final List<AddressesBean> addresses,
			final OnFourthAddressSelectedListener listener) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(context);
		// Converts 15 dp to pixels, e.g. 30 px at density 2.
		int pad = (int) (15 * context.getResources().getDisplayMetrics().density);
		title.setPadding(pad, pad, pad, pad);
		title.setGravity(Gravity.CENTER);
		title.setText("请选择所在街道");
		layout.addView(title);
		// A null list is replaced by an empty one, so the dialog then shows only the title.
		final List<AddressesBean> items = addresses == null ? new ArrayList<AddressesBean>() : addresses;
		// Names are added in the order of items, so a list position indexes the same bean in
		// items.
		List<String> names = new ArrayList<String>();
		for (AddressesBean bean : items) {
			names.add(bean.getName());
		}
		ListView list = new ListView(context);
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The dialog is dismissed before the callback runs. A null listener just closes
				// it.
				dismiss();
				if (listener != null) {
					listener.onFourthAddressSelected(items.get(position));
				}
			}
		});
		layout.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(layout);
	}
}
