/*
 * Singleton that handles one third-party payment at a time. Each entry point stores the activity,
 * listener and order in fields and then branches on the last payment's sub id: WeChat launches
 * from pay data already held in PayResultData, QQ wallet is checked for support, and other ids
 * query the server, whose reply in onPostExecute starts the UnionPay plugin or PayTask. Outcomes
 * arrive through the PayTask callbacks or through onActivityResult, which the host activity must
 * forward, and buildResult turns the stored order into the listener's OrderPayResultBean. A new
 * payment overwrites the fields of an unfinished one.
 */
package com.ixmezo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.android.app.pay.PayTask;
import com.ixmezo.AppShangpin;
import com.ixmezo.R;
import com.ixmezo.bean._260.list.PayResultData;
import com.ixmezo.bean.pay.OrderPaymentData;
import com.ixmezo.bean.pay._2917.OrderPayData;
import com.ixmezo.bean.pay._2917.OrderPayResultBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.pay.OnPaymentCompleteListener;
import com.lib.api.http.HttpHandler;
import com.lib.api.http.OnHttpCallbackListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tool.util.UIUtils;
import com.unionpay.UPPayAssistEx;

import java.util.Map;

/**
 * 下单、礼品卡支付之后的第三方支付（OrderPayData）：微信、QQ 钱包用下单应答里的支付参数，
 * 支付宝、银联先向服务器取支付数据再拉起；结果以 OrderPayResultBean 交给 OnPaymentCompleteListener。
 */
public class PayUitlsNew implements OnHttpCallbackListener, PayTask.OnPayListener {

	/** 微信支付的子支付方式 */
	private static final int SUB_WEIXIN = 57;
	/**
	 * A second sub id that is handled the same way as SUB_WEIXIN.
	 */
	private static final int SUB_WEIXIN_2 = 110;
	/** QQ 钱包的子支付方式 */
	private static final int SUB_QQ = 133;
	private static final int SUB_QQ_2 = 134;
	/** 银联的子支付方式 */
	private static final int SUB_UNIONPAY = 36;

	/**
	 * Extra key and success value read from the plugin's result Intent in onActivityResult; any
	 * other value counts as a failure.
	 */
	private static final String PAY_RESULT = "pay_result";
	private static final String PAY_SUCCESS = "success";

	private static PayUitlsNew mInstance;

	private Activity act;
	private OnPaymentCompleteListener listener;
	private OrderPayData orderPayData;
	/**
	 * The caller's order type, copied into each result bean; only startPay sets it, so the other
	 * entry points reuse the last stored value.
	 */
	private int orderType;
	private int subId;
	/**
	 * Handler for the pending payment-data query; it is destroyed when another query starts.
	 */
	private HttpHandler mHandler;

	private PayUitlsNew() {
	}

	public static synchronized PayUitlsNew getInstance() {
		if (mInstance == null) {
			mInstance = new PayUitlsNew();
		}
		return mInstance;
	}

	/**
	 * 刚提交的订单：拉起订单所选的第三方支付
	 */
	public void startPay(Activity act, OnPaymentCompleteListener listener, OrderPayData data, int orderType) {
		this.orderType = orderType;
		handleThridPaymentData(data, listener, act);
	}

	/**
	 * 礼品卡付过之后：在线金额已为 0 时支付完成，否则余下的用所选的第三方支付
	 */
	public void handleGiftCardPayResult(OrderPayData data, OnPaymentCompleteListener listener, Activity act) {
		this.act = act;
		this.listener = listener;
		this.orderPayData = data;
		double online;
		try {
			// Any parse failure, null included, becomes 0 and takes the paid branch, while a value
			// such as "12.5" goes on to the third-party payment.
			online = Double.parseDouble(data.getOnlineAmount());
		} catch (Exception e) {
			online = 0;
		}
		if (online <= 0) {
			onPaySucceed();
		} else {
			handleThridPaymentData(data, listener, act);
		}
	}

	/**
	 * 用订单所选（lastPayment）的第三方支付付款
	 */
	public void handleThridPaymentData(OrderPayData data, OnPaymentCompleteListener listener, Activity act) {
		this.act = act;
		this.listener = listener;
		this.orderPayData = data;
		try {
			// A missing payment, lastPayment or subId, or a non-numeric id, ends here with the
			// invalid-data toast and no listener call.
			subId = Integer.parseInt(data.getPayment().getLastPayment().getSubId());
		} catch (Exception e) {
			UIUtils.displayToast(act, R.string.tip_pay_data_is_invalide);
			return;
		}
		switch (subId) {
		case SUB_WEIXIN:
		case SUB_WEIXIN_2:
			payWithWeixin();
			break;
		case SUB_QQ:
		case SUB_QQ_2:
			// An installed QQ client without pay support reports onPaymentUnvailde with the sub
			// id.
			if (!AppShangpin.openApi.isMobileQQSupportApi("pay")) {
				onPaymentUnvailde(subId);
			}
			break;
		default:
			queryPaymentData();
			break;
		}
	}

