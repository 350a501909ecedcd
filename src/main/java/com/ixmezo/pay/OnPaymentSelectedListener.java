/*
 * Single-method callback that receives the chosen PayType when a payment method is picked.
 */
package com.ixmezo.pay;

import com.ixmezo.bean.pay.PayType;

/**
 * 支付方式选择的回调：支付方式列表（PaymentView）选中一种支付方式时通知。
 */
public interface OnPaymentSelectedListener {

	public void onPaymentSelected(PayType payType);
}
