/*
 * Payment result callback with two overload families, one per result bean type; all default to
 * no-ops except onPaymentUnvailde, which every implementer must supply and which receives the
 * unavailable payment's type code.
 */
package com.ixmezo.pay;

import com.ixmezo.bean.pay.OrderPayResult;
import com.ixmezo.bean.pay._2917.OrderPayResultBean;

/**
 * 支付结果的回调：PayUitls 以 OrderPayResult 通知，PayUitlsNew 以 OrderPayResultBean 通知；
 * 页面只实现它所用的那一种，另一种不做处理。支付方式不可用时通知 onPaymentUnvailde。
 */
public interface OnPaymentCompleteListener {

	public default void onPaySucceed(OrderPayResult result) {
	}

	public default void onPayFailed(OrderPayResult result, String errMsg) {
	}

	public default void onPaySucceed(OrderPayResultBean result) {
	}

	public default void onPayFailed(OrderPayResultBean result, String errMsg) {
	}

	public void onPaymentUnvailde(int type);
}
