/*
 * Pays an unpaid order with gift-card balance plus a chosen payment method, or with the method
 * alone. onCreate fills one of two order fields from "data", and the rest of the flow branches on
 * which one is set. The submit-order bean goes through a server request whose result is passed to
 * PayUitlsNew, while the order-list result goes straight to PayUitls. pay() reads two pieces of
 * state: useGiftCard, toggled by the choose view, and subId, set from the payment list.
 * refreshPayAmount must run after every change of useGiftCard so the remainder line and the
 * password box stay in step.
 */
package com.ixmezo.activity.trade;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.RequestUtils;
import com.ixmezo.activity.BaseActivity;
import com.ixmezo.activity.common.ActivityResetPassword;
import com.ixmezo.bean.order._2917.PayTypeNew;
import com.ixmezo.bean.pay.OrderPayResult;
import com.ixmezo.bean.pay._2917.OrderPayData;
import com.ixmezo.bean.pay._2917.OrderPayResultBean;
import com.ixmezo.pay.OnPaymentCompleteListener;
import com.ixmezo.utils.DialogUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.utils.PayUitls;
import com.ixmezo.utils.PayUitlsNew;
import com.ixmezo.view.PaymentView2917;
import com.tool.util.UIUtils;

import java.io.Serializable;

/**
 * 用礼品卡支付订单：提交订单或订单列表带着未付款订单（"data"）打开。选用礼品卡时须输入支付密码，
 * 礼品卡不足的部分由所选支付方式支付；不用礼品卡时只用所选支付方式。
 * 提交订单（OrderPayResultBean）经 payGiftCardV3 / payOrderV3 交给 PayUitlsNew；订单列表（OrderPayResult）交给 PayUitls。
 * 支付成功进成功页，未完成进支付失败页；订单列表收到 49 即已付款。
 */
