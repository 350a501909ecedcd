/*
 * Builds order payment details from a response whose "content" holds gift-card data, the payment
 * list, the selected payment and a nested "payinfo". Fields are filled in a fixed order. "payinfo"
 * is applied last, through PaymentData.getFromJSONObject on this same object, so any value it
 * carries replaces one read earlier from "giftcardinfo" or "payamount".
 */
package com.ixmezo.bean.pay;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 订单支付详情数据
 */
public class OrderPaymentData extends PaymentData {

	private static final long serialVersionUID = 4614314140551805606L;

	public OrderPaymentData() {
		super();
	}

	// 礼品卡余额
	private int giftCardBalance;
	private int giftCard;
	/**
	 * getCode/setCode and the isEverUsedGiftCard accessors are overridden to use the fields here,
	 * so the private fields of the same names in PaymentData keep their defaults for this class.
	 */
	private int code;
	/** 是否用过礼品卡 */
	private String isEverUsedGiftCard;

	public int getGiftCardBalance() {
		return giftCardBalance;
	}

	public void setGiftCardBalance(int giftCardBalance) {
		this.giftCardBalance = giftCardBalance;
	}

	public int getGiftCard() {
		return giftCard;
	}

	public void setGiftCard(int giftCard) {
		this.giftCard = giftCard;
	}

	@Override
	public int getCode() {
		return code;
	}

	@Override
	public void setCode(int code) {
		this.code = code;
	}

	/**
	 * 是否用过礼品卡
	 * 
	 * @return
	 */
	@Override
	public String getIsEverUsedGiftCard() {
		return isEverUsedGiftCard;
	}

	/**
	 * 是否用过礼品卡
	 * 
	 * @param isEverUsedGiftCard
	 */
	@Override
	public void setIsEverUsedGiftCard(String isEverUsedGiftCard) {
		this.isEverUsedGiftCard = isEverUsedGiftCard;
	}

	public static OrderPaymentData getFromJSONString(String jsonString) {
		OrderPaymentData orderPaymentData = new OrderPaymentData();
		if (TextUtils.isEmpty(jsonString))
			return orderPaymentData;
		try {
			JSONObject json = new JSONObject(jsonString);
			orderPaymentData.setValide("0".equals(json.optString("code")));
			orderPaymentData.setMessage(json.optString("msg"));
			JSONObject content = json.optJSONObject("content");
			// Without "content" the object is marked invalid even when the code was "0".
			if (content == null) {
				orderPaymentData.setValide(false);
				return orderPaymentData;
			}
			orderPaymentData.setCode(content.optInt("cod"));
			orderPaymentData.setGiftCard(content.optInt("giftcard"));

			JSONObject giftCardInfo = content.optJSONObject("giftcardinfo");
			// Order ids, times and date come from "giftcardinfo" only when it has a "mainOrderId"
			// key. Otherwise only the balance is read, from content itself.
			if (giftCardInfo != null && giftCardInfo.has("mainOrderId")) {
				orderPaymentData.setOrderId(giftCardInfo.optString("orderid"));
				orderPaymentData.setMainOrderId(giftCardInfo
						.optString("mainOrderId"));
				orderPaymentData.setOrderIdNew(giftCardInfo
						.optString("orderIdNew"));
				orderPaymentData.setSystime(giftCardInfo.optLong("systime"));
				orderPaymentData.setExpireTime(giftCardInfo
						.optLong("expiretime"));
				orderPaymentData.setDate(giftCardInfo.optString("date"));
				orderPaymentData.setGiftCardBalance(giftCardInfo
						.optInt("giftcardbalance"));

			} else {
				// isNull is true for a missing key and for a JSON null alike. So "giftcardbalance"
				// is used when present, "giftCardBalance" is the fallback, and 0 results when
				// neither exists.
				if (!content.isNull("giftcardbalance")) {
					orderPaymentData.setGiftCardBalance(content
							.optInt("giftcardbalance"));
				} else {
					orderPaymentData.setGiftCardBalance(content
							.optInt("giftCardBalance"));
				}
			}

			orderPaymentData.setIsusablegiftcardpay(content
					.optString("isusablegiftcardpay"));
			orderPaymentData.setPayments(PayType.getFromJSONArray(
					content.optJSONArray("payment"), null));
			orderPaymentData.setIsEverUsedGiftCard(content
					.optString("isEverUsedGiftCard"));

			// 重新设置支付方式
			JSONObject selectPayment = content
					.optJSONObject("selectedpayment");
			if (selectPayment != null) {
				PayType payType = new PayType();
				payType.setId(selectPayment.optInt("mainpaymode"));
				payType.setSubId(selectPayment.optInt("subpaymode"));
				// The display name is looked up by the sub mode, not the main mode.
				payType.setName(PayType.getPaymentNameByPaymentId(payType
						.getSubId()));
				orderPaymentData.setPayment(payType);
			}
			
			// Checked with has, so a missing key leaves amount at 0 instead of the NaN that
			// optDouble would return.
			if (content.has("payamount")) {
				orderPaymentData.setAmount((float) content.optDouble("payamount"));
			}
			
			orderPaymentData.setType(content.optString("type"));
			orderPaymentData.setRechargePasswd(content
					.optString("rechargePasswd"));
			
			orderPaymentData.setPic(content.optString("pic"));
			orderPaymentData.setPostArea(content.optInt("postArea"));
			
			// The return value is ignored because the object is filled in place. This also sets
			// valide to true whenever "payinfo" has a "date" key, even after a non-"0" code.
			PaymentData.getFromJSONObject(content.optJSONObject("payinfo"),
					orderPaymentData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return orderPaymentData;
	}

}
