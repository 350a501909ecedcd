/*
 * Shows an order that was submitted but not paid. onCreate puts "data" into one of two fields,
 * mPayResultBean for the submit-order path or mPayResult for the order-list path, and shows the
 * order number, amount and payment name. Continue pays again: the submit-order path sends a
 * payOrderV3 request and passes its result to PayUitlsNew, while the order-list path calls
 * PayUitls directly. The field that is set also picks which helper receives onActivityResult. The
 * OnPaymentCompleteListener methods then open a success screen or show a toast.
 */
package com.ixmezo.activity.trade;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.RequestUtils;
import com.ixmezo.activity.BaseActivity;
import com.ixmezo.bean.pay.OrderPayResult;
import com.ixmezo.bean.pay._2917.OrderPayData;
import com.ixmezo.bean.pay._2917.OrderPayResultBean;
import com.ixmezo.pay.OnPaymentCompleteListener;
import com.ixmezo.utils.DialogUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.utils.PayUitls;
import com.ixmezo.utils.PayUitlsNew;
import com.tool.util.UIUtils;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 支付未完成：订单已提交但没有付款（"data" 为提交订单的 OrderPayResultBean 或订单列表的 OrderPayResult），
 * 显示订单号、应付金额与支付方式；"继续支付" 用同一支付方式再付一次，付成功进成功页（订单列表收到 49）。
 */
public class ActivityPayFailed extends BaseActivity implements View.OnClickListener, OnPaymentCompleteListener {

	/**
	 * Only this one request is sent from here, so requestSucceed does not check the code.
	 */
	private static final int REQUEST_PAY_ORDER = 10001;

	/**
	 * At most one of these two is set, chosen by the type of "data"; if it is neither type, both
	 * stay null and continue does nothing.
	 */
	private OrderPayResultBean mPayResultBean;
	private OrderPayResult mPayResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_failed);
		Serializable data = getIntent().getSerializableExtra("data");
		((TextView) findViewById(R.id.tv_title_center)).setText(R.string.pay_order_failed);
		findViewById(R.id.bt_title_left).setOnClickListener(this);
		findViewById(R.id.pay_contiune).setOnClickListener(this);
		((TextView) findViewById(R.id.order_status_tip)).setText(getString(R.string.tip_pay_failed, getString(R.string.tip_pay_agine)));
		TextView orderNo = (TextView) findViewById(R.id.order_no);
		TextView amount = (TextView) findViewById(R.id.pay_amount);
		TextView payName = (TextView) findViewById(R.id.pay_name);
		if (data instanceof OrderPayResultBean) {
			mPayResultBean = (OrderPayResultBean) data;
			orderNo.setText(mPayResultBean.getOrderNo());
			// A non-empty online amount wins: pay 100 with online 80 shows 80, and an empty online
			// amount falls back to the pay amount.
			amount.setText(getString(R.string.pay_amount, TextUtils.isEmpty(mPayResultBean.getOnlineAmount())
					? mPayResultBean.getPayAmount() : mPayResultBean.getOnlineAmount()));
			if (mPayResultBean.getmPaymentBean() != null && mPayResultBean.getmPaymentBean().getLastPayment() != null) {
				payName.setText(mPayResultBean.getmPaymentBean().getLastPayment().getName());
			}
		} else if (data instanceof OrderPayResult) {
			mPayResult = (OrderPayResult) data;
			orderNo.setText(mPayResult.getOrderId());
			// The float goes through its decimal string so trailing zeros drop: 12.5f shows
			// "12.5", and 30.0f becomes "30.0" and then "30".
			amount.setText(getString(R.string.pay_amount,
					new BigDecimal(String.valueOf(mPayResult.getAmount())).stripTrailingZeros().toPlainString()));
			if (mPayResult.getPayment() != null) {
				payName.setText(mPayResult.getPayment().getName());
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bt_title_left) {
			finish();
		} else if (v.getId() == R.id.pay_contiune) {
			if (mPayResultBean != null) {
				// requestSucceed or requestFailed closes this again, whichever of them answers the
				// request below.
				DialogUtils.getInstance().showProgressBar(this, getString(R.string.tip_processing));
				// With no last payment the subId is sent as an empty string; the request is still
				// made.
				String subId = mPayResultBean.getmPaymentBean() == null || mPayResultBean.getmPaymentBean().getLastPayment() == null
						? "" : mPayResultBean.getmPaymentBean().getLastPayment().getSubId();
				request("apiv2/payOrderV3", RequestUtils.INSTANCE.getPayOrderV3Param(mPayResultBean.getOrderNo(), subId,
						mPayResultBean.getOrderType(), "", "0"), REQUEST_PAY_ORDER, false);
			} else if (mPayResult != null) {
				// The order-list path makes no server call here; PayUitls gets the stored payment,
				// with this activity passed as the listener.
				PayUitls.getInstance().startPay(this, this, null, mPayResult.getOrderId(), mPayResult.getPayment(),
						mPayResult.getType(), mPayResult.getPostArea(), mPayResult.getProductType());
			}
		}
	}

	@Override
	public void requestSucceed(int requestCode, String result) {
		super.requestSucceed(requestCode, result);
		DialogUtils.getInstance().cancelProgressBar();
		// A payload counts only when the response is marked as succeeded; otherwise the server
		// message is shown, or the generic failure text when that message is empty.
		OrderPayData payData = JsonUtil.INSTANCE.isSucceed(result) ? JsonUtil.INSTANCE.getOrderPayData(result) : null;
		if (payData == null) {
			String message = JsonUtil.INSTANCE.getMessage(result);
			UIUtils.displayToast(this, TextUtils.isEmpty(message) ? getString(R.string.pay_order_failed) : message);
		} else {
			// This activity is passed as the listener for the third-party payment data.
			PayUitlsNew.getInstance().handleThridPaymentData(payData, this, this);
		}
	}

	@Override
	public void requestFailed(int requestCode, int errorCode) {
		super.requestFailed(requestCode, errorCode);
		DialogUtils.getInstance().cancelProgressBar();
		UIUtils.displayToast(this, R.string.pay_order_failed);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result goes to the helper that started the payment for this order's path.
		if (mPayResultBean != null) {
			PayUitlsNew.getInstance().onActivityResult(requestCode, resultCode, data);
		} else {
			PayUitls.getInstance().onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onPaySucceed(OrderPayResultBean result) {
		// Order type "1" opens the gift-card success screen, which converts the bean itself; this
		// reads mPayResultBean, so this overload belongs to the submit-order path.
		Intent intent = new Intent(this, "1".equals(mPayResultBean.getOrderType()) ? ActivityPayElectriGDSucceed.class
				: ActivityPaySuccess.class);
		intent.putExtra("data", result);
		startActivity(intent);
		finish();
	}

	@Override
	public void onPaySucceed(OrderPayResult result) {
		Intent intent = new Intent(this, ActivityPaySuccessNew.class);
		intent.putExtra("data", result);
		startActivity(intent);
		// Set before finish so the caller receives it; the submit-order overload sets no result.
		setResult(49);
		finish();
	}

	@Override
	public void onPayFailed(OrderPayResultBean result, String errMsg) {
		// The screen stays open so continue can be pressed again; errMsg is not shown.
		UIUtils.displayToast(this, getString(R.string.tip_pay_failed, getString(R.string.tip_pay_agine)));
	}

	@Override
	public void onPayFailed(OrderPayResult result, String errMsg) {
		UIUtils.displayToast(this, getString(R.string.tip_pay_failed, getString(R.string.tip_pay_agine)));
	}

	@Override
	public void onPaymentUnvailde(int type) {
	}
}