public class ActivityPayGiftCards extends BaseActivity implements View.OnClickListener, OnPaymentCompleteListener,
		PaymentView2917.OnPaymentSelectedListenerNew {

	/**
	 * These two codes let requestSucceed tell a gift-card payment from a payment with the method
	 * alone.
	 */
	private static final int REQUEST_PAY_GIFTCARD = 10001;
	private static final int REQUEST_PAY_THIRD_PAYMENT = 10002;
	/**
	 * Wraps the usable-amount line in a colored font tag for Html.fromHtml.
	 */
	private static final String SPECIAL_TEXT = "<font color='#0700c5'>%s</font>";

	private OrderPayResultBean mPayResultBean;
	private OrderPayResult mPayResult;
	private EditText mPassword;
	private View mUseGiftCardView;
	private TextView mPayAmount;
	private TextView mPaymentName;
	/**
	 * On by default, matching the choose view that onCreate marks as selected.
	 */
	private boolean useGiftCard = true;
	/**
	 * Sent with either submit-order request; it starts as the last payment's subId and changes in
	 * OnPaymentSelectedNew.
	 */
	private String subId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_giftcards);
		Serializable data = getIntent().getSerializableExtra("data");
		if (data instanceof OrderPayResultBean) {
			mPayResultBean = (OrderPayResultBean) data;
		} else {
			// Any other value, including none, is taken as the order-list result.
			mPayResult = (OrderPayResult) data;
		}
		((TextView) findViewById(R.id.tv_title_center)).setText(R.string.submit_order_succeed);
		findViewById(R.id.bt_title_left).setOnClickListener(this);
		findViewById(R.id.pay_contiune).setOnClickListener(this);
		findViewById(R.id.layout_forget_password).setVisibility(View.VISIBLE);
		findViewById(R.id.forget_password).setOnClickListener(this);
		mUseGiftCardView = findViewById(R.id.action_choose);
		mUseGiftCardView.setOnClickListener(this);
		mUseGiftCardView.setSelected(true);
		mPassword = (EditText) findViewById(R.id.giftcard_input_passwrod);
		mPassword.setHint(R.string.hint_pay_password);
		mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		mPassword.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		mPayAmount = (TextView) findViewById(R.id.payment_information);
		mPaymentName = (TextView) findViewById(R.id.pay_name);
		TextView statusTip = (TextView) findViewById(R.id.order_status_tip);
		TextView amount = (TextView) findViewById(R.id.pay_amount);
		TextView giftcard = (TextView) findViewById(R.id.giftcard_information);
		PaymentView2917 paymentView = (PaymentView2917) findViewById(R.id.layout_payments);
		if (mPayResultBean != null) {
			// Milliseconds left to pay, taken from the server's expire time and system time rather
			// than the device clock.
			long left = Long.valueOf(mPayResultBean.getExpireTime()) - Long.valueOf(mPayResultBean.getSysTime());
			int hour = (int) (left / 3600000L);
			int minute = (int) (left % 3600000L / 60000L);
			// For example, 5,400,000 ms gives hour 1 and minute 30, shown as 1 hour 30 minutes;
			// 7,200,000 drops the zero minutes; 1,800,000 shows only 30 minutes.
			String expire = hour > 0 ? (hour + getString(R.string.hour) + (minute > 0 ? minute + getString(R.string.minute) : ""))
					: (minute + getString(R.string.minute));
			statusTip.setText(getString(R.string.tip_giftcard_pay_order, expire));
			amount.setText(getString(R.string.pay_amount, mPayResultBean.getOnlineAmount()));
			// Two lines: the card balance, then the amount usable on this order in the highlight
			// color.
			giftcard.setText(Html.fromHtml(getString(R.string.giftcard_left_amount, mPayResultBean.getGiftCardBalance()) + "<br>"
					+ String.format(SPECIAL_TEXT, getString(R.string.giftcard_pay_amount, mPayResultBean.getCanUseGiftAmount()))));
			// The last payment and the payment list are read with no null check, so a submit-order
			// bean must carry both.
			PayTypeNew lastPayment = mPayResultBean.getmPaymentBean().getLastPayment();
			subId = lastPayment.getSubId();
			mPaymentName.setText(lastPayment.getName());
			// The list marks subId as selected and reports taps through OnPaymentSelectedNew.
			paymentView.setPayments(mPayResultBean.getmPaymentBean().getPayments(), subId);
			paymentView.setOnPaymentSelectListener(this);
		} else {
			statusTip.setText(R.string.submit_order_succeed_tip);
			// The int cast drops the fraction, so 99.9 shows as 99.
			amount.setText(getString(R.string.pay_amount, String.valueOf((int) mPayResult.getAmount())));
			giftcard.setText(getString(R.string.giftcard_left_amount, mPayResult.getGiftcard()));
			mPaymentName.setText(mPayResult.getPayment().getName());
			// The order-list path keeps its stored payment, so the method list is hidden.
			paymentView.setVisibility(View.GONE);
		}
		// First fill of the remainder line and the password state, with the gift card on.
		refreshPayAmount();
	}

	/**
	 * 还需由支付方式支付的金额：用礼品卡时减去本单可用的礼品卡金额。
	 */
	private void refreshPayAmount() {
		int amount;
		if (mPayResultBean != null) {
			// Submit-order amounts are strings parsed as whole numbers: online 300 with 120 usable
			// from the card leaves 180, or 300 with the card off.
			amount = Integer.valueOf(mPayResultBean.getOnlineAmount());
			if (useGiftCard) {
				amount -= Integer.valueOf(mPayResultBean.getCanUseGiftAmount());
			}
		} else {
			amount = (int) mPayResult.getAmount();
			if (useGiftCard) {
				// The balance is capped at the amount, so 200 with a balance of 500 leaves 0 and
				// not -300.
				amount -= Math.min(amount, mPayResult.getGiftcard());
			}
		}
		mPayAmount.setText(getString(R.string.tip_pay_order_amount, amount));
		// The password can only be typed while the card is on, matching pay(), which asks for it
		// only then.
		mPassword.setEnabled(useGiftCard);
	}

	@Override
	public void OnPaymentSelectedNew(PayTypeNew payType) {
		// The choice is only recorded here; it is sent when pay() runs.
		subId = payType.getSubId();
		mPaymentName.setText(payType.getName());
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bt_title_left) {
			finish();
		} else if (id == R.id.action_choose) {
			// Flip the flag, show it on the view, then recompute the remainder.
			useGiftCard = !useGiftCard;
			mUseGiftCardView.setSelected(useGiftCard);
			refreshPayAmount();
		} else if (id == R.id.forget_password) {
			startActivity(new Intent(this, ActivityResetPassword.class));
		} else if (id == R.id.pay_contiune) {
			pay();
		}
	}

	private void pay() {
		String password = mPassword.getText().toString();
		// An empty password stops here, before any progress bar or request.
		if (useGiftCard && TextUtils.isEmpty(password)) {
			UIUtils.displayToast(this, R.string.tip_need_input_pay_password);
			return;
		}
		if (mPayResultBean != null) {
			DialogUtils.getInstance().showProgressBar(this, getString(R.string.tip_processing));
			// Gift-card requests carry the password along with subId; without the card, payOrderV3
			// gets only subId.
			if (useGiftCard) {
				request("apiv2/payGiftCardV3", RequestUtils.INSTANCE.getGiftcardPayParam(mPayResultBean.getOrderNo(), password,
						mPayResultBean.getOrderType(), subId), REQUEST_PAY_GIFTCARD, false);
			} else {
				request("apiv2/payOrderV3", RequestUtils.INSTANCE.getPayOrderV3Param(mPayResultBean.getOrderNo(), subId,
						mPayResultBean.getOrderType(), "", "0"), REQUEST_PAY_THIRD_PAYMENT, false);
			}
		} else if (useGiftCard) {
			// The order-list path uses its stored payment and not subId, since the method list is
			// hidden for it.
			PayUitls.getInstance().startPayWithGiftcard(this, this, mPayResult.getOrderId(), mPayResult.getPayment(),
					mPayResult.getType(), password, mPayResult.getProductType());
		} else {
			PayUitls.getInstance().startPay(this, this, null, mPayResult.getOrderId(), mPayResult.getPayment(),
					mPayResult.getType(), mPayResult.getPostArea(), mPayResult.getProductType());
		}
	}

	@Override
	public void requestSucceed(int requestCode, String result) {
		super.requestSucceed(requestCode, result);
		DialogUtils.getInstance().cancelProgressBar();
		// Only a succeeded response with a payload goes on; otherwise a toast shows and the screen
		// stays open.
		OrderPayData payData = JsonUtil.INSTANCE.isSucceed(result) ? JsonUtil.INSTANCE.getOrderPayData(result) : null;
		if (payData == null) {
			String message = JsonUtil.INSTANCE.getMessage(result);
			UIUtils.displayToast(this, TextUtils.isEmpty(message) ? getString(R.string.pay_order_failed) : message);
		} else if (requestCode == REQUEST_PAY_GIFTCARD) {
			PayUitlsNew.getInstance().handleGiftCardPayResult(payData, this, this);
		} else {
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
		// Routed to the same helper that pay() used for this order's path.
		if (mPayResultBean != null) {
			PayUitlsNew.getInstance().onActivityResult(requestCode, resultCode, data);
		} else {
			PayUitls.getInstance().onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onPaySucceed(OrderPayResultBean result) {
		// Order type "1" opens the gift-card success screen and any other type the general one;
		// both accept the bean.
		Intent intent = new Intent(this, "1".equals(mPayResultBean.getOrderType()) ? ActivityPayElectriGDSucceed.class
				: ActivityPaySuccess.class);
		intent.putExtra("data", result);
		startActivity(intent);
		finish();
	}

	@Override
	public void onPayFailed(OrderPayResultBean result, String errMsg) {
		// A failure here moves on to the pay-failed screen with the same order, where continue can
		// be pressed again.
		Intent intent = new Intent(this, ActivityPayFailed.class);
		intent.putExtra("data", result);
		startActivity(intent);
		finish();
	}

	@Override
	public void onPaySucceed(OrderPayResult result) {
		Intent intent = new Intent(this, ActivityPaySuccessNew.class);
		intent.putExtra("data", result);
		startActivity(intent);
		// Only the order-list path sets 49, and it does so before finish so the caller receives
		// it.
		setResult(49);
		finish();
	}

	@Override
	public void onPayFailed(OrderPayResult result, String errMsg) {
		Intent intent = new Intent(this, ActivityPayFailed.class);
		intent.putExtra("data", result);
		startActivity(intent);
		finish();
	}

	@Override
	public void onPaymentUnvailde(int type) {
	}
}
