/*
 * Shows the order-placed or payment-succeeded screen for an OrderPayResult passed in the "data"
 * extra, and closes at once when there is no order. On a fresh start it lowers the cached wait-pay
 * count by one, then builds the screen from the order's payment method. Each exit either opens
 * ActivityMain with the STORLL action, opens ActivityLogisticsDetails, or returns result 49 to the
 * caller, depending on the order's type.
 */
package com.ixmezo.activity.trade;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.activity.ActivityMain;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.activity.order.ActivityLogisticsDetails;
import com.ixmezo.bean.pay.OrderPayResult;
import com.ixmezo.dao.Dao;

public class ActivityPaySucceed extends BaseLoadingActivity implements View.OnClickListener {
	private OrderPayResult order;
	/**
	 * Grey font markup for each label; it is filled with a string resource and later parsed by
	 * Html.fromHtml.
	 */
	private final String SPECIAL_TEXT = "<font color='#888888'>%s</font>";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = getIntent();
		if (data.hasExtra("data")) {
			order = (OrderPayResult) data.getSerializableExtra("data");
			// Type 10 selects the home-navigation branches in onBackKeyClicked, initView and
			// trackOrder.
			order.setType(10);
		}
		if (null != order) {
			// Only on a fresh start, so a rotation or restore does not decrement the count twice;
			// the stored string is parsed, reduced by one and stored back as text, e.g. "3"
			// becomes "2", and non-numeric text throws NumberFormatException.
			if (savedInstanceState == null) {
				Dao.getInstance()
						.getUserBuyInfo()
						.setWaitpaycount(
								(Integer.valueOf(Dao.getInstance().getUserBuyInfo().getWaitpaycount()) - 1)
										+ "");
			}
			initView();
		} else {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 53 is the request code trackOrder uses, so leaving the logistics screen goes home
		// instead of back to this screen.
		if (requestCode == 53) {
			jumpHomePage();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected boolean onBackKeyClicked() {
		if (null != order && order.getType() == 10) {
			Intent data = new Intent(getContext(), ActivityMain.class);
			// CLEAR_TOP removes activities above an existing ActivityMain, so this screen does not
			// stay on the back stack.
			data.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			data.setAction("com.ixmezo.action.STORLL");
			startActivity(data);
			finish();
			return true;
		} else {
			// The same result code 49 is set by trackOrder, so the caller sees one code for both
			// exits.
			setResult(49);
			return super.onBackKeyClicked();
		}
	}

	private void initView() {
		setContentView(R.layout.activity_pay_succeed);
		View layout = findViewById(R.id.title);

		// The title back button is hidden for type 10, leaving the system back key to route
		// through onBackKeyClicked.
		if (order.getType() == 10) {
			layout.findViewById(R.id.bt_title_left).setVisibility(View.INVISIBLE);
		} else {
			layout.findViewById(R.id.bt_title_left).setOnClickListener(this);
		}
		findViewById(R.id.track_order).setOnClickListener(this);
		findViewById(R.id.shop_contiune).setOnClickListener(this);

		TextView tv = (TextView) layout.findViewById(R.id.tv_title_center);
		TextView statusTip = (TextView) findViewById(R.id.order_status_tip);
		TextView orderDetail = (TextView) findViewById(R.id.order_information);
		String enter = "<br>";
		String space = "&nbsp;&nbsp;";
		// Formats the amount to two decimals, e.g. 12.5 renders as ¥12.50.
		String doller = "¥%.2f";
		// Both branches build the same four label/value lines joined by <br>; only the title, tip
		// and amount label differ.
		if (order.getPayment().getId() == 2) {
			// 货到付款
			tv.setText(R.string.submit_order_succeed);
			statusTip.setText(R.string.submit_order_succeed_tip);
			Spanned sp = Html.fromHtml(String.format(SPECIAL_TEXT, getString(R.string.pay_order_id)) + space
					+ order.getOrderIdNew() + enter + String.format(SPECIAL_TEXT, getString(R.string.pay_order_date)) + space
					+ order.getDate() + enter + String.format(SPECIAL_TEXT, getString(R.string.pay_order_payname)) + space
					+ order.getPayment().getName() + enter
					+ String.format(SPECIAL_TEXT, getString(R.string.deliver_order_amount)) + space
					+ String.format(doller, order.getAmount()));
			orderDetail.setText(sp);
		} else {
			// 在线支付
			tv.setText(R.string.pay_order_succeed);
			statusTip.setText(R.string.pay_order_succeed_tip);
			Spanned sp = Html.fromHtml(String.format(SPECIAL_TEXT, getString(R.string.pay_order_id)) + space
					+ order.getOrderIdNew() + enter + String.format(SPECIAL_TEXT, getString(R.string.pay_order_date)) + space
					+ order.getDate() + enter + String.format(SPECIAL_TEXT, getString(R.string.pay_order_payname)) + space
					+ order.getPayment().getName() + enter
					+ String.format(SPECIAL_TEXT, getString(R.string.pay_order_amount)) + space
					+ String.format(doller, order.getAmount()));
			orderDetail.setText(sp);
		}
		TextView mRemindView = (TextView) findViewById(R.id.order_remind);
		// A null or empty prompt keeps the layout's own text.
		if (!TextUtils.isEmpty(order.getPrompt())) {
			mRemindView.setText(order.getPrompt());// 设置提示语
		}
	}

	private void jumpHomePage() {
		Intent data = new Intent(this, ActivityMain.class);
		data.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		data.setAction("com.ixmezo.action.STORLL");
		startActivity(data);
		finish();
	}

	private void trackOrder() {
		// Type 10 opens the logistics screen for the result, passing the order id and type as
		// extras; other types hand control back to the caller.
		if (order.getType() == 10) {
			Intent intent = new Intent(this, ActivityLogisticsDetails.class);
			intent.putExtra("id", order.getOrderId());
			intent.putExtra("flag", order.getType());
			startActivityForResult(intent, 53);
		} else {
			setResult(49);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_title_left:
			// Reuses the back-key routing so the title button behaves like the system back key.
			onBackKeyClicked();
			finish();
			break;
		case R.id.track_order:
			trackOrder();
			break;
		case R.id.shop_contiune:
			jumpHomePage();
			break;
		}
	}

}
