/*
 * Hosts a PaymentView2917 with the list and selected subId from the intent. The first tap on a
 * method returns that method as the result and closes the screen. The back button closes it
 * without setting a result.
 */
package com.ixmezo.activity.trade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.activity.BaseActivity;
import com.ixmezo.bean.order._2917.PayTypeNew;
import com.ixmezo.view.PaymentView2917;

import java.util.ArrayList;

/**
 * 选择支付方式：提交订单页带着本单可用的支付方式（"data"）和当前所选的 subId（"id"）打开，
 * 点一种即选定，以 "data"（PayTypeNew）返回。
 */
public class ActivityPayment extends BaseActivity implements View.OnClickListener,
		PaymentView2917.OnPaymentSelectedListenerNew {

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment);
		((TextView) findViewById(R.id.tv_title_center)).setText(R.string.order_payment_name);
		findViewById(R.id.bt_title_left).setOnClickListener(this);
		// The unchecked cast expects the caller to put an ArrayList of PayTypeNew under "data".
		ArrayList<PayTypeNew> payments = (ArrayList<PayTypeNew>) getIntent().getSerializableExtra("data");
		PaymentView2917 paymentView = (PaymentView2917) findViewById(R.id.layout_payments);
		paymentView.setPayments(payments, getIntent().getStringExtra("id"));
		paymentView.setOnPaymentSelectListener(this);
	}

	@Override
	public void OnPaymentSelectedNew(PayTypeNew payType) {
		Intent data = new Intent();
		data.putExtra("data", payType);
		// The choice goes back under "data"; leaving by back gives the caller nothing to read.
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bt_title_left) {
			finish();
		}
	}
}
