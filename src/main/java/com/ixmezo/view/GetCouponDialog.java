/*
 * A dialog that shows a coupon-received layout and closes when that layout is tapped.
 */
package com.ixmezo.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixmezo.R;
import com.ixmezo.R.id;

public class GetCouponDialog extends Dialog implements View.OnClickListener{
	Context context;
	/**
	 * This constructor sets no content view and leaves the dialog cancelable; only the themed
	 * constructor builds the layout.
	 */
	public GetCouponDialog(Context context) {
		super(context);
		this.context = context;
	}

	public GetCouponDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		// Back presses and outside taps do not close it; here only a tap on the receive_coupons
		// layout calls dismiss.
		this.setCancelable(false);
		this.setCanceledOnTouchOutside(false);
		initView();
	}

	public void initView(){
		View view = LayoutInflater.from(context).inflate(R.layout.success_receive_coupons, null);
		LinearLayout linearLayout = (LinearLayout) view.findViewById(id.receive_coupons);
		linearLayout.setOnClickListener(this);
		setContentView(view);
	}

	@Override
	public void onClick(View v) {
		this.dismiss();
	}
}