	@SuppressWarnings("unchecked")
	private void payWithWeixin() {
		Map<String, Object> content = PayResultData.INSTANCE.getContent();
		// Expects a "wechat" map in the stored pay content; anything else stops with the
		// invalid-data toast.
		Object weixin = content == null ? null : content.get("wechat");
		if (!(weixin instanceof Map)) {
			UIUtils.displayToast(act, R.string.tip_pay_data_is_invalide);
			return;
		}
		Map<String, Object> args = (Map<String, Object>) weixin;
		PayReq req = new PayReq();
		// String.valueOf turns a missing key into the text "null" instead of failing here.
		req.appId = String.valueOf(args.get("appid"));
		req.partnerId = String.valueOf(args.get("partnerid"));
		req.prepayId = String.valueOf(args.get("prepayid"));
		req.nonceStr = String.valueOf(args.get("noncestr"));
		req.timeStamp = String.valueOf(args.get("timestamp"));
		req.packageValue = String.valueOf(args.get("package"));
		req.sign = String.valueOf(args.get("sign"));
		// A missing WeChat app and a refused sendReq both report the method as unavailable.
		if (!AppShangpin.api.isWXAppInstalled() || !AppShangpin.api.sendReq(req)) {
			onPaymentUnvailde(subId);
		}
	}

	/**
	 * 支付宝、银联：先取支付数据
	 */
	private void queryPaymentData() {
		// Only one query handler is kept; the old one is destroyed before it is replaced.
		if (mHandler != null) {
			mHandler.onDestory();
		}
		mHandler = new HttpHandler(act, this);
		DialogUtils.getInstance().showProgressBar(act, act.getString(R.string.tip_processing));
		AppShangpin.getAPI().queryOrderPaymentData(mHandler, 75000, Dao.getInstance().getUser().getUserid(),
				Dao.getInstance().getUser().getSessionid(), orderPayData.getMainOrderNo(), "", String.valueOf(subId),
				1, 0, orderPayData.getOrderType());
	}

	@Override
	public void doInBackground(Message msg) {
	}

	@Override
	public void onPostExecute(Message msg) {
		// The progress bar from queryPaymentData closes before any outcome is handled, failures
		// included.
		DialogUtils.getInstance().cancelProgressBar();
		String json = msg.getData() == null ? null : msg.getData().getString("data");
		OrderPaymentData payment = OrderPaymentData.getFromJSONString(json);
		// An invalid reply shows the server message as a toast, or a generic failure text when the
		// message is empty, and calls no listener.
		if (!payment.isValide()) {
			String error = payment.getMessage();
			UIUtils.displayToast(act, TextUtils.isEmpty(error) ? act.getString(R.string.tip_request_data_failed) : error);
			return;
		}
		if (subId == SUB_UNIONPAY) {
			String[] args = payment.getPayArgs();
			if (args == null || args.length == 0) {
				UIUtils.displayToast(act, R.string.tip_pay_data_is_invalide);
				return;
			}
			// UnionPay takes the first pay argument, and its result comes back through
			// onActivityResult.
			UPPayAssistEx.startPay(act, null, null, args[0], "00");
		} else {
			new PayTask(act, this).pay(payment.getData());
		}
	}

	/**
	 * 银联插件的结果
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Intents without pay_result are ignored, so any activity result can be forwarded here.
		if (data == null || !data.hasExtra(PAY_RESULT)) {
			return;
		}
		String result = data.getStringExtra(PAY_RESULT);
		if (PAY_SUCCESS.equals(result)) {
			onPaySucceed();
		} else {
			onPayFailed(result);
		}
	}

	@Override
	public void onPaySuccess(Context context, String info, String type, String extra) {
		onPaySucceed();
	}

	@Override
	public void onPayFailed(Context context, String info, String type, String extra) {
		onPayFailed(info);
	}

	/**
	 * Also stores the bean in PayResultData each time a success or failure is reported.
	 */
	private OrderPayResultBean buildResult() {
		OrderPayResultBean bean = new OrderPayResultBean();
		bean.setType(orderType);
		bean.setOrderNo(orderPayData.getMainOrderNo());
		bean.setOrderType(orderPayData.getOrderType());
		bean.setOrderDate(orderPayData.getOrderTime());
		bean.setPayAmount(orderPayData.getPayAmount());
		bean.setOnlineAmount(orderPayData.getOnlineAmount());
		bean.setGiftCardBalance(orderPayData.getGiftCardBalance());
		bean.setCanUseGiftAmount(orderPayData.getCanUseGiftAmount());
		bean.setSysTime(orderPayData.getSysTime());
		bean.setExpireTime(orderPayData.getExpireTime());
		bean.setmPaymentBean(orderPayData.getPayment());
		PayResultData.INSTANCE.setPayResultData(bean);
		return bean;
	}

	private void onPaySucceed() {
		// Without a listener, no result bean is built or stored.
		if (listener != null) {
			listener.onPaySucceed(buildResult());
		}
	}

	private void onPayFailed(String error) {
		if (listener != null) {
			listener.onPayFailed(buildResult(), error);
		}
	}

	private void onPaymentUnvailde(int type) {
		if (listener != null) {
			listener.onPaymentUnvailde(type);
		}
	}
}
