/*
 * Singleton that reports channel conversion events with the application context and packs the
 * fields into one pipe-separated label; account "a", order "9" and amount 100 give "a|9|100", and
 * a pay type adds one more field.
 */
package com.ixmezo.utils;

import com.ixmezo.AppShangpin;

/**
 * 渠道效果统计：登录、下单、支付成功作为 TalkingData 事件上报，账号与订单号已由调用方加密
 */
public enum AnalyticTalkingDataChannel {
	INSTANCE;

	public void onLogin(String account) {
		AnalyticTalkingData.INSTANCE.onEvent(AppShangpin.getContext(), "Channel_Login", account);
	}

	public void onPlaceOrder(String account, String orderId, int amount) {
		AnalyticTalkingData.INSTANCE.onEvent(AppShangpin.getContext(), "Channel_PlaceOrder",
				account + "|" + orderId + "|" + amount);
	}

	public void onOrderPaySucc(String account, String orderId, int amount, String payType) {
		AnalyticTalkingData.INSTANCE.onEvent(AppShangpin.getContext(), "Channel_OrderPaySucc",
				account + "|" + orderId + "|" + amount + "|" + payType);
	}
}
